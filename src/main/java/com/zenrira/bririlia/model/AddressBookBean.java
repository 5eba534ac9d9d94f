/*
 * Holds a person entry: user and org ids, name, org name, avatar, phone, online and selection
 * flags, host and port, last login time and a list of post records, plus a separate set of
 * my-prefixed id, name and avatar fields. Several accessors map onto fields with other names:
 * setUserId and getUserId use pid, setName and getName use username, and setPostId and setOrgPid
 * both write orgPid. getJob joins the post names from the list into one comma-separated string.
 * Both this class and its nested post record are Serializable.
 */
package com.zenrira.bririlia.model;

import java.io.Serializable;
import java.util.List;

public class AddressBookBean extends BaseBean implements Serializable {

    /**
     * The name field is spelled myNname, so setMyName writes it and getMyNname reads it, and the
     * two accessor names differ.
     */
    public String myId;
    public String myNname;
    public String myAvatar;
    public String username;
    public String pid;
    public String orgPid;
    public String orgname;
    public String avatar;
    public String phoneNumber;
    /**
     * Primitive fields default when never set: the flags read false and port reads 0.
     */
    public boolean isCheck;
    public boolean isOnline;
    public String host;
    public int port;
    public String lastLoginTime;
    public boolean isShow;
    public List<PostListBean> postList;

    public String getMyId() {
        return myId;
    }

    public void setMyId(String myId) {
        this.myId = myId;
    }

    public String getMyNname() {
        return myNname;
    }

    public void setMyName(String myName) {
        this.myNname = myName;
    }

    public String getMyAvatar() {
        return myAvatar;
    }

    public void setMyAvatar(String myAvatar) {
        this.myAvatar = myAvatar;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setUserId(String userId) {
        this.pid = userId;
    }

    /**
     * setPostId and setOrgPid both write orgPid, so whichever runs last wins, and getPostId reads
     * that same field.
     */
    public void setPostId(String postId) {
        this.orgPid = postId;
    }

    public void setOrgPid(String orgPid) {
        this.orgPid = orgPid;
    }

    public void setName(String name) {
        this.username = name;
    }

    public void setOrgname(String orgName) {
        this.orgname = orgName;
    }


    public String getOrgname() {
        return orgname;
    }

    public String getUserId() {
        return pid;
    }

    public String getPostId() {
        return orgPid;
    }

    public String getName() {
        return username;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public List<PostListBean> getPostList() {
        return postList;
    }

    public void setPostList(List<PostListBean> postList) {
        this.postList = postList;
    }

    /**
     * 岗位名称，以逗号分隔
     */
    public String getJob() {
        // Starts empty, so a null or empty postList returns "" rather than null.
        String job = "";
        boolean isFirst = true;
        if (postList != null && postList.size() != 0) {
            for (PostListBean bean :
                    postList) {
                // The first name is taken alone and each later one is prefixed with a comma, so
                // names A, B and C give "A,B,C" with no trailing comma; duplicates are kept in
                // list order.
                if (isFirst) {
                    job = bean.getPostNameX();
                    isFirst = false;
                } else {
                    job += "," + bean.getPostNameX();
                }
            }
        }

        return job;
    }

    /**
     * Static nested and Serializable, so posts in postList can be written along with the outer
     * bean; orgCode, orgPid and postPid are typed Object and hold whatever value was set.
     */
    public static class PostListBean implements Serializable {

        public Object orgCode;
        public String orgName;
        public Object orgPid;
        public String orgTypeCode;
        public String orgTypeName;
        public String postCode;
        public String postName;
        public Object postPid;

        public Object getOrgCode() {
            return orgCode;
        }

        public void setOrgCode(Object orgCode) {
            this.orgCode = orgCode;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        /**
         * getOrgPidX and setOrgPidX read and write this class's own orgPid, not the orgPid of the
         * outer bean.
         */
        public Object getOrgPidX() {
            return orgPid;
        }

        public void setOrgPidX(Object orgPidX) {
            this.orgPid = orgPidX;
        }

        public String getOrgTypeCode() {
            return orgTypeCode;
        }

        public void setOrgTypeCode(String orgTypeCode) {
            this.orgTypeCode = orgTypeCode;
        }

        public String getOrgTypeName() {
            return orgTypeName;
        }

        public void setOrgTypeName(String orgTypeName) {
            this.orgTypeName = orgTypeName;
        }

        public String getPostCode() {
            return postCode;
        }

        public void setPostCode(String postCode) {
            this.postCode = postCode;
        }

        /**
         * getJob calls this getter to build its joined post string.
         */
        public String getPostNameX() {
            return postName;
        }

        public void setPostNameX(String postName) {
            this.postName = postName;
        }

        public Object getPostPid() {
            return postPid;
        }

        public void setPostPid(Object postPid) {
            this.postPid = postPid;
        }
    }
}
