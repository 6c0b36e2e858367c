/*
 * Answers whether a numeric type code belongs to fixed groups by scanning small constant arrays,
 * with each String overload parsing the code through Integer.parseInt first, so null or
 * non-numeric text throws NumberFormatException.
 */
package com.zalvolio.pmo.core;

import com.zalvolio.pmo.comm.DEFINES;

public class TmtTypeValidation implements DEFINES{
	private static final int[] deliverableGroup = {2, 58, 60, 36, 37, 39};
	private static final int[] projectGroup = {1};
	private static final int[] resourceGroup = {13, 41};
	private static final int[] taskGroup = {3, 59};
	/**
	 * Holds the project, deliverable and task codes together; the resource codes 13 and 41 are not
	 * in it, so isValidTmtType(13) is false.
	 */
	private static final int[] validTmtTypes = {1, 2, 58, 60, 3, 59, 36, 37, 39};
	
	public static boolean isValidTmtType(String strType){
		int type = Integer.parseInt(strType);
		
		return isValidTmtType(type);
	}
	
	/**
	 * Linear search, e.g. 58 matches the second entry and returns true, while 4 scans all six
	 * entries and returns false.
	 */
	public static boolean isDeliverableGroup(int type){
		for(int i=0; i < deliverableGroup.length; i++){
			if(type == deliverableGroup[i])
				return true;
		}
		return false;
	}
	
	public static boolean isDeliverableGroup(String strType){
		int type = Integer.parseInt(strType);
		
		return isDeliverableGroup(type);
	}
	
	/**
	 * Returns the same array that isValidTmtType scans, not a copy, so changing its contents
	 * changes later checks.
	 */
	public static int[] getValidTmtTypes(){
		
		return validTmtTypes;
	}
	
	public static boolean isProjectGroup(int type){
		for(int i=0; i < projectGroup.length; i++){
			if(type == projectGroup[i])
				return true;
		}
		return false;
	}
	
	public static boolean isProjectGroup(String strType){
		int type = Integer.parseInt(strType);
		
		return isProjectGroup(type);
	}
	
	public static boolean isResourceGroup(int type){
		for(int i=0; i < resourceGroup.length; i++){
			if(type == resourceGroup[i])
				return true;
		}
		return false;
	}

	public static boolean isResourceGroup(String strType){
		int type = Integer.parseInt(strType);
		
		return isResourceGroup(type);
	}
	
	public static boolean isTaskGroup(int type){
		for(int i=0; i < taskGroup.length; i++){
			if(type == taskGroup[i])
				return true;
		}
		return false;
	}
	
	public static boolean isTaskGroup(String strType){
		int type = Integer.parseInt(strType);
		
		return isTaskGroup(type);
	}
	
	public static boolean isValidTmtType(int type){
		for(int i=0; i < validTmtTypes.length; i++){
			if(type == validTmtTypes[i])
				return true;
		}
		return false;
	}
}
