/*
 * Builds command payloads in two forms: JSON text assembled by hand, and flat string maps. Each
 * JSON builder writes a top-level object with cmd and msgid, usually followed by a nested data
 * object of command-specific fields. Every String argument placed in JSON goes through escape
 * first, so quotes, backslashes and control characters cannot end a value early. Primitive values
 * are written as quoted text too. Optional fields are added only when their argument passes a null
 * or emptiness check, and commas are placed so the object stays well-formed either way. The map
 * builders return a new HashMap, usually holding a fixed cmd literal plus the arguments unchanged,
 * with no escaping.
 */
package com.bravotro.common.core.netty;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.model.NgnChatMessage;
import com.bravotro.common.core.utils.NgnStringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no fields, so each call depends only on its arguments and calls can come in any order.
 */
public class PostJson {
	private static String escape(Object value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '"':
					sb.append("\\\"");
					break;
				case '\\':
					sb.append("\\\\");
					break;
				case '\n':
					sb.append("\\n");
					break;
				case '\r':
					sb.append("\\r");
					break;
				case '\t':
					sb.append("\\t");
					break;
				default:
					if (c < 0x20) {
						sb.append(String.format("\\u%04x", (int) c));
					} else {
						sb.append(c);
					}
			}
		}
		return sb.toString();
	}

	public static String messagequery(String cmd, String msgid) {
		// The tab at the start of each appended literal is JSON whitespace, so it changes the text
		// but not the parsed value.
		StringBuffer buffer = new StringBuffer("{");
		buffer.append("	\"cmd\":\"" + escape(cmd) + "\",");
		buffer.append("	\"msgid\":\"" + escape(msgid) + "\"");
		buffer.append("}");
		return buffer.toString();
	}

	/**
	 * Puts account and password inside data; the password is escaped but otherwise written as
	 * given.
	 */
	public static String basequery(String cmd, String msgid, String account, String password) {
		StringBuffer buffer = new StringBuffer("{");
		buffer.append("	\"cmd\":\"" + escape(cmd) + "\",");
		buffer.append("	\"msgid\":\"" + escape(msgid) + "\",");
		buffer.append("	\"data\":{");
		buffer.append("	\"account\":\"" + escape(account) + "\",");
		buffer.append("	\"password\":\"" + escape(password) + "\"");
		buffer.append("	}");
		buffer.append("}");
		return buffer.toString();
	}

	/**
	 * lat and lng are Objects passed through escape, so a null becomes "null". battery,
	 * createtime, speed and channel_online are written as quoted text, e.g. battery 87.5f gives
	 * "87.5" and channelOnline true gives "true". The createtime value comes from creteTime.
	 */
	public static String heartbeat(String cmd, String msgid, Object lat, Object lng, float battery, double height,
                                   long creteTime, long lastActiveTime, float speed, boolean channelOnline, String id) {
		StringBuffer buffer = new StringBuffer("{");
		buffer.append("	\"cmd\":\"" + escape(cmd) + "\",");
		buffer.append("	\"msgid\":\"" + escape(msgid) + "\",");
		buffer.append("	\"data\":{");
		buffer.append("	\"lat\":\"" + escape(lat) + "\",");
		buffer.append("	\"lng\":\"" + escape(lng) + "\",");
		buffer.append("	\"battery\":\"" + battery + "\",");
		buffer.append("	\"createtime\":\"" + creteTime + "\",");

		// Zero means absent here: lastactivetime is left out when it is 0, and height when it
		// equals 0.0. Each optional entry ends in a comma because id is always written after it.
		if (lastActiveTime != 0) {
			buffer.append("	\"lastactivetime\":\"" + lastActiveTime + "\",");
		}
		if (height != 0.0) {
			buffer.append("	\"height\":\"" + height + "\",");
		}
		buffer.append("	\"id\":\"" + escape(id) + "\",");
		buffer.append("	\"channel_online\":\"" + channelOnline + "\",");
		buffer.append("	\"speed\":\"" + speed + "\"");
		buffer.append("	}");
		buffer.append("}");
		return buffer.toString();
	}

	/**
	 * Keys differ from parameter names: latestType goes under isGroup, latestSort (escaped) under
	 * latestTime, and direction under number, all as quoted text.
	 */
	public static String newsmessage(String cmd, String msgid, String receiverId, int latestType, String latestSort,
                                     int direction) {
		StringBuffer buffer = new StringBuffer("{");
		buffer.append("	\"cmd\":\"" + escape(cmd) + "\",");
		buffer.append("	\"msgid\":\"" + escape(msgid) + "\",");
		buffer.append("	\"data\":{");
		buffer.append("	\"receiverId\":\"" + escape(receiverId) + "\",");
		buffer.append("	\"isGroup\":\"" + latestType + "\",");
		buffer.append("	\"latestTime\":\"" + escape(latestSort) + "\",");
		buffer.append("	\"number\":\"" + direction + "\"");
		buffer.append("	}");
		buffer.append("}");
		return buffer.toString();
	}

	/**
	 * channel_pw and channel_head_img are added only when non-null, each ending in a comma because
	 * channel_type always closes data. A null channel_name or channel_type is written as "null".
	 */
	public static String creatgroup(String cmd, String msgid, String channel_name, String channel_pw, String channel_type,
                                    String channelHeadImg) {
		StringBuffer buffer = new StringBuffer("{");
		buffer.append("	\"cmd\":\"" + escape(cmd) + "\",");
		buffer.append("	\"msgid\":\"" + escape(msgid) + "\",");
		buffer.append("	\"data\":{");
		buffer.append("	\"channel_name\":\"" + escape(channel_name) + "\",");
		if (channel_pw != null) {
			buffer.append("	\"channel_pw\":\"" + escape(channel_pw) + "\",");
		}
		if (channelHeadImg != null) {
			buffer.append("	\"channel_head_img\":\"" + escape(channelHeadImg) + "\",");
		}
		buffer.append("	\"channel_type\":\"" + escape(channel_type) + "\"");
		buffer.append("	}");
		buffer.append("}");
		return buffer.toString();
	}

	/**
	 * The optional channel_pw starts with a comma, because channel_id is written first with none
	 * after it.
	 */
	public static String entergroup(String cmd, String msgid, String channel_id, String channel_pw) {
		StringBuffer buffer = new StringBuffer("{");
		buffer.append("	\"cmd\":\"" + escape(cmd) + "\",");
		buffer.append("	\"msgid\":\"" + escape(msgid) + "\",");
		buffer.append("	\"data\":{");
		buffer.append("	\"channel_id\":\"" + escape(channel_id) + "\"");
		if (channel_pw != null) {
			buffer.append(",	\"channel_pw\":\"" + escape(channel_pw) + "\"");
		}
		buffer.append("	}");
		buffer.append("}");
		return buffer.toString();
	}

	/**
	 * cascade is always "1". pid is written only when non-null and ends in a comma, since cascade
	 * follows.
	 */
	public static String pttbase(String cmd, String msgid, String pid) {
		StringBuffer buffer = new StringBuffer("{");
		buffer.append("	\"cmd\":\"" + escape(cmd) + "\",");
		buffer.append("	\"msgid\":\"" + escape(msgid) + "\",");
		buffer.append("	\"data\":{");
		if (pid != null) {
			buffer.append("	\"pid\":\"" + escape(pid) + "\",");
		}
		buffer.append("	\"cascade\":\"1\"");
		buffer.append("	}");
		buffer.append("}");
		return buffer.toString();
	}

	/**
	 * With a null channel_id, data becomes an empty object.
	 */
	public static String pttbaseChanal(String cmd, String msgid, String channel_id) {
		StringBuffer buffer = new StringBuffer("{");
		buffer.append("	\"cmd\":\"" + escape(cmd) + "\",");
		buffer.append("	\"msgid\":\"" + escape(msgid) + "\",");
		buffer.append("	\"data\":{");
		if (channel_id != null) {
			buffer.append("	\"channel_id\":\"" + escape(channel_id) + "\"");
		}
		buffer.append("	}");
		buffer.append("}");
		return buffer.toString();
	}

	/**
	 * The top-level type is fixed to app, beside cmd and msgid rather than inside data. orgid is
	 * added only when non-null; otherwise data is empty.
	 */
	public static String getagentdetail(String cmd, String msgid, String orgId, String type) {
		StringBuffer buffer = new StringBuffer("{");
		buffer.append("	\"cmd\":\"" + escape(cmd) + "\",");
		buffer.append("	\"msgid\":\"" + escape(msgid) + "\",");
		buffer.append("	\"type\":\"app\",");
		buffer.append("	\"data\":{");
		if (orgId != null) {
			buffer.append("	\"orgid\":\"" + escape(orgId) + "\"");
		}
		buffer.append("	}");
		buffer.append("}");
		return buffer.toString();
	}

	/**
	 * The account goes under userid and is left out when null, which leaves data empty.
	 */
	public static String getMycontext(String cmd, String msgid, String accouhnt) {
		StringBuffer buffer = new StringBuffer("{");
		buffer.append("	\"cmd\":\"" + escape(cmd) + "\",");
		buffer.append("	\"msgid\":\"" + escape(msgid) + "\",");
		buffer.append("	\"data\":{");
		if (accouhnt != null) {
			buffer.append("	\"userid\":\"" + escape(accouhnt) + "\"");
		}
		buffer.append("	}");
		buffer.append("}");
		return buffer.toString();
	}

	/**
	 * data holds only channel_type, set to an empty string.
	 */
	public static String history(String cmd, String msgid) {
		StringBuffer buffer = new StringBuffer("{");
		buffer.append("	\"cmd\":\"" + escape(cmd) + "\",");
		buffer.append("	\"msgid\":\"" + escape(msgid) + "\",");
		buffer.append("	\"data\":{");
		buffer.append("	\"channel_type\":\"\"");
		buffer.append("	}");
		buffer.append("}");
		return buffer.toString();
	}

	/**
	 * Same as the two-argument form, plus channel_id after channel_type; a null id is written as
	 * "null".
	 */
	public static String history(String cmd, String msgid, String channel_id) {
		StringBuffer buffer = new StringBuffer("{");
		buffer.append("	\"cmd\":\"" + escape(cmd) + "\",");
		buffer.append("	\"msgid\":\"" + escape(msgid) + "\",");
		buffer.append("	\"data\":{");
		buffer.append("	\"channel_type\":\"\",");
		buffer.append("	\"channel_id\":\"" + escape(channel_id) + "\"");
		buffer.append("	}");
		buffer.append("}");
		return buffer.toString();
	}

	/**
	 * Unlike getagentdetail, the top-level type comes from the caller. orgid inside data is
	 * optional.
	 */
	public static String getcontext(String cmd, String msgid, String type, String orgId) {
		StringBuffer buffer = new StringBuffer("{");
		buffer.append("	\"cmd\":\"" + escape(cmd) + "\",");
		buffer.append("	\"msgid\":\"" + escape(msgid) + "\",");
		buffer.append("	\"type\":\"" + escape(type) + "\",");
		buffer.append("	\"data\":{");
		if (orgId != null) {
			buffer.append("	\"orgid\":\"" + escape(orgId) + "\"");
		}
		buffer.append("	}");
		buffer.append("}");
		return buffer.toString();
	}

	public static String search(String cmd, String msgid, String channel_id) {
		StringBuffer buffer = new StringBuffer("{");
		buffer.append("	\"cmd\":\"" + escape(cmd) + "\",");
		buffer.append("	\"msgid\":\"" + escape(msgid) + "\",");
		buffer.append("	\"data\":{");
		buffer.append("	\"channel_id\":\"" + escape(channel_id) + "\"");
		buffer.append("	}");
		buffer.append("}");
		return buffer.toString();
	}

	/**
	 * Either field may be left out. If both are, data is an empty object.
	 */
	public static String editpassword(String cmd, String msgid, String passwd, String name) {
		StringBuffer buffer = new StringBuffer("{");
		buffer.append("	\"cmd\":\"" + escape(cmd) + "\",");
		buffer.append("	\"msgid\":\"" + escape(msgid) + "\",");
		buffer.append("	\"data\":{");
		if (!NgnStringUtils.isNullOrEmpty(passwd)) {
			buffer.append("	\"passwd\":\"" + escape(passwd) + "\"");
		}
		// The separating comma is written only when neither value is reported by isNullOrEmpty, so
		// a lone field never has a dangling comma.
		if (!NgnStringUtils.isNullOrEmpty(passwd) && !NgnStringUtils.isNullOrEmpty(name)) {
			buffer.append(",");
		}
		if (!NgnStringUtils.isNullOrEmpty(name)) {
			buffer.append("	\"name\":\"" + escape(name) + "\"");
		}
		buffer.append("	}");
		buffer.append("}");
		return buffer.toString();
	}

	/**
	 * name is always written. headimg is added with a leading comma only when non-null.
	 */
	public static String edituserinfo(String cmd, String msgid, String name, String headimg) {
		StringBuffer buffer = new StringBuffer("{");
		buffer.append("	\"cmd\":\"" + escape(cmd) + "\",");
		buffer.append("	\"msgid\":\"" + escape(msgid) + "\",");
		buffer.append("	\"data\":{");
		buffer.append("	\"name\":\"" + escape(name) + "\"");
		if (headimg != null) {
			buffer.append(",	\"headimg\":\"" + escape(headimg) + "\"");
		}
		buffer.append("	}");
		buffer.append("}");
		return buffer.toString();
	}

	/**
	 * type is an int written as quoted digits. The finished string is logged at error level
	 * through RdsContext.logger() before it is returned.
	 */
	public static String meetinbase(String cmd, String msgid, String meetNum, int type) {
		StringBuffer buffer = new StringBuffer("{");
		buffer.append("	\"cmd\":\"" + escape(cmd) + "\",");
		buffer.append("	\"msgid\":\"" + escape(msgid) + "\",");
		buffer.append("	\"data\":{");
		buffer.append("	\"meetnum\":\"" + escape(meetNum) + "\",");
		buffer.append("	\"type\":\"" + type + "\"");
		buffer.append("	}");
		buffer.append("}");
		RdsContext.logger().error("发起会议:" + buffer.toString());
		return buffer.toString();
	}

	/**
	 * The owner argument is written under the key to.
	 */
	public static String messagebase(String cmd, String msgid, String owner) {
		StringBuffer buffer = new StringBuffer("{");
		buffer.append("	\"cmd\":\"" + escape(cmd) + "\",");
		buffer.append("	\"msgid\":\"" + escape(msgid) + "\",");
		buffer.append("	\"data\":{");
		buffer.append("	\"to\":\"" + escape(owner) + "\"");
		buffer.append("	}");
		buffer.append("}");
		return buffer.toString();
	}

	/**
	 * isGroup, latestTime and number are written as quoted digits, e.g. isGroup 1 gives "1" and
	 * number 20 gives "20".
	 */
	public static String messagehistoryquery(String cmd, String msgid, String senderId, String receiverId, int isGroup,
                                             long latestTime, int number) {
		StringBuffer buffer = new StringBuffer("{");
		buffer.append("	\"cmd\":\"" + escape(cmd) + "\",");
		buffer.append("	\"msgid\":\"" + escape(msgid) + "\",");
		buffer.append("	\"data\":{");
		buffer.append("	\"senderId\":\"" + escape(senderId) + "\",");
		buffer.append("	\"receiverId\":\"" + escape(receiverId) + "\",");
		buffer.append("	\"isGroup\":\"" + isGroup + "\",");
		buffer.append("	\"latestTime\":\"" + latestTime + "\",");
		buffer.append("	\"number\":\"" + number + "\"");
		buffer.append("	}");
		buffer.append("}");
		return buffer.toString();
	}

	/**
	 * Wraps group_id in data.
	 */
	public static String detelegroupquery(String cmd, String msgid, String groupId) {
		StringBuffer buffer = new StringBuffer("{");
		buffer.append("	\"cmd\":\"" + escape(cmd) + "\",");
		buffer.append("	\"msgid\":\"" + escape(msgid) + "\",");
		buffer.append("	\"data\":{");
		buffer.append("	\"group_id\":\"" + escape(groupId) + "\"");
		buffer.append("}");
		buffer.append("}");
		return buffer.toString();
	}

	/**
	 * group_name is written before group_id. Both are always present.
	 */
	public static String modifygroupquery(String cmd, String msgid, String groupId, String groupName) {
		StringBuffer buffer = new StringBuffer("{");
		buffer.append("	\"cmd\":\"" + escape(cmd) + "\",");
		buffer.append("	\"msgid\":\"" + escape(msgid) + "\",");
		buffer.append("	\"data\":{");
		buffer.append("	\"group_name\":\"" + escape(groupName) + "\",");
		buffer.append("	\"group_id\":\"" + escape(groupId) + "\"");
		buffer.append("}");
		buffer.append("}");
		return buffer.toString();
	}

	/**
	 * Like getMycontext, but userid is written even when the account is null, as "null".
	 */
	public static String myContractQuery(String cmd, String msgid, String account) {
		StringBuffer buffer = new StringBuffer("{");
		buffer.append("	\"cmd\":\"" + escape(cmd) + "\",");
		buffer.append("	\"msgid\":\"" + escape(msgid) + "\",");
		buffer.append("	\"data\":{");
		buffer.append("	\"userid\":\"" + escape(account) + "\"");
		buffer.append("	}");
		buffer.append("}");
		return buffer.toString();
	}

	/**
	 * users is a single JSON string whose text is a bracketed list of escaped accounts in single
	 * quotes, e.g. members a and b give "['a','b']". An empty list gives "[]", and a null list
	 * throws NullPointerException at size().
	 */
	public static String addgroupmemberquery(String cmd, String msgid, List<String> memberlist, String groupId,
                                             String groupName) {
		StringBuffer buffer = new StringBuffer("{");
		buffer.append("	\"cmd\":\"" + escape(cmd) + "\",");
		buffer.append("	\"msgid\":\"" + escape(msgid) + "\",");
		buffer.append("	\"data\":{");
		buffer.append("\"users\":\"[");
		for (int i = 0; i < memberlist.size(); i++) {
			String account = memberlist.get(i);
			// The comma is left off the last element.
			if (i == memberlist.size() - 1) {
				buffer.append("'" + escape(account) + "'");
			} else {
				buffer.append("'" + escape(account) + "',");
			}
		}
		buffer.append("]\",");
		buffer.append("	\"group_name\":\"" + escape(groupName) + "\",");
		buffer.append("	\"group_id\":\"" + escape(groupId) + "\"");
		buffer.append("}");
		buffer.append("}");
		return buffer.toString();
	}

	/**
	 * Encodes users the same way as addgroupmemberquery, followed by group_name and no group_id.
	 */
	public static String creategroupquery(String cmd, String msgid, String groupName, List<String> memberlist) {
		StringBuffer buffer = new StringBuffer("{");
		buffer.append("	\"cmd\":\"" + escape(cmd) + "\",");
		buffer.append("	\"msgid\":\"" + escape(msgid) + "\",");
		buffer.append("	\"data\":{");
		buffer.append("\"users\":\"[");
		for (int i = 0; i < memberlist.size(); i++) {
			String account = memberlist.get(i);
			if (i == memberlist.size() - 1) {
				buffer.append("'" + escape(account) + "'");
			} else {
				buffer.append("'" + escape(account) + "',");
			}
		}
		buffer.append("]\",");
		buffer.append("	\"group_name\":\"" + escape(groupName) + "\"");
		buffer.append("}");
		buffer.append("}");
		return buffer.toString();
	}

	/**
	 * bean must be non-null. Each getter result goes through escape, so a null field is written as
	 * "null".
	 */
	public static String sendmessage(String cmd, String msgid, NgnChatMessage bean) {
		StringBuffer buffer = new StringBuffer("{");
		buffer.append("	\"cmd\":\"" + escape(cmd) + "\",");
		buffer.append("	\"msgid\":\"" + escape(msgid) + "\",");
		buffer.append("	\"data\":{");
		buffer.append("	\"sender\":\"" + escape(bean.getSender()) + "\",");
		buffer.append("	\"sender_name\":\"" + escape(bean.getSender_name()) + "\",");
		buffer.append("	\"sender_headimg\":\"" + escape(bean.getSender_headimg()) + "\",");
		buffer.append("	\"receiver\":\"" + escape(bean.getReceiver()) + "\",");
		buffer.append("	\"receiver_name\":\"" + escape(bean.getReceiver_name()) + "\",");
		buffer.append("	\"receiver_headimg\":\"" + escape(bean.getReceiver_headimg()) + "\",");
		buffer.append("	\"content_type\":\"" + escape(bean.getContent_type()) + "\",");
		buffer.append("	\"is_group\":\"" + escape(bean.getIs_group()) + "\",");
		// The nested isTarget object is written only when present. It closes with a brace and a
		// comma because duration always follows. Its three fields are read through getIsTarget on
		// each line.
		if (bean.getIsTarget() != null) {
			buffer.append("	\"isTarget\":{");
			buffer.append("	\"name\":\"" + escape(bean.getIsTarget().getName()) + "\",");
			buffer.append("	\"rtmpUrl\":\"" + escape(bean.getIsTarget().getRtmpUrl()) + "\",");
			buffer.append("	\"webRtcUrl\":\"" + escape(bean.getIsTarget().getWebRtcUrl()) + "\"");
			buffer.append("	},");
		}
		buffer.append("	\"duration\":\"" + escape(bean.getDuration()) + "\",");
		buffer.append("	\"content\":\"" + escape(bean.getContent()) + "\"");
		buffer.append("	}");
		buffer.append("}");
		return buffer.toString();
	}

	/**
	 * Overload that carries client details: packageName goes under productCode, device under
	 * equipment, systemName under projectCode, and versionCode as quoted digits.
	 */
	public static String messagequery(String cmd, String msgid, String packageName, String device, String os,
                                       int versionCode, String systemName) {
		StringBuffer buffer = new StringBuffer("{");
		buffer.append("	\"cmd\":\"" + escape(cmd) + "\",");
		buffer.append("	\"msgid\":\"" + escape(msgid) + "\",");
		buffer.append("	\"data\":{");
		buffer.append("	\"productCode\":\"" + escape(packageName) + "\",");
		buffer.append("	\"equipment\":\"" + escape(device) + "\",");
		buffer.append("	\"os\":\"" + escape(os) + "\",");
		buffer.append("	\"versioncode\":\"" + versionCode + "\",");
		buffer.append("	\"projectCode\":\"" + escape(systemName) + "\"");
		buffer.append("	}");
		buffer.append("}");
		return buffer.toString();
	}

	/**
	 * From here on, most builders return a new HashMap with a fixed cmd literal. Values are stored
	 * unescaped, and HashMap accepts null values, so a null argument is kept as a null entry.
	 */
	public static Map<String, String> exitcurrentgroup(String channel_id) {
		Map<String, String> map = new HashMap<>();
		map.put("cmd", "channel_delete");
		map.put("channel_id", channel_id);

		return map;
	}

	/**
	 * deviceid repeats the phone value.
	 */
	public static Map<String, String> dologions(String phone, String password) {
		Map<String, String> map = new HashMap<>();
		map.put("cmd", "login");
		map.put("phone", phone);
		map.put("password", password);
		map.put("deviceid", phone);
		return map;
	}

	/**
	 * The nick argument is stored under username.
	 */
	public static Map<String, String> doregister(String phone, String nick, String password) {
		Map<String, String> map = new HashMap<>();
		map.put("cmd", "register");
		map.put("phone", phone);
		map.put("username", nick);
		map.put("password", password);
		return map;

	}

	/**
	 * msg is stored under username. password is always the fixed literal, never a caller value.
	 */
	public static Map<String, String> updateuser(String msg) {
		Map<String, String> map = new HashMap<>();
		map.put("cmd", "userupdate");
		map.put("username", msg);
		map.put("password", "******");
		return map;
	}

	/**
	 * Returns a new, empty and mutable map on each call, so callers never share one instance.
	 */
	public static Map<String, String> nodata() {
		return new HashMap<String, String>();
	}

	/**
	 * Has no cmd key. isAsc is always asc.
	 */
	public static Map<String, String> querymessagedetail(String account, String receiver) {
		Map<String, String> map = new HashMap<>();
		map.put("from", account);
		map.put("to", receiver);
		map.put("isAsc", "asc");
		return map;
	}

	public static Map<String, String> querygroupdetail(String groupId) {
		Map<String, String> map = new HashMap<>();
		map.put("cmd", "channel_members");
		map.put("channel_id", groupId);
		return map;
	}

	public static Map<String, String> getptt(String channel_id) {
		Map<String, String> map = new HashMap<>();
		map.put("cmd", "channel_get");
		map.put("channel_id", channel_id);
		return map;
	}

	/**
	 * For the same arguments, produces the same text as pttbaseChanal.
	 */
	public static String pttmember(String cmd, String msgid, String channel_id) {
		StringBuffer buffer = new StringBuffer("{");
		buffer.append("	\"cmd\":\"" + escape(cmd) + "\",");
		buffer.append("	\"msgid\":\"" + escape(msgid) + "\",");
		buffer.append("	\"data\":{");
		if (channel_id != null) {
			buffer.append("	\"channel_id\":\"" + escape(channel_id) + "\"");
		}
		buffer.append("	}");
		buffer.append("}");
		return buffer.toString();
	}

	/**
	 * Holds only type, fixed to png.
	 */
	public static Map<String, String> upload() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "png");
		return map;
	}

	public static Map<String, String> releaseptt(String channel_id) {
		Map<String, String> map = new HashMap<>();
		map.put("cmd", "channel_release");
		map.put("channel_id", channel_id);
		return map;
	}

	/**
	 * Map form of entergroup: cmd is fixed to channel_in, and channel_pw is added only when
	 * non-null.
	 */
	public static Map<String, String> entergroup(String channel_id, String channel_pw) {
		Map<String, String> map = new HashMap<>();
		map.put("cmd", "channel_in");
		map.put("channel_id", channel_id);
		if (channel_pw != null) {
			map.put("channel_pw", channel_pw);
		}
		return map;
	}

	/**
	 * The argument, though named msgid, is stored under to.
	 */
	public static Map<String, String> messagelist(String msgid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("to", msgid);
		return map;
	}

	/**
	 * Numbers become text by string concatenation, e.g. lng 116.5 gives "116.5" and battery 80f
	 * gives "80.0". press is always an empty string.
	 */
	public static Map<String, String> heartbeat(double lng, double lat, float battery, float speed) {
		Map<String, String> map = new HashMap<>();
		map.put("cmd", "heart");
		map.put("press", "");
		map.put("lng", lng + "");
		map.put("lat", lat + "");
		map.put("battery", battery + "");

		map.put("speed", speed + "");
		return map;
	}

	/**
	 * All four keys are always present, even when an argument is null.
	 */
	public static Map<String, String> modifygroupinfo(String channelid, String channelname, String channelpw,
                                                      String channelPwType) {
		Map<String, String> map = new HashMap<>();
		map.put("cmd", "channel_update");
		map.put("channel_id", channelid);
		map.put("channel_name", channelname);
		map.put("channel_pw", channelpw);
		map.put("channel_type", channelPwType);
		return map;
	}

	/**
	 * Holds only the fixed cmd config.
	 */
	public static Map<String, String> querybaseInfo() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("cmd", "config");
		return map;
	}

	/**
	 * Holds only its fixed cmd literal.
	 */
	public static Map<String, String> queryversion() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("cmd", "chnnel_version");
		return map;
	}

	/**
	 * Holds only its fixed cmd literal.
	 */
	public static Map<String, String> queryhistory() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("cmd", "chnnel_history");
		return map;
	}

	/**
	 * channel_pw is added only when non-null, and channel_type is always set.
	 */
	public static Map<String, String> creatgroup(String groupName, String groupPw, String pwType) {
		Map<String, String> map = new HashMap<>();
		map.put("cmd", "channel_create");
		map.put("channel_name", groupName);
		if (groupPw != null) {
			map.put("channel_pw", groupPw);
		}
		map.put("channel_type", pwType);
		return map;
	}

	public static Map<String, String> tmpquitgroup(String channelId) {
		Map<String, String> map = new HashMap<>();
		map.put("cmd", "channel_quit");
		map.put("channel_id", channelId);
		return map;
	}

	/**
	 * Has no data wrapper: keyword and orgid sit at the top level. keyword is optional and ends in
	 * a comma because orgid is always written last.
	 */
	public static String postUser(String cmd, String msgid, String orgId, String keyword) {
		StringBuffer buffer = new StringBuffer("{");
		buffer.append("	\"cmd\":\"" + escape(cmd) + "\",");
		buffer.append("	\"msgid\":\"" + escape(msgid) + "\",");
		if (!NgnStringUtils.isNullOrEmpty(keyword)) {
			buffer.append("	\"keyword\":\"" + escape(keyword) + "\",");
		}
		buffer.append("	\"orgid\":\"" + escape(orgId) + "\"");
		buffer.append("}");
		return buffer.toString();
	}

	/**
	 * Same keys as newsmessage, but latestSort is a long written as quoted digits without escape.
	 */
	public static String updateFirstHistoryList(String cmd, String msgid, String receiverId, int latestType,
                                                long latestSort, int direction) {
		StringBuffer buffer = new StringBuffer("{");
		buffer.append("	\"cmd\":\"" + escape(cmd) + "\",");
		buffer.append("	\"msgid\":\"" + escape(msgid) + "\",");
		buffer.append("	\"data\":{");
		buffer.append("	\"receiverId\":\"" + escape(receiverId) + "\",");
		buffer.append("	\"isGroup\":\"" + latestType + "\",");
		buffer.append("	\"latestTime\":\"" + latestSort + "\",");
		buffer.append("	\"number\":\"" + direction + "\"");
		buffer.append("	}");
		buffer.append("}");
		return buffer.toString();
	}

	/**
	 * Every data field is written unconditionally, so a null password or name appears as "null".
	 * Unlike creatgroup, channel_pw is never left out.
	 */
	public static String updategroup(String cmd, String msgid, String channelId, String channel_name, String channel_pw,
                                     String type) {
		StringBuffer buffer = new StringBuffer("{");
		buffer.append("	\"cmd\":\"" + escape(cmd) + "\",");
		buffer.append("	\"msgid\":\"" + escape(msgid) + "\",");
		buffer.append("	\"data\":{");
		buffer.append("	\"channel_id\":\"" + escape(channelId) + "\",");
		buffer.append("	\"channel_pw\":\"" + escape(channel_pw) + "\",");
		buffer.append("	\"channel_type\":\"" + escape(type) + "\",");
		buffer.append("	\"channel_name\":\"" + escape(channel_name) + "\"");
		buffer.append("	}");
		buffer.append("}");
		return buffer.toString();
	}
}
