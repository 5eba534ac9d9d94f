/*
 * Talks to the dispatch server over two channels: WebSocket request/reply through
 * WebSocketHandler, and HTTP posts through NgnHttpUtils to paths under ApiConstants.getBaseUrl()
 * or the VFS server. Each WebSocket request is tagged with an id from obtainMessageId, and
 * sendSyncWsMessage uses that id to get the matching reply as a string. Replies are parsed with
 * fastjson into WsRespResult or HttpRespResult envelopes. Some methods block the calling thread
 * and return the data or null. Others run the request on NgnThreadTask's cached pool and report
 * through NgnCallbackFunc. The class declares no fields of its own, so shared state lives in
 * RdsContext services, the configuration store and the local heart-event table.
 */
package com.bravotro.common.core.services.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.integration.ApiConstants;
import com.bravotro.common.core.integration.db.NgnDbHelper;
import com.bravotro.common.core.integration.interf.IKeep;
import com.bravotro.common.core.integration.resp.ChatGroup;
import com.bravotro.common.core.integration.resp.ChatGroupMember;
import com.bravotro.common.core.integration.resp.GroupData;
import com.bravotro.common.core.integration.resp.HttpRespResult;
import com.bravotro.common.core.integration.resp.MeetGroupMsg;
import com.bravotro.common.core.integration.resp.RespMonitorStream;
import com.bravotro.common.core.integration.resp.WsRespResult;
import com.bravotro.common.core.model.NgnChannelInfo;
import com.bravotro.common.core.model.NgnChatMessage;
import com.bravotro.common.core.model.NgnHistoryData;
import com.bravotro.common.core.model.NgnInfoData;
import com.bravotro.common.core.model.NgnLocation;
import com.bravotro.common.core.model.NgnLoginInfo;
import com.bravotro.common.core.model.NgnMeetEntity;
import com.bravotro.common.core.model.NgnMeetHistoryData;
import com.bravotro.common.core.model.NgnMeetOnAndOff;
import com.bravotro.common.core.model.NgnOrganization;
import com.bravotro.common.core.model.NgnResult;
import com.bravotro.common.core.model.NgnRuntimeConfig;
import com.bravotro.common.core.model.NgnUserEntity;
import com.bravotro.common.core.model.NgnVersionInfo;
import com.bravotro.common.core.model.NgnVideoMonitorEntity;
import com.bravotro.common.core.netty.PostJson;
import com.bravotro.common.core.netty.WebSocketHandler;
import com.bravotro.common.core.services.INgnHttpClientService;
import com.bravotro.common.core.utils.NgnCallbackFunc;
import com.bravotro.common.core.utils.NgnDateTimeUtils;
import com.bravotro.common.core.utils.NgnDesUtil;
import com.bravotro.common.core.utils.NgnDeviceUtil;
import com.bravotro.common.core.utils.NgnHttpUtils;
import com.bravotro.common.core.utils.NgnStringUtils;
import com.bravotro.common.core.utils.NgnThreadTask;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Replies are judged by three different rules depending on the endpoint. The cti/cpi commands
 * count as successful when error_code is 0. The GBT28181 and conference stream calls count as
 * successful when code is 1. WebSocket and dispatch/api replies use the envelope's isSuccess().
 */
public class NgnHttpClientService extends NgnBaseService implements INgnHttpClientService{

    /**
     * A unit of work that wsRequestExecutor runs on a background thread. It returns the raw reply
     * text, and an empty result is treated as a failed request.
     */
    public interface RequestTask extends IKeep{
        String run();
    }

    /**
     * The service holds nothing to set up or release, so start and stop both simply report true.
     */
    @Override
    public boolean start() {
        return true;
    }

    @Override
    public boolean stop() {
        return true;
    }

    /**
     * Runs synchronously on the caller's thread. First it tries secure_login, sending a
     * DES-encoded JSON of the password and a timestamp. It then parses the final reply into
     * WsRespResult<NgnLoginInfo> and reports the outcome through the callback, which may be null.
     */
    @Override
    public void loginWs(String username, String password, NgnCallbackFunc<NgnLoginInfo> callbackFunc) {
        TypeReference<WsRespResult<NgnLoginInfo>> reference = new TypeReference<WsRespResult<NgnLoginInfo>>(){};
        String msgid = NgnHttpClientService.this.obtainMessageId();
        JSONObject json = new JSONObject();
        json.put("password", password);
        // The randomFlag is the current time formatted as yyyyMMddHHmmss. Because of it, the
        // encoded payload changes from one second to the next even when the password stays the
        // same.
        json.put("randomFlag", NgnDateTimeUtils.getTimeFromLong(System.currentTimeMillis(), "yyyyMMddHHmmss"));
        String data = NgnDesUtil.encode(json.toString());
        String result = sendSyncWsMessage(msgid, PostJson.basequery("secure_login", msgid, username, data));
        RdsContext.logger().error("result="+result);
        // servers without the secure login command get the plain login
        if(result.equals("Request parameter is not available: [cmd = secure_login]")){
            // The fallback request reuses the same msgid and sends the password unencoded, because
            // the plain login command takes it as a raw argument.
            result = sendSyncWsMessage(msgid, PostJson.basequery("login", msgid, username, password));
        }
        // An empty reply and an unparseable envelope both produce the generic failure. A reply the
        // server rejected carries the server's message, but unlike failureOf it does not carry the
        // server's code.
        if(!NgnStringUtils.isNullOrEmpty(result)){
            WsRespResult<NgnLoginInfo> resp = JSON.parseObject(result, reference);
            if(resp != null && resp.isSuccess()){
                if(callbackFunc != null) {
                    callbackFunc.onSuccess(resp.getData());
                }
            }else{
                if(callbackFunc != null) {
                    callbackFunc.onError(resp == null ? NgnResult.makeError("数据请求失败") : NgnResult.makeError(resp.getMessage()));
                }
            }
        }else{
            if(callbackFunc != null) {
                callbackFunc.onError(NgnResult.makeError("数据请求失败"));
            }
        }
    }

    /**
     * The reply nests one envelope inside another. The callback therefore receives the inner
     * WsRespResult<ChatGroup> and must check that inner envelope's own success itself.
     */
    @Override
    public void createChatGroup(String groupName, List<String> numberList, NgnCallbackFunc<WsRespResult<ChatGroup>> callbackFunc) {
        TypeReference<WsRespResult<WsRespResult<ChatGroup>>> reference = new TypeReference<WsRespResult<WsRespResult<ChatGroup>>>() { };
        wsRequestExecutor(callbackFunc, reference, () -> {
            String msgid = NgnHttpClientService.this.obtainMessageId();
            return NgnHttpClientService.this.sendSyncWsMessage(msgid, PostJson.creategroupquery("im_group_create", msgid, groupName, numberList));
        });
    }

