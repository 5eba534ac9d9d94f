/*
 * Serializable chat message holding sender, receiver, group, content and state fields. Many values
 * exist in two spellings, camelCase and underscore. Setters for such pairs write both fields, and
 * the getters for sender, receiver, head image and creation time fall back from one field to the
 * other, so either naming can be filled in. Equality goes by message id.
 */
package com.bravotro.common.core.model;

import com.bravotro.common.core.utils.NgnStringUtils;

import java.io.Serializable;

/**
 * 聊天消息
 *
 */
public class NgnChatMessage implements Serializable {
	/**
	 * Content type codes: 0 to 5 name uploaded kinds, and 6 and 7 mark call and video messages.
	 * All are distinct, so one int field can hold any of them.
	 */
	public static final int UPLOAD_TYPE_TEXT = 0;
	public static final int UPLOAD_TYPE_PICTURE = 1;
	public static final int UPLOAD_TYPE_AUDIO = 2;
	public static final int UPLOAD_TYPE_VIDEO = 3;
	public static final int UPLOAD_TYPE_FILE = 4;
	public static final int UPLOAD_TYPE_LOCATION = 5;
	public static final int MSG_TYPE_CALL = 6;
	public static final int MSG_TYPE_VIDEO = 7;


	public static final long serialVersionUID = -7921261428052052237L;

	public String dialogId;
	public String id;
	public String messageId;

	public String receiver;
	public String sender;

	public String senderId;
	public String senderName;
	public String senderHeadImg;

	public String receiverId;
	public String receiverName;
	public String groupId;
	public String owner;
	public String groupName;
	public String groupAvatar;
	public int duration;
	public String createtime_str;

	public String receiver_name;
	public String receiver_headimg;
	public String sender_headimg;
	public String sender_name;

	public long time;
	/**
	 * content can be text,http url,file path etc.
	 */
	public String content;
	public String fileLocalPath;
	/**
	 * contentType and content_type hold the same code; both setters write both fields.
	 */
	public int contentType;
	public int content_type;

	public long createtime;
	public int is_group;
	public int groupMemberCount;
	public IsTargetBean isTarget;
	/**
	 * 1 means read; hasRead() treats every other value as unread.
	 */
	public int hasRead;
	public int sendState;
	//是否被选中
	public boolean isSelect;
	public String placeHolderImg;

	public String getContent() {
		return content;
	}

	public int getContent_type() {
		return content_type;
	}

	public long getCreatetime() {
		// time wins when it is positive; otherwise createtime is returned. For example, time 0 and
		// createtime 1500 gives 1500. Both setters keep the two equal, so they differ only when a
		// field is assigned directly.
		if (time > 0)
			return time;
		else
			return createtime;
	}

	public String getCreatetime_str() {
		return createtime_str;
	}

	public String getDialogId() {
		return dialogId;
	}

	public int getDuration() {
		return duration;
	}

	public String getFileLocalPath() {
		return fileLocalPath;
	}

	public String getGroupAvatar() {
		return groupAvatar;
	}

	public String getGroupId() {
		return groupId;
	}

	public int getGroupMemberCount() {
		return groupMemberCount;
	}

	public String getGroupName() {
		return groupName;
	}

	public boolean hasRead() {
		return hasRead == 1;
	}

	public String getId() {
		return id;
	}

	public IsTargetBean getIsTarget() {
		return isTarget;
	}

