/*
 * Gives every failure a fixed integer code, so any class that implements or references ERRORS can
 * report a result as one int. SUCCESS is zero and every other value here is positive. The values
 * are split into bands by size: the 100000s after MW_OFFSET, the 200000s after DB_OFFSET, and
 * 400000 to 401100 under IMPEX. The IMPEX band is nested three levels deep: IMPEX, then SERVLET,
 * BUSINESS or CLIENT, then a named group that owns its own run of values. Each field is a
 * compile-time constant, so callers copy the number into their own class files, and a changed
 * value reaches a caller only when that caller is recompiled.
 */
package com.zalvolio.pmo.comm;

/**
 * Holds only constants and member interfaces, with no methods. A class can implement it to use the
 * top-level names such as SUCCESS or RECORD_NOT_FOUND without a prefix. Nested codes still need
 * their group path from IMPEX down, such as IMPEX.SERVLET.HEADERS.NO_CONNECTION. Every interface
 * field is implicitly public, static and final, so the modifiers written on each line only restate
 * that.
 */
public interface ERRORS
{
    /**
     * Zero is the only value that means no error. A caller can test a result against SUCCESS,
     * because no code in this file is zero or negative.
     */
    public final static int    SUCCESS                           =       0 ;

    /**
     * The codes that follow run from 100001 to 100022. Each one equals MW_OFFSET plus its
     * position, so INVALID_LOGIN is 100009 - 100000 = 9th. The offset value 100000 is not used as
     * an error itself.
     */
    public final static int    MW_OFFSET                         =  100000 ;

    /**
     * Outside the HEADERS interface, the bare name USER_NOT_LOGIN resolves to this value, 100001.
     * HEADERS declares its own USER_NOT_LOGIN as 400010, so qualify the name when the IMPEX value
     * is meant.
     */
    public final static int    USER_NOT_LOGIN                    =  100001 ;
    public final static int    NO_CONNECTION_POOL                =  100002 ;
    public final static int    INVALID_ACTION                    =  100003 ;
    public final static int    INVALID_EMAIL                     =  100004 ;
    /**
     * INVALID_PARAMS, plural, is 100005 in this band. INVALID_PARAM, singular, is 200012 in the DB
     * band. The spelling a caller picks decides which band the reported number falls in.
     */
    public final static int    INVALID_PARAMS                    =  100005 ;
    /**
     * NOT_CHECKED_OUT sits in the 100000s. CHECKED_OUT (200027) and CHECKED_IN (200028) sit in the
     * 200000s, so a range test on the number puts these related codes in different bands.
     */
    public final static int    NOT_CHECKED_OUT                   =  100006 ;
    public final static int    INVALID_RES_ID                    =  100007 ;
    public final static int    INVALID_APPVERSION                =  100008 ;
    public final static int    INVALID_LOGIN                     =  100009 ;
    /**
     * The bare name INTERNAL_EXCEPTION gives 100010. Several IMPEX groups reuse the same name with
     * their own values: EXPORT_ENVIRONMENT 400506, IMPEX_CALENDAR_EXCEPTION 400960, IMPEX_BASE
     * 400990 and CLIENT.IMPEX_HEADER 401010. Only the qualified path selects one of those.
     */
    public final static int    INTERNAL_EXCEPTION                =  100010 ;
    public final static int    INVALID_RESULTSET                 =  100011 ;
    /**
     * NO_CONNECTION (100012), NO_DB_CONNECTION (100020) and NO_CONNECTION_POOL (100002) are three
     * separate codes. A fourth, HEADERS.NO_CONNECTION, is 400007.
     */
    public final static int    NO_CONNECTION                     =  100012 ;
    public final static int    DATASOURCE_NAME_NOT_FOUND         =  100013 ;
    public final static int    IO_EXCEPTION                      =  100014 ;
    public final static int    INVALID_SERVLET_RESPONSE          =  100015 ;
    public final static int    INVALID_REQUEST_HEADER            =  100016 ;
    public final static int    SERVLET_NOT_IMPLEMENTED           =  100017 ;
    /**
     * CLASS_NOT_FOUND_EXCEPTION here (100018) and CLASS_NOT_FOUND in the DB band (200033) are
     * distinct numbers. Matching on one does not catch the other.
     */
    public final static int    CLASS_NOT_FOUND_EXCEPTION         =  100018 ;

    /**
     * The blank lines around this pair and the next pair are layout only. The values stay
     * consecutive, 100019 through 100022, with no gap in the band.
     */
    public final static int    PMOFFICE40_TEMPORARLY_DOWN        =  100019 ;
    public final static int    NO_DB_CONNECTION                  =  100020 ;

    public final static int    MAX_POOL_SIZE_REACHED             =  100021 ;
    /**
     * This is the last code of the first band. Nothing here uses 100023 through 199999, so a new
     * middleware code can take 100023 without clashing.
     */
    public final static int    DATABASE_MIDDLWARE_VERSION_MISMATCH =  100022 ;

    /**
     * The second band starts here. Its codes run 200001 to 200050 and then jump to 200100, and
     * value minus 200000 gives the position: RECORD_NOT_FOUND, 200004, is 4th. No value in this
     * file falls between 200100 and 400000, so the 300000s are empty.
     */
    public final static int    DB_OFFSET                         =  200000 ;

    public final static int    CANNOT_SCHEDULE                   =  200001 ;
    public final static int    CANNOT_DELETE_DEFAULT             =  200002 ;
    public final static int    INVALID_PARENT                    =  200003 ;
    /**
     * IMPEX.CLIENT.IMPORT_VALIDATION holds RECORD_NOT_FOUND_getUnmappedResources (400641) and
     * RECORD_ALREADY_ASSIGNED_getUnmappedResources (400640). Those are separate numbers from this
     * code and from RECORD_ALREADY_ASSIGNED (200015).
     */
    public final static int    RECORD_NOT_FOUND                  =  200004 ;
    public final static int    USER_DOES_NOT_EXIST               =  200005 ;
    public final static int    RECORD_ALREADY_DELETED            =  200006 ;
    public final static int    DEFAULT_CHILD_EXISTS              =  200007 ;
    public final static int    ADDRESS_NOT_UNIQUE                =  200008 ;
    public final static int    DEFAULT_FLAG_NOT_RESET            =  200009 ;
    public final static int    LOGON_NOT_UNIQUE                  =  200010 ;
    public final static int    PASSWORD_EXPIRED                  =  200011 ;
    /**
     * INVALID_PARAM also appears as IMPEX.CLIENT.IMPEX_CALENDAR_EXCEPTION.INVALID_PARAM with the
     * value 400961. Inside the ERRORS body, the bare name means 200012.
     */
    public final static int    INVALID_PARAM                     =  200012 ;
    public final static int    CANNOT_DELETE_MANAGER             =  200013 ;
    public final static int    CANNOT_UPDATE_DELETED_RECORD      =  200014 ;
    public final static int    RECORD_ALREADY_ASSIGNED           =  200015 ;
    public final static int    CANNOT_UPDATE_LOCKED_RECORD       =  200016 ;
    public final static int    SETTING_RECORD_MISSING            =  200017 ;
    public final static int    PARENT_MARKED_AS_DELETED          =  200018 ;
    public final static int    RESOURCE_NOT_ACTIVE               =  200019 ;
    public final static int    SINGLE_LOGIN_ONLY                 =  200020 ;
    public final static int    SESSION_NEVER_EXPIRES             =  200021 ;
    public final static int    NO_TIMEOUTS                       =  200022 ;
    /**
     * CANNOT_CHECKIN through CHECKED_IN fill 200023 to 200028 as one run.
     * IMPEX.BUSINESS.OPERATIONS.CANNOT_CHECKIN_checkInAll (400276) is a separate code.
     */
    public final static int    CANNOT_CHECKIN                    =  200023 ;
    public final static int    CANNOT_CHECKOUT                   =  200024 ;
    public final static int    CANNOT_UNDO_CHECKOUT              =  200025 ;
    public final static int    INCOMPATIBLE_VERSION              =  200026 ;
    public final static int    CHECKED_OUT                       =  200027 ;
    public final static int    CHECKED_IN                        =  200028 ;
    public final static int    RECORD_IN_USE                     =  200029 ;
    /**
     * CANNOT_DELETE (200030) is one of several delete codes that stay apart: CANNOT_DELETE_DEFAULT
     * 200002, CANNOT_DELETE_MANAGER 200013, CANNOT_DELETE_ACTUAL_EXISTS 200040 and
     * CANNOT_DELETE_RECORD 200100. Each IMPORT_* group in BUSINESS also declares its own
     * CANNOT_DELETE.
     */
    public final static int    CANNOT_DELETE                     =  200030 ;
    public final static int    CHARGECODE_NOT_FOUND              =  200031 ;
    public final static int    RESOURCE_NOT_FOUND                =  200032 ;
    public final static int    CLASS_NOT_FOUND                   =  200033 ;
    /**
     * Codes 200034 to 200039 form the predecessor and successor run. Any new dependency code added
     * here would take 200051 or later, because 200040 onward is already used.
     */
    public final static int    SUCCESSOR_DOES_NOT_EXIST          =  200034 ;
    public final static int    PREDECESSOR_DOES_NOT_EXIST        =  200035 ;
    public final static int    CANNOT_ASSIGN_PARENT_CHILD_DEPENDENCY =  200036;
    public final static int    CIRCULAR_DEPENDENCY               =  200037 ;
    public final static int    CURSOR_PROBLEM                    =  200038 ;
    public final static int    DEPENDENCY_ALREADY_EXISTS         =  200039 ;
    public final static int    CANNOT_DELETE_ACTUAL_EXISTS       =  200040 ;
    public final static int    BITFLAG_OUT_OF_RANGE              =  200041 ;
    public final static int    BITFLAG_REQUIRED                  =  200042 ;
    public final static int    ELEMENT_ID_REQUIRED               =  200043 ;
    /**
     * ASSIGNMENT_ALREADY_EXISTS and ASSIGNMENT_DOES_NOT_EXISTS are the consecutive pair 200044 and
     * 200045. The MARKED_AS_* codes that follow take 200046 to 200048.
     */
    public final static int    ASSIGNMENT_ALREADY_EXISTS         =  200044 ;
    public final static int    ASSIGNMENT_DOES_NOT_EXISTS        =  200045 ;
    public final static int    MARKED_AS_UNAVAILABLE             =  200046 ;
    public final static int    MARKED_AS_DELETED                 =  200047 ;
    public final static int    MARKED_AS_CHECKOUT                =  200048 ;

