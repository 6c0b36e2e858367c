/*
 * Holds only constants, grouped in nested interfaces: numeric codes for actions, object types,
 * parameter types, states and import/export steps, plus string keys for headers, preferences,
 * servlet parameters, tables and columns, file extensions and media types. Interface fields are
 * implicitly public, static and final, and every value here is a primitive or String literal. That
 * makes each one a compile-time constant that the compiler copies into the classes that use it, so
 * changing a value means recompiling those classes too. Classes that implement DEFINES can read
 * the outer constants by simple name, while nested groups are reached by qualified names such as
 * DEFINES.IMPEX.EXPORT.ACTIONS.
 */
package com.zalvolio.pmo.comm;

/**
 * This is by the serializable objects
 * to identify the remote calls
 */
public interface DEFINES {
	/**
	 * Length of a GUID, counted in characters.
	 */
	public static final int GUID_LENGTH = 32;
	/**
	 * Same string as IMPEX.SERVLET.ACTION, so both constants name one and the same key.
	 */
	public static final String ACTION = "ACTION";

/**
 * request header contant
 */
	public static interface REQUEST_HEADER {
		/**
		 * Same string as IMPEX.PREFERENCES_PROPERTIES_TAGS.DSN, so the two are interchangeable as
		 * key text.
		 */
		public static final String DSN = "DSN";
		public static final int HEADER_LENGTH = 1;

	}
/**
 * ACTION prefixes (for the server's IO methods calling)
 */
	public static interface PREFIX {
		/**
		 * Each prefix is uppercase letters followed by one underscore, and the letters never
		 * include an underscore, so no prefix is the leading part of another. For example, "U_"
		 * does not begin "UD_", "UA_" or "UCO_", and "A_" does not begin "AR_", so a startsWith
		 * test against one prefix never also matches a longer one. R_ and C_ carry no description
		 * here.
		 */
		public static final String I ="I_",  // i means insert
		                           U ="U_",  // update
		                           D ="D_",  // delete
		                           UD="UD_", // undelete
		                           S ="S_",  // select using template
		                           A ="A_",  // assigned (select for assigned)
		                           UA="UA_", // unassign: delete for assigned
		                           CI="CI_", // check-in
		                           CO="CO_", // check-out
		                           UCO="UCO_", // uncheck-out
		                           P ="P_",  // publish
		                           T ="T_",  // test
		                           L ="L_",  // lock
		                           AR="AR_",  // archive
		                           UAR="UAR_",	// un-archive
		                           R ="R_",
		                           M ="M_",	// function call with return value
		                           C = "C_";
	}
/**
 * action codes
 */
	public static interface ACTIONS {
		/**
		 * Codes run from 1 to 28 without gaps and none is 0, so a zero int matches no action.
		 */
		public static final int SELECT = 1;
		public static final int INSERT = 2;
		public static final int UPDATE = 3;
		public static final int DELETE = 4;
		public static final int SELECT_ALL = 5;
		public static final int LOGIN  = 6;
		public static final int LOGOUT = 7;
		public static final int ASSIGN = 8;
		public static final int UNASSIGN = 9;
		public static final int CHECKIN = 10;
	    public static final int CHECKOUT = 11;
	    public static final int UNCHECKOUT = 12;
	    public static final int LOCK = 13;
	    public static final int UNDELETE = 14;
	    public static final int PUBLISHED = 15;
	    public static final int TEMPLATE  = 16;
	    public static final int COMMIT = 17;
	    public static final int COPY = 18;
	    public static final int ARCHIVE = 19;
	    public static final int UNARCHIVE = 20;
		public static final int HISTORY = 21;
		public static final int DEFAULT = 22;
		public static final int ISCHECKEDOUT = 23;
		public static final int SELECT_BLOB = 24;
		public static final int UPDATE_BLOB = 25;
		public static final int SELECT_RET_COL_INFO = 26;
		public static final int SELECT_BLOB_HISTORY = 27;
		public static final int COMMAND_CENTER_EXECUTE = 28;
		/**
		 * CACHED is 1024, a single bit above every other code here (the largest is 28, below 32),
		 * so adding it to any code gives a distinct value. For example, SELECT + CACHED is 1025,
		 * and 1025 & ~CACHED gives back SELECT.
		 */
		public static final int CACHED = 1024;
	}
/**
 * Toolset object type identifiers
 */
	public static interface TMT_TYPES {
	    /**
	     * Type codes run from 1 to 129, with 17, 100 and 117 unassigned. LAST_TMT_TYPE is 130, one
	     * above WORKFLOWVOTE, so a loop or array bounded by it covers every code, and a type
	     * placed at 130 or above would fall outside that bound.
	     */
	    public final static int PROJECT = 1,
		                    DELIVERABLE = 2,
		                            TASK = 3,
		                  CHANGE_REQUEST = 4,
					                RISK = 5,
								   ISSUE = 6,
                                TIMECODE = 7,
							 CHARGECODE = 8,
							 ORGANIZATION = 9,
							 GEOGRAPHY = 10,
							 POOLS = 11,
							 CONTACT_LIST = 12,
							 RESOURCE = 13,
							 DOCUMENT = 14,
							 SYSTEM_ATTRIBUTE = 15,
							 CPLANNING = 16,
							 EMAIL = 18,
							 TOPIC = 19,
							 MESSAGE = 20,
							 SETTING = 21,
							 APPROVAL = 22,
							 REVIEW = 23,
							 INSPECTION = 24,
							 FLOWCHART_SHAPE = 25,
							 FLOWCHART_LINK = 26,
							 CALENDAR = 27,
							 CALENDAR_EXCEPTION = 28,
							 SKILL = 29,
							 ROLE = 30,
							 BUDGET = 31,
							 HIDDEN_DOC_FOLDER = 32,
							 WORKFLOWDEF = 33,
							 DOMAIN = 34,
							 CHANGE_RESPONSE_DELIVERABLE = 35,
							 RISK_RESPONSE_DELIVERABLE = 36,
							 ISSUE_RESPONSE_DELIVERABLE = 37,
							 CHANGE_RESPONSE_TASK = 38,
							 RISK_RESPONSE_TASK = 39,
							 ISSUE_RESPONSE_TASK = 40, 
							 PROFILE = 41,
							 COUNTRY = 42,
							 CPLAN = 43,
							 CURRENCY = 44,
							 DEPENDENCY = 45,
							 DISCUSSIONMSG = 46,
							 TIMESHEET = 47,
							 GROUP = 48,
							 DEPARTMENT = 49,
							 OFFICE = 50,
							 REGION = 51,
							 STATE = 52,
							 CITY = 53,
							 LOCATION = 54,
							 CLASSIFICATION = 55,
							 CATEGORY1 = 56,
							 SUB_CATEGORY = 57,
							 WORK_PRODUCT = 58,
							 MILESTONE = 59,
							 SUMMARY_TASK = 60,
							 WORK_INSTRUCTION = 61,
							 PROCEDURE = 62,
							 SOFTWARE = 63,
							 FOLDER = 64,
							 CHANGE_REQUEST_TASK = 65,
							 RISK_TASK = 66,
							 ISSUE_TASK = 67,
							 FACTOR = 68,
							 TRIGGER = 69,
							 WORKFLOW_CYCLE = 70,
							 ROLE_CATEGORY = 71,
							 ROLE_CLASSIFICATION = 72,
							 ROLE_LEVEL = 73,
							 SKILL_CATEGORY = 74,
							 SKILL_CLASSIFICATION = 75,
							 SKILL_LEVEL = 76,
							 CHANGE_REQUEST_ATTRIBUTE = 77,
							 ISSUE_ATTRIBUTE = 78,
							 RISK_ATTRIBUTE = 79,
							 PROJECT_ATTRIBUTE = 80,
							 DELIVERABLE_ATTRIBUTE = 81,
							 TASK_ATTRIBUTE = 82,
							 DOMAIN_ATTRIBUTE = 83,
							 DOCUMENT_ATTRIBUTE = 84,
							 WORKFLOW = 85,
							 WORKFLOW_OUTCOME = 86,
							 WOKFLOW_REPLY = 87,
							 WORKFLOW_STATUS = 88,
							 WORKFLOW_ATTACHMENT= 89,
							 DATAFIELD = 90,
							 LOGIN = 91,
							 POOL_ACCESS = 92,
							 POOL_REFERENCE = 93,
							 POOL_COMPANY = 94,
							 POOL_BACKGROUND = 95,
							 WBS = 96,   
							 RES_BACK_EXP = 97,
							 RES_BACK_IND_EXP = 98,
							 RES_BACK_EMPL = 99,
							 RES_BACK_PRJHIST = 101,
							 RES_BACK_EDUC = 102,
							 RES_BACK_LOCATION = 103,
							 RES_BACK_READINESS = 104,
							 POOL_ATTRIBUTE = 105, 
							 SESS_LOGIN = 106,
							 INVOICE = 107,
							 COST = 108,
						     VIEW = 109,
							 CRI = 110,
							 DEPENDENCIESPRED = 111,
							 DEPENDENCIESSUCC = 112,
							 CHARGECODEATTR = 113,
							 INVOICEDETAIL = 114,
							 ATTRIBUTE = 115,	
							 CHARGECODE_COMBO = 116,
							 WKFREVISION =118,
							 WBSREVISION =119,
							 DISCUSSION = 120,
							 DOCUMENTREVISION = 121,
							 CRIREVISION = 122,
							 TIMECODE_COMBO = 123,
							 DOCUMENTSEARCH =124,
							 WORKFLOWCREATE = 125,
							 WORKFLOWSELREPLY = 126,
							 ADDRESSPROJECT = 127,
							 WORKFLOWMENUS = 128, WORKFLOWVOTE = 129, LAST_TMT_TYPE = 130;
	  }
/**
 * Parameter types for passed-in parameters on the server side
 */
	public static interface PARAM_TYPES {
		/**
		 * Consecutive codes 1 to 7 with no zero, so an int left at its default of 0 matches none
		 * of them.
		 */
		public static final int UID = 1,
						        STRING = 2,
						        INT = 3,
						        FLOAT = 4,
						        DATE_STRING = 5,
						        TIMESTAMP_STRING = 6,
						        TIME_STRING = 7;
	}
/**
 * PMO states
 */
    public static interface PMO_STATES {
    	/**
    	 * UNKNOWN is -1, outside the 1 to 10 range of the named states, and 0 is not assigned, so
    	 * both -1 and 0 fall outside every defined state.
    	 */
    	public static final int UNKNOWN = -1,
				 	            PLANNED = 1,
					            PROPOSED = 2,
					            SCHEDULED = 3,
					            FORECAST = 4,
					            ACTUAL = 5,
					            BASELINE1 = 6,
					            BASELINE2 = 7,
					            BASELINE3 = 8,
					            BEST = 9,
					            ESTIMATE = 10;
    }

