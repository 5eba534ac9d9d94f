/*
 * Collects the string and int constants that the app's classes share as keys, type tags and status
 * codes, loosely grouped by feature. As fields of an interface they are implicitly public, static
 * and final. As compile-time constants their values are copied into every class that reads them,
 * so a changed value takes effect only in classes that are rebuilt. Several stored values differ
 * from the constant's name, and a few values repeat across groups, so code that reads raw values
 * must go by the string actually held here.
 */
package com.zenrira.bririlia.common;

public interface Keys {
    //实名制,标签体系标签
    String TAG_ADAPTER_ACTUAL_POPULATION = "01";
    /**
     * The tag codes are two-digit strings compared as text, so "01" and "1" are different values
     * and the leading zero is part of the code.
     */
    String TAG_ADAPTER_REAL_HOUSING = "02";
    /**
     * Unlike its neighbours this is not a two-digit code, but it still begins with "02"; an
     * equality check keeps it apart from TAG_ADAPTER_REAL_HOUSING, while a startsWith check would
     * not.
     */
    String TAG_ADAPTER_REAL_HOUSING_WITH_CHECK = "0202_tag";
    String TAG_ADAPTER_LEGAL_PERSON = "03";
    String TAG_ADAPTER_BUILDING = "04";

    /**
     * These two style values are ints, not strings, so they are compared with == and cannot stand
     * where one of the string codes is expected.
     */
    int MAIN_STYLE_DEFAULT = 0;
    int MAIN_STYLE_CARE = 1;

    /**
     * Held as an int rather than a string; it is below 2,147,483,647, so it fits in an int without
     * overflow and can be used as a switch label.
     */
    int NEWS_COMMENT_RESULT = 20221026;

    /**
     * Map entries keyed by this constant use the text "tag_code", not the constant's name.
     */
    String TAG = "tag_code";
    String PAGE = "PAGE";
    String USER = "userRes";
    /**
     * USERID ("userId") and USER_ID ("userid") differ only by letter case. String comparison is
     * case-sensitive, so they are two separate keys, and using one in place of the other finds
     * nothing.
     */
    String USERID = "userId";
    String IS_CHECK = "isCheck";
    String COUNT = "count";
    String SHARE_URL = "shareBase";
    String NUM = "num";
    String ID = "id";
    String IS_SELECT = "isSelect";
    String FROM = "from";
    String APP_USE_TIME = "app_use_time";
    String UNIT_ID = "unit_id";
    String CODE_ID = "codeId";
    String CODE_VAL = "codeVal";
    String BUNDLE = "bundle";
    String UNIT_NAME = "unit_name";
    String UNIT_ADDRESS = "unit_address";
    String DATE_TYPE = "dateType";

    String NOW_X = "nowX";
    String NOW_Y = "nowY";
    String ADDRESS_POINT = "tdt_address";

    String CODE = "code";
    String PATH = "path";


    String TYPE = "type";