    /**
     * After the blank line, numbering picks up at 200049 and 200050. Counting from DB_OFFSET,
     * these are the 49th and 50th codes of the band.
     */
    public final static int    PRIVATE_CHILD_EXISTS              =  200049 ;
    public final static int    RECORD_NOT_ACTIVE                 =  200050 ;

    /**
     * CANNOT_DELETE_RECORD is 200100, not 200051, so 200051 to 200099 are unused. A table indexed
     * by value minus DB_OFFSET needs slots up to index 100, even though the band holds only 51
     * codes.
     */
    public final static int    CANNOT_DELETE_RECORD              =  200100 ;

/************************************************************/
/********** CONSTANTS FOR IMPEX PACKAGE ********************/
/**********************************************************/

/*****************  POSITIVE ERROR CODES FOR IMPEX   **************************************/
/****Block from 400000 to 401100 is reserved positive error codes for the IMPEX facility**/
/*****************************************************************************************/

  interface IMPEX
  {
    /**
     * 400000 is used only as this offset. The first IMPEX error, HEADERS.INVALID_DSN_PARAM, is
     * 400001. The highest value nested below is 401049, which leaves 401050 to 401100 free for new
     * groups.
     */
    public final static int IMPEX_OFFSET                = 400000;
    /**
     * The file does not say whether this bound is inclusive. No defined code equals 401100, so a
     * test such as code >= IMPEX_OFFSET && code <= IMPEX_OFFSET_MAX accepts every IMPEX value
     * here, whichever reading is used.
     */
    public final static int IMPEX_OFFSET_MAX            = 401100;

    /**
     * SERVLET groups use 400001 to 400163. Most start on a new ten, such as 400020, 400030 and
     * 400040. IMPEX_HTTP_CLIENT_CONNECTION is the exception: it follows on at 400011, right after
     * HEADERS ends at 400010.
     */
    interface SERVLET
    {
        /**
         * HEADERS reuses three top-level names with new values: NO_CONNECTION 400007 instead of
         * 100012, IO_EXCEPTION 400009 instead of 100014, and USER_NOT_LOGIN 400010 instead of
         * 100001. Within this interface the bare names mean the HEADERS values; elsewhere they
         * mean the top-level ones.
         */
        interface HEADERS
      {
          public final static int INVALID_DSN_PARAM                         = 400001;
          public final static int INVALID_SESSION_ID_PARAM                  = 400002;
          public final static int INVALID_TRANSACTION_PARAM                 = 400003;
          public final static int INVALID_RESOURCE_ID_PARAM                 = 400004;
          /**
           * The same idea also appears with a _readImpexHeader suffix, each time as a distinct
           * number: PMO_SERVLET 400034, DO_IMPORT 400065, DO_IMPORT_REQUEST 400083, DO_EXPORT
           * 400105, DO_EXPORT_EXTRACT 400123 and DO_MONITORS 400153.
           */
          public final static int INVALID_SEQUENSE_OF_PARAMS                = 400005;
          public final static int INVALID_HEADER_PARAMS                     = 400006;
          public final static int NO_CONNECTION                             = 400007;
          public final static int NULL_CONNECTION_POOL                      = 400008;
          public final static int IO_EXCEPTION                              = 400009;
          public final static int USER_NOT_LOGIN                            = 400010;
      }

      /**
       * The suffix after the last underscore, such as _getConnected or _isOpenedURL, separates
       * codes that share a prefix. INVALID_SERVER_LOCATION_getConnected is 400011 here and 400020
       * in IMPEX_SERVLET_CONNECTION, so only the enclosing interface tells the two apart.
       */
      interface IMPEX_HTTP_CLIENT_CONNECTION
      {
          public final static int INVALID_SERVER_LOCATION_getConnected             = 400011;
          public final static int CONNECTION_REFUSED_getConnected                  = 400012;
          public final static int NOT_SUPPORTED_PROTOCOL_getConnected              = 400013;
          public final static int INVALID_PARAMETERS_isOpenedURL                   = 400014;
      }

      /**
       * This group takes 400020 to 400026 and leaves 400027 to 400029 unused before PMO_SERVLET.
       * New codes for this group therefore fit without renumbering anything.
       */
      interface IMPEX_SERVLET_CONNECTION
      {
          public final static int INVALID_SERVER_LOCATION_getConnected             = 400020;
          public final static int INVALID_URL_PROTOCOL_getConnected                = 400021;
          public final static int URL_CONNECTION_REFUSED_getConnected              = 400022;
          public final static int NULL_URL_CONNECTION_getURLConnection             = 400023;
          public final static int INVALID_REQUEST_METHOD_setRequestMethod          = 400024;
          public final static int REFUSED_INPUT_ON_CONNECTION_getInputStream       = 400025;
          public final static int REFUSED_OUTPUT_ON_CONNECTION_getOutputStream     = 400026;
      }

      /**
       * Values run 400030 to 400036. The readImpexHeader triple (sequence, IO, general exception)
       * is 400034 to 400036 here and recurs in each DO_* group under other numbers.
       */
      interface IMPEX_PMO_SERVLET
      {
          /**
           * IO_EXCEPTION_doPut and IO_EXCEPTION_doPost get separate numbers. The reported value
           * alone therefore shows which of the two suffixes applied.
           */
          public final static int IO_EXCEPTION_doPut                        = 400030;
          public final static int IO_EXCEPTION_doPost                       = 400031;
          public final static int SQL_EXCEPTION_doPost                      = 400032;
          public final static int EXCEPTION_doPost                          = 400033;
          public final static int INVALID_SEQUENSE_OF_PARAMS_readImpexHeader= 400034;
          public final static int IO_EXCEPTION_readImpexHeader              = 400035;
          public final static int EXCEPTION_readImpexHeader                 = 400036;
      }

      /**
       * One INVALID_*_PARAM code per field name, from 400040 to 400048. 400049 is unused before
       * the next group.
       */
      interface REQ_BODY
      {
          public final static int INVALID_ITEM_IDEN_PARAM                   = 400040;
          public final static int INVALID_ITEM_TYPE_PARAM                   = 400041;
          public final static int INVALID_DSCRP_PARAM                       = 400042;
          public final static int INVALID_ITEM_ID_PARAM                     = 400043;
          public final static int INVALID_BITS_PARAM                        = 400044;
          public final static int INVALID_LEVEL_PARAM                       = 400045;
          public final static int INVALID_TIME_STAMP_PARAM                  = 400046;
          public final static int INVALID_DATABASE_VERSION_PARAM            = 400047;
          public final static int INVALID_GUI_VERSION_PARAM                 = 400048;
      }

      /**
       * Values run 400050 to 400057. The three NULL_INPUT_STREAM codes differ only by their method
       * suffix: 400052, 400053 and 400055.
       */
      interface HTTP_POST_TO_IMPEX_CLIENT
      {
          public final static int IO_EXCEPTION_postAttachments                             = 400050;
          public final static int NUMBER_FORMAT_EXCEPTION_postAttachments                  = 400051;
          public final static int NULL_INPUT_STREAM_writeZipDataToOutputStream             = 400052;
          public final static int NULL_INPUT_STREAM_b64writeEncodedZipDataToPrintWriter    = 400053;
          public final static int IO_EXCEPTION_b64writeEncodedZipDataToPrintWriter         = 400054;
          public final static int NULL_INPUT_STREAM_writeTextDataToPrintWriter             = 400055;
          public final static int IO_EXCEPTION_writeTextDataToPrintWriter                  = 400056;
          public final static int INVALID_BUFFER_READER_writeTextDataToPrintWriter         = 400057;
      }

      /**
       * DO_IMPORT covers 400060 to 400077, ordered by suffix: doPut, doPost, readImpexHeader,
       * doService, validateInputParameters, then isCurrentlyRunning. Up to
       * INVALID_ACTION_PARAM_doService it follows the same names in the same order as DO_EXPORT,
       * 40 lower: 400069 + 40 = 400109.
       */
      interface DO_IMPORT
      {

          public final static int IO_EXCEPTION_doPut                        = 400060;
          /**
           * These two doPost codes have no twin in DO_IMPORT_REQUEST. From IO_EXCEPTION_doPost
           * onward, each value here plus 18 gives the same-named code there: 400063 + 18 = 400081
           * and 400077 + 18 = 400095.
           */
          public final static int NULL_CONNECTION_POOL_doPost               = 400061;
          public final static int NO_CONNECTION_doPost                      = 400062;
          public final static int IO_EXCEPTION_doPost                       = 400063;
          public final static int EXCEPTION_doPost                          = 400064;
          public final static int INVALID_SEQUENSE_OF_PARAMS_readImpexHeader= 400065;
          public final static int IO_EXCEPTION_readImpexHeader              = 400066;
          public final static int EXCEPTION_readImpexHeader                 = 400067;
          public final static int INVALID_ACTION_doService                  = 400068;
          public final static int INVALID_ACTION_PARAM_doService            = 400069;
          /**
           * DO_IMPORT puts its upload and update busy codes under doService (400070, 400071). Its
           * extraction and download busy codes sit under validateInputParameters (400075, 400076).
           * DO_EXPORT does the reverse, with extraction and download under doService at 400110 and
           * 400111.
           */
          public final static int BUSY_WITH_UPLOAD_doService                = 400070;
          public final static int BUSY_WITH_UPDATE_doService                = 400071;
          public final static int INVALID_ACTION_TYPE_doService             = 400072;
          public final static int IO_EXCEPTION_doService                    = 400073;
          public final static int EXCEPTION_doService                       = 400074;
          public final static int BUSY_WITH_EXTRACTION_validateInputParameters = 400075;
          public final static int BUSY_WITH_DOWNLOAD_validateInputParameters   = 400076;
          /**
           * INTERUPTED_EXCEPTION_isCurrentlyRunning is declared six times with six values: 400077
           * here, 400095 in DO_IMPORT_REQUEST, 400116 in DO_EXPORT, 400138 in DO_EXPORT_EXTRACT,
           * 400817 in IMPEX_CLIENT_CORE_OPERATIONS and 401046 in IMPEX_CLIENT_PROGRESS_BAR.
           */
          public final static int INTERUPTED_EXCEPTION_isCurrentlyRunning      = 400077;

      }

