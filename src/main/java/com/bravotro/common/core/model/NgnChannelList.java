/*
 * Keeps the known channels in a copy-on-write list and remembers the channel last found by id as
 * mCurrentChannel. A lookup by id checks that cached channel first, otherwise scans the list and
 * replaces the cache with the result. Index lookups, removals and updates build on this lookup,
 * then notify observers with the list position that changed.
 */
package com.bravotro.common.core.model;

import com.bravotro.common.core.utils.NgnListUtils;
import com.bravotro.common.core.utils.NgnObservableObject;
import com.bravotro.common.core.utils.NgnPredicate;
import com.bravotro.common.core.utils.NgnStringUtils;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 频道类型
 *
 */
public class NgnChannelList extends NgnObservableObject {
    /**
     * getList hands out this same list object, so callers see later additions and removals.
     */
    public List<NgnChannelInfo> mHistoryChannels = new CopyOnWriteArrayList<>();
    /**
     * Doubles as a lookup cache: getChannel(String) overwrites it with each search result,
     * including null when nothing matches.
     */
    public NgnChannelInfo mCurrentChannel;

    /**
     * 添加一个频道列表
     *
     * @param channels 频道组
     */
    public void addChannel(Collection<NgnChannelInfo> channels) {
            mHistoryChannels.addAll(channels);
    }

    /**
     * 通过频道id获取索引
     *
     * @param channelId 频道id
     * @return 返回索引位置
     */
    public int channelIndex(String channelId) {
        NgnChannelInfo channelInfo = getChannel(channelId);
        // indexOf relies on NgnChannelInfo.equals, which matches by channel id, so the found
        // info's position is returned.
        return channelInfo != null ? mHistoryChannels.indexOf(channelInfo) : -1;
    }


    public static class CurrentChannelFilter implements NgnPredicate<NgnChannelInfo> {

        public String mChannelId;

        public CurrentChannelFilter(String channelId) {
            this.mChannelId = channelId;
        }

        @Override
        public boolean apply(NgnChannelInfo channelInfo) {
            // A null or empty filter id matches nothing.
            return !NgnStringUtils.isNullOrEmpty(mChannelId) && NgnStringUtils.equals(channelInfo.getChannel_id(), mChannelId, true);
        }
    }

    public void clear() {
        if (mHistoryChannels != null) {
            mHistoryChannels.clear();
        }
        mCurrentChannel = null;
    }

    /**
     * 通过频道id获取频道信息
     *
     * @param channelId 频道id
     * @return 频道信息
     */
    public NgnChannelInfo getChannel(String channelId) {
        if (NgnStringUtils.isNullOrEmpty(channelId)) {
            return null;
        }
        // Fast path: when the cached channel has this id, the list is not searched. This holds
        // even if that channel is no longer in the list, and then channelIndex gives -1.
        if (mCurrentChannel != null && NgnStringUtils.equals(mCurrentChannel.getChannel_id(), channelId)) {
            return mCurrentChannel;
        }
        // A miss replaces the cached channel with null, so looking up an unknown id forgets the
        // previous current channel.
        mCurrentChannel = NgnListUtils.getFirstOrDefault(this.mHistoryChannels,new CurrentChannelFilter(channelId));
        return mCurrentChannel;
    }

    public NgnChannelInfo getChannel(int index) {
        NgnChannelInfo channelInfo = null;
        if (mHistoryChannels != null) {
            // An out-of-range index makes the list throw IndexOutOfBoundsException instead of
            // returning null.
            channelInfo = mHistoryChannels.get(index);
        }
        return channelInfo;
    }

    public NgnChannelInfo getChannel(NgnChannelInfo channel) {
        NgnChannelInfo channelInfo = null;
        // Found by channel id, so this returns the list's own instance, which may be a different
        // object from the argument.
        if (mHistoryChannels.contains(channel)) {
            channelInfo = mHistoryChannels.get(mHistoryChannels.indexOf(channel));
        }
        return channelInfo;
    }

    public List<NgnChannelInfo> getList() {
        return this.mHistoryChannels;
    }

    public void notifyDataSetChange(int position) {
        super.setChangedAndNotifyObservers(position);
    }

    public void removeChannel(String channelId) {
        int position = channelIndex(channelId);
        if (position >= 0) {
            this.mHistoryChannels.remove(position);
            // channelIndex has just left the removed channel in the cache, so the cache is cleared
            // to keep it from being returned later.
            mCurrentChannel = null;
            notifyDataSetChange(position);
        }
    }

    public void updateChannelType(String channelId, int typeId) {
        int position = channelIndex(channelId);
        if (position >= 0) {
            NgnChannelInfo channelInfo = this.getChannel(position);
            // Changes the stored instance in place and reports its position; the list's membership
            // is unchanged.
            channelInfo.setGroupType(typeId);
            this.notifyDataSetChange(position);
        }
    }

    public void updateChannelUserNumber(String channelId, int userNum) {
        int position = this.channelIndex(channelId);
        if (position >= 0) {
            NgnChannelInfo channelInfo = this.getChannel(position);
            channelInfo.setIn_user_num(userNum);
            this.notifyDataSetChange(position);
        }
    }
}
