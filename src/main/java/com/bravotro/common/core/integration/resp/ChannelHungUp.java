/*
 * Describes one channel as a flat set of public fields: identity, name, type, creation time as
 * text, head image, two user counts, a last-active value, two flags and a nested holder record.
 * Every accessor reads or writes one field with no checks, and fields left unset keep Java
 * defaults, so a missing holder is null and counts read 0. Neither this class nor its holder
 * implements Serializable, unlike the other channel classes here, so passing either to
 * ObjectOutputStream throws NotSerializableException.
 */
package com.bravotro.common.core.integration.resp;

public class ChannelHungUp{

	public String channel_id;
	/**
	 * Boolean fields get is-prefixed getters (isHas_pw, isIs_in), so code looking for getHas_pw
	 * will not find one.
	 */
	public boolean has_pw;
	public String channel_name;
	public String channel_type;
	/**
	 * Creation time is kept as a String and never parsed here, so its format is whatever the
	 * setter was given.
	 */
	public String channel_createtime;
	public String channel_head_img;
	/**
	 * in_user_num and all_user_num are set independently, and nothing keeps in_user_num at or
	 * below all_user_num, so callers that derive a ratio must handle an all_user_num of 0.
	 */
	public int in_user_num;
	public int all_user_num;
	/**
	 * Null until setChannel_holder is called, so readers must check it before dereferencing.
	 */
	public ChannelHolderBean channel_holder;
	/**
	 * This is a long, while ChannelHolderBean.lastactivetime is an int; copying this value into it
	 * needs a cast that keeps only the low 32 bits, so 3000000000 becomes -1294967296.
	 */
	public long lastactive;
	public boolean is_in;

	public int getAll_user_num() {
		return all_user_num;
	}

	public String getChannel_createtime() {
		return channel_createtime;
	}

	public String getChannel_head_img() {
		return channel_head_img;
	}

	public ChannelHolderBean getChannel_holder() {
		return channel_holder;
	}

	public String getChannel_id() {
		return channel_id;
	}

	public String getChannel_name() {
		return channel_name;
	}

	public String getChannel_type() {
		return channel_type;
	}

	public int getIn_user_num() {
		return in_user_num;
	}

	public long getLastactive() {
		return lastactive;
	}

	public boolean isHas_pw() {
		return has_pw;
	}

	public boolean isIs_in() {
		return is_in;
	}

	public void setAll_user_num(int all_user_num) {
		this.all_user_num = all_user_num;
	}

	public void setChannel_createtime(String channel_createtime) {
		this.channel_createtime = channel_createtime;
	}

	public void setChannel_head_img(String channel_head_img) {
		this.channel_head_img = channel_head_img;
	}

