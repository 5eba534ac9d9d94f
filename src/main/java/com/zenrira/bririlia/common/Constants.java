/*
 * Gathers the app's shared keys and codes in one place: map service settings, business table
 * names, string action and event names, and integer codes that select pages, list modes and
 * request sources. Every field of an interface is implicitly public, static and final, and these
 * are compile-time constants. Callers therefore inline the values, so changing one means
 * recompiling every module that uses it. Integer codes are grouped by feature, not numbered across
 * the whole app, and several groups reuse the same small values, so a value alone does not say
 * which group it came from.
 */
package com.zenrira.bririlia.common;

public interface Constants {


    /**
     * Map service settings; TIANDITU_KEY_2 is the key EcologicalGridSdkModule.init passes to the
     * Tianditu layer singleton at startup.
     */
    String ARCGIS_LICENSE = "YOUR_ARCGIS_LICENSE";
    String TIANDITU_API_URL = "http://api.tianditu.gov.cn/";
    String TIANDITU_KEY_2 = "YOUR_TIANDITU_KEY";

    /**
     * Plain string keys; each value is a distinct lowercase token, so compare with equals against
     * strings built at runtime, since == only matches the same interned literal.
     */
    String BUILDING_BASE = "building"; // 房屋楼栋单元
    String BUILDING_SITE = "building_site";
    String COLLECT_LEGAL = "collect_legal"; // 采集法人
    String RENTAL_BASE = "rental"; // 出租屋
    String PERSON_BASE = "person_base"; // 人员
    String COMPANY_BASE = "company_base"; // 企业
    String HOUSE_BASE = "house_base"; // 房屋
    String SCENIC_SPOT = "scenic_spot";
    /**
     * Kept as a String so the leading zero of "03030301" survives; as an int it would become
     * 3030301.
     */
    String IMPORTANT_UNIT_TAG_CODE = "03030301"; // 重点单位tag_code
    String CITY_UNIT = "city_unit"; // 城市单元

    String KEY_PERSON_TYPE = "OBJECT_TYPE_TAG";

    String VISIBLE = "visible";
    String HIDDEN = "hidden";

    /**
     * Five distinct uppercase tokens whose values equal their own field names, so a token read
     * back from text matches its field with equals.
     */
    String ONE = "ONE";
    String ONEYEAR = "ONEYEAR";
    String SEVEN = "SEVEN";
    String HALFYEAR = "HALFYEAR";
    String THIRTY = "THIRTY";



    // 公共服务模块
    int CODE_COLLECT_LEGAL_PERSON_DETAILS_PAGE = 7;
    /**
     * With the line above, 7 and 6 sit in the same small decimal range as other groups: 7 equals
     * CODE_COLLECT_HOUSEHOLD_INFO and 8 equals CODE_COLLECT_EMPLOYEE_INFO, so a receiver cannot
     * tell these apart by value alone.
     */
    int CODE_COLLECT_REAL_ESTATE_DETAILS_PAGE = 6;


    // 导图模块
    int CODE_PATROL = 0x1;
    /**
     * CODE_SCAN shares 0x2 with CODE_BASIC_INFO, CODE_HOME_GRID_SCHOOL and
     * CODE_PERSON_ACCESS_RECORD, and CODE_PATROL shares 0x1 with CODE_PATROL_LIST and
     * REQUEST_CODE_SCAN.
     */
    int CODE_SCAN = 0x2;
    /**
     * Hex and decimal codes mix in this group: 0x410 is 1040 and 0x420 is 1056, well clear of the
     * decimal page codes 8 to 17 below.
     */
    int CODE_PATROL_LEGAL_PERSON_DETAILS_PAGE_FROM_GO = 0x410;
    int CODE_PATROL_HOUSE_DETAILS_PAGE_FROM_GO = 0x420;
    /**
     * Each daily code is its plain code plus 2 for legal person and house (8 to 10, 9 to 11) and
     * plus 1 for city unit and place base (14 to 15, 16 to 17).
     */
    int CODE_PATROL_LEGAL_PERSON_DETAILS_PAGE = 8;
    int CODE_PATROL_HOUSE_DETAILS_PAGE = 9;
    int CODE_PATROL_DAILY_LEGAL_PERSON_DETAILS_PAGE = 10;
    int CODE_PATROL_DAILY_HOUSE_DETAILS_PAGE = 11;
    int CODE_PATROL_CITY_UNIT_DETAILS_PAGE = 14;
    int CODE_PATROL_DAILY_CITY_UNIT_DETAILS_PAGE = 15;
    int CODE_PATROL_PLACE_BASE_DETAILS_PAGE = 16;
    int CODE_PATROL_DAILY_PLACE_BASE_DETAILS_PAGE = 17;

