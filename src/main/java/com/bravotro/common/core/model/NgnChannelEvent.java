/*
 * Describes one channel event (its type, the channel it concerns, the user involved, and lists of
 * added and removed users) and carries it to observers through the observable base. Two queries
 * check the event against global state from RdsContext: whether it concerns the channel the
 * channel service holds as current, and whether its user is the logged-in user. notifyEventChange
 * forwards whatever event it is given, so that event's fields must be set before the call.
 */
package com.bravotro.common.core.model;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.utils.NgnObservableObject;
import com.bravotro.common.core.utils.NgnStringUtils;

import java.util.List;

/**
 * 频道事件内容
 *
 */
public class NgnChannelEvent extends NgnObservableObject {
    /**
     * 频道事件枚举：
     *
     * ChannelDelete 删除频道事件
     * ChannelAddUser 添加用户事件
     * ChannelDeleteUser 删除用户事件
     * ChannelCreate 创建频道事件
     * ChannelIn 用户进入事件
     * ChannelOut 用户退出事件
     * ChannelHangUp 频道挂断事件
     * ChannelGet 频道抢权事件
     * ChannelRelease 频道释放事件
     * None 频道无事件
     * ChannelSelect 频道选择事件
     */
    public enum ChannelEventType {
        ChannelDelete,
        ChannelAddUser,
        ChannelDeleteUser,
        ChannelCreate,
        ChannelIn,
        ChannelOut,
        ChannelHangUp,
        ChannelGet,
        ChannelRelease,
        None,
        ChannelSelect
    }

    public ChannelEventType mEventType;
    public NgnChannelInfo mChannelInfo;
    public List<NgnUserEntity> mDeteleUserInfo;
    public List<NgnUserEntity> mAddUserInfo;
    public NgnUserEntity mUserInfo;

    /**
     * 获取当前使用的频道信息
     * @return 频道信息
     */
    public NgnChannelInfo getChannelInfo() {
        return mChannelInfo;
    }

    /**
     * 获取删除的用户列表
     * @return 用户列表
     */
    public List<NgnUserEntity> getDeteleUserInfo() {
        return mDeteleUserInfo;
    }

    /**
     * 获取频道内事件
     * @return 频道事件
     */
    public ChannelEventType getEventType() {
        return mEventType;
    }

    /**
     * 获取用户信息
     * @return 用户信息
     */
    public NgnUserEntity getUserInfo() {
        return mUserInfo;
    }

    public List<NgnUserEntity> getmAddUserInfo() {
        return mAddUserInfo;
    }

    /**
     * 是否是当前活动频道
     * @return 是否是当前活动频道
     */
    public boolean isCurrentChannel() {
        // With no current channel, or no channel info on this event, there is nothing to compare,
        // so both cases answer false instead of dereferencing null.
        if (RdsContext.getChannelService().getCurrentChannel() == null) {
            return false;
        }
        if (mChannelInfo == null) {
            return false;
        }
        // Channels match by channel id alone. Names, counts and other fields of the two infos may
        // differ.
        return NgnStringUtils.equals(mChannelInfo.getChannel_id(),
                RdsContext.getChannelService().getCurrentChannel().getChannel_id());
    }

    /**
     * 是否是当前用户
     * @return 存在返回true,反之返回false
     *
     */
    public boolean isMe() {
        // If either side is missing the answer is false. Otherwise the accounts of the event's
        // user and the current user decide.
        if (getUserInfo() == null) {
            return false;
        }
        if (RdsContext.getCurrentUser() == null) {
            return false;
        }
        return NgnStringUtils.equals(getUserInfo().getAccount(), RdsContext.getCurrentUser().getAccount());
    }

    /**
     * Observers receive the event passed in, which need not be this instance.
     */
    public void notifyEventChange(NgnChannelEvent event) {
        super.setChangedAndNotifyObservers(event);
    }

    public void setChannelInfo(NgnChannelInfo mChannelInfo) {
        this.mChannelInfo = mChannelInfo;
    }

    public void setDeteleUserInfo(List<NgnUserEntity> mDeteleUserInfo) {
        this.mDeteleUserInfo = mDeteleUserInfo;
    }

    public void setEventType(ChannelEventType eventType) {
        this.mEventType = eventType;
    }

    public void setUserInfo(NgnUserEntity userInfo) {
        this.mUserInfo = userInfo;
    }

    public void setmAddUserInfo(List<NgnUserEntity> mAddUserInfo) {
        this.mAddUserInfo = mAddUserInfo;
    }
}