    String ITEM_IDS = "ITEM_IDS";
    String COMMON_USE_EVENT_ITEM_IDS = "COMMON_USE_EVENT_ITEM_IDS";
    String ROLE_INFO = "ROLE_INFO";
    String GRID_INFO = "GRID_INFO";
    String DEFAULT_ROLE_CODE = "DEFAULT_ROLE_CODE";
    String IS_CAN_CHOOSE_HOUSE_ADDRESS = "IS_CAN_CHOOSE_HOUSE_ADDRESS";
    String IS_SHOW_GUIDE_MASK = "IS_SHOW_GUIDE_MASK";
    String IS_SHOW_PROFESSIONAL_GUIDE_MASK = "IS_SHOW_PROFESSIONAL_GUIDE_MASK";
    String IS_NOT_SHOW_COLLECT_TEMPORARY_STORAGE = "IS_NOT_SHOW_COLLECT_TEMPORARY_STORAGE";
    String IS_SHOW_LOCATION_CHECK_AFTER_LOGIN = "IS_SHOW_LOCATION_CHECK_AFTER_LOGIN";
    /**
     * Each ARES_ key has a Portrait twin with its own value, so both versions can sit in the same
     * key-value map without overwriting each other.
     */
    String ARES_NAME = "areaName";
    String ARES_NAME_PORTRAIT = "areaNamePortrait";
    String ARES_CODE = "areaCode";
    String ARES_CODE_PORTRAIT = "areaCodePortrait";
    String ARES_LEVEL = "areaLevel";
    String ARES_LEVEL_PORTRAIT = "areaLevelPortrait";
    String GRID_NAME = "gridName";
    String TOKEN = "token";
    String USER_ID = "userid";
    String USER_PASSWORD = "password";
    String IS_SHOW_POP = "IS_SHOW_POP";
    String TASK_OBJ = "taskObj";
    String TASK_OBJ_ID = "taskObjId";
    String RESCODE = "resCode";
    String CATALOG = "catalog";
    String BASE_URL = "baseUrl";
    String HAVE_POST_VERSION_INFO = "HAVE_POST_VERSION_INFO";
    String DATA = "data";
    String PICTURE = "PICTURE";
    String LATITUDE = "latitude";
    String LONGITUDE = "longitude";
    String URL = "url";
    /**
     * Shares the value "20" with TASK_VERIFY_REPORT_EVENT, so a check on the raw string alone
     * cannot tell the two apart; only the context in which the value is read separates them.
     */
    String TAG_ADAPTER_COLLECT_TEMPORARY_STORAGE = "20";//采集暂存列表
    String TAG_ADAPTER_PATROL_TEMPORARY_STORAGE = "21";//巡查暂存列表
    String TAG_ADAPTER_MAP_ADDRESS = "22";//点击地址进去的地址Activity列表
    String TAG_ADAPTER_PATROL = "23"; //点击事件进入巡查处列表
    String POSITION = "position";
    String IS_COMPLETE_TASK = "IS_COMPLETE_TASK";
    String SELECT_ADDRESS = "select_address";

    String ADDRESS_LATITUDE = "ADDRESS_LATITUDE";
    String ADDRESS_LONGITUDE = "ADDRESS_LONGITUDE";
    String ADDRESS_TEST = "ADDRESS_TEST";
    String TIME_INFO = "timeInfo";

    /**
     * The held text is "form_id", not "from_id", so anything that reads the raw key must use that
     * spelling.
     */
    String FROM_ID = "form_id";
    String ST = "st";
    String P_KEY = "p_key";
    String TITLE = "title";
    String CONTENT = "content";
    String HOUSE_ID = "HOUSE_ID";
    String BUILD_ID = "BUILD_ID";
    String USER_PID = "USER_PID";
    String OTHER_ID = "OTHER_ID";

    String CAN_ADD = "canAdd";
    String IS_ADD_TYPE_113_PERSON = "IS_ADD_TYPE_113_PERSON";

    //实名制的标记
    String TYPE_TASK = "type_task";

    /**
     * Task types are numeric strings: 0 to 9 here, then 12, 13, 14 and 20 below, with no constant
     * for 10 or 11. Compare them with equals, since "12" and "012" are different strings.
     */
    String TASK_COLLECT = "0";//采集
    String TASK_SPECIAL_PATROL = "1";//专项巡查
    String TASK_CHECK = "2";//核实任务
    String TASK_VERIFY = "3";//审核任务
    String TASK_BACK = "4";//退回 事件退回
    String TASK_DAILY_PATROL = "5";//日常巡查
    String TASK_ASSIST = "6";//协助重大活动任务
    String TASK_WAIT_POINT = "7";//待领任务
    String TASK_BACK_CHECK = "8";//退回核实
    String TASK_WAIT_CLAIM = "9";//待领任务 核实