    /**
     * 0x430, 0x431 and 0x432 are 1072, 1073 and 1074, a consecutive run.
     */
    int CODE_PATROL_BUILDING_SITE_PAGE = 0x430;
    int CODE_PATROL_SCENIC_SPOTS = 0x431;
    int CODE_SCENIC_SPOTS_SCAN = 0x432;


    int CODE_PATROL_HIDDEN_DANGER_REPORT_BACK = 0x601; // 下发隐患上报
    int CODE_PATROL_RECORD_LIST_FROM_SCAN = 0x510;
    int CODE_PATROL_RECORD_LIST_FROM_DEAL = 0x520;
    String EVENT_AREA_ORGANIZATION_CHOOSE = "EVENT_AREA_ORGANIZATION_CHOOSE"; // 地域组织选择
    String EVENT_AREA_ORGANIZATION_CHANGE = "EVENT_AREA_ORGANIZATION_CHANGE"; // 地域组织变更
    String EVENT_AREA_PORTRAIT_ORGANIZATION_CHANGE = "EVENT_AREA_PORTRAIT_ORGANIZATION_CHANGE"; // 地域画像组织变更
    String EVENT_REFRESH_LIST = "EVENT_REFRESH_LIST";
    String REFRESH_COMPANY_EMPLOYEE = "REFRESH_COMPANY_EMPLOYEE";


    /**
     * CODE_PATROL_TEMPORARY_STORAGE_LIST shares 0x0 with CODE_COLLECT, and CODE_PATROL_HOUSE
     * shares 0x4 with CODE_OBJ_CONTROL_RECORD.
     */
    int CODE_PATROL_TEMPORARY_STORAGE_LIST = 0x0;
    int CODE_PATROL_LIST = 0x1;
    int CODE_PATROL_HOUSE = 0x4;
    int CODE_PATROL_COMPREHENSIVE = 0x310;

    int PATROL_MAP_UNIT_DETAIL = 0x701;
    int CODE_PATROL_RECORD_LIST_PAGE = 0x220;

    // 首页
    int CODE_HOME_GRID_SCHOOL = 0x2;

    // 我的模块
    int CODE_MINE_ANNOUNCEMENT_LIST = 1;

    int CODE_COLLECT = 0x0;
    int CODE_BASIC_INFO = 0x2;

    /**
     * The collect page codes 0x131 to 0x134 (305 to 308) are consecutive even though 0x132 is
     * listed after 0x133.
     */
    int CODE_COLLECT_BASIC_INFO = 0x3; // 基本信息完善
    int CODE_COLLECT_ADD_BUILDING = 0x131; // 楼栋新增
    int CODE_COLLECT_LEGAL_INFO = 0x133; // 法人采集信息
    int CODE_COLLECT_BUILDING_TYPE_HOUSEHOLD_DETAIL = 0x132; // 楼栋类型户表详情
    int CODE_COLLECT_ADD_HOUSE = 0x134; // 房屋采集新增

    int CODE_COLLECT_HOUSEHOLD_INFO = 7; // 户表信息
    int CODE_COLLECT_EMPLOYEE_INFO = 8; // 在岗员工信息
    /**
     * The rate codes run 0x141 to 0x144 (321 to 324) but are listed out of numeric order, so
     * insert new ones by value, not by position.
     */
    int CODE_COLLECT_HOUSEHOLD_TUBE_RATE = 0x141; // 户表管理率
    int CODE_COLLECT_LEGAL_PERSON_TUBE_RATE = 0x143; // 法人管理率
    int CODE_COLLECT_HOUSEHOLD_WHOLE_RATE = 0x142; // 户表信息完整率
    int CODE_COLLECT_LEGAL_PERSON_WHOLE_RATE = 0x144; // 法人信息完整率