      /**
       * Uses 400080 to 400095 and leaves 400096 to 400099 unused before DO_EXPORT. Its doPut code
       * is 20 above DO_IMPORT's (400060 + 20 = 400080), while every later code is 18 above.
       */
      interface DO_IMPORT_REQUEST
      {
          public final static int IO_EXCEPTION_doPut                                 = 400080;
          public final static int IO_EXCEPTION_doPost                                = 400081;
          public final static int EXCEPTION_doPost                                   = 400082;
          public final static int INVALID_SEQUENSE_OF_PARAMS_readImpexHeader         = 400083;
          public final static int IO_EXCEPTION_readImpexHeader                       = 400084;
          public final static int EXCEPTION_readImpexHeader                          = 400085;
          public final static int INVALID_ACTION_doService                           = 400086;
          public final static int INVALID_ACTION_PARAM_doService                     = 400087;
          public final static int BUSY_WITH_UPLOAD_doService                         = 400088;
          public final static int BUSY_WITH_UPDATE_doService                         = 400089;
          public final static int INVALID_ACTION_TYPE_doService                      = 400090;
          public final static int IO_EXCEPTION_doService                             = 400091;
          public final static int EXCEPTION_doService                                = 400092;
          public final static int BUSY_WITH_EXTRACTION_validateInputParameters       = 400093;
          public final static int BUSY_WITH_DOWNLOAD_validateInputParameters          = 400094;
          public final static int INTERUPTED_EXCEPTION_isCurrentlyRunning            = 400095;

      }

      /**
       * DO_EXPORT runs 400100 to 400118, but the values are not in suffix order.
       * EXCEPTION_doService comes last at 400118, after the two interrupt codes, so a code's
       * suffix cannot be found from its value by arithmetic.
       */
      interface DO_EXPORT
      {

          public final static int IO_EXCEPTION_doPut                        = 400100;
          public final static int NULL_CONNECTION_POOL_doPost               = 400101;
          public final static int NO_CONNECTION_doPost                      = 400102;
          public final static int IO_EXCEPTION_doPost                       = 400103;
          public final static int EXCEPTION_doPost                          = 400104;
          public final static int INVALID_SEQUENSE_OF_PARAMS_readImpexHeader= 400105;
          public final static int IO_EXCEPTION_readImpexHeader              = 400106;
          public final static int EXCEPTION_readImpexHeader                 = 400107;
          public final static int INVALID_ACTION_doService                  = 400108;
          public final static int INVALID_ACTION_PARAM_doService            = 400109;
          /**
           * DO_EXPORT keeps four separate busy codes: extraction and download at 400110 and
           * 400111, upload and update at 400114 and 400115. Their same-named DO_IMPORT codes are
           * 400070, 400071, 400075 and 400076.
           */
          public final static int BUSY_WITH_EXTRACTION_doService            = 400110;
          public final static int BUSY_WITH_DOWNLOAD_doService              = 400111;
          public final static int INVALID_ACTION_TYPE_doService             = 400112;
          public final static int IO_EXCEPTION_doService                    = 400113;
          public final static int BUSY_WITH_UPLOAD_doService                = 400114;
          public final static int BUSY_WITH_UPDATE_doService                = 400115;
          public final static int INTERUPTED_EXCEPTION_isCurrentlyRunning   = 400116;
          /**
           * INTERUPTED_EXCEPTION_sleepUntilFinish has five values across groups: 400117 here,
           * 400139 in DO_EXPORT_EXTRACT, 400702 in IMPORT_UPDATE, 400819 in
           * IMPEX_CLIENT_CORE_OPERATIONS and 401048 in IMPEX_CLIENT_PROGRESS_BAR.
           */
          public final static int INTERUPTED_EXCEPTION_sleepUntilFinish     = 400117;
          public final static int EXCEPTION_doService                       = 400118;
      }

      /**
       * Twenty codes fill 400120 to 400139 exactly, so this group has no spare number before
       * DO_EXPORT_REQUEST starts at 400140. A new code here would need a value outside its current
       * run.
       */
      interface DO_EXPORT_EXTRACT
      {

          public final static int IO_EXCEPTION_doPut                        = 400120;
          public final static int IO_EXCEPTION_doPost                       = 400121;
          public final static int EXCEPTION_doPost                          = 400122;
          public final static int INVALID_SEQUENSE_OF_PARAMS_readImpexHeader= 400123;
          public final static int IO_EXCEPTION_readImpexHeader              = 400124;
          public final static int EXCEPTION_readImpexHeader                 = 400125;
          public final static int INVALID_ACTION_doService                  = 400126;
          public final static int INVALID_ACTION_PARAM_doService            = 400127;
          public final static int BUSY_WITH_EXTRACTION_doService            = 400128;
          /**
           * FAILED_ON_REGISTRATION_doService (400129) takes the slot where DO_EXPORT has a second
           * busy code. From this point on, the two groups no longer line up by position.
           */
          public final static int FAILED_ON_REGISTRATION_doService          = 400129;
          public final static int INVALID_ACTION_TYPE_doService             = 400130;
          public final static int IO_EXCEPTION_doService                    = 400131;
          public final static int EXCEPTION_doService                       = 400132;
          /**
           * The registerProjectDatabase codes 400133 to 400137 cover no connection, null pool,
           * SQL, rollback and commit failures. IMPEXCORE has its own registerProjectDatabase set
           * (400297 to 400300), and its SQL_EXCEPTION_registerProjectDatabase is 400299, not
           * 400135.
           */
          public final static int NO_CONNECTION_registerProjectDatabase     = 400133;
          public final static int NULL_CONNECTION_POOL_registerProjectDatabase     = 400134;
          public final static int SQL_EXCEPTION_registerProjectDatabase     = 400135;
          public final static int SQL_EXCEPTION_ROLL_BACK_registerProjectDatabase  = 400136;
          public final static int SQL_EXCEPTION_ON_COMMIT_registerProjectDatabase   = 400137;

          public final static int INTERUPTED_EXCEPTION_isCurrentlyRunning   = 400138;
          public final static int INTERUPTED_EXCEPTION_sleepUntilFinish     = 400139;

      }

      /**
       * Only five codes, 400140 to 400144, with no readImpexHeader triple. EXCEPTION_1_doService
       * and EXCEPTION_2_doService share one suffix and differ only by the digit.
       */
      interface DO_EXPORT_REQUEST
      {
          public final static int IO_EXCEPTION_doPut                                 = 400140;
          public final static int EXCEPTION_doGet                                    = 400141;
          public final static int EXCEPTION_1_doService                              = 400142;
          public final static int EXCEPTION_2_doService                              = 400143;
          public final static int SQL_EXCEPTION_ON_COMMIT_doService                  = 400144;

      }

      /**
       * DO_MONITORS runs 400150 to 400163 and, unlike the other DO_* groups, lists
       * IO_EXCEPTION_doPost before IO_EXCEPTION_doPut. Its last three codes, 400161 to 400163, all
       * carry the postMonitorInfo suffix.
       */
      interface DO_MONITORS
      {
          public final static int IO_EXCEPTION_doPost                       = 400150;
          public final static int EXCEPTION_doPost                          = 400151;
          public final static int IO_EXCEPTION_doPut                        = 400152;
          public final static int INVALID_SEQUENSE_OF_PARAMS_readImpexHeader= 400153;
          public final static int IO_EXCEPTION_readImpexHeader              = 400154;
          public final static int EXCEPTION_readImpexHeader                 = 400155;
          public final static int INVALID_ACTION_doService                  = 400156;
          public final static int INVALID_ACTION_PARAM_doService            = 400157;
          public final static int INVALID_ACTION_TYPE_doService             = 400158;
          public final static int IO_EXCEPTION_doService                    = 400159;
          public final static int EXCEPTION_doService                       = 400160;
          public final static int INVALID_MONITOR_postMonitorInfo           = 400161;
          public final static int INTERUPTED_EXCEPTION_postMonitorInfo      = 400162;
          public final static int MONITOR_NOT_ALIVE_postMonitorInfo         = 400163;
      }
    }

    /**
     * BUSINESS codes run from 400180 to 400552 (IMPORT_RESOURCE_IDENT.INVALID_TYPE). That leaves
     * 400164 to 400179 unused between the last SERVLET code and the first BUSINESS code.
     */
    interface BUSINESS
    {
        /**
         * Values run 400180 to 400186. NO_CONNECTION_POOL here (400180) is separate from the
         * top-level NO_CONNECTION_POOL (100002) and from EXPORT_CALENDAR.NO_CONNECTION_POOL
         * (400508). INTERNAL_EXCEPTION_test also appears in IMPORT as 400248.
         */
        interface EXPORT
        {
            public final static int NO_CONNECTION_POOL                     = 400180;
            public final static int INVALID_RESOURCE_POOL                  = 400181;
            public final static int INVALID_PARAMS_getPMOResponse          = 400182;
            public final static int INVALID_ITEM_TYPE_getPMOResponse       = 400183;
            public final static int INVALID_BUSINESS_OBJ_TYPES_getPMOResponse     = 400184;
            public final static int AMBIGUES_BUSINESS_OBJ_TYPES_getPMOResponse    = 400185;
            public final static int INTERNAL_EXCEPTION_test                = 400186;
        }

        /**
         * Codes run 400190 to 400199 with 400192 unused. The activate codes cover the same kinds
         * of failure as in IMPORTCOM but in a different order. No fixed offset maps an EXPORTCOM
         * code to its IMPORTCOM counterpart: rollback is 400195 here but 400216 there.
         */
        interface EXPORTCOM
        {
            public final static int INVALID_PARAMETERS_CONSTRUCTOR          = 400190;
        
            public final static int NULL_INPUT_STREAM_activate              = 400191;

            /**
             * Numbering skips 400192 between the two activate codes. The skipped value is free
             * within this group's ten.
             */
            public final static int NO_CONNECTION_activate                  = 400193;
            public final static int NULL_CONNECTION_POOL_activate           = 400194;
            public final static int SQL_EXCEPTION_ROLL_BACK_activate        = 400195;
            public final static int IO_EXCEPTION_ZIP_activate               = 400196;
            public final static int SQL_EXCEPTION_activate                  = 400197;
            public final static int SQL_EXCEPTION_ON_COMMIT_activate        = 400198;
            public final static int IO_EXCEPTION_FINAL_CLOSE_IS_activate    = 400199;
        }

        /**
         * IO_EXCEPTION_getInputFromServlet here is 400206. CLIENT.IMPEX_CLIENT declares the same
         * name as 400678.
         */
        interface IMPEX_EXTRACTION
        {
            public final static int NULL_OUTPUT_STREAM_getInputFromServlet  = 400205;
            public final static int IO_EXCEPTION_getInputFromServlet        = 400206;
        }

        /**
         * Values run 400210 to 400221, filling past the group's first ten. The
         * getDOMfromInputStream codes sit after the blank line at 400219 to 400221.
         */
        interface IMPORTCOM
        {
            public final static int INVALID_PARAMETERS_CONSTRUCTOR          = 400210;
            