    /**
     * These carry the same descriptions as TASK_CHECK and TASK_VERIFY in their comments but have
     * distinct values, 12 and 13, so equality checks treat them as separate types.
     */
    String TASK_CHECK_DIGITAL_CITY_MANAGEMENT = "12";//核实任务
    String TASK_VERIFY_DIGITAL_CITY_MANAGEMENT = "13";//审核任务
    String TASK_FIRE_FIGHTING = "14";//消防隐患
    String TASK_VERIFY_REPORT_EVENT = "20";//上报中转在审核任务

    String START_TIME = "startTime";
    String END_TIME = "endTime";
    String TASK_NAME = "task_name";
    String TASK_ID = "task_id";
    String STATE = "state";
    String FILE_NAME = "fileName";
    String FILE_URL = "fileUrl";

    String IS_JUMP_PATROL = "IS_JUMP_PATROL";
    String NEWS_INFO = "NEWS_INFO";
    String NEWS_DETAIL = "NEWS_DETAIL";
    String NEWS_TITLE = "NEWS_TITLE";
    String NEWS_ID = "NEWS_ID";

    //轨迹
    String TDT_TRACE = "TDT_TRACE";

    /**
     * Named with an _ID suffix, but the stored key is "NEWS_IS_READ".
     */
    String NEWS_IS_READ_ID = "NEWS_IS_READ";
    String NEWS_DATA_INFO = "NEWS_DATA_INFO";
    String NEWS_BELONG_COLUMN = "NEWS_BELONG_COLUMN";
    String NEWS_COMMENT_INFO = "NEWS_COMMENT_INFO";
    String COMMENTS = "comments";

    String AVATAR_URL = "AVATAR_URL";
    String AVATAR_SIFNATURE = "AVATAR_SIFNATURE";
    String IS_SAVE_PASSWORD = "IS_SAVE_PASSWORD";
    String USER_ACCOUNT = "USER_ACCOUNT";

    String SELECT_TIME = "SELECT_TIME";
    String TASK_INSTANCE_ID = "taskInstanceId";


    //回退任务的id
    String ROLL_BACK_ID = "rollbackId";

    //回退任务的状态
    String ROLL_BACK_AUDIT_STATUS = "rollbackAuditStatus";
    /**
     * PAGE_NO holds the camel-case "pageNo", distinct from PAGE, which holds "PAGE" in upper case.
     */
    String PAGE_NO = "pageNo";
    String PAGE_SIZE = "pageSize";
    String COMMENT = "comment";

    String INSTANCE_ID = "instanceId";

    String OBJ_ID = "objId";
    String QUERY_PARAM = "queryParam";
    String NEWS_DATA_ITEM = "NEWS_DATA_ITEM";

    //记录巡查页面是否是再次巡查
    String AGAIN_PATROL = "AGAIN_PATROL";

    String BUILDING_SEARCH_DATA = "BUILDING_SEARCH_DATA";
    String COMPANY_SEARCH_DATA = "COMPANY_SEARCH_DATA";
    String LEGAL_PERSON_SEARCH_DATA = "LEGAL_PERSON_SEARCH_DATA";
    String SP_SEARCH_HISTORY_DATA = "SP_SEARCH_HISTORY_DATA";
    String SP_SEARCH_HISTORY_MULTI = "SP_SEARCH_HISTORY_MULTI";
    String TASK_BACK_DATA = "TASK_BACK_DATA";
    String INVENTORY_SEARCH_DATA = "INVENTORY_SEARCH_DATA";

    String JSON_STR = "json_str";

    //各模块模式设置保存SP
    String SP_PATTERN_SET_DATA = "SP_PATTERN_SET_DATA";

    String DAY_NUM = "dayNum";
    String THIRD_PART_NUM = "thirdPartNum";
    String EVENT_NUM = "eventNum";
    String EVENT_STATUS = "eventStatus";
    String PARAM_TYPE = "paramType";
    String TICKET_TYPE = "ticketType";
    String ORDER_TYPE_CODE = "orderTypeCode";
    String STATUS_OPEN_CODE_ID = "statusOpenCodeId";
    String IS_ITEM = "is_item";