    /**
     * 0x145 (325) directly follows the rate codes.
     */
    int CODE_COLLECT_INFO_UPDATE_SUCCEED_REFRESH_LIST = 0x145; //信息采集成功后会更新这个类型

    // 事件处置
    int CODE_REPORT_EVENT_FROM_HOME = 0x1001; // 事件上报：来源首页
    /**
     * Together with the line above, the report source codes run consecutively from 0x1001 to
     * 0x1007 (4097 to 4103), one per entry point. The next value in this run is 0x1008, since
     * 0x1011 onward belongs to the add-building codes below.
     */
    int CODE_REPORT_EVENT_FROM_PATROL_QUESTIONNAIRE = 0x1002; // 事件上报：来源巡查问卷
    int CODE_REPORT_EVENT_FROM_CHECK= 0x1003; // 事件上报：来源抽查
    int CODE_REPORT_EVENT_FROM_CULTURAL_ENVIRONMENT = 0x1004;
    int CODE_REPORT_EVENT_FROM_ROLLBACK_TASK = 0x1005; // 事件上报：来源回退任务
    int CODE_REPORT_EVENT_FROM_TMP_SAVE_LIST = 0x1006; // 事件上报：来源暂存列表
    int CODE_REPORT_EVENT_FROM_OUTDOOR_PUBLIC_PLACES = 0x1007; // 事件上报：来源户外公共场所

    /**
     * Tags are exact strings: the two second-level tags end in "_tag" while the third-level one is
     * the bare "1010".
     */
    String PATROL_TAG_LIVING_ENVIRONMENT = "0306_tag"; // 巡查任务事件上报二级tag
    String PATROL_TAG_OUTDOOR_PUBLIC_PLACES = "0305_tag"; // 巡查任务事件上报二级tag
    String PATROL_TAG_DIGITAL_CITY_MANAGEMENT = "1010"; // 巡查任务事件上报三级tag之数字城管


    /**
     * Values need not match field names: EVENT_REPORT_TYPE holds "REPORT_TO_TYPE" and
     * EVENT_TEMPORARY_STORAGE holds "EVENT_MESSAGE_TEMPORARY_STORAGE".
     */
    String EVENT_REPORT_TYPE = "REPORT_TO_TYPE"; // 事件上报的链接类型
    String EVENT_REPORT_ITEM = "EVENT_REPORT_ITEM";//事件上报选择的事件
    String EVENT_TEMPORARY_STORAGE = "EVENT_MESSAGE_TEMPORARY_STORAGE"; //事件上报暂存
    String REFRESH_TMP_EVENT_SAVE_LIST = "REFRESH_TMP_EVENT_SAVE_LIST";
    String REFRESH_TMP_COLLECT_SAVE_LIST = "REFRESH_TMP_COLLECT_SAVE_LIST";
    String EVENT_PATROL_SWITCH_CHANGE = "EVENT_PATROL_SWITCH_CHANGE";


    int CODE_TASK_ASSIST_DETAILS_PAGE = 0x2001;
    int CODE_REPORT_VERIFY_EVENT_EFFECT = 0x805;

    // 对象管控
    int CODE_OBJ_CONTROL_RECORD = 0x4;
    int CODE_PERSON_ACCESS_RECORD = 0x2;


    /**
     * Leader codes fall between 0x1021 and 0x1035 (4129 to 4149); 0x1031 is the lowest of the
     * detail-page codes although it is listed third.
     */
    int CODE_LEADER_GRID_PORTRAIT = 0x1021;
    int CODE_LEADER_AREA = 0x1022;
    int CODE_LEADER_LEGAL_PERSON_DETAILS_PAGE = 0x1032;
    int CODE_LEADER_BUILDING_DETAILS_PAGE = 0x1033;
    int CODE_LEADER_REAL_ESTATE_DETAILS_PAGE = 0x1031;
    int CODE_LEADER_PATROL_DAILY_LEGAL_PERSON_DETAILS_PAGE = 0x1034;
    int CODE_LEADER_PATROL_DAILY_HOUSE_DETAILS_PAGE = 0x1035;



    /**
     * 0x2014 is 8212, in the same 0x2000 range as CODE_TASK_ASSIST_DETAILS_PAGE (0x2001).
     */
    int CODE_PATROL_TASK_FIRE_FIGHTING = 0x2014;

