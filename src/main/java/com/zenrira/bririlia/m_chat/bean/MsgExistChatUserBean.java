/*
 * Profile of a user who already has a chat. It covers map-centre coordinates, account and login
 * data, personal and contact details, job data and role flags. Sex, marryType, qualifications and
 * userType are ints, coordinates and times are Strings, and only six fields have getters.
 */
package com.zenrira.bririlia.m_chat.bean;

import com.zenrira.bririlia.model.BaseBean;

public class MsgExistChatUserBean extends BaseBean {
    public String fsLatitude;//数字网格 地图中心纬度
    public String fsLongitude;//数字网格 地图中心经度
    ////个人信息
    public String appcubeId;
    public String appcubeSecret;
    public String lastLoginTime;
    public String recordTime;
    public String trackTime;
    public String race;//民族
    public String pid;
    public String orgPid;
    public String ownerSys;
    public String privatePhone;
    public String createPid;
    public int marryType;
    public int sex;
    public String homeAddress;
    public String realName;
    public String dutyType;
    public String updaterPid;
    public boolean admins;
    public String nativeAddress;
    public String email;
    public String qq;
    public String vx;
    public String major;
    public boolean deleted;
    public boolean status;
    public boolean isOnJob;
    public String school;
    public String updateTime;
    public String workPhone;
    public String createTime;
    public String identNo;
    public String username;
    public String place;//岗位
    public String photoPath;
    public int qualifications;
    public String birthday;
    /**
     * These coordinates are separate from fsLatitude and fsLongitude above.
     */
    public String latitude;
    public String longitude;
    /**
     * An int here, whereas MsgUserListBean and MsgContentUserInfoBean keep userType as a String,
     * so moving the value between them needs a parse or String.valueOf.
     */
    public int userType;
    public String num;
    public boolean isLeader;
    public boolean isOwner;

    public String getPhotoPath() {
        return photoPath;
    }

    public String getPid() {
        return pid;
    }

    public String getRealName() {
        return realName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUserType() {
        return userType;
    }

    public String getWorkPhone() {
        return workPhone;
    }
}
