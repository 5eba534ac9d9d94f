package com.bravotro.common.core.services;

import com.bravotro.common.core.integration.interf.IMeetingListener;
import com.bravotro.common.core.model.NgnMeetEntity;
import com.bravotro.common.core.model.NgnMeetEvent;
import com.bravotro.common.core.model.NgnMeetList;
import com.bravotro.common.core.model.NgnUserEntity;
import com.bravotro.common.core.utils.NgnCallbackFunc;
import com.bravotro.common.core.utils.NgnObservableEntity;

import java.util.List;

/**
 * Meeting operations report results through NgnCallbackFunc callbacks. Only the cache and
 * current-meeting accessors return values directly.
 */
public interface INgnMeetService extends INgnBaseService {

    /**
     * 监听会议邀请事件
     *
     * @return entityObservable
     */
    NgnMeetEvent observableMeetEvent();

    /**
     * 监听会议变化
     *
     * @return entityObservable
     */
    NgnObservableEntity<NgnMeetEntity> observableCurrentMeet();

    /**
     * 加载本地 Meet 缓存
     */
    void load();

    /**
     * 保存 Meet 缓存
     *
     * @param meetString 缓存 json string
     */
    void saveMeetTempFile(String meetString);

    /**
     * 删除 Meet 缓存
     */
    void deleteMeetTempFile();

    /**
     * 读取 Meet 缓存
     *
     * @return 缓存的会议
     */
    NgnMeetEntity readMeetTempFile();

    /**
     * 获取当前 Meet
     *
     * @return 当前 meet
     */
    NgnMeetEntity getCurrentMeeting();

    /**
     * 监听会议列表
     *
     * @return 会议列表 Observable
     */
    NgnMeetList observableMeetList();

    /**
     * 获取会议历史详情
     *
     * @param meetingId 会议id
     * @param callback  回调
     */
    void getMeetingDetail(String meetingId, NgnCallbackFunc<NgnMeetEntity> callback);

    /**
     * 会议列表
     *
     * @param keyword  搜索关键字
     * @param callback 回调
     */
    void getMeetingList(String keyword, NgnCallbackFunc<List<NgnMeetEntity>> callback);

    /**
     * 会议成员信息
     *
     * @param meetingId 会议id
     * @param callback  回调
     */
    void getMeetingMemberDetail(String meetingId, NgnCallbackFunc<List<NgnUserEntity>> callback);

    /**
     * 创建会议
     *
     * @param meeting      会议名称
     * @param autoStart    是否开始会议
     * @param isAudioCall  是否为音频会议
     * @param contacts     被邀请成员列表
     * @param callbackFunc 回调
     */
    void createMeeting(String meeting, boolean isAudioCall, boolean autoStart, List<NgnUserEntity> contacts, NgnCallbackFunc<String> callbackFunc);

    /**
     * 获取当前 MeetId
     *
     * @return 当前会议id
     */
    String getCurrentMeetingId();

    /**
     * The booleans here and in createMeeting are positional. createMeeting takes isAudioCall
     * before autoStart, so swapped arguments still compile.
     */
    void startMeeting(String meetingId, boolean isAudio, NgnCallbackFunc<Boolean> callback);

    /**
     * Takes only the id and no callback, so completion is not reported to the caller.
     */
    void quitMeeting(String id);

    void addMember(String meetId, boolean isAudio, List<NgnUserEntity> contacts, NgnCallbackFunc<Boolean> callback);

    void deleteMember(String meetId, List<NgnUserEntity> contacts, NgnCallbackFunc<Boolean> callback);

    void stopMeeting(String meetId, NgnCallbackFunc<Boolean> callback);

    /**
     * Mute/unmute and deaf/undeaf come in pairs with the same shape: meeting id, target contacts
     * and a Boolean result callback.
     */
    void muteMember(String meetId, List<NgnUserEntity> contacts, NgnCallbackFunc<Boolean> callback);

    void unMuteMember(String meetId, List<NgnUserEntity> contacts, NgnCallbackFunc<Boolean> callback);

    void deafMember(String meetId, List<NgnUserEntity> contacts, NgnCallbackFunc<Boolean> callback);

    void unDeafMember(String meetId, List<NgnUserEntity> contacts, NgnCallbackFunc<Boolean> callback);

    /**
     * layout is a plain string, and this interface does not fix its valid values.
     */
    void setVideoLayout(String meetId, String layout, NgnCallbackFunc<Boolean> callback);

    IMeetingListener getMeetingHandler();
}
