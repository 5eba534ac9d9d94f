/*
 * Declares the server calls for login, chat groups and messages, channels, meetings, monitoring
 * devices, history, files and settings. Many operations come in two forms: one returns its result,
 * and the other returns nothing and passes a result of the same type to an NgnCallbackFunc. A few,
 * such as uploadFile, downloadFile and loadSingleMessageDialog, both return a value and take a
 * callback. The two paged history loads take a page, a page size and a map of other parameters.
 */
package com.bravotro.common.core.services;

import com.bravotro.common.core.integration.resp.ChatGroup;
import com.bravotro.common.core.integration.resp.ChatGroupMember;
import com.bravotro.common.core.integration.resp.GroupData;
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
import com.bravotro.common.core.model.NgnRuntimeConfig;
import com.bravotro.common.core.model.NgnUserEntity;
import com.bravotro.common.core.model.NgnVersionInfo;
import com.bravotro.common.core.model.NgnVideoMonitorEntity;
import com.bravotro.common.core.utils.NgnCallbackFunc;
import java.io.File;
import java.util.List;
import java.util.Map;

public interface INgnHttpClientService extends INgnBaseService {

    void loginWs(String username, String password, NgnCallbackFunc<NgnLoginInfo> callbackFunc);

    void createChatGroup(String groupName, List<String> numberList, NgnCallbackFunc<WsRespResult<ChatGroup>> callbackFunc);

    /**
     * Pairs with the next method: this one returns the outcome as a boolean, while the other
     * passes a Boolean to its callback.
     */
    boolean addChatGroupMember(List<String> numberList, String name, String groupid);

    void addChatGroupMember(List<String> numberList, String name, String groupid, NgnCallbackFunc<Boolean> callbackFunc);

    void loadUserByOrganized(String orgseq, NgnCallbackFunc<List<NgnUserEntity>> callbackFunc);

    void loadUsersByChannel(String chid, NgnCallbackFunc<List<NgnUserEntity>> callbackFunc);

    /**
     * Like loadMeetHistory, takes page and pagesize plus a map of further parameters.
     */
    NgnHistoryData loadHistoryCall(int page, int pagesize, Map<String, Object> otherParams);

    String createMeeting(String meetingName, boolean video, boolean fixed, List<NgnUserEntity> members);

    void deleteChatGroup(String groupid, NgnCallbackFunc<ChatGroup> callbackFunc);

    boolean startMeeting(String meetingNum, boolean video);

    boolean stopMeeting(String meetingNum);

    NgnMeetHistoryData loadMeetHistory(int page, int pagesize, Map<String, Object> otherParams);

    NgnInfoData loadControlInfoData();

    List<NgnMeetEntity> getMeetingInfoList(String meetnum);

    NgnMeetEntity getMeetingDetail(String meetNum);

    List<NgnUserEntity> getMeetingMemberDetail(String meetNum);

    boolean pullStreamInMeeting(String meetingNum, String streamUrl);

    boolean stopStreamInMeeting(String meetingNum);

    void loadChannelById(String chid, NgnCallbackFunc<List<NgnChannelInfo>> callbackFunc);

    void channelIn(String chid, NgnCallbackFunc<NgnChannelInfo> callbackFunc);

    void channelOut(String chid);

    void channelRelease(String chid);

    void channelGet(String chid);

    /**
     * Overloaded by the argument-free postUserPosition below.
     */
    void postUserPosition(NgnLocation location);

    List<NgnChannelInfo> loadChannelsByUser();

    void postUserPosition();

    /**
     * This and the next three each take a meeting number and a user number and return a boolean.
     */
    boolean muteMember(String meetNum, String userNum);

    boolean unMuteMember(String meetNum, String userNum);

    boolean deafMember(String meetNum, String userNum);

    boolean unDeafMember(String meetNum, String userNum);

    boolean deleteMember(String meetNum, List<NgnUserEntity> users);

    boolean addMember(String meetNum, boolean video, List<NgnUserEntity> users);

    boolean setVideoLayout(String meetNum, String layout);

    List<NgnVideoMonitorEntity> getAllMonitorDevice();

    List<NgnVideoMonitorEntity> getVideoMonitorByParentId(String parentId);

    RespMonitorStream startMonitorStream(String imei, String channel, String taskName);

    void getMeetingInfo(String meetingNum, NgnCallbackFunc<List<MeetGroupMsg>> callbackFunc);

    void loadGroupMember(String groupId, NgnCallbackFunc<List<ChatGroupMember>> callbackFunc);

    void loadGroupMessages(String userid, NgnCallbackFunc<GroupData.DataBean> callbackFunc);

    void meetoff(String meetnum, int type, long timestamp, NgnCallbackFunc<NgnMeetOnAndOff> callbackFunc);

    void meeton(String meetnum, boolean video, int type, long timestamp, NgnCallbackFunc<NgnMeetOnAndOff> callbackFunc);

    /**
     * The callback comes before the type string here, while every other callback-taking method
     * here ends with its callback.
     */
    void loadExtreUser(NgnCallbackFunc<List<NgnUserEntity>> callbackFunc, String type);

    void loadFirstHistoryMessage(String target, int status, long timestamp, int pagesize, NgnCallbackFunc<List<NgnChatMessage>> callbackFunc);

    /**
     * Pairs with the next method: this form passes a String to its callback, while the other
     * returns it.
     */
    void modifyChatGroupName(String groupid, String name, NgnCallbackFunc<String> callbackFunc);

    String modifyChatGroupName(String groupid, String name);

    List<NgnChatMessage> loadNewLastMessage(String target, int status, String targetorg, int pagesize);

    /**
     * Pairs with the next method, which returns the NgnChatMessage instead of passing it to a
     * callback.
     */
    void sendMessage(NgnChatMessage ngnChatMessage, NgnCallbackFunc<NgnChatMessage> callbackFunc);

    NgnChatMessage sendMessage(NgnChatMessage ngnChatMessage);

    List<NgnChatMessage> loadSingleMessageDialog(NgnCallbackFunc<List<NgnChatMessage>> callbackFunc);

    /**
     * Takes status before target, while loadNewLastMessage and loadFirstHistoryMessage take target
     * first.
     */
    List<NgnChatMessage> loadHistoryMessage(int status, String target, String targetorg, int pagesize, long timestamp);

    void loadAllOrganized(NgnCallbackFunc<List<NgnOrganization>> callbackFunc);

    void loadAllUser(NgnCallbackFunc<List<NgnUserEntity>> callbackFunc);

    NgnVersionInfo loadVersionInfo(int versionCode, String versionName, String urlStr);

    String loadCaCrtVersion();

    String downloadCaCrt();

    NgnRuntimeConfig loadRuntimeConfig();

    void modifyLoginPassword(String password, NgnCallbackFunc<String> callbackFunc);

    void modifyUserName(String name, NgnCallbackFunc<String> callbackFunc);

    String obtainMessageId();

    String uploadFile(String url, String filePath, NgnCallbackFunc<Void> callbackFunc);

    /**
     * Takes the id before the data, the reverse of WebSocketManager.sendsyc, and returns a String,
     * while sendWsMessage returns nothing.
     */
    String sendSyncWsMessage(String id, String data);

    void sendWsMessage(String data);

    /**
     * Returns a File and also passes one to its callback, while uploadFile returns a String and
     * its callback carries Void.
     */
    File downloadFile(String url, String savePath, NgnCallbackFunc<File> callbackFunc);
}