    /**
     * 0x801 to 0x803 are 2049 to 2051, two below CODE_REPORT_VERIFY_EVENT_EFFECT (0x805).
     */
    int CODE_PATROL_DIGITAL_CITY_MANAGEMENT_LIST = 0x801;
    int CODE_PATROL_DIGITAL_CITY_MANAGEMENT = 0x802;
    int CODE_PATROL_DIGITAL_CITY_MANAGEMENT_DETAIL = 0x803;

    // 跳转收集关联方式
    int CODE_ADD_BUILDING_FROM_BUILDING_BASE = 0x1011;
    /**
     * With the line above, codes 0x1011 to 0x1014 (4113 to 4116) give one value per base type
     * named: building, house, company and person.
     */
    int CODE_ADD_BUILDING_FROM_HOUSE_BASE = 0x1012;
    int CODE_ADD_BUILDING_FROM_COMPANY_BASE = 0x1013;
    int CODE_ADD_BUILDING_FROM_PERSON_BASE = 0x1014;


    // 事件常量
    String PROFESSION_EVENT_REFRESH = "PROFESSION_EVENT_REFRESH"; // 业务事件刷新
    String EVENT_RECEIVE_FEEDBACK_SUCCEED = "EVENT_RECEIVE_FEEDBACK_SUCCEED"; // 公共-收到事件反馈成功

    String ACTION_KEYBOARD_STATE = "ACTION_KEYBOARD_STATE"; // 键盘收起（状态变化）

    /**
     * 退出整个app的广播
     */
    String ACTION_EXIT_APP = "ECOLOGICAL_GRID_EXIT_APP";
    /**
     * Broadcast action values carry an "ECOLOGICAL_" prefix instead of repeating the field name,
     * so receivers must filter on the value.
     */
    String ACTION_BEFORE_EXIT_APP = "ECOLOGICAL_BEFORE_EXIT_APP";
    /**
     * TOKEN失效的广播
     */
    String ACTION_TOKEN_INVALID = "ACTION_TOKEN_INVALID";

    /**
     * These are the ids of the two notification channels created in
     * EcologicalGridSdkModule.initNotificationChannel.
     */
    String CHANNEL_APP_WARNING = "CHANNEL_APP_WARNING";
    String CHANNEL_APP_FIXED = "CHANNEL_APP_FIXED";

    // 常用意向码
    int REQUEST_CODE_COMMON = 0x10;
    /**
     * Both request codes, 16 and 1, fit in the lower 16 bits that Android fragment request codes
     * are limited to.
     */
    int REQUEST_CODE_SCAN = 0x1;




    // 采集
    String EVENT_COLLECT_SAVE_ADDRESS_JUMP = "EVENT_COLLECT_SAVE_ADDRESS_JUMP"; // 跳转到选择地址界面
    String EVENT_COLLECT_SAVE_ADDRESS_BACK = "EVENT_COLLECT_SAVE_ADDRESS_BACK"; // 选择地址返回

    // 巡查
    String EVENT_PATROL_MESSAGE_JUMP = "EVENT_PATROL_MESSAGE_JUMP"; // 跳转事件处置消息页面
    String EVENT_PATROL_MESSAGE_SAVE = "EVENT_PATROL_MESSAGE_SAVE"; // 事件处置消息页面保存
    String EVENT_PATROL_CORRECT_OPTION_CHANGE = "EVENT_PATROL_CORRECT_OPTION_CHANGE"; // 整改选项修改
    String EVENT_PATROL_EXPLAIN_POP = "EVENT_PATROL_EXPLAIN_POP"; // 解释显示
    String EVENT_PATROL_TASK_SUCCESS = "EVENT_PATROL_TASK_SUCCESS";
    String EVENT_PATROL_FORM_IMAGE_CLICK = "EVENT_PATROL_FORM_IMAGE_CLICK";

    String EVENT_HOUSE_LEGAL_PERSON_BING_UNBIND = "EVENT_HOUSE_LEGAL_PERSON_BING_UNBIND"; // 房屋法人绑定/解绑 注意事项