            public final static int NULL_INPUT_STREAM_activate              = 400211;
            public final static int IO_EXCEPTION_activate                   = 400212;
            public final static int NO_CONNECTION_activate                  = 400213;
            public final static int NULL_CONNECTION_POOL_activate           = 400214;
            public final static int SQL_EXCEPTION_activate                  = 400215;
            public final static int SQL_EXCEPTION_ROLL_BACK_activate        = 400216;
            public final static int SQL_EXCEPTION_ON_COMMIT_activate        = 400217;
            public final static int IO_EXCEPTION_FINAL_CLOSE_IS_activate    = 400218;

            public final static int NULL_INPUT_STREAM_getDOMfromInputStream = 400219;
            public final static int SAX_EXCEPTION_getDOMfromInputStream     = 400220;
            public final static int IO_EXCEPTION_getDOMfromInputStream      = 400221;
        }

        /**
         * Three codes, 400230 to 400232, leave 400233 to 400239 unused before IMPORT.
         */
        interface IMPEX_ZIP_INPUT_STREAM
        {
            public final static int IO_EXCEPTION_getUnzipedInputStream      = 400230;
            public final static int NULL_INPUT_STREAM_getUnzipedInputStream = 400231;
            public final static int INVALID_COMPRESSOR_METHOD_read          = 400232;

        }

        /**
         * Values run 400240 to 400248. The process* codes come first. The roll-up codes are split
         * across two suffixes: processRollUpDates at 400243, and rollUpDates at 400246 and 400247.
         */
        interface IMPORT
        {
          public final static int EMPTY_ACTION_LIST_processInsertActionsForWbsItems                      = 400240;
          public final static int EMPTY_ACTION_LIST_processUpdateMoveActionsForWbsItems                  = 400241;
          public final static int EMPTY_ACTION_LIST_processActionsForAssignments                         = 400242;
          public final static int INVALID_ROOT_LEVEL_PROJECT_processRollUpDates                         = 400243;
          public final static int EMPTY_ACTION_LIST_processActionsForDepend                              = 400244;
          public final static int EMPTY_ACTION_LIST_processActionsForDeletedWbsItems                     = 400245;
          public final static int INVALID_ROOTID_rollUpDates                                             = 400246;
          public final static int CANNOT_ROLLUPDT_rollUpDates                                            = 400247;


          /**
           * Despite the two blank lines above, this continues straight on at 400248, the last
           * value of the group.
           */
          public final static int INTERNAL_EXCEPTION_test                                               = 400248;
        }

        /**
         * EXPORT_BASE and IMPORT_BASE share the returnError, returnGuid and
         * stringToInt/stringToDouble names under different values. EXPORT_BASE has returnError
         * 400250 and returnGuid 400251, while IMPORT_BASE has returnGuid 400356 and returnError
         * 400357. returnId (400252) exists only here.
         */
        interface EXPORT_BASE
        {
            public final static int INVALID_RESULTSET_returnError                                   = 400250;
            public final static int INVALID_RESULTSET_returnGuid                                    = 400251;
            public final static int INVALID_RESULTSET_returnId                                      = 400252;
            public final static int STRING_VALUE_OUT_OF_RANGE_stringToInt                          = 400253;
            public final static int INVALID_PARAM_stringToInt                                       = 400254;
            public final static int STRING_VALUE_OUT_OF_RANGE_stringToDouble                       = 400255;
            public final static int INVALID_PARAM_stringToDouble                                    = 400256;
        }

        /**
         * Codes run 400260 to 400276 with 400273 unused. TOO_MANY_RECS_select (400264) is the only
         * code here whose prefix does not name an exception, a table or a lock.
         */
        interface OPERATIONS
        {
            public final static int WRONG_TABLE_selectFromTable                                     = 400260;
            public final static int WRONG_TABLE_COLUMNS_selectFromTable                             = 400261;
            public final static int INTERNAL_EXCEPTION_selectFromTable                              = 400262;
            public final static int INTERNAL_EXCEPTION_select                                       = 400263;
            public final static int TOO_MANY_RECS_select                                            = 400264;
            public final static int INTERNAL_EXCEPTION_insert                                       = 400265;
            public final static int INTERNAL_EXCEPTION_update                                       = 400266;
            public final static int INTERNAL_EXCEPTION_delete                                       = 400267;
            public final static int INTERNAL_EXCEPTION_insertAttachment                             = 400268;
            public final static int INTERNAL_EXCEPTION_updateAttachment                             = 400269;
            public final static int INTERNAL_EXCEPTION_deleteAttachment                             = 400270;
            public final static int INTERNAL_EXCEPTION_matchResourcesByUID                          = 400271;
            public final static int INTERNAL_EXCEPTION_matchResources                               = 400272;
            /**
             * These lock and unlock codes are 400274 and 400275. IMPEXCORE keeps its own
             * lockTopLevelProject and unLockTopLevelProject codes at 400323 to 400326, so the same
             * suffix maps to different numbers depending on the group.
             */
            public final static int CANNOT_LOCK_lockTopLevelProject                                 = 400274;
            public final static int CANNOT_UNLOCK_unLockTopLevelProject                             = 400275;
            public final static int CANNOT_CHECKIN_checkInAll                                       = 400276;
        }


        /**
         * IMPEXCORE is the largest group, 400280 to 400326 with no gaps. Its codes are ordered in
         * suffix runs: selectExportedData 280–284, selectExtractedXML 285–288, getImportedXML
         * 289–291, selectImportedData 292–296, registerProjectDatabase 297–300,
         * extractProjectToServer 301–307, then single codes and later runs.
         */
        interface IMPEXCORE
        {
            public final static int INVALID_PARAMS_selectExportedData                              = 400280;
            public final static int INVALID_ATTACHID_selectExportedData                            = 400281;
            public final static int INVALID_XML_RETURN_selectExportedData                          = 400282;
            public final static int NO_RETURN_MPP_selectExportedData                               = 400283;
            public final static int NO_RETURN_REC_selectExportedData                               = 400284;
            public final static int INVALID_PARAMS_selectExtractedXML                              = 400285;
            public final static int INVALID_ATTACHID_selectExtractedXML                            = 400286;
            public final static int INVALID_XML_RETURN_selectExtractedXML                          = 400287;
            public final static int NO_RETURN_REC_selectExtractedXML                               = 400288;
            public final static int INVALID_PARAMS_getImportedXML                                  = 400289;
            public final static int INVALID_ATTACHID_getImportedXML                                = 400290;
            public final static int NULL_ATTACH_VECTOR_getImportedXML                              = 400291;
            public final static int INVALID_PARAMS_selectImportedData                              = 400292;
            public final static int INVALID_ATTACHID_selectImportedData                            = 400293;
            public final static int WRONG_EXTENSION_selectImportedData                             = 400294;
            public final static int NO_FOUND_REC_selectImportedData                                = 400295;
            public final static int NO_RETURN_REC_selectImportedData                               = 400296;
            /**
             * The registerProjectDatabase run covers 400297 to 400300. It is followed by
             * extractProjectToServer at 400301 to 400307, the only run here that includes both an
             * IO and an internal exception code.
             */
            public final static int INVALID_PARAMS_registerProjectDatabase                         = 400297;
            public final static int INVALID_IMPEXID_registerProjectDatabase                        = 400298;
            public final static int SQL_EXCEPTION_registerProjectDatabase                          = 400299;
            public final static int INVALID_REC_SIZE_registerProjectDatabase                       = 400300;
            public final static int NULL_INPUT_STREAM_extractProjectToServer                       = 400301;
            public final static int INVALID_PARAMS_extractProjectToServer                          = 400302;
            public final static int INVALID_IMPEXID_extractProjectToServer                         = 400303;
            public final static int INVALID_ATTACHID_extractProjectToServer                        = 400304;
            public final static int NO_RETURN_MPP_extractProjectToServer                           = 400305;
            public final static int INTERNAL_EXCEPTION_extractProjectToServer                      = 400306;
            public final static int IO_EXCEPTION_extractProjectToServer                            = 400307;
            /**
             * The single deleteFromDatabaseTables code at 400308 is followed by the
             * transferFilesToServer run at 400309 to 400318. That run is the longest here, ending
             * in SQL, IO and number-format codes.
             */
            public final static int INVALID_PARAMS_deleteFromDatabaseTables                        = 400308;
            public final static int INVALID_fUp_transferFilesToServer                              = 400309;
            public final static int INVALID_PARAMS_transferFilesToServer                           = 400310;
            public final static int MULTIPLE_RECS_transferFilesToServer                            = 400311;
            public final static int INVALID_EXTENT_transferFilesToServer                           = 400312;
            public final static int INVALID_IMPEXID_transferFilesToServer                          = 400313;
            public final static int INVALID_ATTACHID_transferFilesToServer                         = 400314;
            public final static int INVALID_BODYLEN_transferFilesToServer                          = 400315;
            public final static int SQL_EXCEPTION_transferFilesToServer                            = 400316;
            public final static int IO_EXCEPTION_transferFilesToServer                             = 400317;
            public final static int NUMBER_FORMAT_EXCEPTION_transferFilesToServer                  = 400318;
            /**
             * Single-code suffixes run from 400319 to 400322. Locking codes then fill 400323 to
             * 400326, where each of lockTopLevelProject and unLockTopLevelProject gets an
             * invalid-params code and a not-authorized code.
             */
            public final static int INVALID_PARAMS_deletePrevExported                              = 400319;
            public final static int INVALID_REC_SIZE_deleteRecordsFromImpexOpersTable              = 400320;
            public final static int INVALID_NAME_validateProjectName                               = 400321;
            public final static int INVALID_NAME_validateSqlSintaxForString                        = 400322;
            public final static int INVALID_PARAMS_lockTopLevelProject                             = 400323;
            public final static int NOT_AUTHORIZED_LOCK_lockTopLevelProject                        = 400324;
            public final static int INVALID_PARAMS_unLockTopLevelProject                           = 400325;
            public final static int NOT_AUTHORIZED_UNLOCKING_unLockTopLevelProject                 = 400326;
        }

        /**
         * One code, 400330. 400331 to 400339 are unused before the EXPORT_ALL_* groups.
         */
        interface IMPEX_ATTACHMENT
        {
            public final static int INVALID_PARAM_NAME                           = 400330;
        }

        /**
         * EXPORT_ALL_RESOURCES, EXPORT_ALL_CALENDARS, EXPORT_PROJECT and EXPORT_DELIVERABLE each
         * hold one _load code, numbered consecutively 400340 to 400343 across the four interfaces.
         * A new code in any of them has to take a value from 400344 upward.
         */
        interface EXPORT_ALL_RESOURCES
          {
              public final static int FAILED_TO_EXTRACT_ASSIGNMENTS_load                                   = 400340;

        }

        interface EXPORT_ALL_CALENDARS
          {
              public final static int FAILED_TO_EXTRACT_CALENDARS_load                                   = 400341;

        }