	public void setChannel_holder(ChannelHolderBean channel_holder) {
		this.channel_holder = channel_holder;
	}

	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}

	public void setChannel_name(String channel_name) {
		this.channel_name = channel_name;
	}

	public void setChannel_type(String channel_type) {
		this.channel_type = channel_type;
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

	public void setLastactive(long lastactive) {
		this.lastactive = lastactive;
	}



	/**
	 * Static nested class, so it can be created with new ChannelHungUp.ChannelHolderBean() without
	 * an enclosing ChannelHungUp; like the outer class it only stores values.
	 */
	public static class ChannelHolderBean {

		public String id;
		public String name;
		public String account;
		/**
		 * now_extension_status (int) and now_extension_state (String) are separate fields with
		 * separate setters, and setting one does not update the other.
		 */
		public int now_extension_status;
		public String now_extension_state;
		public int kind;
		public int now_online;
		public String headimg;
		public String createtime;
		public int lastactivetime;
		public String lastchannelid;
		public String creater;
		/**
		 * dtype is an int here, while ChatGroupMember in this package keeps dtype as a String, so
		 * moving values between them needs an explicit conversion.
		 */
		public int dtype;
		public String phorex;
		public String orgname;
		/**
		 * The boolean flags from here down to video are independent and default to false; no
		 * setter sets or clears any other flag.
		 */
		public boolean channel_online;
		public boolean compere;
		public boolean mute;
		public boolean deaf;
		public boolean comein;
		public boolean video;
		public int scope;
		/**
		 * app_battery is text, not a number, so any arithmetic on it needs parsing first.
		 */
		public String app_battery;
		public String app_map_type;
		/**
		 * Coordinates, speed and direction are doubles defaulting to 0.0, so an unset position
		 * cannot be told apart from latitude 0, longitude 0.
		 */
		public double app_lat;
		public double app_lng;
		public double app_speed;
		public double app_direction;

		public String getAccount() {
			return account;
		}

		public String getApp_battery() {
			return app_battery;
		}

		public double getApp_direction() {
			return app_direction;
		}

		public double getApp_lat() {
			return app_lat;
		}

		public double getApp_lng() {
			return app_lng;
		}

		public String getApp_map_type() {
			return app_map_type;
		}

		public double getApp_speed() {
			return app_speed;
		}

		public String getCreater() {
			return creater;
		}

		public String getCreatetime() {
			return createtime;
		}

		public int getDtype() {
			return dtype;
		}

		public String getHeadimg() {
			return headimg;
		}

		public String getId() {
			return id;
		}

		public int getKind() {
			return kind;
		}

		public int getLastactivetime() {
			return lastactivetime;
		}

		public String getLastchannelid() {
			return lastchannelid;
		}

		public String getName() {
			return name;
		}

		public String getNow_extension_state() {
			return now_extension_state;
		}

		public int getNow_extension_status() {
			return now_extension_status;
		}

		public int getNow_online() {
			return now_online;
		}

		public String getOrgname() {
			return orgname;
		}

		public String getPhorex() {
			return phorex;
		}

		public int getScope() {
			return scope;
		}

		public boolean isChannel_online() {
			return channel_online;
		}

		public boolean isComein() {
			return comein;
		}

		public boolean isCompere() {
			return compere;
		}

		public boolean isDeaf() {
			return deaf;
		}

		public boolean isMute() {
			return mute;
		}

		public boolean isVideo() {
			return video;
		}

		public void setAccount(String account) {
			this.account = account;
		}

		public void setApp_battery(String app_battery) {
			this.app_battery = app_battery;
		}

		public void setApp_direction(double app_direction) {
			this.app_direction = app_direction;
		}

		public void setApp_lat(double app_lat) {
			this.app_lat = app_lat;
		}

		public void setApp_lng(double app_lng) {
			this.app_lng = app_lng;
		}

		public void setApp_map_type(String app_map_type) {
			this.app_map_type = app_map_type;
		}

		public void setApp_speed(double app_speed) {
			this.app_speed = app_speed;
		}

		public void setChannel_online(boolean channel_online) {
			this.channel_online = channel_online;
		}

		public void setComein(boolean comein) {
			this.comein = comein;
		}

		public void setCompere(boolean compere) {
			this.compere = compere;
		}

		public void setCreater(String creater) {
			this.creater = creater;
		}

		public void setCreatetime(String createtime) {
			this.createtime = createtime;
		}

		public void setDeaf(boolean deaf) {
			this.deaf = deaf;
		}

		public void setDtype(int dtype) {
			this.dtype = dtype;
		}

		public void setHeadimg(String headimg) {
			this.headimg = headimg;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setKind(int kind) {
			this.kind = kind;
		}

		public void setLastactivetime(int lastactivetime) {
			this.lastactivetime = lastactivetime;
		}

		public void setLastchannelid(String lastchannelid) {
			this.lastchannelid = lastchannelid;
		}

		public void setMute(boolean mute) {
			this.mute = mute;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setNow_extension_state(String now_extension_state) {
			this.now_extension_state = now_extension_state;
		}

		public void setNow_extension_status(int now_extension_status) {
			this.now_extension_status = now_extension_status;
		}

		public void setNow_online(int now_online) {
			this.now_online = now_online;
		}

		public void setOrgname(String orgname) {
			this.orgname = orgname;
		}

		public void setPhorex(String phorex) {
			this.phorex = phorex;
		}

		public void setScope(int scope) {
			this.scope = scope;
		}

		public void setVideo(boolean video) {
			this.video = video;
		}
	}
}
