/*
 * Declares the client's HTTP API as one Retrofit interface. Each abstract method binds one
 * endpoint, and Retrofit builds a proxy whose methods return RxJava 2 Observables that issue the
 * request on subscription. Most methods unwrap into BaseResponse, and paging endpoints nest
 * PagingSearch inside it. A city-management group takes a caller-built address through @Url plus
 * an auth header and reads BaseSolveRoManagementResponse instead. Some map and version calls read
 * their bean with no envelope at all. The interface holds no state: base URL, converters and call
 * adapter all come from the Retrofit instance that creates the proxy.
 */
package com.zenrira.bririlia.common;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.zenrira.bririlia.m_chat.bean.ChatContactGridBean;
import com.zenrira.bririlia.m_chat.bean.ChatContactOneBean;
import com.zenrira.bririlia.m_chat.bean.MsgByIdBean;
import com.zenrira.bririlia.m_chat.bean.MsgConsumeBean;
import com.zenrira.bririlia.m_chat.bean.MsgContent4NetBean;
import com.zenrira.bririlia.m_chat.bean.MsgContentBean;
import com.zenrira.bririlia.m_chat.bean.MsgContentChatBean;
import com.zenrira.bririlia.m_chat.bean.MsgExistChatUserBean;
import com.zenrira.bririlia.m_chat.bean.MsgResultDataBean;
import com.zenrira.bririlia.model.AreaNameOneBean;
import com.zenrira.bririlia.model.AreaTypeBean;
import com.zenrira.bririlia.model.AssiginTaskSponsorBean;
import com.zenrira.bririlia.model.AssiginTaskSponsorFillBean;
import com.zenrira.bririlia.model.AssistTask;
import com.zenrira.bririlia.model.AttendenceBean;
import com.zenrira.bririlia.model.BaiduGeoconvBean;
import com.zenrira.bririlia.model.BaseSolveRoManagementResponse;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.CalendarTaskDetailBean;
import com.zenrira.bririlia.model.CalendarTaskItemBean;
import com.zenrira.bririlia.model.CareDetailBean;
import com.zenrira.bririlia.model.CareSendBean;
import com.zenrira.bririlia.model.CollectStatDataBean;
import com.zenrira.bririlia.model.CollectionAndPatrolListBean;
import com.zenrira.bririlia.model.CommonResponse;
import com.zenrira.bririlia.model.ContactFourBean;
import com.zenrira.bririlia.model.ContactOneBean;
import com.zenrira.bririlia.model.SolveRoManagementFlowBean;
import com.zenrira.bririlia.model.SolveRoManagementReportBean;
import com.zenrira.bririlia.model.SolveRoManagementSendPointBean;
import com.zenrira.bririlia.model.EnumAreaBean;
import com.zenrira.bririlia.model.EnumTypeBean;
import com.zenrira.bririlia.model.EventBigSmallType;
import com.zenrira.bririlia.model.EventDesc;
import com.zenrira.bririlia.model.EventFileBean;
import com.zenrira.bririlia.model.EventFollow;
import com.zenrira.bririlia.model.EventItem;
import com.zenrira.bririlia.model.EventReportNew;
import com.zenrira.bririlia.model.EventTask;
import com.zenrira.bririlia.model.EventTypeAndItem;
import com.zenrira.bririlia.model.EventTypeItemBean;
import com.zenrira.bririlia.model.FaceAndPatternStaute;
import com.zenrira.bririlia.model.FormInspectBean;
import com.zenrira.bririlia.model.FormSettingBean;
import com.zenrira.bririlia.model.GetClassDataBean;
import com.zenrira.bririlia.model.GridInfo;
import com.zenrira.bririlia.model.GridScopes;
import com.zenrira.bririlia.model.HelpCenterBean;
import com.zenrira.bririlia.model.HomeBannerItem;
import com.zenrira.bririlia.model.HwEvent;
import com.zenrira.bririlia.model.HwEventHandleReq;
import com.zenrira.bririlia.model.InfoByQABean;
import com.zenrira.bririlia.model.InspectModuleBean;
import com.zenrira.bririlia.model.IntegralMineBean;
import com.zenrira.bririlia.model.IntegralPointBean;
import com.zenrira.bririlia.model.IntegralRankBean;
import com.zenrira.bririlia.model.JbTask;
import com.zenrira.bririlia.model.KeyValueBean;
import com.zenrira.bririlia.model.LatitudeAndLongitudeGridInfoBean;
import com.zenrira.bririlia.model.LeaderAssignBean;
import com.zenrira.bririlia.model.LeaderHomeTab;
import com.zenrira.bririlia.model.LeaderMapSearchBean;
import com.zenrira.bririlia.model.LicenseInfo;
import com.zenrira.bririlia.model.LoginRole;
import com.zenrira.bririlia.model.MapTracePoint;
import com.zenrira.bririlia.model.NewsColumnBean;
import com.zenrira.bririlia.model.NewsInfoAll;
import com.zenrira.bririlia.model.Notice;
import com.zenrira.bririlia.model.NoticeBean;
import com.zenrira.bririlia.model.ObHSHCBean;
import com.zenrira.bririlia.model.ObjectClassificationBean;
import com.zenrira.bririlia.model.OcrBean;
import com.zenrira.bririlia.model.OrgTreeBean;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.model.PatrolQrInfo;
import com.zenrira.bririlia.model.PatrolRecordBean;
import com.zenrira.bririlia.model.PeriodTaskStatistic;
import com.zenrira.bririlia.model.PersonAccess;
import com.zenrira.bririlia.model.QuestionnaireBean;
import com.zenrira.bririlia.model.QuestionnaireDescriptionBean;
import com.zenrira.bririlia.model.ReportAddressBean;
import com.zenrira.bririlia.model.ReportHistoryEventBean;
import com.zenrira.bririlia.model.ReportInfoBean;
import com.zenrira.bririlia.model.ResetPwdBean;
import com.zenrira.bririlia.model.SearchAppData;
import com.zenrira.bririlia.model.SignTime;
import com.zenrira.bririlia.model.SportData;
import com.zenrira.bririlia.model.SuperviseBean;
import com.zenrira.bririlia.model.TaskBackBean;
import com.zenrira.bririlia.model.TaskCheckReq;
import com.zenrira.bririlia.model.TaskMsgBean;
import com.zenrira.bririlia.model.TaskTimeInterval;
import com.zenrira.bririlia.model.TaskTypeBean;
import com.zenrira.bririlia.model.TdtGeocodeAddress;
import com.zenrira.bririlia.model.TdtPageInfo;
import com.zenrira.bririlia.model.TdtSearchAddress;
import com.zenrira.bririlia.model.TemporaryStorageBoxBean;
import com.zenrira.bririlia.model.TracePoint;
import com.zenrira.bririlia.model.UnfinishedTask;
import com.zenrira.bririlia.model.WeatherInfoBean;
import com.zenrira.bririlia.model.im.IMAddressBookResponse;

import app.firefighting.FireTaskDraft;
import app.firefighting.FireTaskRecord;
import app.firefighting.TaskFireFightingRecord;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit.create turns this interface into a proxy. Each method's annotations are parsed and
 * checked the first time that method is called, unless the builder validates eagerly, so a
 * malformed declaration fails at that call rather than at startup. Relative paths resolve against
 * the base URL, which Retrofit requires to end with a slash. With the RxJava adapter, a non-2xx
 * reply reaches subscribers as an HttpException error rather than as a BaseResponse.
 */
public interface ApiService {
    /**
     * The whole map is handed to the configured converter as the request body. A null map makes
     * Retrofit throw IllegalArgumentException before any network work. The payload is a raw Map,
     * so callers read fields by key with no compile-time typing.
     */
    @POST("sys/auth/loginApp")
    Observable<BaseResponse<Map>> login(@Body Map map);  // 登录接口

    /**
     * Overload of the body-based login above. Here the credentials travel as form fields on a
     * different endpoint.
     */
    @FormUrlEncoded
    @POST("sys/auth/login")
    Observable<BaseResponse<Map>> login(@Field("loginName") String loginName, @Field("password") String password);  // 登录接口

    /**
     * Each subscription sends a new request. A retry or a second subscriber therefore asks the
     * server again rather than replaying the first map.
     */
    @GET("sys/auth/getVerifiCodeV2")
    Observable<BaseResponse<Map<String, String>>> getVerifiCodeV2();  // 获取验证码

    /**
     * The raw BaseResponse binds no payload type, so callers can only inspect the envelope fields
     * of the reply.
     */
    @POST("sys/auth/updatePwd")
    Observable<BaseResponse> updatePassword(@Body Map map);  // 修改密码

    /**
     * Differs from updatePassword only in path; both take an untyped map, so the caller picks the
     * version and builds the matching keys.
     */
    @POST("sys/auth/updatePwdV2")
    Observable<BaseResponse> updatePwdV2(@Body Map map);  // 修改密码

    /**
     * Shares ResetPwdBean with getAuthCode, so the code request and the reset that follows can
     * reuse one filled bean.
     */
    @POST("sys/auth/resetPassword")
    Observable<BaseResponse<Object>> resetPwd(@Body ResetPwdBean bean);  // 忘记密码重置密码

    /**
     * A POST with no body parameter: Retrofit sends an empty request body, because POST requires
     * one.
     */
    @POST("sys/auth/logout")
    Observable<BaseResponse<Object>> logout();  // 退出登录

    @GET("sys/auth/keepLongActiveToken")
    Observable<BaseResponse<Object>> keepTokenLongActive();  // 保持token长期有效

    /**
     * The body is Map<String, String>, so every value must already be a string. Numeric ids have
     * to be converted by the caller before the call.
     */
    @POST("sys/user/getUserPostRoleOrg")
    Observable<BaseResponse<List<LoginRole>>> getRoleList(@Body Map<String, String> params);  // 获取用户岗位角色

    /**
     * Deprecated POST with no parameters. The overload below reaches a different path with GET,
     * and Java chooses between the two only by whether a boolean argument is passed.
     */
    @POST("grid/grid/getAddressBook")
    @Deprecated
    Observable<BaseResponse<List<ContactOneBean>>> getAddressBook();  // 通讯录