    String EVENT_HOUSE_BIND_CHANGE_LEGAL = "EVENT_HOUSE_BIND_CHANGE_LEGAL"; // 绑定更多法人
    String EVENT_HOUSE_BIND_CHANGE_USER = "EVENT_HOUSE_BIND_CHANGE_USER"; // 绑定更多居民
    String EVENT_HOUSE_BIND_ADD_LEGAL = "EVENT_HOUSE_BIND_ADD_LEGAL"; // 新增法人
    /**
     * The value "EVENT_HOUSE_ADD_USER" differs from the field name, so anything matching on the
     * literal must use the value.
     */
    String EVENT_HOUSE_BIND_ADD_USER = "EVENT_HOUSE_ADD_USER"; // 新增居民

    String EVENT_HOUSE_LEGAL_PERSON_PROPORTION_NUMBER = "EVENT_HOUSE_LEGAL_PERSON_PROPORTION_NUMBER"; // 法人占比查询

    String EVENT_CONTACT_ORGANIZATION_CLICK = "EVENT_CONTACT_ORGANIZATION_CLICK"; // 通讯录 -组织点击
    String EVENT_CONTACT_NEW_CLICK_USER = "EVENT_CONTACT_NEW_CLICK_USER"; // 通讯录 -选择具体联系人
    String EVENT_CONTACT_NEW_CHOOSE_ALL = "EVENT_CONTACT_NEW_CHOOSE_ALL"; // 通讯录 -组织点击 全员选择
    String EVENT_CONTACT_NEW_CHOOSE_ONE = "EVENT_CONTACT_NEW_CHOOSE_ONE";

    String EVENT_HOUSE_MESSAGE_JUMP = "EVENT_HOUSE_MESSAGE_JUMP";
    String EVENT_EMPLOYEE_MESSAGE_JUMP = "EVENT_EMPLOYEE_MESSAGE_JUMP";

    String EVENT_CLOSE_ADDRESS_REMINDERS = "EVENT_CLOSE_ADDRESS_REMINDERS"; // 地址必填提醒
    String EVENT_TEMPORARY_STORAGE_COLLECT_INFO = "EVENT_TEMPORARY_STORAGE_COLLECT_INFO";

    String EVENT_BUILDING_SAVE_LATITUDE_AND_LONGITUDE = "EVENT_BUILDING_SAVE_LATITUDE_AND_LONGITUDE";

    String EVENT_SCROLL_POSITION = "EVENT_SCROLL_POSITION";

    String EVENT_IMPORT_LAST_INSPECTION = "EVENT_IMPORT_LAST_INSPECTION"; // 导入上一次巡查

    String EVENT_ADD_REGULAR_EVENT_ITEM = "EVENT_ADD_REGULAR_EVENT_ITEM"; // 新增常规事件
    String EVENT_AFTER_REPORT_TASK_BACK = "EVENT_AFTER_REPORT_TASK_BACK"; // 常规事件上报后返回
    String EVENT_HELP_CENTER_JUMP = "EVENT_HELP_CENTER_JUMP"; // 帮助中心

    String EVENT_EVENT_DES_REFRESH = "EVENT_EVENT_DES_REFRESH"; // 事件描述 刷新


    /**
     * Marked deprecated, so each use compiles with a deprecation warning.
     */
    @Deprecated
    String EVENT_CALL_PHONE = "EVENT_CALL_PHONE";



    String UPDATE_LAT_LNG = "UPDATE_LAT_LNG"; //更新当前经纬度

    String LEADER_HOME_TABS_REFRESH = "LEADER_HOME_TABS_REFRESH";



    // 教育
    int CODE_IM_CALL_RECORDS_PAGE = 20481; // 通话记录页面
    /**
     * The IM page codes 20481 to 20486 are 0x5001 to 0x5006, a consecutive run.
     */
    int CODE_IM_CONSULTATION_ROOM_PAGE = 20482;
    int CODE_IM_CHAT_RECORDS_PAGE = 20483; // 教育会话记录
    int CODE_IM_BUILD_CONSULTATION_ROOMS_JUMP = 20484; // 教育会话搭建
    int CODE_IM_CONSULTATION_ROOMS_JUMP = 20485;
    int CODE_IM_BUILD_CHAT_ROOMS_JUMP = 20486; // 教育会话搭建



}
