package com.zalvolio.servutil.general;

import java.util.Vector;

/** General helper routines.
 */
public class Lib {
	/**	General conversion from and array of objects or simple values to a vector object
	 * @param oa Array type object
	 * @return Vector Object with the elements added.
	 */
	public static final Vector arrayToVector(Object [] oa){
		Vector v = new Vector();
		for(int i=0;i<oa.length;i++){
			v.addElement(oa[i]);
		}

		return v;
	}

	/** Alternative to the string compareTo method supplied by the JDK.
	 * Note that this method sorts null before any non-null string whereas the compareTo() method will throw an exception
	 *
	 * @param s1 String to be compared
	 * @param s2 String to compare it with
	 * @param ignoreCase capitialisation is ignored if true
	 * @return value greater than 0 if s1 is greater than s2, (0) if equal and less that 0 for the reverse
	 */
	public static final int compareString(String s1, String s2, boolean ignoreCase){
		//null sorts before any non-null string
		if((s1 == null)&&(s2 == null)) return 0;
		if(s1 == null) return -1;
		if(s2 == null) return 1;

		// Compares only as far as the shorter string. When that prefix is equal, the shorter
		// string sorts first, e.g. "ab" against "abc" gives -1.
		int i=0, j=0, n=Math.min(s1.length(),s2.length());
		char c1, c2;

		if (ignoreCase)	{
			while (true){
				if (n-- == 0) return s1.length() - s2.length();
				// Each character is lowercased before subtracting, so "B" against "a" gives 1.
				c1 = Character.toLowerCase(s1.charAt(i++));
				c2 = Character.toLowerCase(s2.charAt(j++));
				if (c1 != c2) return c1 - c2;
			}
		}
		else{
			while (true){
				if (n-- == 0) return s1.length() - s2.length();
				c1 = s1.charAt(i++);
				c2 = s2.charAt(j++);
				if (c1 != c2) return c1-c2;
			}
		}
	}


	/** Replace the first occurrence of a string in the data by a new string
	 * @param data The data to be replaced
	 * @param oldString old string
	 * @param newString new string
	 * @return String with old string replace by new string
	*/
	public static String replaceString(String data,String oldString,String newString)
	{
		StringBuffer sb = new StringBuffer();
		String s = null;
		int index;
		// Only the first occurrence is replaced, and data is returned unchanged when there is
		// none. An empty oldString matches at 0, so newString is prepended.
		if ((index=data.indexOf(oldString)) > -1)
		{
			sb.append(data.substring(0,index));
			sb.append(newString);
			index = index+oldString.length();
			sb.append(data.substring(index));
			s = sb.toString();
		}
		if (s == null)
			return data;
		else
			return s;
	}
}
