/*
 * Serializable record of one channel: id, name, type, creator, times, head image, password flag
 * and value, user counts, holder, and the list of users in the channel, plus a group type and a
 * selection flag. Equality goes by channel id only, which is what lets NgnChannelList find entries
 * with contains and indexOf.
 */
package com.bravotro.common.core.model;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 频道信息
 *
 */
public class NgnChannelInfo implements Serializable {

	/**
	 * Explicit serial version. Java serialization rejects a stream whose stored value differs, so
	 * it must stay the same for previously serialized instances to load.
	 */
	public static final long serialVersionUID = 6033221904294064861L;

	public String account;
	public int all_user_num;
	public String channel_creater;
	public String channel_createtime;
	public String channel_head_img;
	public NgnUserEntity channel_holder;
	public String channel_id;
	public String channel_name;
	public String channel_type;
	public String channel_updatetime;
	public boolean has_pw;
	public int in_user_num;
	public boolean is_in;
	/**
	 * Starts at 0. NgnChannelList.updateChannelType overwrites it for a listed channel.
	 */
	public int groupType = 0;
	public String channel_pw;
	/**
	 * UI selection flag, separate from the is_in flag.
	 */
	public boolean isChecked;

	public List<NgnUserEntity> getChannle_in() {
		return channle_in;
	}

	public void setChannle_in(List<NgnUserEntity> channle_in) {
		this.channle_in = channle_in;
	}

	/**
	 * Starts as an empty copy-on-write list, so it is non-null until setChannle_in replaces it
	 * with whatever list is passed. Each write copies the backing array, so iteration can proceed
	 * while another thread changes the list.
	 */
	public List<NgnUserEntity> channle_in = new CopyOnWriteArrayList<>();

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		// Only objects of exactly this class can be equal; a subclass instance is rejected even if
		// it has the same id.
		if (obj == null || obj.getClass() != NgnChannelInfo.class) {
			return false;
		}

		NgnChannelInfo channelInfo = (NgnChannelInfo) obj;
		// Compares channel ids only, so two infos with different names or counts but the same id
		// are equal. channel_id must be set on this object for the comparison to run.
		return this.channel_id.equals(channelInfo.getChannel_id());
	}

	public String getAccount() {
		return account;
	}

	public int getAll_user_num() {
		return all_user_num;
	}

	public String getChannel_creater() {
		return channel_creater;
	}

	public String getChannel_createtime() {
		return channel_createtime;
	}

	public String getChannel_head_img() {
		return channel_head_img;
	}

	public NgnUserEntity getChannel_holder() {
		return channel_holder;
	}

	public String getChannel_id() {
		return channel_id;
	}

	public String getChannel_name() {
		return channel_name;
	}

	public String getChannel_pw() {
		return channel_pw;
	}

	public String getChannel_type() {
		return channel_type;
	}

	public String getChannel_updatetime() {
		return channel_updatetime;
	}

	public int getGroupType() {
		return groupType;
	}

	public int getIn_user_num() {
		return in_user_num;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public boolean isHas_pw() {
		return has_pw;
	}

	public boolean isIs_in() {
		return is_in;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setAll_user_num(int all_user_num) {
		this.all_user_num = all_user_num;
	}

	public void setChannel_creater(String channel_creater) {
		this.channel_creater = channel_creater;
	}

	public void setChannel_createtime(String channel_createtime) {
		this.channel_createtime = channel_createtime;
	}

	public void setChannel_head_img(String channel_head_img) {
		this.channel_head_img = channel_head_img;
	}

	public void setChannel_holder(NgnUserEntity channel_holder) {
		this.channel_holder = channel_holder;
	}

	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}

	public void setChannel_name(String channel_name) {
		this.channel_name = channel_name;
	}

	public void setChannel_pw(String channel_pw) {
		this.channel_pw = channel_pw;
	}

	public void setChannel_type(String channel_type) {
		this.channel_type = channel_type;
	}

	public void setChannel_updatetime(String channel_updatetime) {
		this.channel_updatetime = channel_updatetime;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	public void setGroupType(int groupType) {
		this.groupType = groupType;
	}

	public void setHas_pw(boolean has_pw) {
		this.has_pw = has_pw;
	}

	public void setIn_user_num(int in_user_num) {
		this.in_user_num = in_user_num;
	}

	public void setIs_in(boolean is_in) {
		this.is_in = is_in;
	}
}