        interface EXPORT_PROJECT
          {
              public final static int FAILED_TO_EXTRACT_PROJECT_load                                   = 400342;

        }

        interface EXPORT_DELIVERABLE
          {
              public final static int FAILED_TO_EXTRACT_DELIVERABLE_load                                   = 400343;

        }


        /**
         * Values run 400350 to 400361. The SHOULD_NEVER_COME_HERE_* codes (400351 to 400355) use
         * the same five operations, insert, update, move, moveUnderSibling and delete, as the
         * INVALID_USER_DATA_* codes in IMPORT_PROJECT, IMPORT_DELIVERABLE and IMPORT_TASK.
         */
        interface IMPORT_BASE
        {
            public final static int NULL_NODE_parseChildrenNodes                                   = 400350;
            public final static int SHOULD_NEVER_COME_HERE_insert                                   = 400351;
            public final static int SHOULD_NEVER_COME_HERE_update                                   = 400352;
            public final static int SHOULD_NEVER_COME_HERE_move                                   = 400353;
            public final static int SHOULD_NEVER_COME_HERE_moveUnderSibling                        = 400354;
            public final static int SHOULD_NEVER_COME_HERE_delete                                   = 400355;

            /**
             * The conversion and result-set codes 400356 to 400361 reuse names from EXPORT_BASE
             * (400250 to 400256) with different values. Qualify each use with the group it belongs
             * to.
             */
            public final static int INVALID_RESULTSET_returnGuid                                    = 400356;
            public final static int INVALID_RESULTSET_returnError                                   = 400357;
            public final static int STRING_VALUE_OUT_OF_RANGE_stringToInt                          = 400358;
            public final static int INVALID_PARAM_stringToInt                                       = 400359;
            public final static int STRING_VALUE_OUT_OF_RANGE_stringToDouble                       = 400360;
            public final static int INVALID_PARAM_stringToDouble                                    = 400361;

        }


        /**
         * BUSINESS.IMPEX_HEADER (400370 to 400372) and CLIENT.IMPEX_HEADER (401010 to 401011)
         * share a simple name. Code that imports both must qualify at least one.
         * NULL_NODE_parseChildrenNodes here is 400372, while IMPORT_BASE's is 400350.
         */
        interface IMPEX_HEADER
        {
            public final static int NULL_NODE_parseAttributes                                   = 400370;
            public final static int NULL_NODE_parseElementNode                                   = 400371;
            public final static int NULL_NODE_parseChildrenNodes                                   = 400372;
        }

        /**
         * BUSINESS.IMPEX_ENVIRONMENT (400380 to 400383) has the same simple name as
         * CLIENT.IMPEX_ENVIRONMENT (400825 to 400830). Both declare INVALID_XML_HEADER, as 400380
         * here and 400827 there.
         */
        interface IMPEX_ENVIRONMENT
        {
            public final static int INVALID_XML_HEADER                                   = 400380;
            public final static int INVALID_STATISTICS_SUBNODE_getActionsCount           = 400381;
            public final static int INVALID_STATISTICS_NODE_getActionsCount              = 400382;
            public final static int INVALID_INTEGER_getStatCount                         = 400383;
        }

        /**
         * IMPORT_PROJECT runs 400390 to 400413. Parse codes come first, then priority and hours
         * checks (400393 to 400396). Next are INVALID_USER_DATA_x and CANNOT_x pairs for insert,
         * update, move and delete (400397 to 400404), with the invalid-data code directly before
         * its cannot code.
         */
        interface IMPORT_PROJECT
        {
            public final static int INVALID_PMO_TYPE_parseAttributes                                   = 400390;
            public final static int NUMBER_FORMAT_EXCEPTION_parseAttributes                            = 400391;
            public final static int NULL_NODE_parseAttributes                                          = 400392;
            public final static int PRIORITY_IS_OUT_OF_RANGE                                           = 400393;
            public final static int INVALID_PRIORITY                                                   = 400394;
            public final static int INVALID_HOURS_PER_DAY                                              = 400395;
            public final static int INVALID_HOURS_PER_WEEK                                             = 400396;
            public final static int INVALID_USER_DATA_insert                                           = 400397;
            public final static int CANNOT_INSERT                                                      = 400398;
            public final static int INVALID_USER_DATA_update                                            = 400399;
            public final static int CANNOT_UPDATE                                                      = 400400;
            public final static int INVALID_USER_DATA_move                                              = 400401;
            public final static int CANNOT_MOVE                                                        = 400402;
            public final static int INVALID_USER_DATA_delete                                            = 400403;
            public final static int CANNOT_DELETE                                                      = 400404;
            /**
             * setPMOProjectSpecificData has five codes here, 400405 to 400409. They are followed
             * by CANNOT_UNLOCK at 400410 and the three moveUnderSibling codes at 400411 to 400413,
             * the only group with an INVALID_SIBLING_UID.
             */
            public final static int INVALID_CALENDAR_ID_setPMOProjectSpecificData                      = 400405;
            public final static int INVALID_CURRENCY_ID_setPMOProjectSpecificData                      = 400406;
            public final static int NULL_CALENDAR_setPMOProjectSpecificData                            = 400407;
            public final static int SQL_EXCEPTION_setPMOProjectSpecificData                            = 400408;
            public final static int EXCEPTION_setPMOProjectSpecificData                                = 400409;
            public final static int CANNOT_UNLOCK                                                      = 400410;
            public final static int INVALID_USER_DATA_moveUnderSibling                                 = 400411;
            public final static int INVALID_SIBLING_UID_moveUnderSibling                               = 400412;
            public final static int CANNOT_MOVE_UNDER_SIBLING                                          = 400413;
        }

        /**
         * IMPORT_DELIVERABLE and IMPORT_TASK declare the same names in the same order, and each
         * task value is 30 higher. Compared with IMPORT_PROJECT, they add parent, milestone,
         * slack, constraint, unit-type and CANNOT_CHANGE_TYPE codes, and drop the hours and
         * sibling-UID codes.
         */
        interface IMPORT_DELIVERABLE
        {
            public final static int INVALID_PMO_TYPE_parseAttributes                                   = 400420;
            public final static int NUMBER_FORMAT_EXCEPTION_parseAttributes                            = 400421;
            public final static int NULL_NODE_parseAttributes                                          = 400422;
            /**
             * INVALID_PARENT is also declared at top level (200003) and in IMPORT_TASK (400453).
             * The bare name inside ERRORS means 200003.
             */
            public final static int INVALID_PARENT                                                     = 400423;
            public final static int PRIORITY_IS_OUT_OF_RANGE                                           = 400424;
            public final static int INVALID_PRIORITY                                                   = 400425;
            public final static int INVALID_MILESTONE                                                  = 400426;
            public final static int INVALID_FREE_SLACK                                                 = 400427;
            public final static int INVALID_TOTAL_SLACK                                                = 400428;
            /**
             * Constraint type has two codes, like priority: one for out of range (400429) and one
             * for invalid (400430). A check that reports both conditions needs both numbers.
             */
            public final static int CONSTRAINT_TYPE_IS_OUT_OF_RANGE                                    = 400429;
            public final static int INVALID_CONSTRAINT_TYPE                                            = 400430;
            public final static int INVALID_UNIT_TYPE                                                  = 400431;
            public final static int INVALID_USER_DATA_insert                                           = 400432;
            public final static int CANNOT_INSERT                                                      = 400433;
            public final static int INVALID_USER_DATA_update                                            = 400434;
            public final static int CANNOT_UPDATE                                                      = 400435;
            public final static int INVALID_USER_DATA_move                                              = 400436;
            public final static int CANNOT_MOVE                                                        = 400437;
            public final static int INVALID_USER_DATA_delete                                            = 400438;
            public final static int CANNOT_DELETE                                                      = 400439;
            public final static int CANNOT_UNLOCK                                                      = 400440;
            public final static int CANNOT_CHANGE_TYPE                                                 = 400441;
            public final static int INVALID_USER_DATA_moveUnderSibling                                 = 400442;
            public final static int CANNOT_MOVE_UNDER_SIBLING                                          = 400443;
        }

        /**
         * Each value equals its IMPORT_DELIVERABLE twin plus 30. For example, CANNOT_CHANGE_TYPE
         * is 400441 + 30 = 400471, and INVALID_PMO_TYPE_parseAttributes is 400420 + 30 = 400450.
         */
        interface IMPORT_TASK
        {
            public final static int INVALID_PMO_TYPE_parseAttributes                                   = 400450;
            public final static int NUMBER_FORMAT_EXCEPTION_parseAttributes                            = 400451;
            public final static int NULL_NODE_parseAttributes                                          = 400452;
            public final static int INVALID_PARENT                                                     = 400453;
            public final static int PRIORITY_IS_OUT_OF_RANGE                                           = 400454;
            public final static int INVALID_PRIORITY                                                   = 400455;
            public final static int INVALID_MILESTONE                                                  = 400456;
            public final static int INVALID_FREE_SLACK                                                 = 400457;
            public final static int INVALID_TOTAL_SLACK                                                = 400458;
            public final static int CONSTRAINT_TYPE_IS_OUT_OF_RANGE                                    = 400459;
            public final static int INVALID_CONSTRAINT_TYPE                                            = 400460;
            public final static int INVALID_UNIT_TYPE                                                  = 400461;
            public final static int INVALID_USER_DATA_insert                                           = 400462;
            public final static int CANNOT_INSERT                                                      = 400463;
            public final static int INVALID_USER_DATA_update                                            = 400464;
            public final static int CANNOT_UPDATE                                                      = 400465;
            public final static int INVALID_USER_DATA_move                                              = 400466;
            public final static int CANNOT_MOVE                                                        = 400467;
            public final static int INVALID_USER_DATA_delete                                            = 400468;
            public final static int CANNOT_DELETE                                                      = 400469;
            public final static int CANNOT_UNLOCK                                                      = 400470;
            public final static int CANNOT_CHANGE_TYPE                                                 = 400471;
            public final static int INVALID_USER_DATA_moveUnderSibling                                 = 400472;
            public final static int CANNOT_MOVE_UNDER_SIBLING                                          = 400473;
        }

        /**
         * Values run 400480 to 400489. This group uses a NULL_USER_DATA_ prefix rather than
         * INVALID_USER_DATA_, has no move codes, and adds one INVALID_UID_LENGTH code each for
         * insert, update and delete (400486 to 400488).
         */
        interface IMPORT_DEPENDENCY
        {
            public final static int NULL_USER_DATA_insert                                             = 400480;
            public final static int CANNOT_INSERT                                                     = 400481;
            public final static int NULL_USER_DATA_update                                             = 400482;
            public final static int CANNOT_UPDATE                                                     = 400483;
            public final static int NULL_USER_DATA_delete                                             = 400484;
            public final static int CANNOT_DELETE                                                     = 400485;
            public final static int INVALID_UID_LENGTH_insert                                     = 400486;
            public final static int INVALID_UID_LENGTH_update                                     = 400487;
            public final static int INVALID_UID_LENGTH_delete                                     = 400488;
            public final static int INVALID_ACTION_parseAttributes                                    = 400489;

        }