 /**
  * Constants for import/export: file extensions and media types, server and client timing and
  * flags, progress-bar and monitor settings, preference and servlet keys, the two tables it uses,
  * and a separate set of action codes for each area.
  */
 public static interface IMPEX {
     public static interface CONSTANTS {
     	// general information
     	public static final int maxNumOfCharsInName = 255;
    	/**
    	 * Extensions carry their leading dot, so they append straight to a base name: "plan" +
    	 * XMLextensionType gives "plan.xmp".
    	 */
    	public static final String XMLextensionType = ".xmp";
    	public static final String MPPextensionType = ".mpp";
    	public static final String XMZextensionType = ".xmz",
    	                           ZIPextensionType = ".zip";
     	// time to sleep in the blob currentRecord
     	public static final int timeToSleepInBlob = 100;
     	// mime types
     	public static final String mimeTypeMPPExport = "application/zip";
     	/**
     	 * The export and import media types for both formats, and the one for attachments, are all
     	 * the same "application/zip" string, so the content type alone cannot tell export from
     	 * import or one format from the other.
     	 */
     	public static final String mimeTypeMPPImport = "application/zip";
     	public static final String mimeTypeXMLExport = "application/zip";
     	public static final String mimeTypeXMLImport = "application/zip"; 
     	public static final String contentTypeForAttachments = "application/zip";
     	// delemeter between files
     	public static final String multipartDelemeter = "End####$$$$%%%%&&&&%%%%$$$$####";
     	/**
     	 * The value ends with "boundary=" and has no parameter value, so a boundary string has to
     	 * be appended to make a complete multipart media type, and that same string must then
     	 * separate the parts of the body.
     	 */
     	public static final String multipartMimeType = "multipart/x-byteranges;boundary=";
        // unique patterns
     	public static final String uniquePatternToMatchRes = "#$&$#";
     	/**
     	 * Two single quotes: inside a SQL string literal this stands for one quote character, the
     	 * usual way to put a quote into a quoted value.
     	 */
     	public static final String replacePatternInSQLStm = "''";
     }// constants

 
 	/**
 	 * Server-side timing and flags; the sleep and kill values are plain ints with no unit stated
 	 * here. createZippedOutputToClient and DEBUG are false, and as constants, any branch on them
 	 * is fixed when the using code is compiled.
 	 */
 	public static interface SERVER_CONSTANTS {
		// buffer size
		public static final int maxBuffSizeZipEncodedData = 8;
		// time to sleep while trying to make an operation successful.
	    public static final int timeToSleepTryingOperation = 20;
	    // time to sleep in monitors before they start
	    public static final int timeToSleepBeforeMonitor = 50;
	    // kill monitor after that time
	    public static final int killMonitorAfterTime = 2500;
	    // create zipped server output
	    public static final boolean createZippedOutputToClient = false;
	    // constants defining background tasks
		public static final String backgroundExportExtract = "EXTRACT";
		/**
		 * Each progress key is "PROGRESS_" plus its task key, for example PROGRESS_EXTRACT for
		 * EXTRACT. CLIENT_CONSTANTS repeats all eight strings, so a change here has to be made
		 * there too for both sides to agree.
		 */
		public static final String backgroundProgressExtract = "PROGRESS_EXTRACT";
		public static final String backgroundExportDownload = "DOWNLOAD";
		public static final String backgroundProgressDownload = "PROGRESS_DOWNLOAD";
		public static final String backgroundImportUpload = "UPLOAD";
		public static final String backgroundProgressUpload = "PROGRESS_UPLOAD";
		public static final String backgroundImportUpdate = "UPDATE";
		public static final String backgroundProgressUpdate = "PROGRESS_UPDATE";
		// end of transmission word sent between all IMPEX components
	    public static final String endOfMessageLine = "\r\n";
	    // debug flag
	    public static final boolean DEBUG = false;
 	}// server constants

 	
 	/**
 	 * Client-side counterparts. The eight task strings and endOfMessageLine match the server
 	 * group, but the timing values differ: timeToSleepBeforeMonitor is 10 here against 50,
 	 * timeToSleepTryingOperation 30 against 20, and killMonitorAfterTime 1000 against 2500.
 	 */
 	public static interface CLIENT_CONSTANTS {
		// time to sleep while trying to make an operation successful.
		public static final int timeToSleepBeforeMonitor = 10;
	    public static final int timeToSleepTryingOperation = 30;
	    public static final int timeToSleepExportDownload = 5000;
	    public static final int timeToSleepImportUpdate = 5000;
	    // kill monitor after that time
	    public static final int killMonitorAfterTime = 1000;
	    // time to wait before launching MSP
	    public static final int timeToSleepBeforeLaunchMSP = 2000;
	    // constants defining background tasks
		public static final String backgroundExportDownload = "DOWNLOAD";
		public static final String backgroundProgressDownload = "PROGRESS_DOWNLOAD";
		public static final String backgroundExportExtract = "EXTRACT";
		public static final String backgroundProgressExtract = "PROGRESS_EXTRACT";
		public static final String backgroundImportUpload = "UPLOAD";
		public static final String backgroundProgressUpload = "PROGRESS_UPLOAD";
		public static final String backgroundImportUpdate = "UPDATE";
		public static final String backgroundProgressUpdate = "PROGRESS_UPDATE";
		// end of transmission word sent between all IMPEX components
	    public static final String endOfMessageLine = "\r\n";
		// do not delete the last "numFilesToBeLeft" files
	    public static final int numFilesToBeLeft = 2;
	    // validate xml in export download
	    public static final boolean validateXmlOnExportDownload = true;
	    // debug information about UIDS
	    public static final boolean OPTION_DEBUG_UIDs = false, OPTION_DEBUG_RESOURCE_UIDs = true;
	    // print debug
	    public static final boolean OPTION_PRINT_DEBUG = false;
    }// client constants

 	
 	/**
 	 * Progress values span 0 to 100; the two sleep values and the empty-loop limit are plain ints
 	 * with no unit stated here.
 	 */
 	public static interface PROGRESS_BAR_CONSTANTS {
		// sleep time for progress bar
		public static final int sleepTimeForProgressBar = 450;
		public static final int sleepLoopTimeForProgressBar = 180;
	    public static final int minValueForProgressBar = 0;
	    public static final int maxValueForProgressBar = 100;
	    public static final int maxNumEmptyLoopsProgressBar = 300;
 	}// progress bar
 	
 	
 	/**
 	 * Every label, export and import alike, is padded with spaces to exactly 20 characters ending
 	 * in a colon; for example, "export counter" is followed by five spaces and ":". Values written
 	 * after these labels therefore start in the same column, and a new label should keep that
 	 * width.
 	 */
 	public static interface MONITOR_CONSTANTS {
     	// monitor key words
     	public static final String exportMonitorKeyWord_counter = "export counter     :",
     	                           exportMonitorKeyWord_startTime = "export start   time:",
     	                           exportMonitorKeyWord_stopTime = "export stop    time:",
     	                           exportMonitorKeyWord_currentTime = "export current time:";
     	public static final String importMonitorKeyWord_counter = "import counter     :",
     	                           importMonitorKeyWord_startTime = "import start   time:",
     	                           importMonitorKeyWord_stopTime = "import stop    time:",
     	                           importMonitorKeyWord_currentTime = "import current time:";
     	// report monitor messages
     	public static final boolean report_messages = false;
 	}// monitor
 