    /**
     * Blocking variant. It returns true only when a non-empty reply parses to an envelope with
     * isSuccess(). An empty reply and a server refusal both give false.
     */
    @Override
    public boolean addChatGroupMember(List<String> numberList, String name, String groupid) {
        String msgid = this.obtainMessageId();

        String result = this.sendSyncWsMessage(msgid, PostJson.addgroupmemberquery("im_group_member_add", msgid, numberList, name, groupid));
        if(!NgnStringUtils.isNullOrEmpty(result)) {
            TypeReference<WsRespResult<String>> reference = new TypeReference<WsRespResult<String>>() {
            };
            WsRespResult<String> resp = JSON.parseObject(result, reference);
            if (resp != null && resp.isSuccess()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Blocking variant that reports through the callback instead of returning a value.
     * callbackFunc is used without a null check, so it must not be null. Every path ends in
     * exactly one onSuccess or onError call.
     */
    @Override
    public void addChatGroupMember(List<String> numberList, String name, String groupid, NgnCallbackFunc<Boolean> callbackFunc) {
        String msgid = this.obtainMessageId();

        String result = this.sendSyncWsMessage(msgid, PostJson.addgroupmemberquery("im_group_member_add", msgid, numberList, name, groupid));
        if(!NgnStringUtils.isNullOrEmpty(result)){
            TypeReference<WsRespResult<String>> reference = new TypeReference<WsRespResult<String>>(){};
            WsRespResult<String> resp = JSON.parseObject(result, reference);
            if(resp != null && resp.isSuccess()) {
                callbackFunc.onSuccess(true);
            }else{
                callbackFunc.onError(failureOf(resp));
            }
        }else{
            callbackFunc.onError(NgnResult.makeError("添加群组成员失败"));
        }
    }

    /**
     * Asks for the users under organization orgseq using the apporg command with the cascade
     * option. The request is sent from a background thread through wsRequestExecutor.
     */
    @Override
    public void loadUserByOrganized(String orgseq, NgnCallbackFunc<List<NgnUserEntity>> callbackFunc) {
        TypeReference<WsRespResult<List<NgnUserEntity>>> reference = new TypeReference<WsRespResult<List<NgnUserEntity>>>() {};
        wsRequestExecutor(callbackFunc, reference, () -> {
            String msgid = NgnHttpClientService.this.obtainMessageId();
            return NgnHttpClientService.this.sendSyncWsMessage(msgid, PostJson.getcontext("apporg"
                    , msgid, "cascade", orgseq));
        });
    }

    /**
     * Loads the members of channel chid asynchronously with the channel_members command. The
     * callback receives the parsed user list.
     */
    @Override
    public void loadUsersByChannel(String chid, NgnCallbackFunc<List<NgnUserEntity>> callbackFunc) {
        TypeReference<WsRespResult<List<NgnUserEntity>>> reference = new TypeReference<WsRespResult<List<NgnUserEntity>>>(){};
        wsRequestExecutor(callbackFunc, reference, () -> {
            String msgid = NgnHttpClientService.this.obtainMessageId();
            return NgnHttpClientService.this.sendSyncWsMessage(msgid, PostJson.pttmember("channel_members"
                    , msgid, chid));
        });
    }

    /**
     * The error for a failed reply: the server's message and code, or a plain failure when no
     * reply could be read.
     */
    private static NgnResult failureOf(WsRespResult<?> resp) {
        return resp == null ? NgnResult.makeError("数据请求失败") : new NgnResult(resp.getMessage(), 200, resp.getCode());
    }

    /**
     * Shared path for asynchronous WebSocket calls. The background step runs the task and parses a
     * non-empty reply with the given type reference. onSuccess then turns the parsed envelope into
     * exactly one callback call, unless callbackFunc is null.
     */
    private <T> void wsRequestExecutor(NgnCallbackFunc<T> callbackFunc, TypeReference<WsRespResult<T>> reference, RequestTask executor){
        NgnThreadTask.executeByCached(new NgnThreadTask.SimpleTask<WsRespResult<T>>() {

            @Override
            public WsRespResult<T> doInBackground() throws Throwable {
                // Any blocking in the task happens here, on the cached pool, so callers of the
                // public async methods return at once.
                String result = executor.run();
                if(!NgnStringUtils.isNullOrEmpty(result)){
                    return JSON.parseObject(result, reference);
                }
                return null;
            }

            @Override
            public void onSuccess(WsRespResult<T> result) {
                // The base SimpleTask handling runs first. The callback is dispatched only after
                // that.
                super.onSuccess(result);
                if(callbackFunc == null){
                    return;
                }
                // A null result means the reply was empty or parsed to nothing. Both cases get the
                // same generic error.
                if(result == null){
                    callbackFunc.onError(NgnResult.makeError("数据请求失败"));
                    return;
                }
                if(result.isSuccess()){
                    callbackFunc.onSuccess(result.getData());
                }else{
                    // This builds the same error that failureOf builds, carrying the server's
                    // message and code.
                    callbackFunc.onError(new NgnResult(result.getMessage(), 200, result.getCode()));
                }
            }
        });
    }

    /**
     * Posts call_internal to cti/cpi with the given page and pagesize. otherParams is merged last
     * with putAll, so any of its keys, including cmd, page or pagesize, replaces the defaults.
     */
    @Override
    public NgnHistoryData loadHistoryCall(int page, int pagesize, Map<String, Object> otherParams) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "call_internal");
        map.put("page", page);
        map.put("pagesize", pagesize);
        if(otherParams != null){
            map.putAll(otherParams);
        }
        String resp = NgnHttpUtils.doPost(ApiConstants.getBaseUrl() + "cti/cpi", map);
        RdsContext.logger().error("result="+resp);
        // The HTTP result must pass both NgnHttpUtils.isSuccess and a non-empty check. After that
        // the envelope's data is returned without checking its own success flag.
        if(NgnHttpUtils.isSuccess(resp) && !NgnStringUtils.isNullOrEmpty(resp)){
            WsRespResult<NgnHistoryData> wsRespResult = JSON.parseObject(resp, new TypeReference<WsRespResult<NgnHistoryData>>(){});
            if(wsRespResult != null){
                return wsRespResult.getData();
            }
        }
        return null;
    }

    /**
     * Creates a meeting through cti/cpi and returns the meeting number from the reply. It returns
     * NgnStringUtils.emptyValue() when there are no members and null on any failed or empty reply.
     */
    @Override
    public String createMeeting(String meetingName, boolean video, boolean fixed, List<NgnUserEntity> members) {
        if(members == null || members.size() == 0){
            return NgnStringUtils.emptyValue();
        }
        StringBuilder stringBuilder = new StringBuilder();
        for(NgnUserEntity ngnUserEntity: members){
            /**
             * 44|0|true|true|,
             */
            stringBuilder.append(String.format("%s|%s|%s|%s|%s,",ngnUserEntity.getPhorex(),ngnUserEntity.getDtype(),true,true,""));
        }
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "meetcreate");
        params.put("type", 0);
        params.put("temp", fixed);
        params.put("video", video);
        params.put("meetname",meetingName);
        // Trimming the last character is safe here because the early return guarantees at least
        // one member, so the builder holds at least one trailing comma.
        params.put("members", stringBuilder.toString().substring(0,stringBuilder.length()-1));
        String result = NgnHttpUtils.doPost(ApiConstants.getBaseUrl() + "cti/cpi", params);
        if(!NgnStringUtils.isNullOrEmpty(result)){
            JSONObject json = JSON.parseObject(result);
            // fastjson's getIntValue returns 0 when the key is absent, so a reply without
            // error_code is treated as success. The same applies to every error_code check in this
            // class.
            int error_code = json.getIntValue("error_code");
            String meetnum = json.getString("meetnum");
            if(error_code == 0){
                return meetnum;
            }
        }
        return null;
    }

    /**
     * Deletes chat group groupid asynchronously. The callback receives the ChatGroup data from the
     * reply.
     */
    @Override
    public void deleteChatGroup(String groupid, NgnCallbackFunc<ChatGroup> callbackFunc) {
        TypeReference<WsRespResult<ChatGroup>> reference = new TypeReference<WsRespResult<ChatGroup>>(){};
        wsRequestExecutor(callbackFunc, reference, () -> {
            String msgid = NgnHttpClientService.this.obtainMessageId();
            return NgnHttpClientService.this.sendSyncWsMessage(msgid, PostJson.detelegroupquery("im_group_delete", msgid, groupid));
        });
    }