        /**
         * Five codes, 400490 to 400494: update and delete pairs plus an insert UID-length code.
         * There is no CANNOT_INSERT here, unlike IMPORT_DEPENDENCY.
         */
        interface IMPORT_ASSIGNMENTS
        {
            public final static int NULL_USER_DATA_update                                             = 400490;
            public final static int CANNOT_UPDATE                                                     = 400491;
            public final static int NULL_USER_DATA_delete                                             = 400492;
            public final static int CANNOT_DELETE                                                     = 400493;
            public final static int INVALID_UID_LENGTH_insert                                 = 400494;
        }


        /**
         * These five names reappear in CLIENT.IMPEX_WORK in the same order, each 480 higher. For
         * example, INVALID_DURATION is 400500 here and 400980 there.
         */
        interface IMPORT_WORK
        {
           public final static int INVALID_DURATION                                   = 400500;
           public final static int INVALID_WORK                                       = 400501;
           public final static int INVALID_OVERTIME_WORK                                    = 400502;
           public final static int INVALID_COST                                        = 400503;
           public final static int INVALID_OVERTIME_COST                                         = 400504;
        }

        /**
         * This group follows IMPORT_WORK directly at 400505 rather than starting a new ten. The
         * calendar and unavailability groups after it take 400507 to 400510, leaving 400511 to
         * 400519 as the only spare run before IMPORT_ENVIRONMENT.
         */
        interface EXPORT_ENVIRONMENT
        {
            public final static int INVALID_MSP_TYPE                                            = 400505;
            public final static int INTERNAL_EXCEPTION = 400506;
        }

        /**
         * INVALID_SHIFTS is declared here as 400507 and again in EXPORT_UNAVAILIBILITY as 400510.
         */
        interface EXPORT_CALENDAR_EXCEPTIONS
        {
            public final static int INVALID_SHIFTS = 400507;
        }

        /**
         * INVALID_CALENDAR_ID here (400509) is separate from
         * IMPORT_PROJECT.INVALID_CALENDAR_ID_setPMOProjectSpecificData (400405).
         */
        interface EXPORT_CALENDAR
        {
            public final static int NO_CONNECTION_POOL = 400508;
            public final static int INVALID_CALENDAR_ID = 400509;
        }

        interface EXPORT_UNAVAILIBILITY
        {
            public final static int INVALID_SHIFTS = 400510;
        }

        /**
         * Two codes, 400520 and 400521. The names CANNOT_INSERT and CANNOT_DELETE also appear in
         * the IMPORT_* groups, so each needs its group prefix.
         */
        interface IMPORT_ENVIRONMENT
        {
            public final static int CANNOT_INSERT = 400520;
            public final static int CANNOT_DELETE = 400521;
        }

        /**
         * The four codes form two pairs, an invalid-param code and an internal-exception code for
         * NODE_FROM (400530, 400531) and the same two for NODE_TO (400532, 400533).
         */
        interface IMPORT_DAY
        {
           public final static int INVALID_PARAM_NODE_FROM = 400530;
           public final static int INTERNAL_EXCEPTION_NODE_FROM = 400531;
           public final static int INVALID_PARAM_NODE_TO = 400532;
           public final static int INTERNAL_EXCEPTION_NODE_TO = 400533;
        }
        /**
         * INVALID_CALENDAR_DAY_ID is 400540 here and 400952 in CLIENT.IMPEX_CALENDAR.
         */
        interface IMPORT_CALENDAR
        {
            public final static int INVALID_CALENDAR_DAY_ID = 400540;
        }

        /**
         * These codes (400550 to 400552) end the BUSINESS range. CLIENT.IMPEX_RESOURCE_IDENT is a
         * different group with its own values, 400940 to 400943.
         */
        interface IMPORT_RESOURCE_IDENT
        {
            public final static int CANNOT_INSERT = 400550;
            public final static int INVALID_UID_LENGTH_insert = 400551;
            public final static int INVALID_TYPE = 400552;
        }
    }

    /**
     * CLIENT codes run from 400560 up to 401049, the highest value in the IMPEX band. Gaps between
     * groups here are larger: 400565 to 400599 and 400722 to 400799 are unused.
     */
    interface CLIENT
    {
        /**
         * Values run 400560 to 400564. The CLIENT_IS_BUSY_WITH_*_activate codes here are a
         * different set of numbers from the CLIENT_IS_BUISY_WITH_*_runOperation codes in
         * IMPEX_CLIENT_CORE_OPERATIONS (400801 to 400804).
         */
        interface IMPEX_MAIN_GATE
        {
            public final static int FAILED_TO_LOCATE_IMPEX_TXT_FILE_setImpexPreferences        = 400560;
            public final static int CLIENT_IS_BUSY_WITH_EXPORT_activate                        = 400561;
            public final static int CLIENT_IS_BUSY_WITH_IMPORT_activate                        = 400562;
            public final static int CLIENT_IS_BUSY_WITH_PROGRESS_BAR_activate                  = 400563;
            public final static int INTERUPTED_EXCEPTION_run                                   = 400564;
        }

        /**
         * Values run 400600 to 400617. Codes sharing a method suffix sit next to each other:
         * uploadFiles 400600 to 400603, downloadFilesDataBase 400606 to 400608,
         * receiveFilesFromDataBase 400613 to 400615.
         */
        interface IMPEX_SERVERCOM
        {
            public final static int INVALID_RETURN_uploadFiles                                = 400600;
            public final static int INTERNAL_EXCEPTION_uploadFiles                            = 400601;
            public final static int INVALID_INPUT_uploadFiles                                 = 400602;
            public final static int NO_OUTPUT_uploadFiles                                     = 400603;
            public final static int INVALID_RETURN_monitorProgress                            = 400604;
            public final static int REFUSED_CONNECTION_monitorProgress                        = 400605;
            public final static int INVALID_DIRECTORY_downloadFilesDataBase                   = 400606;
            public final static int INVALID_RETURN_downloadFilesDataBase                      = 400607;
            public final static int INTERNAL_EXCEPTION_downloadFilesDataBase                  = 400608;
            public final static int NO_RESPONSES_getReturnStatus                              = 400609;
            public final static int INVALID_ZIPPING_handleZipFilesIntoZiped                   = 400610;
            public final static int INVALID_RETURN_databaseImportOperations                   = 400611;
            public final static int INTERNAL_EXCEPTION_databaseImportOperations               = 400612;
            public final static int INVALID_DIRECTORY_receiveFilesFromDataBase                = 400613;
            public final static int INVALID_RETURN_receiveFilesFromDataBase                   = 400614;
            public final static int REFUSED_CONNECTION_receiveFilesFromDataBase               = 400615;
            /**
             * The dummyLoad pair is 400616 and 400617. Related names elsewhere carry their own
             * values: IMPEX_CLIENT.NO_COMMUNICATION_dummyLoad is 400679 and
             * FAILED_TO_ACCESS_SERVLET_doDummyLoadOfServlet is 400821.
             */
            public final static int INVALID_RETURN_dummyLoad                                  = 400616;
            public final static int REFUSED_CONNECTION_dummyLoad                              = 400617;
        }

        /**
         * Values run 400620 to 400634, and most share the cmdOK_click suffix.
         * INTERUPTED_EXCEPTION_getImpexClient (400628) and INVALID_ITEM_TYPE_setTransactionParams
         * (400631) recur in IMPORT_UPDATE, EXPORT_VIEW and EXPORT_DOWNLOAD at 400700/400701,
         * 400710/400711 and 400720/400721.
         */
        interface IMPORT_VIEW
        {
            public final static int NO_FILES_EXTRACTED_cmdOK_click                            = 400620;
            public final static int NULL_DOMPARSER_ON_IMPORTING_XML_FILE_cmdOK_click          = 400621;
            public final static int FAILED_TO_RECEIVE_XML_FROM_DATABASE_cmdOK_click           = 400622;
            public final static int NULL_DOMPARSER_ON_EXPORTED_XML_FILE_cmdOK_click           = 400623;
            public final static int NULL_TIMESTAMPS_IN_HEADERS_cmdOK_click                    = 400624;
            public final static int MATURE_BUT_HAS_CHILD_IN_WBS_cmdOK_click                   = 400625;
            public final static int MISMATCH_OF_TIMESTAMPS_IN_HEADERS_cmdOK_click             = 400626;
            public final static int FAILED_TO_REPLACE_FILE_CONTENT_cmdOK_click                = 400627;
            public final static int INTERUPTED_EXCEPTION_getImpexClient                       = 400628;
            public final static int FAILED_TO_ACCESS_DOEXPORT_SERVLET_getProjectXMLFromDataBase  = 400629;
            public final static int IMPORT_MUST_BE_PRECEEDED_BY_EXPORT_getProjectXMLFromDataBase = 400630;
            public final static int INVALID_ITEM_TYPE_setTransactionParams                    = 400631;
            public final static int CANCELATION_viewResourceMapping                           = 400632;
            public final static int INVALID_SERVER_VERSION_cmdOK_click                        = 400633;
            public final static int WBS_ITEM_IS_NOT_LOCKED_cmdOK_click                        = 400634;
        }

        interface IMPORT_VALIDATION
        {
            public final static int RECORD_ALREADY_ASSIGNED_getUnmappedResources              = 400640;
            public final static int RECORD_NOT_FOUND_getUnmappedResources                     = 400641;
        }