    /**
     * Most values equal their field names, but launchMSPOnExportDownload holds
     * "LAUNCH_MSP_ON_DOWNLOAD", so the stored key is that value, not the field name.
     */
    public static interface PREFERENCES_PROPERTIES_TAGS {
    	public static final String PROTOCOL = "PROTOCOL",
		                           USERHOST = "USERHOST",
		                           USERPORT = "USERPORT",
		                               DSN  = "DSN",
		                         RESOURCE_ID = "RESOURCE_ID",
		               PROJECT_START_DATE = "PROJECT_START_DATE",
		                       IMPORT_PATH = "IMPORT_PATH",
		                       EXPORT_PATH = "EXPORT_PATH",
		                      SERVLET_PATH = "SERVLET_PATH",
		              ERRORS_DICTIONARY_DIR = "ERRORS_DICTIONARY_DIR",
		                        LANGUAGE = "LANGUAGE",
		        launchMSPOnExportDownload = "LAUNCH_MSP_ON_DOWNLOAD",
		                       GUI_VERSION = "GUI_VERSION",
		                       MSP_VERSION = "MSP_VERSION",
		                  DATABASE_VERSION = "DATABASE_VERSION",
		                    DELETE_LOG_FILES = "DELETE_LOG_FILES",
		                     PRINT_ON_CONSOLE = "PRINT_ON_CONSOLE",
		                          LAUNCH_ON_EXIT = "LAUNCH_ON_EXIT";
    	                          
    }
	/**
	 * IMPEX_CLIENT_DIR uses backslash separators and starts with one, which makes it a
	 * Windows-style path. TRANSACTION and SESSION_ID are numbers kept as strings.
	 */
	public static interface DEFAULTS {
		public static final String IMPEX_CLIENT_DIR = "\\Gui\\ImportExport",
							       TRANSACTION = "0",
							       SESSION_ID = "1",
							       RESOURCE_ID = "11111111111111111111111111111111";
	}
    /**
     * ACTION repeats the outer DEFINES.ACTION string. ITEM_TYPE, OBJECT_ID, ITEM_ID, FILE_ID,
     * VERSION and STATUS share their text with column names in TABLES.
     */
    public static interface SERVLET {
    	// KEY Tags needed by the IMPEX server
    	public static final String ITEM_IDEN      = "ITEM_IDEN",
    	                           SERV_NAME      = "SERV_NAME",
     	                           SERV_PORT      = "SERV_PORT",
     	                           SERV_URI       = "SERV_URI",
     	                           SERV_PROT      = "SERV_PROT",
			                       ACTION         = "ACTION",
			                       ITEM_TYPE      = "ITEM_TYPE",
			                       OBJECT_ID      = "OBJECT_ID",
			                       ITEM_ID        = "ITEM_ID",
			                       FILE_ID        = "FILE_ID",
			                       DSCRP          = "DSCRP",
			                       IMPORT_TYPE    = "IMPORT_TYPE",
			                       BASELINE_FLAG  = "BASELINE_FLAG",
			                       ACTUAL_DATES_FLAG = "ACTUAL_DATES_FLAG",
			                       EXPORT_LOCK    = "EXPORT_LOCK",
			                       BITS           = "BITS",
			                       LEVEL          = "LEVEL",
			                       BYTES_TO_UPLOAD  = "BYTES_TO_UPLOAD",
			                       BYTES_UPLOADED = "BYTES_UPLOADED",
			                       STATUS         = "STATUS",
			                       OPER_TYPE      = "OPER_TYPE",
			                       VERSION        = "VERSION",
			                       MAX_RES        = "MAX_RES",
			                       FULL_NAME      = "FULL_NAME",
			                       FIRST_NAME     = "FIRST_NAME",
			                       MIDDLE_NAME    = "MIDDLE_NAME",
			                       LAST_NAME      = "LAST_NAME",
			                       E_MAIL         = "E_MAIL",
			                       LOCATION       = "LOCATION",
			                       STATE          = "STATE",
			                       CITY           = "CITY";
    }// servlet constants
    // tags that we want to maintain the document table info
    public static interface TAGS {
    	/**
    	 * IMPEX_OPER_ID holds "IMPEX_ID", which differs from the "IMPEX_OPER_ID" value in
    	 * TABLES.IMPEX_OPERS_COLUMNS, so the tag and the column are different strings. TIME_STAMP,
    	 * by contrast, matches the TIME_STAMP columns.
    	 */
    	public static final String IMPEX_OPER_ID = "IMPEX_ID",
                                   REPEATE_ID = "REPEATE_ID",
                                   TIME_STAMP = "TIME_STAMP",
                                   FILENAME = "FILENAME",
                                   BODY_TYPE = "BODY_TYPE",
                                   ATTACH_ID = "ATTACH_ID",
                                   MPP_IDENT = "MPP_IDENT";
    }
    // constants  for the tables handles by IMPEX
    public static interface TABLES {
    	/**
    	 * The document table is named "IMPEX_DOCUMENTS", not "DOCUMENTS"; the nested interfaces
    	 * list each table's column names.
    	 */
    	public static final String DOCUMENTS = "IMPEX_DOCUMENTS",
    							   IMPEX_OPERS = "IMPEX_OPERS";
       // columns for the DOCUMENTS table
       public static interface DOCUMENTS_COLUMNS {
       	/**
       	 * LOCK_FLAG and TIME_STAMP appear under the same names in both tables, so SQL that joins
       	 * the two has to qualify them with the table name.
       	 */
       	public static final String DOC_ID = "DOC_ID",
       	                           DOC_NAME = "DOC_NAME",
       	                          PARENT_ID = "PARENT_ID",
       	                           OWNER_ID = "OWNER_ID",
       	                           LOCK_FLAG = "LOCK_FLAG",
       	                          TIME_STAMP = "TIME_STAMP",
       	                          DELETE_FLAG = "DELETE_FLAG",
       	                          FILE_ID = "FILE_ID",
       	                          MIME_TYPE = "MIME_TYPE",
                                  ORIGINAL_COPY = "ORIGINAL_COPY";
       } // end interface DOCUMENTS_COLUMNS
       // columns for the IMPEX_OPERS table
       public static interface IMPEX_OPERS_COLUMNS {
       	public static final String IMPEX_OPER_ID = "IMPEX_OPER_ID",
       	                           IMPEX_OPER_TYPE = "IMPEX_OPER_TYPE",
       	                           IMPEX_OPER_DESC = "IMPEX_OPER_DESC",
       	                           ITEM_ID = "ITEM_ID",
       	                           ITEM_TYPE = "ITEM_TYPE",
       	                           VERSION = "VERSION",
       	                           LOCK_FLAG = "LOCK_FLAG",
       	                           TIME_STAMP = "TIME_STAMP",
       	                           OBJECT_ID = "OBJECT_ID",
       	                           STATUS = "STATUS",
       	                           RESOURCE_ID = "RESOURCE_ID";
       }// end interface IMPEX_OPERS_COLUMNS
    }// end interface TABLES
    