    /**
     * isGrid is a primitive, so it is always present in the query, as "true" or "false".
     */
    @GET("grid/grid/administrationGridOrgTreeNoData")
    Observable<BaseResponse<List<ContactOneBean>>> getAddressBook(@Query("isGrid") boolean isGrid);  // 通讯录

    /**
     * Same path and query as the getAddressBook overload above, parsed into ChatContactOneBean
     * instead. One server reply can therefore feed either bean tree, depending on which method the
     * caller uses.
     */
    @GET("grid/grid/administrationGridOrgTreeNoData")
    Observable<BaseResponse<List<ChatContactOneBean>>> getAddressBookChat(@Query("isGrid") boolean isGrid);  // 通讯录

    /**
     * A null onlyCode is dropped from the query, while isGrid is still sent. The server then
     * receives only isGrid=true or isGrid=false.
     */
    @GET("grid/grid/findGridListByOnlyCode")
    Observable<BaseResponse<List<ChatContactGridBean>>> findGridListByOnlyCode(@Query("isGrid") boolean isGrid, @Query("onlyCode") String onlyCode);  // 通讯录 下级网格

    /**
     * The list itself is the request body, not wrapped in an object. An empty list still sends a
     * body; a null list throws before sending.
     */
    @POST("sys/auth/org/getOrgTreeNew")
    Observable<BaseResponse<List<OrgTreeBean>>> getOrgTreeNew(@Body List<String> orgPid);  // 获取组织树