	public int getIs_group() {
		return is_group;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getOwner() {
		return owner;
	}

	public String getPlaceHolderImg() {
		return placeHolderImg;
	}

	public String getReceiver() {
		// receiverId wins unless it is null or empty. setReceiver writes only receiver, so it has
		// no effect on this result while receiverId is set.
		if (!NgnStringUtils.isNullOrEmpty(receiverId))
			return receiverId;
		else
			return receiver;
	}



	public String getReceiver_headimg() {
		return receiver_headimg;
	}

	public String getReceiver_name() {
		return receiver_name;
	}



	public boolean isGroup() {
		// Only 1 counts as a group; 0 or any other value means a one-to-one chat.
		return is_group == 1;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public int getSendState() {
		return sendState;
	}

	public String getSender() {
		// Same rule as getReceiver: senderId wins unless it is null or empty, and setSender does
		// not touch senderId.
		if (!NgnStringUtils.isNullOrEmpty(senderId))
			return senderId;
		else
			return sender;
	}

	public String getSenderHeadImg() {
		// Falls back only on null; an empty senderHeadImg is returned as it is.
		if (senderHeadImg == null) {
			return sender_headimg;
		}
		return senderHeadImg;
	}

	public String getSender_headimg() {
		// Mirror of getSenderHeadImg, preferring the underscore field.
		if (sender_headimg == null) {
			return senderHeadImg;
		}
		return sender_headimg;
	}

	public String getSender_name() {
		return sender_name;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContentType(int contentType) {
		// Writes both spellings, so getContent_type and direct reads of contentType agree.
		this.contentType = contentType;
		this.content_type = contentType;
	}

	public void setContent_type(int content_type) {
		this.content_type = content_type;
		this.contentType = content_type;
	}

	public void setCreatetime(long createtime) {
		this.createtime = createtime;
		// Also sets time, so getCreatetime returns this value even if time held another positive
		// value before.
		this.time = createtime;
	}

	public void setCreatetime_str(String createtime_str) {
		this.createtime_str = createtime_str;
	}

	public void setDialogId(String dialogId) {
		this.dialogId = dialogId;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setFileLocalPath(String fileLocalPath) {
		this.fileLocalPath = fileLocalPath;
	}

	public void setGroupAvatar(String groupAvatar) {
		this.groupAvatar = groupAvatar;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupMemberCount(int groupMemberCount) {
		this.groupMemberCount = groupMemberCount;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setHasRead(int hasRead) {
		this.hasRead = hasRead;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsTarget(IsTargetBean isTarget) {
		this.isTarget = isTarget;
	}

	public void setIs_group(int is_group) {
		this.is_group = is_group;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setPlaceHolderImg(String placeHolderImg) {
		this.placeHolderImg = placeHolderImg;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;

	}

	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
		// Also overwrites receiver, so both branches of getReceiver give the new id.
		this.receiver = receiverId;
	}

	public void setReceiverName(String receiverName) {
		// Keeps receiverName and receiver_name equal; setReceiver_name does the same in the other
		// direction.
		this.receiverName = receiverName;
		this.receiver_name=receiverName;
	}

	public void setReceiver_headimg(String receiver_headimg) {
		this.receiver_headimg = receiver_headimg;
	}

	public void setReceiver_name(String receiver_name) {
		this.receiver_name = receiver_name;
		this.receiverName = receiver_name;
	}

	public void setSelect(boolean select) {
		isSelect = select;
	}

	public void setSendState(int sendState) {
		this.sendState = sendState;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public void setSenderHeadImg(String senderHeadImg) {
		this.senderHeadImg = senderHeadImg;
		this.sender_headimg=senderHeadImg;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
		// Also overwrites sender, so getSender returns this id whichever branch it takes.
		this.sender = senderId;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
		this.sender_name=senderName;
	}

	public void setSender_headimg(String sender_headimg) {
		this.sender_headimg = sender_headimg;
		this.senderHeadImg=sender_headimg;
	}

	public void setSender_name(String sender_name) {
		this.sender_name = sender_name;
		this.senderName=sender_name;
	}

	public void setTime(long time) {
		this.time = time;
		this.createtime = time;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Exact class check, so subclass instances never compare equal.
		if (obj == null || obj.getClass() != NgnChatMessage.class) {
			return false;
		}
		NgnChatMessage message = (NgnChatMessage) obj;
		// A message with a null messageId equals only itself. Otherwise two messages match on
		// messageId alone, whatever their content.
		return messageId != null && messageId.equals(message.getMessageId());
	}

	/**
	 * Plain serializable holder for the target attached to a message: id, name, serial and the
	 * rtmp and WebRTC URL strings. It has no logic beyond getters and setters.
	 */
	public static class IsTargetBean implements Serializable {

		public String id;
		public String name;
		public String phorex;
		public String rtmpUrl;
		public String serial;
		public String webRtcUrl;


		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getPhorex() {
			return phorex;
		}

		public String getRtmpUrl() {
			return rtmpUrl;
		}

		public String getSerial() {
			return serial;
		}

		public String getWebRtcUrl() {
			return webRtcUrl;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setPhorex(String phorex) {
			this.phorex = phorex;
		}

		public void setRtmpUrl(String rtmpUrl) {
			this.rtmpUrl = rtmpUrl;
		}

		public void setSerial(String serial) {
			this.serial = serial;
		}

		public void setWebRtcUrl(String webRtcUrl) {
			this.webRtcUrl = webRtcUrl;
		}
	}
}