    public static interface BITS {
    }// bits
    
    /**
     * The export, import and monitor action codes each restart at 1, so the same int means a
     * different step in each group, and the enclosing group must be known to read it. Inside these
     * groups, the simple name ACTIONS refers to the nested interface, not to DEFINES.ACTIONS.
     */
    public static interface EXPORT {
    	// export actions
    	public static interface ACTIONS {
    		public static final int ExtractProjectXMLFile = 1,
    		                        PostingProjectFilesToClient = 2,
    		                        ReturnExportedXMLFile = 3,
    		                        ReturnImportedXMLFile = 4;
			
    	}// actions
    	
    }// export
    
    /**
     * Codes 1 to 5; the same ints appear in EXPORT.ACTIONS and MONITORS.ACTIONS with other
     * meanings.
     */
    public static interface IMPORT { 
    	// import actions
    	public static interface ACTIONS {
    		public static final int TransferFiles = 1,
                                     UpdateProject = 2,
                            matchResourcesByUID = 3,
                            matchResources = 4,
                            deleteFromDatabaseTables = 5;
    		
    	}// actions
    	
    }// import

    public static interface MONITORS { 
    	// monitor actions
    	public static interface ACTIONS {
    		/**
    		 * Codes 1 to 4 are the SetReadyToResponse steps and 5 to 8 the matching Monitor steps,
    		 * both in extract, download, upload, update order, so each Monitor code is its
    		 * SetReady code plus 4.
    		 */
    		public static final int SetReadyToResponseMonitorExportExtract = 1,
    		                              SetReadyToResponseMonitorExportDownload = 2,
    		                              SetReadyToResponseMonitorImportUpload = 3,
    		                              SetReadyToResponseMonitorImportUpdate = 4,
    		                              MonitorExportExtract = 5,
    		                              MonitorExportDownload = 6,
		                                  MonitorImportUpload = 7,
		                                  MonitorImportUpdate = 8;
    		
    	}// actions
    	
    }// monitors

    public static interface XML_MERGE { 
    	// xml merge actions
    	public static interface ACTIONS {
    		/**
    		 * NO_ACTION is 0 and the others are distinct single bits, so they combine with |
    		 * without clashing: MOVE | UPDATE is 6, and (6 & UPDATE) != 0 tests for the update
    		 * bit.
    		 */
    		public static final int  NO_ACTION = 0, 
    		                               INSERT = 1,
    		                               MOVE = 2,
    		                               UPDATE = 4,
    		                               DELETE = 8;
    	}// actions
    	
    }// xml merge
    
 }// interface IMPEX
 
} // end of interface DEFINES