    /**
     * Blocking meeton call. It returns true only for a non-empty reply whose error_code is 0.
     */
    @Override
    public boolean startMeeting(String meetingNum, boolean video) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "meeton");
        params.put("meetnum", meetingNum);
        params.put("video", video);
        String result = NgnHttpUtils.doPost(ApiConstants.getBaseUrl() + "cti/cpi", params);
        if(!NgnStringUtils.isNullOrEmpty(result)) {
            JSONObject json = JSON.parseObject(result);
            int error_code = json.getIntValue("error_code");
            String error_msg = json.getString("error_msg");
            if(error_code == 0){
                return true;
            }else{
                return false;
            }
        }
        return false;
    }

    /**
     * Blocking meetoff call that sends only the meeting number. meetoff below is the asynchronous
     * form, which also sends type and timestamp.
     */
    @Override
    public boolean stopMeeting(String meetingNum) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "meetoff");
        params.put("meetnum", meetingNum);
        String result = NgnHttpUtils.doPost(ApiConstants.getBaseUrl() + "cti/cpi", params);
        if(!NgnStringUtils.isNullOrEmpty(result)) {
            JSONObject json = JSON.parseObject(result);
            int error_code = json.getIntValue("error_code");
            if(error_code == 0){
                return true;
            }else{
                return false;
            }
        }
        return false;
    }

    /**
     * Same shape as loadHistoryCall but with cmd call_meet. otherParams can likewise override any
     * default key.
     */
    @Override
    public NgnMeetHistoryData loadMeetHistory(int page, int pagesize, Map<String, Object> otherParams) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "call_meet");
        map.put("page", page);
        map.put("pagesize", pagesize);
        if(otherParams != null){
            map.putAll(otherParams);
        }
        String resp = NgnHttpUtils.doPost(ApiConstants.getBaseUrl() + "cti/cpi", map);
        RdsContext.logger().error("result="+resp);
        if(NgnHttpUtils.isSuccess(resp) && !NgnStringUtils.isNullOrEmpty(resp)){
            WsRespResult<NgnMeetHistoryData> wsRespResult = JSON.parseObject(resp, new TypeReference<WsRespResult<NgnMeetHistoryData>>(){});
            if(wsRespResult != null){
                return wsRespResult.getData();
            }
        }
        return null;
    }

    /**
     * Posts an empty parameter map to the license list endpoint. It returns the envelope's data
     * whenever a parsed envelope exists, regardless of its success flag.
     */
    @Override
    public NgnInfoData loadControlInfoData() {
        Map<String, Object> map = new HashMap<>();
        String result = NgnHttpUtils.doPost(ApiConstants.getBaseUrl() + "dm/dispatch/license/list", map);
        if(NgnHttpUtils.isSuccess(result) && !NgnStringUtils.isNullOrEmpty(result)){
            WsRespResult<NgnInfoData> resp = JSON.parseObject(result, new TypeReference<WsRespResult<NgnInfoData>>(){});
            if(resp != null){
                return resp.getData();
            }
        }
        return null;
    }

    /**
     * Sends the meeting number under the key device with type 0. It returns the envelope's list as
     * is, which may be null or empty.
     */
    @Override
    public List<NgnMeetEntity> getMeetingInfoList(String meetnum) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "meetinfo");
        map.put("device", meetnum);
        map.put("type", 0);
        String result = NgnHttpUtils.doPost(ApiConstants.getBaseUrl() + "cti/cpi", map);
        if(NgnHttpUtils.isSuccess(result) && !NgnStringUtils.isNullOrEmpty(result)) {
            WsRespResult<List<NgnMeetEntity>> resp = JSON.parseObject(result, new TypeReference<WsRespResult<List<NgnMeetEntity>>>() {});
            if(resp == null){
                return null;
            }
            return resp.getData();
        }
        return null;
    }

    /**
     * Queries meetinfo by meetnum and returns only the first entry. A missing envelope, missing
     * data or an empty list all give null.
     */
    @Override
    public NgnMeetEntity getMeetingDetail(String meetNum) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "meetinfo");
        map.put("meetnum", meetNum);
        String result = NgnHttpUtils.doPost(ApiConstants.getBaseUrl() + "cti/cpi", map);
        if(NgnHttpUtils.isSuccess(result) && !NgnStringUtils.isNullOrEmpty(result)) {
            WsRespResult<List<NgnMeetEntity>> resp = JSON.parseObject(result, new TypeReference<WsRespResult<List<NgnMeetEntity>>>(){});
            if(resp == null || resp.getData() == null || resp.getData().size() <= 0){
                return null;
            }
            return resp.getData().get(0);
        }
        return null;
    }

    /**
     * Uses dispatch/api rather than cti/cpi. An empty member list is reported as null, not as an
     * empty list.
     */
    @Override
    public List<NgnUserEntity> getMeetingMemberDetail(String meetNum) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "meet_member_users");
        map.put("meetnum", meetNum);
        String result = NgnHttpUtils.doPost(ApiConstants.getBaseUrl() + "dispatch/api", map);
        if(NgnHttpUtils.isSuccess(result) && !NgnStringUtils.isNullOrEmpty(result)) {
            WsRespResult<List<NgnUserEntity>> resp = JSON.parseObject(result, new TypeReference<WsRespResult<List<NgnUserEntity>>>() {});
            if(resp == null || resp.getData() == null || resp.getData().size() <= 0){
                return null;
            }
            return resp.getData();
        }
        return null;
    }

    /**
     * Asks the GBT28181 service to pull streamUrl into the meeting. Success here is code == 1, not
     * the error_code == 0 rule of cti/cpi.
     */
    @Override
    public boolean pullStreamInMeeting(String meetingNum, String streamUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("streamURL", streamUrl);
        params.put("meetNumber", meetingNum);
        String result = NgnHttpUtils.doPost(ApiConstants.getBaseUrl() + "dm/GBT28181/pullStream", params);
        if(!NgnStringUtils.isNullOrEmpty(result)){
            JSONObject json = JSON.parseObject(result);
            int code = json.getIntValue("code");
            if(code == 1){
                return true;
            }else{
                return false;
            }
        }
        return false;
    }

    /**
     * Passing "all" as streamURL stops every stream pulled into the meeting in one request.
     * Success is again code == 1.
     */
    @Override
    public boolean stopStreamInMeeting(String meetingNum) {
        Map<String, Object> params = new HashMap<>();
        params.put("meetNumber", meetingNum);
        params.put("streamURL", "all");
        String result = NgnHttpUtils.doPost(ApiConstants.getBaseUrl() + "cti/esl/conference/stopStream", params);
        if(!NgnStringUtils.isNullOrEmpty(result)){
            JSONObject json = JSON.parseObject(result);
            int code = json.getIntValue("code");
            if(code == 1){
                return true;
            }else{
                return false;
            }
        }
        return false;
    }

    /**
     * Sends chnnel_history for one channel asynchronously. This uses an anonymous RequestTask,
     * which behaves the same as the lambdas elsewhere.
     */
    @Override
    public void loadChannelById(String chid, NgnCallbackFunc<List<NgnChannelInfo>> callbackFunc) {
        TypeReference<WsRespResult<List<NgnChannelInfo>>> reference = new TypeReference<WsRespResult<List<NgnChannelInfo>>>(){};
        wsRequestExecutor(callbackFunc, reference, new RequestTask() {
            @Override
            public String run() {
                String msgid = NgnHttpClientService.this.obtainMessageId();
                return NgnHttpClientService.this.sendSyncWsMessage(msgid, PostJson.history("chnnel_history", msgid, chid));
            }
        });
    }

    /**
     * Joins channel chid asynchronously. The callback receives the channel info the server
     * returns.
     */
    @Override
    public void channelIn(String chid, NgnCallbackFunc<NgnChannelInfo> callbackFunc) {
        TypeReference<WsRespResult<NgnChannelInfo>> reference = new TypeReference<WsRespResult<NgnChannelInfo>>(){};
        wsRequestExecutor(callbackFunc, reference, () -> {
            String msgid = NgnHttpClientService.this.obtainMessageId();
            return NgnHttpClientService.this.sendSyncWsMessage(msgid, PostJson.pttbaseChanal("channel_in", msgid, chid));
        });
    }

    /**
     * Fire-and-forget: a message id is still generated for the payload, but no reply is awaited or
     * parsed. channelRelease and channelGet work the same way.
     */
    @Override
    public void channelOut(String chid) {
        String msgid = NgnHttpClientService.this.obtainMessageId();
        this.sendWsMessage(PostJson.pttbaseChanal("channel_out", msgid, chid));

    }

    @Override
    public void channelRelease(String chid) {
        String msgid = NgnHttpClientService.this.obtainMessageId();
        this.sendWsMessage(PostJson.pttbaseChanal("channel_release", msgid, chid));
    }

    @Override
    public void channelGet(String chid) {
        String msgid = NgnHttpClientService.this.obtainMessageId();
        this.sendWsMessage(PostJson.pttbaseChanal("channel_get", msgid, chid));
    }

    /**
     * Sends one heartbeat carrying the given location over the WebSocket without waiting for a
     * reply. Afterwards it records the latitude, longitude and send time in the configuration
     * store.
     */
    @Override
    public void postUserPosition(NgnLocation location) {
        RdsContext.logger().debug("发送位置信息:" + NgnDateTimeUtils.getTimeFromLong(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"), true);
        RdsContext.getConfigurationService().getBoolean("key_depart_yh_gis", false);
        String msgid = NgnHttpClientService.this.obtainMessageId();
        String cmd = "heart";
        this.sendWsMessage(PostJson.heartbeat(cmd, msgid
                , location.getLat() == -1? "": location.getLat()
                , location.getLon() == -1? "": location.getLon()
                , location.getBattery(), location.getLAltitude(), System.currentTimeMillis()
                , NgnStringUtils.isNullOrEmpty(location.getLastActiveTime()) ? 0L: NgnDateTimeUtils.getLongFromTime(location.getLastActiveTime(), "yyyy-MM-dd HH:mm:ss")
                , location.getSpeed(), RdsContext.getChannelService().getChannelAvSession() != null, location.getId()));

        // These values are stored after every heartbeat, including empty ones. In that case -1 is
        // stored as -1.0f.
        RdsContext.getConfigurationService().putFloat("key_depart_yh_gis_lat", (float) location.getLat());
        RdsContext.getConfigurationService().putFloat("key_depart_yh_gis_lon", (float) location.getLon());
        RdsContext.getConfigurationService().putString("key_depart_yh_gis_currenttime", NgnDateTimeUtils.now("HH:mm:ss"));
    }

    /**
     * Blocking form of chnnel_history with no channel id. It returns the channel list only on a
     * successful envelope and null otherwise.
     */
    @Override
    public List<NgnChannelInfo> loadChannelsByUser() {
        TypeReference<WsRespResult<List<NgnChannelInfo>>> reference = new TypeReference<WsRespResult<List<NgnChannelInfo>>>(){};
        String msgid = NgnHttpClientService.this.obtainMessageId();
        String result = this.sendSyncWsMessage(msgid, PostJson.history("chnnel_history", msgid));
        if(!NgnStringUtils.isNullOrEmpty(result)){
            WsRespResult<List<NgnChannelInfo>> resp = JSON.parseObject(result, reference);
            if(resp != null && resp.isSuccess()){
                return resp.getData();
            }
        }
        return null;
    }

    /**
     * Flushes positions stored locally while offline. Rows for the current account are read newest
     * lastactivetime first.
     */
    @Override
    public void postUserPosition() {
        String where = String.format(" WHERE %s='%s'", "account", RdsContext.getCurrentUser().getAccount());
        List<NgnLocation> recentLocations = NgnDbHelper.getInstance().getHeartEventTable().get(where, "lastactivetime", "DESC", 10, 0);
        // Without a connected WebSocket, or with nothing stored, only an empty heartbeat is sent.
        // In both cases the stored rows stay in the table.
        if(RdsContext.getSipService().observableConnection() == null || !RdsContext.getSipService().observableConnection().isWsConnected()){
            postUserLocation();
            return;
        }
        if(recentLocations == null || recentLocations.size() == 0){
            postUserLocation();
            return;
        }
        // Each stored location is sent through the service registered in RdsContext and then
        // deleted by its createtime. A row is removed only after its send call returns.
        for(NgnLocation location: recentLocations){
            RdsContext.logger().debug("发送离线位置信息" + location.getLastActiveTime());
            RdsContext.getHttpClientService().postUserPosition(location);
            NgnDbHelper.getInstance().getHeartEventTable().delete(String.format(" %s='%s'", "createtime", location.getCreatetime()));
        }
    }

    /**
     * Builds a heartbeat with lat and lon set to -1, so postUserPosition(NgnLocation) sends them
     * as empty strings. Battery, altitude and speed are zero, and the timestamp is now.
     */
    private void postUserLocation(){
        RdsContext.logger().error("发送空心跳包");
        NgnLocation location = new NgnLocation();
        location.setLat(-1);
        location.setLon(-1);
        location.setBattery(0);
        location.setLAltitude(0);
        location.setSpeed(0);
        location.setId(RdsContext.getCurrentUser().getId());
        location.setAccount(RdsContext.getCurrentUser().getAccount());
        location.setLastActiveTime(NgnDateTimeUtils.getTimeFromLong(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        RdsContext.getHttpClientService().postUserPosition(location);
    }

    /**
     * Mutes userNum in the meeting through cti/cpi. Returns true only when error_code is 0. The
     * unmute, deaf and undeaf calls below differ only in cmd.
     */
    @Override
    public boolean muteMember(String meetNum, String userNum) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "meetmute");
        params.put("meetnum", meetNum);
        params.put("members", userNum);
        String result = NgnHttpUtils.doPost(ApiConstants.getBaseUrl() + "cti/cpi", params);
        if(!NgnStringUtils.isNullOrEmpty(result)) {
            JSONObject json = JSON.parseObject(result);
            int error_code = json.getIntValue("error_code");
            if(error_code == 0){
                return true;
            }else{
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean unMuteMember(String meetNum, String userNum) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "meetunmute");
        params.put("meetnum", meetNum);
        params.put("members", userNum);
        String result = NgnHttpUtils.doPost(ApiConstants.getBaseUrl() + "cti/cpi", params);
        if(!NgnStringUtils.isNullOrEmpty(result)) {
            JSONObject json = JSON.parseObject(result);
            int error_code = json.getIntValue("error_code");
            if(error_code == 0){
                return true;
            }else{
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean deafMember(String meetNum, String userNum) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "meetdeaf");
        params.put("meetnum", meetNum);
        params.put("members", userNum);
        String result = NgnHttpUtils.doPost(ApiConstants.getBaseUrl() + "cti/cpi", params);
        if(!NgnStringUtils.isNullOrEmpty(result)) {
            JSONObject json = JSON.parseObject(result);
            int error_code = json.getIntValue("error_code");
            if(error_code == 0){
                return true;
            }else{
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean unDeafMember(String meetNum, String userNum) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "meetundeaf");
        params.put("meetnum", meetNum);
        params.put("members", userNum);
        String result = NgnHttpUtils.doPost(ApiConstants.getBaseUrl() + "cti/cpi", params);
        if(!NgnStringUtils.isNullOrEmpty(result)) {
            JSONObject json = JSON.parseObject(result);
            int error_code = json.getIntValue("error_code");
            if(error_code == 0){
                return true;
            }else{
                return false;
            }
        }
        return false;
    }

    /**
     * Removes the given users from the meeting. An empty list returns false without a request, and
     * a null list would throw at size().
     */
    @Override
    public boolean deleteMember(String meetNum, List<NgnUserEntity> users) {
        if(users.size() == 0){
            return false;
        }
        // Phorex values are joined with commas and the trailing comma is cut. For example, 44 and
        // 45 become "44,45".
        StringBuilder stringBuilder = new StringBuilder();
        for (NgnUserEntity userEntity:users){
            stringBuilder.append(userEntity.getPhorex()+",");
        }
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "meetkick");
        params.put("meetnum", meetNum);
        params.put("members", stringBuilder.substring(0,stringBuilder.length()-1));
        String result = NgnHttpUtils.doPost(ApiConstants.getBaseUrl() + "cti/cpi", params);
        if(!NgnStringUtils.isNullOrEmpty(result)) {
            JSONObject json = JSON.parseObject(result);
            int error_code = json.getIntValue("error_code");
            if(error_code == 0){
                return true;
            }else{
                return false;
            }
        }
        return false;
    }

    /**
     * Same member string format as deleteMember. The video flag is passed through so the server
     * can invite the members into a video meeting.
     */
    @Override
    public boolean addMember(String meetNum, boolean video, List<NgnUserEntity> users) {
        if(users.size() == 0){
            return false;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (NgnUserEntity userEntity:users){
            stringBuilder.append(userEntity.getPhorex()+",");
        }
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "meetadd");
        params.put("meetnum", meetNum);
        params.put("members", stringBuilder.substring(0,stringBuilder.length()-1));
        params.put("video", video);
        String result = NgnHttpUtils.doPost(ApiConstants.getBaseUrl() + "cti/cpi", params);
        if(!NgnStringUtils.isNullOrEmpty(result)) {
            JSONObject json = JSON.parseObject(result);
            int error_code = json.getIntValue("error_code");
            if(error_code == 0){
                return true;
            }else{
                return false;
            }
        }
        return false;
    }

    /**
     * The layout string is sent unchanged as the layout parameter. Success is error_code == 0.
     */
    @Override
    public boolean setVideoLayout(String meetNum, String layout) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "meetlayout");
        params.put("meetnum", meetNum);
        params.put("layout", layout);
        String result = NgnHttpUtils.doPost(ApiConstants.getBaseUrl() + "cti/cpi", params);
        if(!NgnStringUtils.isNullOrEmpty(result)) {
            JSONObject json = JSON.parseObject(result);
            int error_code = json.getIntValue("error_code");
            if(error_code == 0){
                return true;
            }else{
                return false;
            }
        }
        return false;
    }


    /**
     * Empty Name and DeviceId are sent as filters. The reply uses the HttpRespResult envelope, not
     * WsRespResult.
     */
    @Override
    public List<NgnVideoMonitorEntity> getAllMonitorDevice() {
        Map<String, Object> params = new HashMap<>();
        params.put("Name", "");
        params.put("DeviceId", "");
        String respStr = NgnHttpUtils.doPost(ApiConstants.getBaseUrl() + "dm/GBT28181", params);
        if(!NgnStringUtils.isNullOrEmpty(respStr)) {
            HttpRespResult<List<NgnVideoMonitorEntity>> resp = JSON.parseObject(respStr, new TypeReference<HttpRespResult<List<NgnVideoMonitorEntity>>>(){});
            if(resp != null && resp.isSuccess()) {
                return resp.getData();
            }else{
                return null;
            }
        }
        return null;
    }

    /**
     * A null parent id is sent as an empty string, so the request always carries
     * parentDirectoryId.
     */
    @Override
    public List<NgnVideoMonitorEntity> getVideoMonitorByParentId(String parentId) {
        Map<String, Object> params = new HashMap<>();
        parentId = NgnStringUtils.isNullOrEmpty(parentId) ? "": parentId;
        params.put("parentDirectoryId", parentId);
        String respStr = NgnHttpUtils.doPost(ApiConstants.getBaseUrl() + "dm/GBT28181/directory", params);
        if(!NgnStringUtils.isNullOrEmpty(respStr)) {
            HttpRespResult<List<NgnVideoMonitorEntity>> resp = JSON.parseObject(respStr, new TypeReference<HttpRespResult<List<NgnVideoMonitorEntity>>>(){});
            if(resp != null && resp.isSuccess()) {
                return resp.getData();
            }
        }
        return null;
    }


    /**
     * Posts JSON to the VFS stream start endpoint with a random session id and the serial
     * "imei@channel". For example, imei 3402 with channel 1 gives "3402@1". The reply is parsed
     * straight into RespMonitorStream.
     */
    @Override
    public RespMonitorStream startMonitorStream(String imei, String channel, String taskName) {
        Map<String, Object> params = new HashMap<>();
        // Math.random() is in [0,1), so (x*9+1)*10000 lies in [10000, 100000). After truncation
        // the session id is always five digits, from 10000 to 99999.
        int num = (int)((Math.random() * 9 + 1) * 10000);
        params.put("sessionId", String.valueOf(num));
        params.put("serial", String.format("%s@%s", imei, channel));
        params.put("name", taskName);
        String result = NgnHttpUtils.doPostWithJson(ApiConstants.getVfsServer() + "api/stream/v1/start", params);
        if(!NgnStringUtils.isNullOrEmpty(result)){
            return JSON.parseObject(result, new TypeReference<RespMonitorStream>(){});
        }
        return null;
    }

    /**
     * Queries meetinfo asynchronously with empty type and status. A null result calls onError.
     * Otherwise the envelope's data is delivered without checking its success flag.
     */
    @Override
    public void getMeetingInfo(String meetingNum, NgnCallbackFunc<List<MeetGroupMsg>> callbackFunc) {
        NgnThreadTask.executeByCached(new NgnThreadTask.SimpleTask<WsRespResult<List<MeetGroupMsg>>>() {

            @Override
            public WsRespResult<List<MeetGroupMsg>> doInBackground() throws Throwable {
                Map<String, Object> params = new HashMap<>();
                params.put("cmd","meetinfo");
                params.put("meetnum",meetingNum);
                params.put("type","");
                params.put("status","");
                String respStr = NgnHttpUtils.doPost(ApiConstants.getBaseUrl() + "cti/cpi", params);
                if(NgnHttpUtils.isSuccess(respStr) && !NgnStringUtils.isNullOrEmpty(respStr)) {
                    return JSON.parseObject(respStr,new TypeReference<WsRespResult<List<MeetGroupMsg>>>(){});
                }
                return null;
            }

            @Override
            public void onSuccess(WsRespResult<List<MeetGroupMsg>> result) {
                super.onSuccess(result);
                if(callbackFunc != null && result != null) {
                    callbackFunc.onSuccess(result.getData());
                }else if(callbackFunc != null) {
                    callbackFunc.onError(NgnResult.makeError("数据请求失败"));
                }
            }
        });
    }

    /**
     * Loads a chat group's members from dispatch/api asynchronously. On a null result the callback
     * is not called at all.
     */
    @Override
    public void loadGroupMember(String groupId, NgnCallbackFunc<List<ChatGroupMember>> callbackFunc) {
        NgnThreadTask.executeByCached(new NgnThreadTask.SimpleTask<WsRespResult<List<ChatGroupMember>>>() {

            @Override
            public WsRespResult<List<ChatGroupMember>> doInBackground() throws Throwable {
                Map<String, Object> params = new HashMap<>();
                params.put("cmd","im_getmember_id");
                params.put("id",groupId);
                String respStr = NgnHttpUtils.doPost(ApiConstants.getBaseUrl() + "dispatch/api", params);
                if(NgnHttpUtils.isSuccess(respStr) && !NgnStringUtils.isNullOrEmpty(respStr)) {
                    // The reply nests one envelope in another. The inner envelope is returned
                    // here, and onSuccess passes on that inner envelope's data.
                    WsRespResult<WsRespResult<List<ChatGroupMember>>> resp = JSON.parseObject(respStr,new TypeReference<WsRespResult<WsRespResult<List<ChatGroupMember>>>>(){});
                    if(resp != null) {
                        return resp.getData();
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(WsRespResult<List<ChatGroupMember>> result) {
                super.onSuccess(result);
                if(callbackFunc != null && result != null) {
                    callbackFunc.onSuccess(result.getData());
                }
            }
        });
    }

    /**
     * Fetches im_dispatch_init for userid in the background. Like loadGroupMember, it calls only
     * onSuccess and stays silent when the result is null.
     */
    @Override
    public void loadGroupMessages(String userid, NgnCallbackFunc<GroupData.DataBean> callbackFunc) {
        NgnThreadTask.executeByCached(new NgnThreadTask.SimpleTask<WsRespResult<GroupData.DataBean>>() {

            @Override
            public WsRespResult<GroupData.DataBean> doInBackground() throws Throwable {
                Map<String, Object> params = new HashMap<>();
                params.put("cmd","im_dispatch_init");
                params.put("userid",userid);
                String respStr = NgnHttpUtils.doPost(ApiConstants.getBaseUrl() + "dispatch/api", params);
                if(NgnHttpUtils.isSuccess(respStr) && !NgnStringUtils.isNullOrEmpty(respStr)) {
                    return JSON.parseObject(respStr,new TypeReference<WsRespResult<GroupData.DataBean>>(){});
                }
                return null;
            }

            @Override
            public void onSuccess(WsRespResult<GroupData.DataBean> result) {
                super.onSuccess(result);
                if(callbackFunc != null && result != null) {
                    callbackFunc.onSuccess(result.getData());
                }
            }
        });
    }

    /**
     * Asynchronous meetoff that also sends type and timestamp. A null result gives no callback.
     */
    @Override
    public void meetoff(String meetnum, int type, long timestamp, NgnCallbackFunc<NgnMeetOnAndOff> callbackFunc){
        NgnThreadTask.executeByCached(new NgnThreadTask.SimpleTask<WsRespResult<NgnMeetOnAndOff>>() {

            @Override
            public WsRespResult<NgnMeetOnAndOff> doInBackground() throws Throwable {
                Map<String, Object> maps = new HashMap<>();
                maps.put("cmd", "meetoff");
                maps.put("meetnum", meetnum);
                maps.put("type", type);
                maps.put("timestamp", timestamp);
                String respStr = NgnHttpUtils.doPost(ApiConstants.getBaseUrl() + "cti/cpi", maps);
                if (NgnHttpUtils.isSuccess(respStr) && !NgnStringUtils.isNullOrEmpty(respStr)) {
                    return JSON.parseObject(respStr, new TypeReference<WsRespResult<NgnMeetOnAndOff>>() {});
                }
                return null;
            }

            @Override
            public void onSuccess(WsRespResult<NgnMeetOnAndOff> result) {
                super.onSuccess(result);
                if (callbackFunc != null && result != null) {
                    callbackFunc.onSuccess(result.getData());
                }
            }
        });
    }

    /**
     * Asynchronous meeton with type and timestamp. Unlike meetoff, a null result is reported
     * through onError.
     */
    @Override
    public void meeton(String meetnum, boolean video, int type, long timestamp, NgnCallbackFunc<NgnMeetOnAndOff> callbackFunc){
        NgnThreadTask.executeByCached(new NgnThreadTask.SimpleTask<WsRespResult<NgnMeetOnAndOff>>() {

            @Override
            public WsRespResult<NgnMeetOnAndOff> doInBackground() throws Throwable {
                Map<String, Object> maps = new HashMap<>();
                maps.put("cmd", "meeton");
                maps.put("video", video);
                maps.put("meetnum", meetnum);
                maps.put("type", type);
                maps.put("timestamp", timestamp);
                String respStr = NgnHttpUtils.doPost(ApiConstants.getBaseUrl() + "cti/cpi", maps);
                if (NgnHttpUtils.isSuccess(respStr) && !NgnStringUtils.isNullOrEmpty(respStr)) {
                    return JSON.parseObject(respStr, new TypeReference<WsRespResult<NgnMeetOnAndOff>>() {});
                }
                return null;
            }

            @Override
            public void onSuccess(WsRespResult<NgnMeetOnAndOff> result) {
                super.onSuccess(result);
                if (callbackFunc != null && result != null) {
                    callbackFunc.onSuccess(result.getData());
                } else if (callbackFunc != null) {
                    callbackFunc.onError(NgnResult.makeError("数据请求失败"));
                }
            }
        });
    }

    /**
     * Blocking user lookup by type. A callback is made only on success with a non-null map. Empty
     * replies and failures produce no callback.
     */
    @Override
    public void loadExtreUser(NgnCallbackFunc<List<NgnUserEntity>> callbackFunc, String type) {
        String msgid = NgnHttpClientService.this.obtainMessageId();
        String orgid = "";
        // When the user's seeall is "0", the query is limited to the user's own organization.
        // Otherwise orgid stays empty.
        if(NgnStringUtils.equals(RdsContext.getCurrentUser().getSeeall(), "0")){
            orgid = RdsContext.getCurrentUser().getOrgid();
        }
        String result = NgnHttpClientService.this.sendSyncWsMessage(msgid, PostJson.postUser("userinfo", msgid, orgid, type));
        if(!NgnStringUtils.isNullOrEmpty(result)){
            TypeReference<WsRespResult<Map<String,NgnUserEntity>>> reference = new TypeReference<WsRespResult<Map<String, NgnUserEntity>>>() {};
            WsRespResult<Map<String,NgnUserEntity>> resp = JSON.parseObject(result, reference);
            if(resp != null && resp.isSuccess()){
                Map<String,NgnUserEntity> mapData = resp.getData();
                if(mapData != null){
                    // The reply maps keys to users. Only the values are kept, in the map's entry
                    // iteration order, and the keys are dropped.
                    List<NgnUserEntity> data = new ArrayList<>(mapData.size());
                    Set<Map.Entry<String,NgnUserEntity>> sets=mapData.entrySet();
                    for(Map.Entry<String,NgnUserEntity> map:sets){
                        NgnUserEntity user=map.getValue();
                        data.add(user);
                    }
                    if(callbackFunc != null) {
                        callbackFunc.onSuccess(data);
                    }
                }
            }
        }
    }

    @Override
    public void loadFirstHistoryMessage(String target, int status, long timestamp, int pagesize, NgnCallbackFunc<List<NgnChatMessage>> callbackFunc) {
    }

    /**
     * Renames a group through the service registered in RdsContext. The envelope's data is itself
     * a JSON string, so it is parsed again to read data.group_name. An empty reply gives no
     * callback.
     */
    @Override
    public void modifyChatGroupName(String groupid, String name, NgnCallbackFunc<String> callbackFunc) {
        String msgid = NgnHttpClientService.this.obtainMessageId();
        String result = RdsContext.getHttpClientService().sendSyncWsMessage(msgid, PostJson.modifygroupquery("im_group_edit", msgid, groupid, name));
        if(!NgnStringUtils.isNullOrEmpty(result)){
            TypeReference<WsRespResult<String>> reference = new TypeReference<WsRespResult<String>>(){};
            WsRespResult<String> resp = JSON.parseObject(result, reference);
            if(resp != null && resp.isSuccess()) {
                if(!NgnStringUtils.isNullOrEmpty(resp.getData())){
                    JSONObject json = JSON.parseObject(resp.getData());
                    // If the inner JSON lacks a data object, getJSONObject returns null and this
                    // line throws.
                    String groupname = json.getJSONObject("data").getString("group_name");
                    callbackFunc.onSuccess(groupname);
                }else{
                    callbackFunc.onError(new NgnResult(resp.getMessage(), 200, resp.getCode()));
                }
            }else{
                callbackFunc.onError(failureOf(resp));
            }
        }
    }

    /**
     * Blocking variant. It returns the new group name, or NgnStringUtils.emptyValue() for an empty
     * reply, a failed envelope or empty data.
     */
    @Override
    public String modifyChatGroupName(String groupid, String name){
        String msgid = NgnHttpClientService.this.obtainMessageId();
        String result = RdsContext.getHttpClientService().sendSyncWsMessage(msgid, PostJson.modifygroupquery("im_group_edit", msgid, groupid, name));
        if(!NgnStringUtils.isNullOrEmpty(result)){
            TypeReference<WsRespResult<String>> reference = new TypeReference<WsRespResult<String>>(){};
            WsRespResult<String> resp = JSON.parseObject(result, reference);
            if(resp != null && resp.isSuccess()) {
                if(!NgnStringUtils.isNullOrEmpty(resp.getData())){
                    JSONObject json = JSON.parseObject(resp.getData());
                    return json.getJSONObject("data").getString("group_name");
                }else{
                    return NgnStringUtils.emptyValue();
                }
            }else{
                return NgnStringUtils.emptyValue();
            }
        }
        return NgnStringUtils.emptyValue();
    }
    /**
     * Returns the newest contacts list for target and targetorg, limited by pagesize. It returns
     * null when the reply is empty or unsuccessful.
     */
    @Override
    public List<NgnChatMessage> loadNewLastMessage(String target, int status, String targetorg, int pagesize) {
        String msgid = NgnHttpClientService.this.obtainMessageId();
        String result = this.sendSyncWsMessage(msgid, PostJson.newsmessage("im_newest_contacts", msgid, target, status, targetorg, pagesize));
        if(!NgnStringUtils.isNullOrEmpty(result)){
            TypeReference<WsRespResult<List<NgnChatMessage>>> reference = new TypeReference<WsRespResult<List<NgnChatMessage>>>() {};
            WsRespResult<List<NgnChatMessage>> resp = JSON.parseObject(result, reference);
            if(resp != null && resp.isSuccess()){
                return resp.getData();
            }
        }
        return null;
    }

    /**
     * Sends a chat message and reports the stored message from the inner envelope. Success needs
     * the outer envelope to succeed with non-null data. An empty reply gives no callback.
     */
    @Override
    public void sendMessage(NgnChatMessage ngnChatMessage, NgnCallbackFunc<NgnChatMessage> callbackFunc) {
        TypeReference<WsRespResult<WsRespResult<NgnChatMessage>>> reference = new TypeReference<WsRespResult<WsRespResult<NgnChatMessage>>>(){};
        String msgid  = this.obtainMessageId();
        String result = RdsContext.getHttpClientService().sendSyncWsMessage(msgid, PostJson.sendmessage("im_msg", msgid, ngnChatMessage));
        if(!NgnStringUtils.isNullOrEmpty(result)){
            WsRespResult<WsRespResult<NgnChatMessage>> resp = JSON.parseObject(result, reference);
            if(resp != null && resp.isSuccess() && resp.getData() != null) {
                callbackFunc.onSuccess(resp.getData().getData());
            }else{
                callbackFunc.onError(failureOf(resp));
            }
        }
    }


    /**
     * Blocking variant. It returns the inner envelope's message, or null when the reply is empty,
     * failed or has no inner envelope.
     */
    @Override
    public NgnChatMessage sendMessage(NgnChatMessage ngnChatMessage) {
        TypeReference<WsRespResult<WsRespResult<NgnChatMessage>>> reference = new TypeReference<WsRespResult<WsRespResult<NgnChatMessage>>>(){};
        String msgid  = this.obtainMessageId();
        String result = RdsContext.getHttpClientService().sendSyncWsMessage(msgid, PostJson.sendmessage("im_msg", msgid, ngnChatMessage));
        if(!NgnStringUtils.isNullOrEmpty(result)){
            WsRespResult<WsRespResult<NgnChatMessage>> resp = JSON.parseObject(result, reference);
            if(resp != null && resp.isSuccess() && resp.getData() != null) {
                return resp.getData().getData();
            }
        }
        return null;
    }

    /**
     * Fetches the per-target message history synchronously and returns the list directly, or null.
     */
    @Override
    public List<NgnChatMessage> loadSingleMessageDialog(NgnCallbackFunc<List<NgnChatMessage>> callbackFunc) {
        TypeReference<WsRespResult<List<NgnChatMessage>>> reference = new TypeReference<WsRespResult<List<NgnChatMessage>>>(){};
        String msgid = NgnHttpClientService.this.obtainMessageId();
        String result = NgnHttpClientService.this.sendSyncWsMessage(msgid, PostJson.messagequery("im_msg_history_target", msgid));
        if(!NgnStringUtils.isNullOrEmpty(result)){
            WsRespResult<List<NgnChatMessage>> resp = JSON.parseObject(result, reference);
            if(resp != null && resp.isSuccess()){
                return resp.getData();
            }
        }
        return null;
    }

    /**
     * Loads one page of history for target, stepping back by timestamp and pagesize. The status
     * value is passed through to the query. Returns null on failure.
     */
    @Override
    public List<NgnChatMessage> loadHistoryMessage(int status, String target, String targetorg, int pagesize, long timestamp) {
        TypeReference<WsRespResult<List<NgnChatMessage>>> reference = new TypeReference<WsRespResult<List<NgnChatMessage>>>() {};
        String msgid = this.obtainMessageId();
        String result = this.sendSyncWsMessage(msgid, PostJson.messagehistoryquery("im_message_get", msgid, target, targetorg, pagesize, timestamp, status));
        if(!NgnStringUtils.isNullOrEmpty(result)){
            WsRespResult<List<NgnChatMessage>> resp = JSON.parseObject(result, reference);
            if(resp != null && resp.isSuccess()){
                return resp.getData();
            }
        }
        return null;
    }

    /**
     * Blocking organization load that needs a non-null callback. A parsed reply always ends in
     * onSuccess or onError, while an empty reply gives neither.
     */
    @Override
    public void loadAllOrganized(NgnCallbackFunc<List<NgnOrganization>> callbackFunc) {
        TypeReference<WsRespResult<List<NgnOrganization>>> reference = new TypeReference<WsRespResult<List<NgnOrganization>>>(){};
        String msgid = this.obtainMessageId();
        String result = this.sendSyncWsMessage(msgid, PostJson.pttbase("orginfo", msgid, null));
        if(!NgnStringUtils.isNullOrEmpty(result)){
            WsRespResult<List<NgnOrganization>> resp = JSON.parseObject(result, reference);
            if(resp != null && resp.isSuccess()){
                callbackFunc.onSuccess(resp.getData());
            }else{
                callbackFunc.onError(failureOf(resp));
            }
        }
    }

    /**
     * Same flow as loadExtreUser with a null type, so users are not filtered by type. Callbacks
     * follow the same success-only rule.
     */
    @Override
    public void loadAllUser(NgnCallbackFunc<List<NgnUserEntity>> callbackFunc) {
        String msgid = NgnHttpClientService.this.obtainMessageId();
        String orgid = "";
        if(NgnStringUtils.equals(RdsContext.getCurrentUser().getSeeall(), "0")){
            orgid = RdsContext.getCurrentUser().getOrgid();
        }
        String result = NgnHttpClientService.this.sendSyncWsMessage(msgid, PostJson.postUser("userinfo", msgid, orgid, null));
        if(!NgnStringUtils.isNullOrEmpty(result)){
            TypeReference<WsRespResult<Map<String,NgnUserEntity>>> reference = new TypeReference<WsRespResult<Map<String, NgnUserEntity>>>() {};
            WsRespResult<Map<String,NgnUserEntity>> resp = JSON.parseObject(result, reference);
            if(resp != null && resp.isSuccess()){
                Map<String,NgnUserEntity> mapData = resp.getData();
                if(mapData != null){
                    List<NgnUserEntity> data = new ArrayList<>(mapData.size());
                    Set<Map.Entry<String,NgnUserEntity>> sets=mapData.entrySet();
                    for(Map.Entry<String,NgnUserEntity> map:sets){
                        NgnUserEntity user=map.getValue();
                        data.add(user);
                    }
                    if(callbackFunc != null) {
                        callbackFunc.onSuccess(data);
                    }
                }
            }
        }
    }

    /**
     * Sends the app version name and code, the device model, the platform "android" and urlStr.
     * Any exception along the way is swallowed and the method returns null.
     */
    @Override
    public NgnVersionInfo loadVersionInfo(int versionCode, String versionName, String urlStr) {
        try {
            TypeReference<WsRespResult<NgnVersionInfo>> reference = new TypeReference<WsRespResult<NgnVersionInfo>>() {
            };
            String msgid = this.obtainMessageId();
            String result = this.sendSyncWsMessage(msgid, PostJson.messagequery("version", msgid
                    , versionName, NgnDeviceUtil.getDeviceModel(), "android", versionCode, urlStr));
            if(!NgnStringUtils.isNullOrEmpty(result)){
                WsRespResult<NgnVersionInfo> resp = JSON.parseObject(result, reference);
                if(resp != null && resp.isSuccess()){
                    return resp.getData();
                }
            }
            return null;
        }catch (Exception ex){

        }
        return null;
    }

    /**
     * Returns the certificate version string from a successful envelope. Otherwise it returns
     * null.
     */
    @Override
    public String loadCaCrtVersion() {
        String msgid = NgnHttpClientService.this.obtainMessageId();
        String result = NgnHttpClientService.this.sendSyncWsMessage(msgid, PostJson.messagequery("ca_version", msgid));
        if(!NgnStringUtils.isNullOrEmpty(result)){
            TypeReference<WsRespResult<String>> reference = new TypeReference<WsRespResult<String>>() {};
            WsRespResult<String> resp = JSON.parseObject(result, reference);
            if(resp != null && resp.isSuccess()){
                return resp.getData();
            }
        }
        return null;
    }

    /**
     * The certificate arrives as a JSON array of byte values under data. A missing array or an
     * empty reply returns null.
     */
    @Override
    public String downloadCaCrt() {
        String msgid = NgnHttpClientService.this.obtainMessageId();
        String result = NgnHttpClientService.this.sendSyncWsMessage(msgid, PostJson.messagequery("ca_download", msgid));
        if(!NgnStringUtils.isNullOrEmpty(result)){
            JSONObject resp = JSON.parseObject(result);
            JSONArray bytess=resp.getJSONArray("data");
            if(bytess == null){
                return null;
            }
            // The array is parsed back as byte[] and decoded with the platform default charset.
            byte[] bytes= JSON.parseObject(bytess.toJSONString(), byte[].class);
            result=new String(bytes);
        }else{
            return null;
        }

        return result;
    }

    /**
     * Blocking fetch of the config command. Returns the runtime configuration, or null when the
     * reply is empty or unsuccessful.
     */
    @Override
    public NgnRuntimeConfig loadRuntimeConfig() {
        TypeReference<WsRespResult<NgnRuntimeConfig>> reference = new TypeReference<WsRespResult<NgnRuntimeConfig>>() {};
        String msgid = this.obtainMessageId();
        String result = this.sendSyncWsMessage(msgid, PostJson.messagequery("config", msgid));
        if(!NgnStringUtils.isNullOrEmpty(result)){
            WsRespResult<NgnRuntimeConfig> resp = JSON.parseObject(result, reference);
            if(resp != null && resp.isSuccess()){
                return resp.getData();
            }
        }
        return null;
    }

    /**
     * Runs in the background. It first tries secure_useredit with a DES-encoded password and
     * timestamp. If the server reports that command unavailable, it resends useredit with the raw
     * password under the same msgid.
     */
    @Override
    public void modifyLoginPassword(String password, NgnCallbackFunc<String> callbackFunc) {
        TypeReference<WsRespResult<String>> reference = new TypeReference<WsRespResult<String>>() {};
        wsRequestExecutor(callbackFunc, reference, () -> {
            String msgid = NgnHttpClientService.this.obtainMessageId();
            JSONObject json = new JSONObject();
            json.put("password", password);
            json.put("randomFlag", NgnDateTimeUtils.getTimeFromLong(System.currentTimeMillis(), "yyyyMMddHHmmss"));
            String data = json.toString();
            data = NgnDesUtil.encode(data);
            String result = NgnHttpClientService.this.sendSyncWsMessage(msgid, PostJson.editpassword("secure_useredit", msgid, data, ""));
            if(NgnStringUtils.equals(result, "Request parameter is not available: [cmd = secure_useredit]")){
                result = NgnHttpClientService.this.sendSyncWsMessage(msgid, PostJson.editpassword("useredit", msgid, password, ""));
            }
            return result;
        });
    }

    /**
     * Reuses the useredit command with an empty password and the new name in the second argument.
     */
    @Override
    public void modifyUserName(String name, NgnCallbackFunc<String> callbackFunc) {
        TypeReference<WsRespResult<String>> reference = new TypeReference<WsRespResult<String>>() {};
        wsRequestExecutor(callbackFunc, reference, () -> {
            String msgid = NgnHttpClientService.this.obtainMessageId();
            return NgnHttpClientService.this.sendSyncWsMessage(msgid, PostJson.editpassword("useredit", msgid, "", name));
        });
    }

    /**
     * Message ids tie each WebSocket reply to its request, so each call needs a fresh one.
     */
    @Override
    public String obtainMessageId() {
        String uuid = UUID.randomUUID().toString();
        // The hyphens at positions 8, 13, 18 and 23 are cut out, leaving 32 hex characters. For
        // example, 123e4567-e89b-12d3-a456-426614174000 becomes 123e4567e89b12d3a456426614174000.
        return uuid.substring(0, 8) + uuid.substring(9, 13) + uuid.substring(14, 18) + uuid.substring(19, 23) + uuid.substring(24);
    }

    @Override
    public String uploadFile(String url, String filePath, NgnCallbackFunc<Void> callbackFunc) {
        // The parameter is reused to hold the upload reply. The method returns data.src from that
        // reply, or NgnStringUtils.emptyValue() when there is no reply or no data object.
        filePath = NgnHttpUtils.uploadRequest(ApiConstants.getBaseUrl() + "dispatch/layuiIm/uploadFile", filePath, url, callbackFunc);
        if(!NgnStringUtils.isNullOrEmpty(filePath)){
            JSONObject json = JSON.parseObject(filePath);
            json = json.getJSONObject("data");
            if(json != null){
                return json.getString("src");
            }else{
                return NgnStringUtils.emptyValue();
            }
        }
        return NgnStringUtils.emptyValue();
    }

    @Override
    public String sendSyncWsMessage(String id, String data) {
        // The handler's reply for this id is turned into a string. A null reply becomes
        // NgnStringUtils.emptyValue(), which is why callers test with isNullOrEmpty rather than
        // for null.
        Object o = WebSocketHandler.getDefault().sendsyc(data, id);
        return o == null? NgnStringUtils.emptyValue(): o.toString();
    }

    @Override
    public void sendWsMessage(String data) {
        // Sends without an id lookup or reply, which suits heartbeats and channel commands.
        WebSocketHandler.getDefault().send(data);
    }

    /**
     * An empty url or an empty save path returns null before any request is made. Otherwise
     * NgnHttpUtils.downloadRequest does the download and returns the file.
     */
    @Override
    public File downloadFile(String url, String savePath, NgnCallbackFunc<File> callbackFunc) {
        if(NgnStringUtils.isNullOrEmpty(url)){
            return null;
        }

        if(NgnStringUtils.isNullOrEmpty(savePath)){
            return null;
        }

        return NgnHttpUtils.downloadRequest(url, savePath, callbackFunc);
    }

    private <T> WsRespResult<List<T>> parseWsListResult(String json, Class<T> clz){
        ParameterizedTypeImpl listType = new ParameterizedTypeImpl(new Type[] { clz }, null, List.class);
        ParameterizedTypeImpl wsType = new ParameterizedTypeImpl(new Type[] { listType }, null, WsRespResult.class);
        return JSON.parseObject(json, wsType);
    }

    private <T> WsRespResult<T> parseWsResult(String json, Class<T> clz){
        return JSON.parseObject(json, new TypeReference<WsRespResult<T>>(clz){});
    }
}