    //首页天气上次更新时间
    String HOME_WEATHER_LAST_UPDATE_TIME = "HOME_WEATHER_LAST_UPDATE_TIME";
    String HOME_NOTICE_LAST_UPDATE_TIME = "HOME_NOTICE_LAST_UPDATE_TIME";
    String HOME_LAST_PAUSED_TIME = "HOME_LAST_PAUSED_TIME";
    String LEADER_HOME_TABS = "LEADER_HOME_TABS";
    /**
     * The value is "TMP_SAVE_DATA", so the name and the stored key do not match; search for either
     * when tracing uses.
     */
    String TEMPORARY_STORAGE_ID = "TMP_SAVE_DATA";
    String TOKEN_ACTION_INVALID = "TOKEN_ACTION_INVALID";
    String CURRENT_LOGIN_CONFIG = "CURRENT_LOGIN_CONFIG";
    /**
     * Both login marks carry a "KEY_" prefix in their values that their names lack.
     */
    String MARK_LOGIN = "KEY_MARK_LOGIN";
    String MARK_FACE_LOGIN = "KEY_MARK_FACE_LOGIN";
    String MARK_FEATURE_PAGE_SHOWED = "MARK_FEATURE_PAGE_SHOWED";
    String INSPECT_MODE = "INSPECT_MODE";
    String INSPECTION_ID = "inspectionId";
    String QUESTION_ID = "QUESTION_ID";
    String OTHER_BASE_URL = "OTHER_BASE_URL";
    String TEMP_POST = "TEMP_POST";
    String CONFIG_SP_SEARCH = "CONFIG_SP_SEARCH";

    String SP_SEARCH_HISTORY_APP = "SP_SEARCH_HISTORY_APP";
    String SP_SEARCH_HISTORY_NEWS  = "SP_SEARCH_HISTORY_NEWS";
    String SP_CONFIG_NEWS  = "SP_CONFIG_NEWS";

    String KEY_MAIN_STYLE_CODE = "KEY_MAIN_STYLE_CODE";
    //是否不可采集界面编辑信息
    String IS_NOT_CAN_EDIT_COLLECT_INFO = "IS_NOT_CAN_EDIT_COLLECT_INFO";
    //是否不能点击带入巡查
    String IS_NOT_CAN_BUILDING_ADDRESS_JUMP = "IS_NOT_CAN_BUILDING_ADDRESS_JUMP";

    //是否显示消息接受的设置
    String MSG_RECEIVE_OPEN = "MSG_RECEIVE_OPEN";

    String EVENT_ID = "EVENT_ID";
    String VOICE_TOOGLE = "voice_toogle";
    String VIBRATE_TOOGLE = "vibrate_toogle";
    String SCAN_LAST_TIME = "SCAN_LAST_TIME";
    String LAST_CHECK_UPGRADE_DATE = "last_check_upgrade_date";
    String CITY_MANAGER_TOKEN = "CityManagerToken";

    String CONFIG_INFO = "CONFIG_INFO";

    /**
     * The collect-type values are lower-case snake strings, a separate vocabulary from the
     * upper-case keys around them.
     */
    String COLLECT_TYPE_PERSON = "person_base";
    String COLLECT_TYPE_HOUSE = "house_base";
    String COLLECT_TYPE_BUILDING_SITE = "building_site";
    String COLLECT_TYPE_COMPANY = "company_base";
    String COLLECT_TYPE_BUILDING = "building";
    String MAX_CODE = "MAX_CODE";
    String STORED_APP_VERSION = "STORED_APP_VERSION";
    String LOCAL_SAVED_EVENT = "LOCAL_SAVED_EVENT";
    String AFTER_HOUSE_ADD_BIND_TYPE = "AFTER_HOUSE_ADD_BIND_TYPE";
}