    /**
     * pageNo and pageSize are primitives and always sent; a null orgPid is left out of the query.
     */
    @GET("sys/auth/user/page")
    Observable<BaseResponse<PagingSearch<ContactFourBean>>> getOrgTreeUser(@Query("orgPid") String orgPid, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Query values are percent-encoded as UTF-8, so non-ASCII names go out escaped. A null name
     * omits the parameter entirely.
     */
    @GET("duty/itemIngrid/findItemCategoryOrItemGridByName")
    Observable<BaseResponse<List<EventTypeItemBean>>> searchEventItemByName2(@Query("name") String name);

    @GET("duty/event/getEventDetail")
    Observable<BaseResponse<HwEvent>> getHwEventDetail(@Query("instanceId") String instanceId);  // 获取事件详情

    /**
     * The argument travels under the query key "id", even though the method is looked up by
     * instance.
     */
    @GET("duty/supervise/getByInstanceId")
    Observable<BaseResponse<SuperviseBean>> getByInstanceId(@Query("id") String id);  // 获取催办督办详情

    @POST("duty/taskEvent/completeTask")
    Observable<BaseResponse<Object>> postHwEvent(@Body HwEventHandleReq req);  // 事件办理

    /**
     * completeCheckTask and completeVerifyTask (next) take the same TaskCheckReq. One filled
     * request bean can drive either step; only the path differs.
     */
    @POST("duty/taskEvent/completeCheckTask")
    Observable<BaseResponse<Object>> checkTask(@Body TaskCheckReq req);  // 事件核查

    @POST("duty/taskEvent/completeVerifyTask")
    Observable<BaseResponse<Object>> verifyTask(@Body TaskCheckReq req);  // 事件核实

    /**
     * Voiding goes through an untyped map body, so the required keys are defined only by the
     * caller that builds it.
     */
    @POST("duty/taskEvent/obsoleteIssue")
    Observable<BaseResponse<Object>> scrapRollbackTask(@Body Map map);  // 事件作废

    /**
     * Elements arrive as fastjson JSONObject rows, read by key, rather than as typed beans.
     */
    @GET("duty/event/getUserListByPostId")
    Observable<BaseResponse<List<JSONObject>>> getEventNodePhoneNum(@Query("postId") String postId);  // 岗位下人员列表

    @GET("duty/punch/findByLogin")
    Observable<BaseResponse<SignTime>> getSignInTime();  // 今日是否签到

    /**
     * Multipart with a single nameless Part, which carries its own form name and filename. A null
     * file is skipped, leaving zero parts, and OkHttp's builder then throws IllegalStateException,
     * since a multipart body needs at least one part. The type travels in the URL query, not as a
     * part.
     */
    @Multipart
    @POST("duty/fileUpload/upload")
    Observable<BaseResponse<List<Map<String, String>>>> fileUpload(@Part MultipartBody.Part file, @Query("type") String type);  // 文件上传

    /**
     * Same upload pattern as fileUpload but without the type query. It reads List<JSONObject>
     * rather than a list of string maps.
     */
    @Multipart
    @POST("duty/fileUpload/uploadAvatar")
    Observable<BaseResponse<List<JSONObject>>> upload(@Part MultipartBody.Part file);  // 图片文件上传

    @POST("duty/regularText/addRegularText")
    Observable<BaseResponse<Object>> addEventDesc(@Body EventDesc bean);  // 上报描述 新增

    /**
     * Listing uses a map body, so paging keys and filters go inside the map rather than in the
     * query.
     */
    @POST("duty/regularText/findRegularTextPage")
    Observable<BaseResponse<PagingSearch<EventDesc>>> listEventDesc(@Body Map map);  // 上报描述 列表

    /**
     * Delete is a POST whose only argument is the id in the query; Retrofit sends an empty body.
     */
    @POST("duty/regularText/deleteRegularTextById")
    Observable<BaseResponse<Object>> deleteEventDesc(@Query("id") String id);  // 上报描述 删除

    /**
     * Rows come back as Map<String, Object>, so numeric fields arrive as whatever type the
     * converter picks for untyped JSON.
     */
    @POST("duty/regularItem/findRegularItemPage")
    Observable<BaseResponse<PagingSearch<Map<String, Object>>>> listRegularItem(@Body Map map);  // 常用事件 列表

    @POST("duty/regularItem/addRegularItem")
    Observable<BaseResponse<Object>> addRegularItem(@Body Map map);  // 常用事件 新增

    @POST("duty/regularItem/deleteRegularItemById")
    Observable<BaseResponse<Object>> deleteRegularItemById(@Query("id") String id);  // 常用事件 删除

    /**
     * The payload is a bare String rather than a bean, so callers get back only what the server
     * puts in the data field.
     */
    @POST("patrol/task/app/assigned/create")
    Observable<BaseResponse<String>> saveEventNew(@Body EventReportNew bean);  // 事件上报自定义事件

    /**
     * Loads one draft by its storage id into the same EventReportNew type used for submission. A
     * draft can then be edited and posted through saveEventNew.
     */
    @GET("patrol/task/app/taskTempDetail")
    Observable<BaseResponse<EventReportNew>> getEventByTmpId(@Query("temporaryStorageId") String temporaryStorageId);  // 事件上报 暂存详情

    @POST("patrol/task/app/taskTempPage")
    Observable<BaseResponse<PagingSearch<EventReportNew>>> loadEvenTmpList(@Body Map<String, Object> map);  // 事件上报 暂存箱列表

    @GET("patrol/task/app/getReportMoreCount")
    Observable<BaseResponse<JSONObject>> getEventMoreMenuCount();  // 事件上报 更多菜单数量

    @GET("event/report/getEventResponseById/{eventId}")
    Observable<BaseResponse<ReportHistoryEventBean>> getEventResponseById(@Path("eventId") String eventId);  // 上报事件详情

    /**
     * This endpoint is declared twice. This one reads typed EventReportNew rows, and
     * findEventReportExaminePage2 reads the same page as loose JSONObject rows.
     */
    @POST("wx/eventReportMid/findEventReportExaminePage")
    Observable<BaseResponse<PagingSearch<EventReportNew>>> findEventReportExaminePage(@Body Map<String, Object> map);  // 事件审核列表

    @POST("wx/eventReportMid/findEventReportExaminePage")
    Observable<BaseResponse<PagingSearch<JSONObject>>> findEventReportExaminePage2(@Body Map<String, Object> map);  // 事件审核 列表

    /**
     * A POST carrying only a query parameter, so the body is empty. A null userId drops the
     * parameter.
     */
    @POST("wx/eventReportMid/getExamineReportCountByUserId")
    Observable<BaseResponse<Integer>> getExamineReportCountByUserId(@Query("userId") String userId);  // 事件审核列表 底部数量

    @POST("wx/eventReportMid/getReportMidDetailById")
    Observable<BaseResponse<EventReportNew>> getReportMidDetailById(@Query("id") String id);  // 事件审核 简单详情

    /**
     * The same path is declared again below with a List<EventFollow> payload. This method reads
     * the reply as one JSONObject, the other reads it as a list of flow records.
     */
    @POST("wx/eventReportMid/getEventReportMidProcess")
    Observable<BaseResponse<JSONObject>> getEventReportMidProcess(@Query("id") String id);  // 事件审核 流转详情

    @POST("wx/eventReportMid/getEventReportMidProcess")
    Observable<BaseResponse<List<EventFollow>>> getEventReportMidProcessF(@Query("id") String id);  // 事件审核 流转记录列表

    /**
     * The Boolean payload is boxed, so callers unboxing it must handle a missing value.
     */
    @POST("wx/eventReportMid/auditor")
    Observable<BaseResponse<Boolean>> eventReportMidAuditor(@Body Map<String, Object> map);  // 事件审核 审核

    /**
     * The leader and ordinary history lists both return PagingSearch<EventReportNew> from map
     * bodies. Only the path and the keys the caller puts in the map differ.
     */
    @POST("patrol/task/findReportEventPage")
    Observable<BaseResponse<PagingSearch<EventReportNew>>> loadLeaderReportHistory(@Body Map<String, Object> map);  // 事件上报 上报历史记录(领导)

    @POST("patrol/task/app/find/assigned")
    Observable<BaseResponse<PagingSearch<EventReportNew>>> loadReportHistory(@Body Map<String, Object> map);  // 事件上报 上报历史记录

    @POST("patrol/task/findReportEventByGridCodePage")
    Observable<BaseResponse<PagingSearch<EventReportNew>>> loadLeaderEvent(@Body Map<String, Object> map);  // 获取上报事件数字

    @POST("patrol/task/findDifferentTypeEventPage")
    Observable<BaseResponse<PagingSearch<EventReportNew>>> loadLeaderImportantEvent(@Body Map<String, Object> map);  // 获取上报重要事件数字

    @POST("wx/eventReport/getEventDetailList")
    @Deprecated
    Observable<BaseResponse<PagingSearch<EventReportNew>>> getEventDetailList(@Body Map<String, Object> map);  // 获取上报事件分组审核列表

    /**
     * Deprecated like its neighbours; the detail reply is a loose JSONObject rather than a bean.
     */
    @POST("wx/eventReport/getDetail")
    @Deprecated
    Observable<BaseResponse<JSONObject>> getEventDetailGet(@Body Map<String, Object> map);  // 获取上报详情

    @POST("wx/eventReport/auditor")
    @Deprecated
    Observable<BaseResponse<Boolean>> getEventDetailAuditor(@Body Map<String, Object> map);  //  上报详情 审核

    /**
     * Despite the POST, the id travels in the query and the body is empty.
     */
    @POST("patrol/taskAssigned/queryById")
    Observable<BaseResponse<EventReportNew>> getDbTaskDetail(@Query("id") String id);  // 获取调度事件详情

    @POST("patrol/tasAssignedBy/appQueryById")
    Observable<BaseResponse<JbTask>> getJbTaskDetail(@Query("id") String id);  // 获取交办事件详情

    /**
     * Save returns a String payload. The detail and page calls below read
     * SolveRoManagementReportBean again, so a stored draft round-trips through one type.
     */
    @POST("patrol/task/app/assigned/city/tempSave")
    Observable<BaseResponse<String>> saveDigitalTmp(@Body SolveRoManagementReportBean bean);  // 事件上报 暂存箱

    @GET("patrol/task/app/city/taskTempDetail")
    Observable<BaseResponse<SolveRoManagementReportBean>> getDigitalTempDetail(@Query("temporaryStorageId") String temporaryStorageId);  // 事件上报 暂存箱 跳转修改详情接口

    /**
     * Paging and filter keys go inside the map body.
     */
    @POST("patrol/task/app/city/taskTempPage")
    Observable<BaseResponse<PagingSearch<SolveRoManagementReportBean>>> loadDigitalTmpList(@Body Map<String, Object> map);  // 事件上报 暂存箱列表

    /**
     * No parameters; the list pairs each task type with its count in TaskTypeBean.
     */
    @GET("patrol/task/app/getTaskTicketTypesAndCount")
    Observable<BaseResponse<List<TaskTypeBean>>> getTaskTypesAndCount();  // 获取事件类型(各种类型和数量) 主页面的上报初始化

    @GET("patrol/task/app/find/unfinished")
    Observable<BaseResponse<UnfinishedTask>> getTaskUnfinishedCount();  // 未完成任务数量

    /**
     * The signature puts pageSize before pageNo. Arguments are positional, so a caller passing (1,
     * 20, kw) requests pageSize=1 and pageNo=20.
     */
    @GET("patrol/task/appSearch")
    Observable<BaseResponse<SearchAppData>> appSearchData(@Query("pageSize") int pageSize, @Query("pageNo") int pageNo, @Query("keyword") String keyword);  // 首页搜索

    @GET("duty/itemCategory/selectFrontTwoCategory")
    Observable<BaseResponse<List<EventBigSmallType>>> listBigSmallEventType();  // 大小类类别

    @GET("duty/itemIngrid/findItemIngridBySmallType")
    Observable<BaseResponse<List<EventItem>>> listEventItemList(@Query("smallType") String smallType);  // 大类下面的子类事件类型

    @GET("duty/itemIngrid/findItemIngridTreeByDepartmentName")
    Observable<BaseResponse<List<EventTypeAndItem>>> findItemIngridTreeByDepartmentName(@Query("departmentName") String name);  // 交办单位(部门类型)

    @GET("duty/itemIngrid/findItemIngridTreeByTagCode")
    Observable<BaseResponse<List<EventTypeAndItem>>> findItemByTagCode(@Query("tagCode") String tagCode);  // 事件类型

    /**
     * The payload is a list of lists, one inner list per grouping the server returns.
     */
    @GET("grid/grid/getJurisdiction")
    Observable<BaseResponse<List<List<AreaNameOneBean>>>> getJurisdiction(@Query("name") String name);  // 所属地区

    /**
     * The declared type is the concrete ArrayList, so the converter must build that class rather
     * than any List.
     */
    @GET("grid/grid/getCurrentGrid")
    Observable<BaseResponse<ArrayList<GridInfo>>> getGridInfo();  // 获取网格信息

    @POST("grid/grid/getGridInfoByatitudeAndLongitude")
    Observable<BaseResponse<LatitudeAndLongitudeGridInfoBean>> getGridInfoByatitudeAndLongitude(@Body Map<String, Object> map);  // 获取网格信息

    /**
     * POST with no parameters: the body is empty, and the current user is identified only by what
     * the client sends outside this signature.
     */
    @POST("grid/grid/getGridScopeByUserId_rjy")
    Observable<BaseResponse<List<GridScopes>>> getGridRange();  // 获取当前用户网格范围

    /**
     * Both codes are nullable strings; a null one is simply not sent, so either can serve as the
     * lookup alone.
     */
    @GET("grid/grid/getGridScope")
    Observable<BaseResponse<GridScopes>> getGridScope(@Query("gridCode") String gridCode, @Query("gridName") String gridName);  // 获取网格范围

    /**
     * The coordinates go in the map body; the reply is a loose JSONObject read by key.
     */
    @POST("grid/grid/checkPointisBelongForMe")
    Observable<BaseResponse<JSONObject>> getLatLngBelongGrid(@Body Map<String, Object> map);  // 判断经纬度所属网格是否对应

    @POST("grid/grid/getUserByGrid")
    Observable<BaseResponse<PagingSearch<ContactFourBean>>> getUserByGrid(@Body Map map);  // 网格下人员列表

    /**
     * The body is a fastjson JSONObject; it is passed to the converter like any other body object.
     */
    @POST("grid/gridUser/getUserByGridCodeAndName")
    Observable<BaseResponse<PagingSearch<ContactFourBean>>> listUserByGridCodeAndName(@Body JSONObject json);  // 按网格编码和姓名查询人员

    @POST("grid/gridUser/coutGridUserByGridDetail")
    Observable<BaseResponse<PagingSearch<JSONObject>>> listGridUserPage(@Body JSONObject json);  // 网格人员列表

    @GET("patrol/task/app/findCompleteCount")
    Observable<BaseResponse<List<TaskTypeBean>>> findCompleteCount(@Query("userId") String userId);  // 办结/总数

    /**
     * Counts come back as one JSONObject keyed by whatever categories the server returns.
     */
    @POST("patrol/taskTicketPools/getTaskExecuteCount")
    Observable<BaseResponse<JSONObject>> getLeaderTaskCount(@Body JSONObject json);  // 任务池数量

    /**
     * Three patrol-record lists share PatrolRecordBean and differ in path: leader view, per-item
     * distribution, and the user's own records.
     */
    @POST("patrol/inspection/ioc/record/page")
    Observable<BaseResponse<PagingSearch<PatrolRecordBean>>> getLeaderPatrolRecord(@Body Map<String, Object> map);  // 领导巡查记录

    @POST("patrol/inspection/distribution/record/page")
    Observable<BaseResponse<PagingSearch<PatrolRecordBean>>> getLeaderPatrolRecordByItemId(@Body Map<String, Object> map);  // 巡查事件 id

    @POST("patrol/inspection/record/page")
    Observable<BaseResponse<PagingSearch<PatrolRecordBean>>> getPatrolRecord(@Body Map<String, Object> map);  // 巡查记录

    /**
     * The list mixes patrol and event tasks, so rows stay as JSONObject and callers branch on
     * their fields.
     */
    @POST("patrol/taskTicketPools/findTaskExecutePage")
    Observable<BaseResponse<PagingSearch<JSONObject>>> listLeaderTask(@Body Map map);  // 任务列表(巡查和事件)

    @POST("patrol/task/app/find/listByStatus")
    Observable<BaseResponse<PagingSearch<JSONObject>>> listMapCollectPatrolTask(@Body Map map);  // 事件和巡查任务列表

    @POST("patrol/taskEvent/find/major/findUnfinishedList")
    Observable<BaseResponse<PagingSearch<JSONObject>>> listMapEventTask(@Body Map map);  // 专业事件和专业巡查任务列表

    @POST("patrol/task/app/find/patrol")
    Observable<BaseResponse<PagingSearch<JSONObject>>> listTaskCollectPatrol(@Body Map map);  // 楼栋/采集任务列表

    @POST("patrol/taskEvent/find/major/taskPage")
    Observable<BaseResponse<PagingSearch<JSONObject>>> listProfessionTask(@Body Map map);  // 部门调取任务列表

    /**
     * POST with no body parameter; the counts arrive as a Map<String, Integer> keyed by category
     * name.
     */
    @POST("patrol/daily/app/find/Task")
    Observable<BaseResponse<Map<String, Integer>>> getTodayCollectAndPatrolCount();  // 今日巡查和采集事件数量

    @POST("patrol/daily/app/find/month/Task")
    Observable<BaseResponse<Map<String, Integer>>> getMounthTaskCompleteCount();  // 本月任务完成数量

    @POST("patrol/daily/app/find/statistics")
    Observable<BaseResponse<SportData>> getSportData();  // 运动数据统计

    /**
     * isAll is primitive and always sent, while a null id is omitted. isAll=true with no id
     * reaches the server as isAll=true only.
     */
    @POST("patrol/inspection/record/deleted")
    Observable<BaseResponse> deletePatrolTmpSave(@Query("isAll") boolean isAll, @Query("id") String id);  // 采集巡查暂存直接删除的接口

    /**
     * This and deleteDigitalTmpSave have identical signatures on the same path. Only the map
     * contents distinguish an event draft deletion from a city-management one.
     */
    @POST("patrol/task/app/deletedCollectTemp")
    Observable<BaseResponse> deleteEventTmpSave(@Body Map<String, Object> map);  // 事件上报暂存直接删除的接口

    @POST("patrol/task/app/deletedCollectTemp")
    Observable<BaseResponse> deleteDigitalTmpSave(@Body Map<String, Object> map);  // 城管事件暂存直接删除的接口

    @GET("patrol/task/app/getTaskOrderTypes")
    Observable<BaseResponse<List<TaskTypeBean>>> getSortTypes();  // 获取排序种类类型

    /**
     * The Integer is boxed, so null leaves the type parameter out entirely, while 0 sends type=0.
     */
    @GET("patrol/task/app/countByType")
    Observable<BaseResponse<JSONObject>> getZzTaskCountByType(@Query("type") Integer type);  //专业办理数量

    @POST("duty/supervise/pageSupervise")
    Observable<BaseResponse<PagingSearch<SuperviseBean>>> pageSupervise(@Body Map map);  // 未办结事件实行督办/批复

    /**
     * The whole SuperviseBean is the body; a null bean throws before sending.
     */
    @POST("duty/supervise/saveSupervise")
    Observable<BaseResponse> saveSupervise(@Body SuperviseBean bean);  // 催办督办保存

    @GET("duty/user/getUserResByPid")
    Observable<BaseResponse<JSONObject>> getPersonDetail(@Query("userId") String userId);  // 获取职务详情

    @POST("patrol/leaderAssign/addLeaderAssign")
    Observable<BaseResponse> addLeaderAssign(@Body LeaderAssignBean bean);  //领导分派

    /**
     * isMe is a primitive int and always sent; id and userId are dropped when null.
     */
    @GET("patrol/leaderAssign/getLeaderAssignByIdForMobile")
    Observable<BaseResponse<LeaderAssignBean>> getLeaderAssignRespById(@Query("id") String id, @Query("isMe") int isMe, @Query("userId") String userId);  //任务管理分派

    @POST("patrol/leaderAssign/findMyLeaderAssignPage")
    Observable<BaseResponse<PagingSearch<LeaderAssignBean>>> findMyLeaderAssignPage(@Body Map map);  //领导分派列表

    @POST("patrol/leaderAssign/replyAssignTask")
    Observable<BaseResponse> replyAssignTask(@Body Map map);  //领导分派回复

    @POST("patrol/task/queryById_rjy")
    Observable<BaseResponse<EventReportNew>> getEventById(@Query("id") String id);  //调取事件详情

    /**
     * type and isItem are primitives and always present. This and listEventFollowOfLeader have the
     * same parameters and differ only by path.
     */
    @POST("patrol/process/queryByNum_rjy")
    Observable<BaseResponse<List<EventFollow>>> listEventFollow(@Query("num") String num, @Query("type") int type, @Query("isItem") int isItem);  // 事件流转记录

    @POST("patrol/process/queryByNum")
    Observable<BaseResponse<List<EventFollow>>> listEventFollowOfLeader(@Query("num") String num, @Query("type") int type, @Query("isItem") int isItem);  // 领导端 事件流转记录

    /**
     * Posts one EventFollow bean as the body and ignores the payload type (Object).
     */
    @POST("patrol/process/insert")
    Observable<BaseResponse<Object>> saveEventFollow(@Body EventFollow bean);  // 保存事件流转记录

    /**
     * Shares the path message/msg/getPage with listMsg. This one posts a fastjson JSONObject and
     * reads MsgContentBean rows; listMsg posts a map and reads TaskMsgBean.
     */
    @POST("message/msg/getPage")
    Observable<BaseResponse<PagingSearch<MsgContentBean>>> getChatMsgContent(@Body JSONObject json);  //获取消息列表

    @GET("patrol/task/user/rollbackCount")
    Observable<BaseResponse<JSONObject>> getAssistTaskCheckCount();  // 协办业务待审核数量

    @GET("patrol/daily/app/find/strength")
    Observable<BaseResponse<String>> getTodayWorkStrength();  // 今日工作力度

    /**
     * Banners are fetched through a paged POST; paging keys go inside the JSON body.
     */
    @POST("patrol/image/get")
    Observable<BaseResponse<PagingSearch<HomeBannerItem>>> getHomeBannerList(@Body JSONObject json);  // 首页banner图

    /**
     * Null string arguments are dropped, and both booleans are always sent. For example,
     * getEnumList("x", false, true, null, null) sends only codeType=x&isAll=false&isTree=true.
     */
    @GET("sys/sysCode/getCodeByType")
    Observable<BaseResponse<List<EnumTypeBean>>> getEnumList(@Query("codeType") String codeType, @Query("isAll") boolean isAll, @Query("isTree") boolean isTree, @Query("parentCodeId") String parentCodeId, @Query("level") String level);  // 获取字典列表

    /**
     * Returns a Boolean, while the returnTask call below returns Object, so only claiming reports
     * a typed outcome.
     */
    @POST("patrol/taskEvent/claimTask")
    Observable<BaseResponse<Boolean>> claimTask(@Body Map map);  // 任务领取

    @POST("duty/taskEvent/returnTask")
    Observable<BaseResponse<Object>> returnTask(@Body Map map);  // 任务退回

    @POST("duty/punch/attendUserPage")
    Observable<BaseResponse<PagingSearch<AttendenceBean>>> listTodayAttendence(@Body Map map);  // 今日考勤列表

    /**
     * The attendance rate comes back as a loose JSONObject, read by key.
     */
    @POST("duty/punch/countUserAttendanceRate")
    Observable<BaseResponse<JSONObject>> getAttendenceCount(@Body Map map);

    @POST("grid/gridUser/dutyGridUserPage")
    Observable<BaseResponse<PagingSearch<JSONObject>>> listGridPersonPage(@Body JSONObject json);  // 楼栋走访人员列表

    /**
     * A null msgId throws. Otherwise the id is percent-encoded into the single path segment after
     * getBigMsg.
     */
    @GET("message/chat/getBigMsg/{msgId}")
    Observable<BaseResponse<MsgByIdBean>> getBigMsgById(@Path("msgId") String msgId);  // 通过消息id获取对应消息详情

    /**
     * The caller supplies the full upload URL. The auth value travels as a header and is left out
     * when null. Replies use BaseSolveRoManagementResponse rather than BaseResponse.
     */
    @Multipart
    @POST
    Observable<BaseSolveRoManagementResponse<List<EventFileBean>>> uploadFile(@Url String url, @Part MultipartBody.Part file, @Header("auth") String auth);  // 文件上传

    /**
     * pageNo and pageSize are always sent; a null companyId is omitted.
     */
    @GET("sys/company/selectPersonList")
    Observable<BaseResponse<PagingSearch<CollectionAndPatrolListBean>>> listEmployee(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("companyId") String companyId);  // 单位下职务列表

    @POST("sys/company/savePerson")
    Observable<BaseResponse> saveEmployee(@Body CollectionAndPatrolListBean bean);  // 新增/修改职务

    /**
     * A POST whose only input is the path id: the body is empty, and a null id throws.
     */
    @POST("sys/company/deletePersonRel/{id}")
    Observable<BaseResponse> unBindEmployee(@Path("id") String id);  // 解绑职务

    @POST("sys/collect/getInfoListById")
    Observable<BaseResponse<List<InfoByQABean>>> getInfoByTagsOrTypes(@Body JSONObject json);  // 获取类型列表

    /**
     * Sends one point as a string map. postLatLngList below sends a batch as a JSON list of
     * TracePoint on the V2 path.
     */
    @POST("grid/gridUser/addUserTrack")
    Observable<BaseResponse<Object>> postLatLng(@Body Map<String, String> params);  // 定位

    @POST("grid/gridUser/addUserTrackV2")
    Observable<BaseResponse<Object>> postLatLngList(@Body List<TracePoint> points);  // 定位

    /**
     * The track request also uses a Map<String, String> body, so times and ids must be strings.
     */
    @POST("grid/gridUser/ioc/getUserTrack_rjy")
    Observable<BaseResponse<List<MapTracePoint>>> getLatLng(@Body Map<String, String> params);  // 获取人员轨迹

    @POST("sys/building/app/dot")
    Observable<BaseResponse> saveDotLatLng(@Body ReportAddressBean bean);  // 采集楼栋打点

    /**
     * Save returns a raw Map payload, unlike the dot call above, which returns only the envelope.
     */
    @POST("sys/building/app/save")
    Observable<BaseResponse<Map>> saveCollectAddress(@Body ReportAddressBean bean);  // 保存采集地址

    @GET("sys/building/getInfoById")
    Observable<BaseResponse<ReportAddressBean>> searchCollectAddress(@Query("id") String id);  // 查询采集地址

    /**
     * The query key is grid_id, filled from the gridId argument.
     */
    @GET("sys/building/pc/getList")
    Observable<BaseResponse<PagingSearch<JSONObject>>> listDotedBuilding(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("grid_id") String gridId);  // 已打点楼栋列表

    @POST("sys/collect/record/page")
    Observable<BaseResponse<PagingSearch<CollectionAndPatrolListBean>>> loadCollectHistory(@Body Map<String, Object> params);  // 采集上报

    @POST("sys/collect/collectTemporaryStoragePage")
    Observable<BaseResponse<PagingSearch<CollectionAndPatrolListBean>>> loadCollectTmpList(@Body Map<String, Object> params);  // 获取采集暂存列表

    /**
     * The stored draft is read into ReportInfoBean, the same type reportInfo submits.
     */
    @GET("sys/collect/collectTemporaryStorageDetail")
    Observable<BaseResponse<ReportInfoBean>> getCollectTmpSaveData(@Query("temporaryStorageId") String temporaryStorageId);  // 获取采集暂存详情

    @POST("sys/collect/tempStatistics")
    Observable<BaseResponse<Map<String, Integer>>> getTmpBoxCount();  // 暂存箱数量

    /**
     * Filters go in the map body, and the count comes back as a boxed Integer.
     */
    @POST("sys/collect/tempCountByObjId")
    Observable<BaseResponse<Integer>> getObjTmpBoxCount(@Body Map<String, Object> params);  // 对象暂存数量

    @POST("sys/collect/report")
    Observable<BaseResponse<InfoByQABean>> reportInfo(@Body ReportInfoBean bean);  // 上报

    /**
     * getInfoByQAByParm below takes the same two query values on a different path and reads the
     * same InfoByQABean.
     */
    @POST("sys/collect/getInfoByTagType")
    Observable<BaseResponse<InfoByQABean>> getInfoByTagOrType(@Query("id") String id, @Query("resCode") String resCode);  // 获取信息

    @POST("sys/collect/getInfoByQAByParm")
    Observable<BaseResponse<InfoByQABean>> getInfoByQAByParm(@Query("id") String id, @Query("resCode") String resCode);  // 获取信息

    /**
     * The reply is a string-to-string map and is handed to the caller as is.
     */
    @GET("sys/collect/getEncryptInfoVersoin2")
    Observable<BaseResponse<Map<String, String>>> getEncryptInfo(@Query("id") String id, @Query("resCode") String resCode);  // 获取加密信息

    @GET("sys/collect/getCompanyTypeByString")
    Observable<BaseResponse<EnumTypeBean>> getCompanyTypeByString(@Query("value") String value);  // 获取单位类型

    @POST("sys/collect/deletedCollectTemp")
    Observable<BaseResponse> deleteCollectTmpSave(@Body Map<String, Object> map);  // 暂存删除

    /**
     * POST with no body parameter; Retrofit sends an empty body.
     */
    @POST("message/chat/findExistChatUserList")
    Observable<BaseResponse<List<MsgExistChatUserBean>>> findExistChatUserList();  // 聊天室成员列表

    @POST("sys/auth/sendMobileCode")
    Observable<BaseResponse<Object>> getAuthCode(@Body ResetPwdBean bean);  // 获取验证码

    /**
     * Login by username carries the name in the query of a POST with an empty body.
     */
    @POST("sys/auth/loginByUserName")
    Observable<BaseResponse<Map>> loginByUserName(@Query("username") String username);

    /**
     * The four rollback calls that start here are GETs keyed only by rollbackId; a null id drops
     * the parameter, leaving the server without it.
     */
    @GET("patrol/taskTicketRollback/getRecallType")
    Observable<BaseResponse<Map>> getRecallType(@Query("rollbackId") String rollbackId);

    @GET("patrol/taskTicketRollback/nowRestore")
    Observable<BaseResponse> nowRestore(@Query("rollbackId") String rollbackId);

    @GET("patrol/taskTicketRollback/nextRestore")
    Observable<BaseResponse> nextRestore(@Query("rollbackId") String rollbackId);

    @GET("patrol/taskTicketRollback/recall")
    Observable<BaseResponse> recall(@Query("rollbackId") String rollbackId);

    /**
     * getTagTreeByPath below adds a path query to the same resCode lookup on a different path.
     */
    @GET("sys/sysTag/getKVByResCode")
    Observable<BaseResponse<List<AreaTypeBean>>> getTagByResCode(@Query("resCode") String resCode);

    @GET("sys/sysTag/getKVByPath")
    Observable<BaseResponse<List<AreaTypeBean>>> getTagTreeByPath(@Query("resCode") String resCode, @Query("path") String path);

    /**
     * The argument named resCode is sent as the query key "id" and the argument named path as
     * "resCode". Both go to the same path as getInfoByTagOrType.
     */
    @POST("sys/collect/getInfoByTagType")
    Observable<BaseResponse<InfoByQABean>> getTypeTableInfo(@Query("id") String resCode, @Query("resCode") String path);

    @GET("sys/inspect/config/getInspectModule")
    Observable<BaseResponse<InspectModuleBean>> getInspectModule();

    @GET("sys/formAns/getFormInfoByTaskId")
    Observable<BaseResponse<FormSettingBean>> getFormInfoByTaskId(@Query("taskId") String taskId);

    /**
     * The _rjy path and the plain path (getLeaderFormInfo) take the same inspectionId and read
     * FormSettingBean.
     */
    @GET("sys/formAns/getFormInfo_rjy")
    Observable<BaseResponse<FormSettingBean>> getFormInfo(@Query("inspectionId") String inspectionId);

    @GET("sys/formAns/getFormInfo")
    Observable<BaseResponse<FormSettingBean>> getLeaderFormInfo(@Query("inspectionId") String inspectionId);  // 领导端 表单详情

    @GET("sys/formAns/getFormReport")
    Observable<BaseResponse<FormInspectBean>> getFormReport(@Query("inspectionId") String inspectionId);

    /**
     * Posts a FormSettingBean and reads FormInspectBean. The two-int overload further down with
     * the same name is a different GET endpoint.
     */
    @POST("sys/formAns/submit")
    Observable<BaseResponse<FormInspectBean>> submitForm(@Body FormSettingBean bean);

    /**
     * suitable is primitive and always sent as true or false; a null formId is omitted.
     */
    @GET("sys/formAns/getFromSettingBySuitableAndFormId")
    Observable<BaseResponse<FormSettingBean>> getFormSettingByFormId(@Query("formId") String formId, @Query("suitable") boolean suitable);

    /**
     * codes and itemIds travel as single query strings; any list must be joined by the caller. The
     * V2 variant below takes a JSON body instead.
     */
    @GET("sys/formAns/getFormSettingByCodes")
    Observable<BaseResponse<FormSettingBean>> getFormSettingByCodes(@Query("codes") String codes, @Query("itemIds") String itemIds);

    @POST("sys/formAns/getFormSettingByCodesV2")
    Observable<BaseResponse<FormSettingBean>> getFormSettingByCodesV2(@Body JSONObject json);

    @GET("sys/formAns/getFormSettingByItems")
    Observable<BaseResponse<FormSettingBean>> getFormSettingByItems(@Query("items") String items);

    @GET("sys/formAns/getFormElementsByInspectionId")
    Observable<BaseResponse<List<QuestionnaireBean>>> getFormElementsByInspectionId(@Query("inspectionId") String inspectionId);

    @GET("duty/itemIngrid/getItemIngridById")
    Observable<BaseResponse<QuestionnaireDescriptionBean>> getItemIngridById(@Query("id") String id);

    /**
     * Deprecated, yet it still issues the GET when called.
     */
    @GET("patrol/leaderAssign/findAreaList")
    @Deprecated
    Observable<BaseResponse<List<EnumAreaBean>>> findAreaList();  // 获取区域列表

    /**
     * dateType is a boxed Integer; null omits it, so the server then receives no date type.
     */
    @GET("patrol/taskEvent/getMajorCountByDateType")
    Observable<BaseResponse<JSONObject>> getZyTaskCountByType(@Query("dateType") Integer type);  //专业办理数量

    /**
     * POST with no body parameter, so an empty body is sent.
     */
    @POST("patrol/taskEvent/findMajorDateList")
    Observable<BaseResponse<List<TaskTimeInterval>>> listZyTaskTimeInterval();  // 专业办理时间

    @GET("duty/information/findColumnList")
    Observable<BaseResponse<List<NewsColumnBean>>> findColumnList();  // 文章信息

    /**
     * getAllList and getAllListForApp take the same JSON body and read NewsInfoAll; only the path
     * differs.
     */
    @POST("duty/information/getAllList")
    Observable<BaseResponse<NewsInfoAll>> getAllList(@Body JSONObject json);

    @POST("duty/information/getAllListForApp")
    Observable<BaseResponse<NewsInfoAll>> getAllListForApp(@Body JSONObject json);

    @POST("duty/information/addFabulous")
    Observable<BaseResponse<String>> addFabulous(@Body Map<String, Object> params);  // 点赞

    /**
     * The visit count is keyed by objId and returned as a boxed Integer.
     */
    @GET("duty/visit/getCount")
    Observable<BaseResponse<Integer>> getPersonAccessRecordCount(@Query("objId") String objId);    // 走家入户拜访次数

    @POST("duty/visit/add")
    Observable<BaseResponse<Object>> addPersonAccess(@Body Map params);    // 走家入户增加拜访次数

    @POST("duty/visit/pageApp")
    Observable<BaseResponse<PagingSearch<PersonAccess>>> listPersonAccessPage(@Body Map map);  // 走访入户人员列表

    /**
     * pageNo and pageSize are always sent. Each null string and a null isCustom are dropped, so
     * passing only a keyword yields pageNo, pageSize and keyword in the query.
     */
    @GET("duty/visit/pageLeaderApp")
    Observable<BaseResponse<PagingSearch<PersonAccess>>> listPersonAccessPageOfLeader(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("dayNum") String dayNum, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("gridCode") String gridCode, @Query("keyword") String keyword, @Query("visitSituation") String visitSituation, @Query("isCustom") Integer isCustom);  // 领导端 走访入户人员列表

    @GET("sys/stat/getSourceCountByGrid")
    Observable<BaseResponse<List<Map<String, String>>>> getGridStatistics();  // 获取上报/采集信息数量接口

    /**
     * Bind and unbind calls here are GETs whose ids sit in query keys named with underscores
     * (building_id, house_id).
     */
    @GET("sys/collect/houseUnbind")
    Observable<BaseResponse> houseUnbind(@Query("building_id") String buildingId, @Query("house_id") String houseId);  // 解绑楼栋/户绑定

    @GET("sys/collect/houseBindBuilding")
    Observable<BaseResponse> houseBindBuilding(@Query("building_id") String buildingId, @Query("house_id") String houseId);  // 楼栋/户绑定

    /**
     * Person binding is the exception and posts a map body, while the other binding calls use
     * query strings.
     */
    @POST("sys/collect/personBindHouse")
    Observable<BaseResponse> bindPerson(@Body Map<String, Object> params);  // 人/户绑定

    @GET("sys/collect/personUnbind")
    Observable<BaseResponse> removePerson(@Query("house_id") String houseId, @Query("person_id") String personId);  // 解绑户-人绑定

    @GET("sys/collect/companyBindHouse")
    Observable<BaseResponse> companyBindHouse(@Query("company_id") String companyId, @Query("house_id") String houseId);  // 单位/户绑定

    @GET("sys/collect/companyUnbind")
    Observable<BaseResponse> companyUnbind(@Query("company_id") String companyId, @Query("house_id") String houseId);  // 解绑单位/户绑定

    /**
     * Three query values on a POST with an empty body; any null one is dropped.
     */
    @POST("sys/collect/bindQAInfo")
    Observable<BaseResponse> bindQAInfo(@Query("id") String id, @Query("objectId") String objectId, @Query("resCode") String resCode);  // 绑定二维码信息

    @GET("sys/collect/isBindQAInfo")
    Observable<BaseResponse<PatrolQrInfo>> isBindQAInfo(@Query("qaInfo") String qaInfo);  // 查询二维码绑定信息

    /**
     * Each map entry becomes one query parameter. A null map, a null key or a null value makes
     * Retrofit throw IllegalArgumentException rather than skipping it.
     */
    @GET("sys/collect/getHousePerson")
    Observable<BaseResponse<CommonResponse>> listHousePerson(@QueryMap Map<String, Object> params);  // 户下人员列表

    @GET("sys/collect/getStatData")
    Observable<BaseResponse<CollectStatDataBean>> getStatData();// 采集基本信息

    /**
     * otherUserId travels in the query of a POST with an empty body.
     */
    @POST("message/chat/findChatMsgContentList")
    Observable<BaseResponse<List<MsgContentChatBean>>> getChatMsgContentList(@Query("otherUserId") String otherUserId);  // 获取聊天内容 跟单个人的

    @POST("message/chat/findNotReadPushBodyList")
    Observable<BaseResponse<List<MsgContent4NetBean>>> getChatMsgContent();  // 获取最新聊天记录

    @POST("message/chat/sendMsg")
    Observable<BaseResponse<MsgResultDataBean>> sendMsg(@Body JSONObject json);  // 聊天发送文字

    /**
     * The body maps keys to id lists. The whole map is serialized by the converter and a null map
     * throws.
     */
    @POST("message/chat/updateMessageStatus")
    Observable<BaseResponse<Boolean>> updateMessageStatus(@Body Map<String, List<String>> params);  // 更新聊天消息状态

    /**
     * Each list element becomes its own ids parameter, so ["a","b"] yields ids=a&ids=b. An empty
     * list adds nothing.
     */
    @POST("message/msg/read")
    Observable<BaseResponse<String>> chatMsgRead(@Query("ids") List<String> ids);  // 消息已读

    /**
     * Same path as msgReadAll further down, which adds postType; this version sends no parameters
     * and reads a String payload.
     */
    @POST("message/msg/readAll")
    Observable<BaseResponse<String>> chatMsgReadAll();  // 消息全部已读

    @GET("sys/user/checkGesturePassword")
    Observable<BaseResponse<Boolean>> checkGesturePassword(@Query("username") String username, @Query("gesturePassword") String gesturePassword);  // 检查是否正确的手势密码

    @GET("sys/user/checkFirst")
    Observable<BaseResponse<Boolean>> checkFirst(@Query("username") String username);  // 检查是否第一次登录

    @GET("sys/user/saveGesturePassword")
    Observable<BaseResponse<Boolean>> saveGesturePassword(@Query("username") String username, @Query("gesturePassword") String gesturePassword);  //保存手势密码

    /**
     * GET with no parameters, read as a bare envelope.
     */
    @GET("sys/user/online")
    Observable<BaseResponse> getUserOnline();  // 用户在线

    /**
     * POST with no body parameter; only the envelope matters to the caller.
     */
    @POST("grid/gridUser/signTrack")
    Observable<BaseResponse<Object>> resetLaunchFlag();    // 重置签到标识

    @GET("sys/doc/send/manager/detail")
    Observable<BaseResponse<CareDetailBean>> queryCareDetail(@Query("id") String id);    // 查询关爱关怀详情

    @POST("sys/doc/send/manager/appSendList")
    Observable<BaseResponse<List<CareSendBean>>> queryCareSendList();    // 查询关爱关怀列表

    /**
     * The query key room is filled from the argument named name, and street from streetCode.
     */
    @GET("sys/building/getSimilarBuilding")
    Observable<BaseResponse<List<ReportAddressBean>>> getSimilarBuilding(@Query("room") String name, @Query("street") String streetCode);    // 获取相似地址

    /**
     * The query key is cardNo, filled from the idCard argument.
     */
    @GET("sys/collect/getPersonByCardNo")
    Observable<BaseResponse<Map<String, String>>> getPersonInfoByCardNumber(@Query("cardNo") String idCard);    // 查询人员信息

    @GET("sys/user/getFaceAndGestureByUserName")
    Observable<BaseResponse<FaceAndPatternStaute>> getFaceAndGestureByUserName(@Query("username") String userName);    // 查询人脸和手势密码状态

    @POST("sys/complaint/saveCompliant")
    Observable<BaseResponse> saveFeedBack(@Body Map map);    // 提交反馈

    @POST("patrol/task/queryById")
    Observable<BaseResponse<EventReportNew>> getEventByIdOfLeader(@Query("id") String id);    // 领导端 事件上报详情信息

    @POST("patrol/cityManager/eventReport")
    Observable<BaseResponse<String>> logCityManagerOpera(@Body JSONObject json);    // 城管日志记录

    @GET("patrol/cityManager/token")
    Observable<BaseResponse<String>> getCityManagerToken();    // 获取城管接口token

    /**
     * Either code may be null and is then omitted; the area comes back as a loose JSONObject.
     */
    @GET("grid/gridNew/queryCityManagerArea")
    Observable<BaseResponse<JSONObject>> queryCityManagerArea(@Query("areaCode") String areaCode, @Query("areaName") String areaName);    // 查询城管区域

    /**
     * This method and listAssistTaskWaitClaim have identical signatures; only the trailing 2 in
     * the path separates them.
     */
    @GET("patrol/co_sponsor_task/co-sponsor-task/listByClaim")
    Observable<BaseResponse<PagingSearch<AssistTask>>> listAssistTaskWaitPoint(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("address") String address);   // 待打点/待领取任务列表数量

    @GET("patrol/co_sponsor_task/co-sponsor-task/listByClaim2")
    Observable<BaseResponse<PagingSearch<AssistTask>>> listAssistTaskWaitClaim(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("address") String address);   // 待打点/待领取任务列表数量

    /**
     * isMaster is primitive and always sent; taskObjId, recordId and rollbackId are each dropped
     * when null.
     */
    @GET("patrol/task/user/detail")
    Observable<BaseResponse<AssistTask>> getAssistTaskDetail(@Query("taskObjId") String taskObjId, @Query("recordId") String recordId, @Query("rollbackId") String rollbackId, @Query("isMaster") boolean isMaster);   // 领取待办任务详情

    @GET("patrol/task/user/rollbackList")
    Observable<BaseResponse<PagingSearch<AssistTask>>> listAssistTaskBackCheck(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("keyword") String keyword, @Query("isAudit") boolean isAudit);   // 待审核/已审核协办任务回退列表

    @GET("patrol/task/user/taskWithdraw")
    Observable<BaseResponse<Object>> backCancelAssistTask(@Query("rollbackId") String rollbackId);    // 协办任务撤回

    /**
     * isSend is always sent; the five string parameters are each omitted when null, all on a GET.
     */
    @GET("patrol/taskTicketRollback/audit")
    Observable<BaseResponse<Boolean>> checkAssistTaskBack(@Query("id") String id, @Query("isSend") boolean isSend, @Query("auditStatus") String auditStatus, @Query("auditReason") String auditReason, @Query("receiveId") String receiveId, @Query("receiveName") String receiveName);   // 协办任务回退审核

    @POST("patrol/task/user/assign")
    Observable<BaseResponse<JSONObject>> claimAssistTask(@Body JSONObject json);    // 协办任务认领

    /**
     * The body is a list of JSONObject rows, so several points go out in one request.
     */
    @POST("patrol/task/user/sendUser")
    Observable<BaseResponse<JSONObject>> pointAssistTask(@Body List<JSONObject> list);    // 协办任务打点

    @GET("patrol/task/user/getRecordList")
    Observable<BaseResponse<List<JSONObject>>> listAssistTaskCollectRecords(@Query("recordId") String recordId);    // 协办任务小区绑定归户的信息列表

    @POST("patrol/task/user/deleteInspection")
    Observable<BaseResponse<Object>> deleteAssistTaskCollectRecord(@Query("inspectionId") String inspectionId);   // 协办任务小区绑定归户删除

    @POST("patrol/task/user/completeTaskObj")
    Observable<BaseResponse<JSONObject>> completeAssistTask(@Body JSONObject json);    // 协办任务提交

    /**
     * The only method here that takes Gson's JsonObject; the others pass fastjson's JSONObject.
     */
    @POST("message/mqsData/sendMessage")
    Observable<BaseResponse<List<MsgContentBean>>> sendMessageMQS(@Body JsonObject json);    // 业务消息推送

    /**
     * POST with no body parameter, so an empty body is sent.
     */
    @POST("message/mqsData/consumeMessage")
    Observable<BaseResponse<MsgConsumeBean>> consumeMessageMQS();    // 业务消息推送

    @POST("message/msg/readAll")
    Observable<BaseResponse> msgReadAll(@Query("postType") String postType);  // 本地消息已读

    /**
     * Same path as chatMsgRead, but it returns a bare envelope; ids expand into one parameter per
     * element.
     */
    @POST("message/msg/read")
    Observable<BaseResponse> msgReadOne(@Query("ids") List<String> ids);  // 本地消息单挑已读

    @POST("message/msg/delete")
    Observable<BaseResponse> msgDeleteOne(@Query("ids") List<String> ids);  // 本地消息单挑删除

    /**
     * postType limits the deletion; a null postType is dropped from the query.
     */
    @POST("message/msg/deleteAll")
    Observable<BaseResponse> msgDeleteAll(@Query("postType") String postType);  // 本地消息全部删除

    @POST("sys/helpCenter/get")
    Observable<BaseResponse<PagingSearch<HelpCenterBean>>> getHelpCenter(@Body Map map);  // 帮助中心

    @GET("message/msg/getMessageById")
    Observable<BaseResponse<List<MsgContentBean>>> getMessageById(@Query("id") String id);    // 获取单条推送消息详情

    /**
     * Paging numbers travel in the query of a POST with an empty body.
     */
    @POST("patrol/content/get")
    Observable<BaseResponse<PagingSearch<Notice>>> getContent(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);    // 获取通知列表

    /**
     * No envelope: the reply is read as one JSONObject, so callers pull version fields from it
     * directly.
     */
    @GET("sys/app/version/findNewest")
    Observable<JSONObject> getNewestVersion();

    @GET("patrol/taskTicketRollback/getById")
    Observable<BaseResponse<TaskBackBean>> getTaskBackData(@Query("id") String id);   // 新建任务回退查询详情

    /**
     * Save returns a String payload, while getTaskBackData above reads the full TaskBackBean.
     */
    @POST("patrol/taskTicketRollback/app/save")
    Observable<BaseResponse<String>> postTaskBackData(@Body TaskBackBean bean);  // 新建任务回退

    @GET("api/koaloa/im/chat/list")
    Observable<BaseResponse<List<NoticeBean>>> getChatList(@Query("type") String type, @Query("userId") String userId);   // 预警通知内部

    @GET("api/koaloa/im/addressBook")
    Observable<BaseResponse<List<IMAddressBookResponse>>> getIMAddressBook();   // im组织架构

    @POST("config/rds-account/listAll")
    Observable<BaseResponse<List<Map>>> getIMAccountList(@Body Map<String, Object> params);   // im账号列表

    /**
     * ids is a single string, so several ids must be joined by the caller before the call.
     */
    @POST("config/rds-account/listAllByIds")
    Observable<BaseResponse<List<Map>>> getSelfAccountList(@Query("ids") String ids);   // 按id查询im账号列表

    @POST("config/rds-account/get")
    Observable<BaseResponse<List<JSONObject>>> getImAccountInfo(@Body JSONObject json);   // im账号信息

    /**
     * The leading slash makes Retrofit resolve the path from the host root. Any path segment in
     * the base URL is dropped for this call.
     */
    @POST("/sys/user/getMeetingUserIdByHaUserid")
    Observable<BaseResponse<List<Long>>> getMeetingUserIdByHaUser(@Body Map map);   // 获取会议系统用户id

    /**
     * The city-management calls from here down all take their full address and an auth header from
     * the caller. They all read BaseSolveRoManagementResponse. A null auth drops the header
     * instead of sending an empty one.
     */
    @GET
    Observable<BaseSolveRoManagementResponse<List<GetClassDataBean>>> getClassData(@Url String url, @Header("auth") String auth);   // 环卫事件提交大类和小类树

    /**
     * getObHSHC and getEvtList share the same signature and response type; the caller's URL alone
     * decides which server action runs.
     */
    @POST
    Observable<BaseSolveRoManagementResponse<ObHSHCBean>> getObHSHC(@Url String url, @Body Map map, @Header("auth") String auth);   // 获取环卫事件

    @POST
    Observable<BaseSolveRoManagementResponse<ObHSHCBean>> getEvtList(@Url String url, @Body Map map, @Header("auth") String auth);   // 环卫事件列表

    /**
     * The raw BaseSolveRoManagementResponse binds no payload type; callers check only its status
     * fields.
     */
    @POST
    Observable<BaseSolveRoManagementResponse> backHSHC(@Url String url, @Body Map map, @Header("auth") String auth);   // 环卫事件退单

    @POST
    Observable<BaseSolveRoManagementResponse> sendHSHC(@Url String url, @Body Map map, @Header("auth") String auth);   // 环卫事件派单

    /**
     * smallId is appended to the caller's URL as a query parameter, after any query the URL
     * already holds.
     */
    @GET
    Observable<BaseSolveRoManagementResponse<List<GetClassDataBean>>> getSmallClassExData(@Url String url, @Query("smallId") String smallId, @Header("auth") String auth);   // 环卫小类示例

    @POST
    Observable<BaseSolveRoManagementResponse> reportEvent(@Url String url, @Body SolveRoManagementReportBean bean, @Header("auth") String auth);    // 环卫上报

    /**
     * Posts SolveRoManagementSendPointBean; the auth header is dropped when null, like the rest of
     * this group.
     */
    @POST
    Observable<BaseSolveRoManagementResponse> sendObPoint(@Url String url, @Body SolveRoManagementSendPointBean bean, @Header("auth") String auth);    // 调度打点

    /**
     * evtId travels in the query of a POST with an empty body; getFileList below uses the same
     * pattern.
     */
    @POST
    Observable<BaseSolveRoManagementResponse<List<SolveRoManagementFlowBean>>> getFlowList(@Url String url, @Query("evtId") String evtId, @Header("auth") String auth);    // 环卫事件流转记录

    @POST
    Observable<BaseSolveRoManagementResponse<List<Map>>> getFileList(@Url String url, @Query("evtId") String evtId, @Header("auth") String auth);    // 环卫事件附件列表

    /**
     * A null cityCode is omitted and the server gets no city.
     */
    @GET("sys/gaode/getWeatherInfoByCode")
    Observable<BaseResponse<WeatherInfoBean>> getWeatherInfoByCode(@Query("cityCode") String code);  // 获取天气情况

    @GET("sys/standard/data/collectionList")
    Observable<BaseResponse<List<ObjectClassificationBean>>> collectionList();  // 获取对象分类列表

    @POST("sys/standard/data/listPage")
    Observable<BaseResponse<CommonResponse>> appListPageOfLeader(@Body Map<String, Object> params);  // 领导端 获取采集信息列表

    @POST("sys/standard/data/appListPage")
    Observable<BaseResponse<CommonResponse>> appListPage(@Body Map<String, Object> params);  // 获取采集信息列表

    @POST("sys/app/archives/archivesCount")
    Observable<BaseResponse<List<KeyValueBean>>> getArchivesCount(@Body Map<String, Object> params);  // 档案数量

    /**
     * The ids go as a single query string on a POST with an empty body; the count comes back as a
     * boxed Integer.
     */
    @POST("sys/building/checkRelHouse")
    Observable<BaseResponse<Integer>> checkRelHouse(@Query("ids") String ids);  // 检查是否有绑户
    @POST("sys/building/delete")
    Observable<BaseResponse> deleteBuilding(@Query("ids") String ids);   // 删除楼栋

    @POST("patrol/fire/task/fireTaskPoolPage")
    Observable<BaseResponse<PagingSearch<JSONObject>>> fireTaskPoolPage(@Body Map map);  // 消防安全任务池列表

    /**
     * The query key taskId is filled from the argument named id, and detailId from assignId.
     */
    @GET("patrol/fire/task/getTaskDetail")
    Observable<BaseResponse<FireTaskRecord>> getTaskDetailFire(@Query("taskId") String id, @Query("detailId") String assignId);  // 消防安全任务详情

    /**
     * The query key taskObjId comes from the argument named taskId.
     */
    @GET("patrol/fire/task/getFormById")
    Observable<BaseResponse<FireTaskRecord>> getTaskFireFormById(@Query("taskObjId") String taskId, @Query("recordId") String recordId);  // 消防安全业务协办详情

    @POST("patrol/fire/task/report")
    Observable<BaseResponse<FireTaskRecord>> reportTaskFireForm(@Body FireTaskRecord bean);  // 消防安全事件提交

    /**
     * taskObjId comes from the argument named id.
     */
    @GET("patrol/fire/task/getInspectionRecord")
    Observable<BaseResponse<List<TaskFireFightingRecord>>> getInspectionRecord(@Query("taskObjId") String id);  // 消防安全事件历史提交记录

    @GET("patrol/fire/task/getFireById")
    Observable<BaseResponse<FireTaskDraft>> getFireTempById(@Query("taskObjId") String taskId, @Query("recordId") String recordId);  // 消防安全业务暂存详情

    /**
     * A single nameless Part; a null file leaves zero parts, and building the multipart body then
     * throws IllegalStateException.
     */
    @Multipart
    @POST("sys/user/face")
    Observable<BaseResponse<Object>> faceInitUpload(@Part MultipartBody.Part file);  // 初始化人脸录入

    @GET("sys/user/getIsFaceByUserName")
    Observable<BaseResponse<Boolean>> isFaceInit(@Query("username") String username);  // 判断是否录入人脸

    /**
     * username goes in the query and the image as the only part. A null file fails the same way as
     * the other single-part uploads.
     */
    @Multipart
    @POST("sys/auth/loginFace")
    Observable<BaseResponse<Map>> faceLogin(@Query("username") String userName, @Part MultipartBody.Part file);  // 人脸登录

    @GET("grid-college/stats/college-stats/getFavoriteTotalNum")
    Observable<BaseResponse<Map<String, Integer>>> getFavoriteCount();  // 我的收藏个数

    @GET("grid-college/stats/college-stats/getHistoryTotalNum")
    Observable<BaseResponse<Map<String, Integer>>> getHistoryCount();  // 浏览历史个数

    /**
     * Deprecated but still callable; dutyType and userId are dropped when null.
     */
    @GET("point-mall/point/point-use/myIntegral")
    @Deprecated
    Observable<BaseResponse<IntegralMineBean>> myIntegral(@Query("dutyType") String dutyType, @Query("userId") String userId);  // 我的积分

    /**
     * rankType is a primitive int and always sent.
     */
    @GET("point-mall/point/point-use/integralRank")
    Observable<BaseResponse<List<IntegralRankBean>>> integralRank(@Query("dutyType") String dutyType, @Query("rankType") int rankType);  // 我的积分排行

    /**
     * relaInfo is filled from the long named userId and always sent, so 42 gives relaInfo=42.
     * ruleType comes from businessType, and the query key userId from the argument named type.
     */
    @GET("point-mall/point/point-chg/sendScoreByRuleType")
    Observable<BaseResponse<JSONObject>> sendScoreByRuleType(@Query("relaInfo") long userId, @Query("ruleType") String businessType, @Query("userId") String type);//积分分享奖励

    /**
     * The body is Map<String, String>, so the user id goes in as a string value.
     */
    @POST("point-mall/point/point-use/queryUserPoint")
    Observable<BaseResponse<IntegralPointBean>> queryUserPoint(@Body Map<String, String> params);  //查询用户总积分  userId  {"userId":"1"}

    @Multipart
    @POST("sys/huaWeiYun/asr/getTextByAudio")
    Observable<BaseResponse<Map<String, String>>> asrAudio(@Part MultipartBody.Part file);    // 华为语音转文字

    @GET("patrol/taskTicketPools/getTaskByObjectId")
    Observable<BaseResponse<EventTask>> getTaskByObjectId(@Query("objId") String id);    // 获取事件信息

    /**
     * Two ocrIdCard overloads share this path. This one sends no side; the overload below always
     * sends side, because it is a primitive int.
     */
    @Multipart
    @POST("sys/huaWeiYun/ocr/getIdCardInfoByFile")
    Observable<BaseResponse<OcrBean>> ocrIdCard(@Part MultipartBody.Part file);    // 身份证识别

    @Multipart
    @POST("sys/huaWeiYun/ocr/getIdCardInfoByFile")
    Observable<BaseResponse<OcrBean>> ocrIdCard(@Part MultipartBody.Part file, @Query("side") int side);

    @Multipart
    @POST("sys/huaWeiYun/ocr/getBusinessLicense")
    Observable<BaseResponse<LicenseInfo>> ocrLicense(@Part MultipartBody.Part file);    // 营业执照识别

    /**
     * POST with no body parameter; Retrofit sends an empty body.
     */
    @POST("patrol/taskEvent/getSpecialTaskStatistics")
    Observable<BaseResponse<PeriodTaskStatistic>> getPeriodStatistics();

    @POST("event/transact/sendBack")
    Observable<BaseResponse> sendBack(@Body Map map);    // 业务驳回

    @POST("patrol/task/app/getLastEvent")
    Observable<BaseResponse<EventReportNew>> getLastReportEvent();    // 获取最后一条事件

    @POST("event/transact/simpleTransact")
    Observable<BaseResponse> simpleTransact(@Body Map map);    // 简易办理

    @POST("event/report/simpleReport")
    Observable<BaseResponse> simpleReport(@Body Map map);    // 简易上报

    /**
     * Overloads submitForm by parameter list. Java picks this GET for (int, int, String) and the
     * POST for a single FormSettingBean.
     */
    @GET("sys/formAns/getReadyPage")
    Observable<BaseResponse<PagingSearch<TemporaryStorageBoxBean>>> submitForm(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("inspecteObjId") String inspecteObjId);    // 巡查暂存箱列表

    @POST("sys/formAns/getFormAnsPage")
    Observable<BaseResponse<PagingSearch<TemporaryStorageBoxBean>>> listPatrolTmpPageV3(@Body JSONObject json);    // 巡查暂存箱列表

    /**
     * Posts the same FormSettingBean as submitForm but to the sponsor path.
     */
    @POST("sys/formAns/submitSponsor")
    Observable<BaseResponse<FormInspectBean>> submitAssistForm(@Body FormSettingBean form);    // 协办表单提交

    @POST("sys/collect/recordWithoutAuth/page")
    Observable<BaseResponse<PagingSearch<CollectionAndPatrolListBean>>> listLeaderCollectList(@Body Map map);    // 领导端采集实体对象查询

    @POST("duty/punch/clockIn")
    Observable<BaseResponse> signIn(@Body Map<String, String> params);  // 签到

    @POST("duty/punch/clockOut")
    Observable<BaseResponse> signOut(@Body Map<String, String> params); // 签退

    @POST("message/msg/getPage2")
    Observable<BaseResponse<PagingSearch<TaskMsgBean>>> listControlMsg(@Body Map<String, Object> params);    // 查询系统里的管控消息

    @POST("message/msg/getPage")
    Observable<BaseResponse<PagingSearch<TaskMsgBean>>> listMsg(@Body Map<String, Object> params);    // 获取推送消息列表

    /**
     * Same path as getUnReadCount below. This one sends postType and reads an Integer; the other
     * sends nothing and reads a String.
     */
    @GET("message/msg/getUnReadCount")
    Observable<BaseResponse<Integer>> getMsgUnread(@Query("postType") String postType);  // 本地消息未读数

    @GET("message/msg/getUnReadCount")
    Observable<BaseResponse<String>> getUnReadCount();  // 消息未读数

    @POST("data/org/event/getOrgEventPage")
    Observable<BaseResponse<PagingSearch<EventReportNew>>> loadLeaderDepartmentEvent(@Body Map<String, Object> params);    // 事件上报 上报历史记录(领导)

    /**
     * isAll is always sent and a null id is dropped, on a GET rather than the POST that
     * deletePatrolTmpSave uses.
     */
    @GET("sys/formAns/delete")
    Observable<BaseResponse> deletePatrolTmpV3(@Query("isAll") boolean isAll, @Query("id") String id);  // 采集暂存直接删除的接口

    @GET("sys/control/isControl")
    Observable<BaseResponse<JSONObject>> queryCompanyDetail(@Query("company_id") String companyId);  // 查询企业是否管控

    /**
     * The parameter named companyId is a whole JSONObject sent as the body.
     */
    @POST("sys/control/addControl")
    Observable<BaseResponse<JSONObject>> forceControlCompany(@Body JSONObject companyId);  // 企业添加管控

    @POST("sys/app/version/getByAppToHashCodeAndAppVersion")
    Observable<BaseResponse<Map>> checkApkFile(@Body Map params);  // 校验安装包信息

    /**
     * A null file leaves no part, and the multipart build throws.
     */
    @Multipart
    @POST("sys/app/crashLog/upload")
    Observable<BaseResponse<Object>> uploadCrash(@Part MultipartBody.Part file);  // 上传日志文件

    @POST("patrol/daily/app/save")
    Observable<BaseResponse<Object>> saveSportData(@Body SportData data);  // 保存运动数据

    /**
     * The caller gives the full URL; coords and ak are appended as query parameters. The reply is
     * read straight into BaiduGeoconvBean with no envelope.
     */
    @GET
    Observable<BaiduGeoconvBean> getCoordsBaiduMap(@Url String url, @Query("coords") String coords, @Query("ak") String ak);  // 百度坐标转换

    /**
     * lat and lon are doubles turned into strings by Java, so 30.5 becomes "30.5" and 0.0001
     * becomes "1.0E-4".
     */
    @GET("sys/dataMap/getAddressByLonlat")
    Observable<BaseResponse<TdtGeocodeAddress>> getTdtAddressByLatLon(@Query("lat") double lat, @Query("lon") double lon, @Query("tk") String tk);  // 天地图逆地理编码

    /**
     * This overload reaches the caller's URL and reads TdtGeocodeAddress unwrapped. The overload
     * above goes through the server path and reads it inside BaseResponse.
     */
    @GET
    Observable<TdtGeocodeAddress> getTdtAddressByLatLon(@Url String url, @Query("postStr") String postStr, @Query("type") String type, @Query("tk") String tk);  // 天地图逆地理编码

    /**
     * The four int arguments are always sent; keyWord, pointLonlat and tk are dropped when null.
     */
    @GET("sys/dataMap/getRemoteData")
    Observable<BaseResponse<TdtPageInfo<TdtSearchAddress>>> listTdtAddress(@Query("start") int start, @Query("count") int count, @Query("keyWord") String keyWord, @Query("level") int level, @Query("pointLonlat") String pointLonlat, @Query("queryRadius") int queryRadius, @Query("queryType") int queryType, @Query("tk") String tk);  // 天地图地址搜索

    /**
     * The direct-URL overload reads TdtPageInfo without the BaseResponse envelope used by the
     * server-path version above.
     */
    @GET
    Observable<TdtPageInfo<TdtSearchAddress>> listTdtAddress(@Url String url, @Query("postStr") String postStr, @Query("type") String type, @Query("tk") String tk);  // 天地图地址搜索

    @GET("patrol/taskArrange/manualTaskArrange")
    Observable<BaseResponse<CalendarTaskItemBean>> queryCalendarManualTaskArrange();  // 日历 手动任务安排

    /**
     * queryCalendarTasks below posts to the same path. This one reads a paged JSONObject list, the
     * other a plain List<CalendarTaskDetailBean>.
     */
    @POST("patrol/taskArrange/findTask")
    Observable<BaseResponse<PagingSearch<JSONObject>>> queryCalendarTask(@Body Map<String, Object> params);  // 日历 任务分页

    @POST("patrol/taskArrange/findTaskArrange")
    Observable<BaseResponse<List<CalendarTaskItemBean>>> queryCalendarTaskArrange(@Body Map<String, Object> params);  // 日历 任务安排

    @POST("patrol/taskArrange/findTask")
    Observable<BaseResponse<List<CalendarTaskDetailBean>>> queryCalendarTasks(@Body Map<String, Object> params);  // 日历 任务列表

    @GET("patrol/task/getTodayReportTask")
    Observable<BaseResponse<Integer>> queryTodayReportTask();  // 今日上报任务数量

    /**
     * The whole tab list is the body, so saving sends every tab rather than one change.
     */
    @POST("sys/leader/saveTab")
    Observable<BaseResponse<Object>> saveLeaderHomeTab(@Body List<LeaderHomeTab> tabs);  // 领导端 保存首页标签

    @GET("sys/leader/getTab")
    Observable<BaseResponse<List<LeaderHomeTab>>> listLeaderHomeTab();  // 领导端 首页标签

    @GET("sys/leader/map/getResourceType")
    Observable<BaseResponse<List<KeyValueBean>>> getLeaderMapResType();  // 领导端 地图资源类型

    /**
     * pageNo and pageSize are always sent; keyword, type and areaCode are each omitted when null.
     */
    @GET("sys/leader/map/getResourceByKeyword")
    Observable<BaseResponse<PagingSearch<LeaderMapSearchBean>>> listLeaderMapSearch(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("keyword") String keyword, @Query("type") String type, @Query("areaCode") String areaCode);  // 领导端 地图资源搜索

    @GET("patrol/tableTask/getFillDetailByTaskId")
    Observable<BaseResponse<List<AssiginTaskSponsorFillBean>>> getFillDetailByTaskId(@Query("taskId") String taskId, @Query("sponsorType") String sponsorType);  // 表格任务填报详情

    /**
     * The Boolean comes back boxed from a GET keyed by sponsorTaskId.
     */
    @GET("patrol/tableTask/estimate")
    Observable<BaseResponse<Boolean>> getTaskEstimate(@Query("sponsorTaskId") String sponsorTaskId);  // 表格任务评估

    /**
     * saveTableSponsor0 and saveTableSponsor1 below repeat this signature and path exactly, so all
     * three send the same request.
     */
    @POST("patrol/tableTask/saveTableSponsor")
    Observable<BaseResponse<Boolean>> saveTableSponsor(@Body AssiginTaskSponsorBean bean);  // 保存表格任务

    @POST("patrol/tableTask/saveTableSponsor")
    Observable<BaseResponse<Boolean>> saveTableSponsor0(@Body AssiginTaskSponsorBean bean);

    @POST("patrol/tableTask/saveTableSponsor")
    Observable<BaseResponse<Boolean>> saveTableSponsor1(@Body AssiginTaskSponsorBean bean);

}