        /**
         * IMPEX_CLIENT runs 400650 to 400679 in suffix runs, most opening with NO_COMMUNICATION_:
         * uploadToPMO 650–654, updatePMO 655–657, downloadProjectFilesFromPMO 658–661,
         * downloadProjectXMLFiles 662–665. Monitor and progress pairs then take 666–669.
         */
        interface IMPEX_CLIENT
        {
            public final static int NO_COMMUNICATION_uploadToPMO                              = 400650;
            public final static int INVALID_INPUT_FILE_uploadToPMO                            = 400651;
            public final static int INVALID_WORKDIR_uploadToPMO                               = 400652;
            public final static int INTERNAL_EXCEPTION_uploadToPMO                            = 400653;
            public final static int FAILED_TO_RENAME_uploadToPMO                              = 400654;
            public final static int NO_COMMUNICATION_updatePMO                                = 400655;
            public final static int INVALID_WORKDIR_updatePMO                                 = 400656;
            public final static int INTERNAL_EXCEPTION_updatePMO                              = 400657;
            public final static int NO_COMMUNICATION_downloadProjectFilesFromPMO              = 400658;
            public final static int INVALID_MODE_downloadProjectFilesFromPMO                  = 400659;
            public final static int INVALID_WORKDIR_downloadProjectFilesFromPMO               = 400660;
            public final static int INTERNAL_EXCEPTION_downloadProjectFilesFromPMO            = 400661;
            public final static int NO_COMMUNICATION_downloadProjectXMLFiles                  = 400662;
            public final static int INVALID_MODE_downloadProjectXMLFiles                      = 400663;
            public final static int INVALID_WORKDIR_downloadProjectXMLFiles                   = 400664;
            public final static int INTERNAL_EXCEPTION_downloadProjectXMLFiles                = 400665;
            public final static int NO_COMMUNICATION_setReadyMonitorForProcessesOnServer      = 400666;
            public final static int INTERNAL_EXCEPTION_setReadyMonitorForProcessesOnServer    = 400667;
            public final static int NO_COMMUNICATION_measureProgressForProcessesOnServer      = 400668;
            public final static int INTERNAL_EXCEPTION_measureProgressForProcessesOnServer    = 400669;
            /**
             * matchResourcesByUID and matchResources codes here (400670 to 400674) are separate
             * from OPERATIONS.INTERNAL_EXCEPTION_matchResourcesByUID (400271) and
             * INTERNAL_EXCEPTION_matchResources (400272).
             */
            public final static int NO_COMMUNICATION_matchResourcesByUID                      = 400670;
            public final static int INTERNAL_EXCEPTION_matchResourcesByUID                    = 400671;
            public final static int NO_COMMUNICATION_matchResources                           = 400672;
            public final static int NO_RESOURCE_MATCH_PARAMETERS_matchResources               = 400673;
            public final static int INTERNAL_EXCEPTION_matchResources                         = 400674;
            public final static int INTERNAL_EXCEPTION_deletePrevImportedMppFiles             = 400675;
            public final static int INTERNAL_EXCEPTION_deleteReceivedFiles                    = 400676;
            public final static int INTERNAL_EXCEPTION_removeOldItemFilesFromDirectory         = 400677;
            public final static int IO_EXCEPTION_getInputFromServlet                          = 400678;
            public final static int NO_COMMUNICATION_dummyLoad                                = 400679;


        }

        /**
         * A single code, 400690. 400691 to 400699 are unused before IMPORT_UPDATE.
         */
        interface IMPEX_TRANSACTION
        {
            public final static int INVALID_SERVLET_NAME                                      = 400690;
        }

        /**
         * IMPORT_UPDATE adds a sleepUntilFinish interrupt code (400702) to the getImpexClient and
         * setTransactionParams pair that EXPORT_VIEW and EXPORT_DOWNLOAD also declare.
         */
        interface IMPORT_UPDATE
        {
            public final static int INTERUPTED_EXCEPTION_getImpexClient                       = 400700;
            public final static int INVALID_ITEM_TYPE_setTransactionParams                    = 400701;
            public final static int INTERUPTED_EXCEPTION_sleepUntilFinish                     = 400702;
        }

        interface EXPORT_VIEW
        {
            public final static int INTERUPTED_EXCEPTION_getImpexClient                       = 400710;
            public final static int INVALID_ITEM_TYPE_setTransactionParams                    = 400711;
        }

        interface EXPORT_DOWNLOAD
        {
            public final static int INTERUPTED_EXCEPTION_getImpexClient                       = 400720;
            public final static int INVALID_ITEM_TYPE_setTransactionParams                    = 400721;
        }

        /**
         * Starts at 400800 after the unused run 400722 to 400799, and covers 400800 to 400821.
         * runOperation codes take 400800 to 400804. Per-operation access and failure codes follow,
         * then the interrupt codes from 400817.
         */
        interface IMPEX_CLIENT_CORE_OPERATIONS
        {
            public final static int UNDEFINED_OPERATION_runOperation                                   = 400800;
            public final static int CLIENT_IS_BUISY_WITH_EXPORT_runOperation                           = 400801;
            public final static int CLIENT_IS_BUISY_WITH_IMPORT_runOperation                           = 400802;
            public final static int CLIENT_IS_BUISY_WITH_DOWNLOAD_runOperation                         = 400803;
            public final static int CLIENT_IS_BUISY_WITH_UPDATE_runOperation                           = 400804;
            public final static int FAILED_TO_ACCESS_DOIMPORT_SERVLET_doUploadToPMO                    = 400805;
            public final static int FAILED_TO_UPLOAD_PROJECT_FILES_UploadToPMO                         = 400806;
            public final static int FAILED_TO_ACCESS_DOIMPORT_REQUEST_SERVLET_doUpdatePMO              = 400807;
            public final static int FAILED_TO_UPDATE_PROJECT_doUpdatePMO                               = 400808;
            public final static int FAILED_TO_ACCESS_DOEXPORT_SERVLET_doExtractProjectToDatabase       = 400809;
            public final static int FAILED_TO_DOWNLOAD_PROJECT_FILES_doExtractProjectToDatabase        = 400810;
            public final static int FAILED_TO_ACCESS_DOEXPORT_SERVLET_doDownloadProjectFiles           = 400811;
            public final static int FAILED_TO_DOWNLOAD_PROJECT_FILES_doDownloadProjectFiles            = 400812;
            public final static int FAILED_TO_LAUNCH_MSP_doDownloadProjectFiles                        = 400813;
            public final static int INTERUPTED_EXCEPTION_doDownloadProjectFiles                        = 400814;
            /**
             * These two doValidateXMLFile codes match IMPORT_VIEW's
             * FAILED_TO_RECEIVE_XML_FROM_DATABASE_cmdOK_click (400622) and
             * NULL_DOMPARSER_ON_EXPORTED_XML_FILE_cmdOK_click (400623) by prefix but carry
             * different numbers.
             */
            public final static int FAILED_TO_RECEIVE_XML_FROM_DATABASE_doValidateXMLFile              = 400815;
            public final static int NULL_DOMPARSER_ON_EXPORTED_XML_FILE_doValidateXMLFile              = 400816;
            /**
             * The four interrupt codes at 400817 to 400820 appear in the same order in
             * IMPEX_CLIENT_PROGRESS_BAR at 401046 to 401049: isCurrentlyRunning,
             * sleepUntilReadyToResponse, sleepUntilFinish, sleepUntilStart.
             */
            public final static int INTERUPTED_EXCEPTION_isCurrentlyRunning                            = 400817;
            public final static int INTERUPTED_EXCEPTION_sleepUntilReadyToResponse                     = 400818;
            public final static int INTERUPTED_EXCEPTION_sleepUntilFinish                              = 400819;
            public final static int INTERUPTED_EXCEPTION_sleepUntilStart                                = 400820;
            public final static int FAILED_TO_ACCESS_SERVLET_doDummyLoadOfServlet                       = 400821;

        }

        /**
         * CLIENT.IMPEX_ENVIRONMENT starts at 400825, close after IMPEX_CLIENT_CORE_OPERATIONS ends
         * at 400821. New core-operation codes can take only 400822 to 400824 before reaching this
         * group.
         */
        interface IMPEX_ENVIRONMENT
        {
            public final static int MISSED_OR_INVALID_UID                                              = 400825;
            public final static int MISSED_EXTERNAL_ID                                                 = 400826;
            public final static int INVALID_XML_HEADER                                                 = 400827;
            public final static int INVALID_IMPEX_BROKER                                               = 400828;
            public final static int INVALID_START_DATE_OF_IMPORTING_PROJECT                            = 400829;
            public final static int INVALID_PMO_TYPE_OF_IMPORTING_PROJECT                              = 400830;
        }

        /**
         * Values run 400835 to 400846 in suffix runs: addResourceByExtId 835–837, addResourceByUid
         * 838, validateResourceByExtId 839–841, validateResourceByUid 842–844, parseDOM 845–846.
         * IMPEX_BASE has NULL_IMPEX_ENVIRONMENT codes with the same method suffixes at other
         * values.
         */
        interface IMPEX_RESOURCE_POOL
        {
            public final static int INVALID_RESOURCE_addResourceByExtId                               = 400835;
            public final static int DUPLICATE_EXTERNAL_ID_addResourceByExtId                          = 400836;
            public final static int MISSING_EXTERNAL_ID_addResourceByExtId                            = 400837;
            public final static int INVALID_RESOURCE_addResourceByUid                                 = 400838;
            public final static int VALIDATION_FAILED_validateResourceByExtId                         = 400839;
            public final static int EMPTY_RESOURCE_TABLE_validateResourceByExtId                      = 400840;
            public final static int INVALID_EXTERNAL_ID_validateResourceByExtId                       = 400841;
            public final static int VALIDATION_FAILED_validateResourceByUid                           = 400842;
            public final static int EMPTY_NEWRESOURCE_TABLE_validateResourceByUid                     = 400843;
            public final static int INVALID_UID_validateResourceByUid                                 = 400844;
            public final static int EMPTY_RESOURCE_POOL_parseDOM                                      = 400845;
            public final static int DUPLICATE_PMO_UID_parseDOM                                        = 400846;
       }

        /**
         * IMPEX_PROJECT, IMPEX_DELIVERABLE and IMPEX_TASK all open with INVALID_UID,
         * DUBLICATED_UID, INVALID_EXT_ID and DUBLICATED_EXT_ID at offsets 0 to 3 of their ten.
         * IMPEX_PROJECT uses 400850 to 400858.
         */
        interface IMPEX_PROJECT
        {
            public final static int INVALID_UID                                                        = 400850;
            public final static int DUBLICATED_UID                                                     = 400851;
            public final static int INVALID_EXT_ID                                                     = 400852;
            public final static int DUBLICATED_EXT_ID                                                  = 400853;
            public final static int INVALID_PMO_TYPE_parseAttributes          = 400854;
            public final static int NULL_NODE_parseAttributes                 = 400855;
            public final static int INVALID_START_DATE_parseAttributes          = 400856;
            public final static int INVALID_FINISH_DATE_parseAttributes          = 400857;
            public final static int INVALID_RESPONSIBLE_IDENT                     = 400858;
        }

