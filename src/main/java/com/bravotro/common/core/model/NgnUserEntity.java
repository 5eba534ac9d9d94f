/*
 * Serializable record for one user: identity, organisation, presence and channel state, conference
 * flags such as mute and deaf, and a position with direction and speed. Equality and hashing use
 * only id, so collections that search by equals, such as NgnUserList, match users by id rather
 * than by account. account and device act as one value, because each of their setters writes both
 * fields. Several boolean flags, such as mute and video, have both an is and a get accessor
 * returning the same field.
 */
package com.bravotro.common.core.model;

import com.bravotro.common.core.utils.NgnStringUtils;

import java.io.Serializable;

public class NgnUserEntity implements Serializable {
    /**
     * Fixed serial version: serialized instances stay readable across compatible field changes,
     * and altering this number makes earlier serialized data fail to load.
     */
    public static final long serialVersionUID = 4076674387015996235L;
    public String account;
    public String name;
    public String headimg;
    public int kind = 0;
    public int now_online;
    public int type;
    public boolean channel_online;
    public String seeall;
    public String createtime;
    /**
     * Kept equal to account by setAccount and setDevice; assigning either public field directly
     * bypasses that pairing.
     */
    public String device;
    public String orgid;
    public String orgname;
    public String id;
    public String sosPhone;
    public boolean sosType;

    public String phorex;

    public String searchIndex;

    public String now_extension_state;


    public boolean mute;

    public boolean comein;

    public boolean compere;

    public boolean deaf;

    public boolean video;

    public boolean isSelect;

    public boolean isSpeak;

    public int dtype;

    /**
     * NgnUserList counts a user as online when this is 0 and as offline for any other value.
     */
    public int now_extension_status;

    public int scope;


    /**
     * Position fields default to 0.0, so an unset position reads as latitude 0, longitude 0.
     */
    public double app_direction;
    public double app_lat;
    public double app_lng;
    public double app_speed;

    public boolean channel_speaking;

    public boolean isChannel_speaking() {
        return channel_speaking;
    }

    public void setChannel_speaking(boolean channel_speaking) {
        this.channel_speaking = channel_speaking;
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

    public double getApp_speed() {
        return app_speed;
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

    public void setApp_speed(double app_speed) {
        this.app_speed = app_speed;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || NgnUserEntity.class != obj.getClass())
            return false;
        NgnUserEntity user = (NgnUserEntity) obj;
        if (NgnStringUtils.isNullOrEmpty(this.id))
            return false;
        // If user.id is null, id.equals returns false rather than throwing.
        return id.equals(user.id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    public boolean isVideo() {
        return video;
    }

    public boolean getVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean isSpeak() {
        return isSpeak;
    }

    public void setSpeak(boolean speak) {
        isSpeak = speak;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isComein() {
        return comein;
    }

    public boolean getComein() {
        return comein;
    }

    public boolean isCompere() {
        return compere;
    }

    public boolean getCompere() {
        return compere;
    }

    public boolean isDeaf() {
        return deaf;
    }

    public boolean getDeaf() {
        return deaf;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean getMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setComein(boolean comein) {
        this.comein = comein;
    }

    public void setCompere(boolean compere) {
        this.compere = compere;
    }

    public void setDeaf(boolean deaf) {
        this.deaf = deaf;
    }


    public void setNow_extension_state(String now_extension_state) {
        this.now_extension_state = now_extension_state;
    }

    public int getNow_extension_status() {
        return now_extension_status;
    }

    public String getNow_extension_state() {
        return now_extension_state;
    }

    public void setNow_extension_status(int now_extension_status) {
        this.now_extension_status = now_extension_status;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public String getSearchIndex() {
        return searchIndex;
    }

    public void setSearchIndex(String searchIndex) {
        this.searchIndex = searchIndex;
    }

    public int getDtype() {
        return dtype;
    }

    public void setDtype(int dtype) {
        this.dtype = dtype;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        // Also overwrites device, so whichever of setAccount or setDevice runs last decides both
        // values.
        this.account = account;
        this.device = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getNow_online() {
        return now_online;
    }

    public void setNow_online(int now_online) {
        this.now_online = now_online;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Unlike most flags this one has only a get accessor, while channel_speaking has only an is
     * accessor; NgnUserList.updateUserOnlineState changes it through setChannel_online.
     */
    public boolean getChannel_online() {
        return channel_online;
    }

    public void setChannel_online(boolean channel_online) {
        this.channel_online = channel_online;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
        this.account = device;
    }

    public String getPhorex() {
        return phorex;
    }

    public void setPhorex(String phorex) {
        this.phorex = phorex;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSeeall() {
        return seeall;
    }

    public void setSeeall(String seeall) {
        this.seeall = seeall;
    }


    public boolean isSosType() {
        return sosType;
    }

    public void setSosType(boolean sosType) {
        this.sosType = sosType;
    }

    public String getSosPhone() {
        return sosPhone;
    }

    public void setSosPhone(String sosPhone) {
        this.sosPhone = sosPhone;
    }

}
