/*
 * Holds one chat summary row: who the peer is, the latest message text and time, its status and an
 * unread count. Fields are public and mirrored by getters and setters with no validation, so every
 * value is exactly what was last assigned.
 */
package com.zenrira.bririlia.model.im;

import com.zenrira.bririlia.model.BaseBean;

public class IMChatBean extends BaseBean {

    public String avatar;//头像
    /**
     * The three media flags are independent booleans; nothing prevents more than one from being
     * true at once, and all default to false.
     */
    public boolean chatIsPicture;//是否是图片/文件
    public boolean chatIsVideo;//是否是视频
    public boolean chatIsVoice;//是否是音频
    public String chatMessage;//消息内容
    public String chatNickName;//昵称
    /**
     * Status codes are plain ints with no range check.
     */
    public int chatStatus;//消息状态
    public String chatTime;//发送时间/收到消息的时间
    /**
     * Any int is accepted, including negatives; nothing here increments or resets it.
     */
    public int chatUnRead;//未读消息数
    /**
     * Unlike userId, this identifier is an int, and it is 0 until set.
     */
    public int id;//消息的id
    public String userId;//用户id
    public String userName;//用户名称
    public String userOrg;//用户组织机构



    public String getAvatar() {
        return avatar;
    }

    public String getChatMessage() {
        return chatMessage;
    }

    public String getChatNickName() {
        return chatNickName;
    }

    public int getChatStatus() {
        return chatStatus;
    }

    public String getChatTime() {
        return chatTime;
    }

    public int getChatUnRead() {
        return chatUnRead;
    }

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserOrg() {
        return userOrg;
    }

    public boolean isChatIsPicture() {
        return chatIsPicture;
    }

    public boolean isChatIsVideo() {
        return chatIsVideo;
    }

    public boolean isChatIsVoice() {
        return chatIsVoice;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChatIsPicture(boolean chatIsPicture) {
        this.chatIsPicture = chatIsPicture;
    }

    public void setChatIsVideo(boolean chatIsVideo) {
        this.chatIsVideo = chatIsVideo;
    }

    public void setChatIsVoice(boolean chatIsVoice) {
        this.chatIsVoice = chatIsVoice;
    }

    public void setChatMessage(String chatMessage) {
        this.chatMessage = chatMessage;
    }

    public void setChatNickName(String chatNickName) {
        this.chatNickName = chatNickName;
    }

    public void setChatStatus(int chatStatus) {
        this.chatStatus = chatStatus;
    }

    public void setChatTime(String chatTime) {
        this.chatTime = chatTime;
    }

    /**
     * Replaces the count outright rather than adding to it.
     */
    public void setChatUnRead(int chatUnRead) {
        this.chatUnRead = chatUnRead;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserOrg(String userOrg) {
        this.userOrg = userOrg;
    }
}