        /**
         * IMPEX_TASK repeats this group's names in the same order, each 20 higher. For example,
         * INVALID_PMO_TYPES_compare is 400879 here and 400899 there.
         */
        interface IMPEX_DELIVERABLE
        {
            public final static int INVALID_UID                                                        = 400870;
            public final static int DUBLICATED_UID                                                     = 400871;
            public final static int INVALID_EXT_ID                                                     = 400872;
            public final static int DUBLICATED_EXT_ID                                                  = 400873;
            public final static int INVALID_PMO_TYPE_parseAttributes          = 400874;
            public final static int NULL_NODE_parseAttributes                 = 400875;
            /**
             * This parent code is the only name that differs between this group and IMPEX_TASK,
             * where the matching 400896 is INVALID_TASK_PARENT_parseElementNode.
             */
            public final static int INVALID_DELIVERABLE_PARENT_parseElementNode= 400876;
            public final static int INVALID_RESPONSIBLE_IDENT                     = 400877;
            public final static int INVALID_PMO_TYPES_applyDatesConvBusRulesForNonMature      = 400878;
            public final static int INVALID_PMO_TYPES_compare                     = 400879;
        }

        interface IMPEX_TASK
        {
            public final static int INVALID_UID                                                        = 400890;
            public final static int DUBLICATED_UID                                                     = 400891;
            public final static int INVALID_EXT_ID                                                     = 400892;
            public final static int DUBLICATED_EXT_ID                                                  = 400893;
            public final static int INVALID_PMO_TYPE_parseAttributes          = 400894;
            public final static int NULL_NODE_parseAttributes                 = 400895;
            public final static int INVALID_TASK_PARENT_parseElementNode      = 400896;
            public final static int INVALID_RESPONSIBLE_IDENT                     = 400897;
            public final static int INVALID_PMO_TYPES_applyDatesConvBusRulesForNonMature      = 400898;
            public final static int INVALID_PMO_TYPES_compare                     = 400899;
        }

        /**
         * IMPEX_ASSIGNMENT and IMPEX_DEPENDENCY place an identity code at offset 2, between the
         * UID pair and the EXT_ID pair. So INVALID_EXT_ID is 400913 here rather than 400912.
         */
        interface IMPEX_ASSIGNMENT
        {
            public final static int INVALID_UID                                                        = 400910;
            public final static int DUBLICATED_UID                                                     = 400911;
            public final static int INVALID_RESOURCE_IDENT                                             = 400912;
            public final static int INVALID_EXT_ID                                                     = 400913;
            public final static int DUBLICATED_EXT_ID                                                  = 400914;
        }

        /**
         * Values run 400920 to 400930. After the shared UID, identity and EXT_ID codes, this group
         * adds lag and dependency-type codes and four partner-related codes (400927 to 400930).
         */
        interface IMPEX_DEPENDENCY
        {
            public final static int INVALID_UID                                = 400920;
            public final static int DUBLICATED_UID                             = 400921;
            public final static int INVALID_RESPONSIBLE_IDENT                  = 400922;
            public final static int INVALID_EXT_ID                             = 400923;
            public final static int DUBLICATED_EXT_ID                          = 400924;
            public final static int INVALID_LAG_VALUE                          = 400925;
            public final static int INVALID_DEPENDENCY_TYPE                    = 400926;
            public final static int INVALID_EXP_MAP_OR_PARTNER_getDependencyDeleteFlag = 400927;
            public final static int INVALID_PARTNER_ID_setDependencyPartners   = 400928;
            public final static int INVALID_MAPPING_OF_EXTERNAL_ID_setPartner  = 400929;
            public final static int UNMAPPED_PARTNER_setPartner                = 400930;
        }

        /**
         * CLIENT.IMPEX_RESOURCE_IDENT (400940 to 400943) spells out INVALID_EXTERNAL_ID, where the
         * project-style groups use INVALID_EXT_ID. BUSINESS.IMPORT_RESOURCE_IDENT is a separate
         * group at 400550 to 400552.
         */
        interface IMPEX_RESOURCE_IDENT
        {
            public final static int INVALID_PARENT_TASK_setAssignmentAttributes = 400940;
            public final static int INVALID_UID                                 = 400941;
            public final static int INVALID_PMO_TYPE                            = 400942;
            public final static int INVALID_EXTERNAL_ID                         = 400943;
           }

        /**
         * A single code, 400945, placed in the unused part of the 400940s after
         * IMPEX_RESOURCE_IDENT ends at 400943.
         */
        interface IMPEX_RESOURCE_MAPPING_UTILITY
        {
            public final static int ASSIGNED_TWICE_cmdAssign_click              = 400945;
        }

        /**
         * Three codes, 400950 to 400952. INVALID_CALENDAR_DAY_ID here is separate from
         * BUSINESS.IMPORT_CALENDAR's 400540.
         */
        interface IMPEX_CALENDAR
        {
            public final static int INVALID_UID                                = 400950;
            public final static int INVALID_EXTERNAL_ID                        = 400951;
            public final static int INVALID_CALENDAR_DAY_ID                = 400952;
        }

        /**
         * Two codes, 400960 and 400961. 400962 to 400979 remain unused before IMPEX_WORK.
         */
        interface IMPEX_CALENDAR_EXCEPTION
        {
            public final static int INTERNAL_EXCEPTION                        = 400960;
            public final static int INVALID_PARAM                             = 400961;
        }

        /**
         * These names match BUSINESS.IMPORT_WORK in the same order, each 480 higher. For example,
         * INVALID_OVERTIME_COST is 400504 + 480 = 400984.
         */
        interface IMPEX_WORK
        {
            public final static int INVALID_DURATION                                   = 400980;
            public final static int INVALID_WORK                                       = 400981;
            public final static int INVALID_OVERTIME_WORK                                    = 400982;
            public final static int INVALID_COST                                        = 400983;
            public final static int INVALID_OVERTIME_COST                                         = 400984;
        }


        /**
         * Ten codes fill 400990 to 400999 exactly, and IMPEX_BROKER starts at 401000. A new code
         * for this group has no free number in its own run.
         */
        interface IMPEX_BASE
        {
          public final static int INTERNAL_EXCEPTION                                 = 400990;
          /**
           * Each NULL_IMPEX_ENVIRONMENT code carries the suffix of the method it is tied to by
           * name. The addResourceByExtId, addResourceByUid and validateResource* suffixes also
           * appear in IMPEX_RESOURCE_POOL.
           */
          public final static int NULL_IMPEX_ENVIRONMENT_addResourceByExtId          = 400991;
          public final static int NULL_IMPEX_ENVIRONMENT_addResourceByUid            = 400992;
          public final static int NULL_IMPEX_ENVIRONMENT_validateExternalId          = 400993;
          public final static int NULL_IMPEX_ENVIRONMENT_validateResourceByExtId    = 400994;
          public final static int NULL_IMPEX_ENVIRONMENT_validateResourceByUid          = 400995;
          public final static int NULL_IMPEX_ENVIRONMENT_validateUid                    = 400996;
          public final static int NULL_IMPEX_ENVIRONMENT_validateResourceUid                    = 400997;
          public final static int STRING_VALUE_OUT_OF_RANGE_stringToInt                  = 400998;
          public final static int STRING_VALUE_OUT_OF_RANGE_stringToDouble               = 400999;
        }

        /**
         * The first group above 401000: three codes, 401000 to 401002.
         */
        interface IMPEX_BROKER
        {
            public final static int UKNOWN_CONTENT_OF_XML_FILE_getErrorTagInXML = 401000;
            public final static int INVALID_FORMAT_OF_ERROR_CODE_getErrorValue  = 401001;
            public final static int INVALID_ERROR_VALUE_IN_XML_FILE_getErrorValue  = 401002;
        }

        /**
         * CLIENT.IMPEX_HEADER uses 401010 and 401011. It shares its simple name with
         * BUSINESS.IMPEX_HEADER (400370 to 400372), so refer to it through CLIENT.
         */
        interface IMPEX_HEADER
        {
            public final static int INTERNAL_EXCEPTION =  401010;
            public final static int INVALID_HEADER =  401011;
        }

        /**
         * Values run 401020 to 401035 in suffix runs: createItemListXML 1020–1024, processItems
         * 1025–1030, processDependencies 1031–1034, and one getSubNode code at 401035.
         */
        interface IMPEX_XML_MERGER
        {
            public final static int NULL_IMPORT_ENVIRONMENT_createItemListXML                       = 401020;
            public final static int NULL_LIST_OF_EXPORTED_WBS_ITEMS_createItemListXML               = 401021;
            public final static int INVALID_UID_OF_EXPORTED_WBS_ITEM_createItemListXML              = 401022;
            public final static int NULL_LIST_OF_IMPORTED_WBS_ITEMS_createItemListXML               = 401023;
            public final static int DUBLICATED_UID_KEYS_createItemListXML                           = 401024;
            public final static int INVALID_EXTERNAL_ID_OF_IMPORTING_ITEM_processItems              = 401025;
            public final static int INVALID_TOP_LEVEL_IMPORTING_ITEM_processItems                   = 401026;
            public final static int INVALID_TOP_LEVEL_IMPORTING_TYPE_processItems                   = 401027;
            public final static int INVALID_UID_OF_IMPORTING_ITEM_processItems                      = 401028;
            public final static int INVALID_PARENT_UID_OF_EXPORTED_ITEM_processItems                = 401029;
            public final static int INVALID_PARENT_UID_OF_IMPORTING_ITEM_processItems               = 401030;
            public final static int INVALID_UID_IMPORTING_ITEM_processDependencies                  = 401031;
            public final static int INVALID_PARTNER_ID_IMPORTING_ITEM_processDependencies           = 401032;
            public final static int INVALID_PARTNER_ID_EXPORTED_ITEM_processDependencies            = 401033;
            public final static int INTERNAL_EXCEPTION_processDependencies                          = 401034;
            public final static int NULL_INPUT_PARAMS_getSubNode                                    = 401035;

        }

        /**
         * Its values, 401040 to 401049, are the highest defined under IMPEX.
         * UNDEFINED_OPERATION_runOperation here (401040) is separate from the core-operations code
         * of the same name (400800).
         */
        interface IMPEX_CLIENT_PROGRESS_BAR
        {
            public final static int UNDEFINED_OPERATION_runOperation             = 401040;
            public final static int UNKNOWN_OPERATION_activate                   = 401041;
            public final static int INVALID_INTEGER_rollupProgressBar            = 401042;
            public final static int INTERUPTED_EXCEPTION_rollupProgressBar       = 401043;
            public final static int INVALID_INTEGER_pushCountsIntoProgressBar    = 401044;
            public final static int INTERUPTED_EXCEPTION_pushCountsIntoProgressBar = 401045;
            public final static int INTERUPTED_EXCEPTION_isCurrentlyRunning        = 401046;
            public final static int INTERUPTED_EXCEPTION_sleepUntilReadyToResponse = 401047;
            public final static int INTERUPTED_EXCEPTION_sleepUntilFinish          = 401048;
            public final static int INTERUPTED_EXCEPTION_sleepUntilStart           = 401049;
        }

    }

  }

}
