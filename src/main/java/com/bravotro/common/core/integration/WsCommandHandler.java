/*
 * Keeps the client's single WebSocket connection and turns each incoming text frame into a call on
 * the channel, meeting, messaging, contact or connection-status services. startWebSocket builds a
 * WebSocketSetting with mResponseDispatcher as its callback, passes it to WebSocketHandler, and
 * stores the returned manager in webSocketManager, which stopWebSocket later destroys. The
 * dispatcher reports lifecycle events as status values on the SIP service's observable connection
 * and forwards text frames to onWsMessage. onWsMessage reads the "cmd" field and findCommand picks
 * the first registered IWsCommand whose getCmd matches. That command re-parses the raw JSON into
 * its own typed WsRespResult before calling the matching service handler.
 */
package com.bravotro.common.core.integration;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.events.NgnWsConnectEventType;
import com.bravotro.common.core.integration.interf.IWsCommand;
import com.bravotro.common.core.integration.resp.ChannelAddUser;
import com.bravotro.common.core.integration.resp.ChannelDel;
import com.bravotro.common.core.integration.resp.ChannelDelUser;
import com.bravotro.common.core.integration.resp.ChannelHungUp;
import com.bravotro.common.core.integration.resp.ChannelOut;
import com.bravotro.common.core.integration.resp.Channelin;
import com.bravotro.common.core.integration.resp.NoticeUserInfo;
import com.bravotro.common.core.integration.resp.WsRespResult;
import com.bravotro.common.core.model.NgnChannelInfo;
import com.bravotro.common.core.model.NgnChatMessage;
import com.bravotro.common.core.model.NgnMeetOnAndOff;
import com.bravotro.common.core.model.NgnMeetUserState;
import com.bravotro.common.core.model.NgnUserEntity;
import com.bravotro.common.core.netty.WebSocketHandler;
import com.bravotro.common.core.netty.WebSocketManager;
import com.bravotro.common.core.netty.WebSocketSetting;
import com.bravotro.common.core.netty.dispatcher.IResponseDispatcher;
import com.bravotro.common.core.netty.dispatcher.ResponseDelivery;
import com.bravotro.common.core.netty.response.ErrorResponse;
import com.bravotro.common.core.utils.NgnDeviceUtil;
import com.bravotro.common.core.utils.NgnStringUtils;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.Framedata;

/**
 * Used through getInstance, because the constructor is private and registers the built-in
 * commands, so the registry is filled before the instance can route any message.
 */
public class WsCommandHandler {

	/**
	 * Passed to setConnectTimeout in startWebSocket as the connect timeout (1 * 1000 evaluates to
	 * 1000); nothing in this class uses it as a delay between reconnect attempts.
	 */
	public static final int RECONNECT_TIME_OUT = 1 * 1000;
	/**
	 * Non-null between startWebSocket and stopWebSocket; startWebSocket checks it to avoid opening
	 * a second connection, and onConnected dereferences it to reach the underlying
	 * WebSocketClient.
	 */
	public WebSocketManager webSocketManager;

	//登录成功
	public static final String CMD_LOGIN_RESULT="";
	//联系人在线状态
	public static final String CMD_EXTEND_UPDATE_USER="extension_status_notice";
	//用户状态改变
	public static final String CMD_USER_CALL_STATE="extension_state_notice";
	//用户被踢出
	public static final String CMD_USER_LOGOUT="logout";
	//会议上线
	public static final String CMD_MEETING_ON="meeton";
	//会议下线
	public static final String CMD_MEETING_OFF="meetoff";
	//会议用户接通
	public static final String CMD_MEETING_IN="meetin";
	//会议用户离开
	public static final String CMD_MEETING_OUT="meetout";
	//会议用户被踢出
	public static final String CMD_MEETING_KICK="meetkick";
	//会议用户被静音
	public static final String CMD_MEETING_MUTE="meetmute";
	//会议用户取消静音
	public static final String CMD_MEETING_UNMUTE="meetunmute";
	//会议用户禁止接收音频
	public static final String CMD_MEETING_DEAF="meetdeaf";
	//会议用户开启接收音频
	public static final String CMD_MEETING_UNDEAF="meetundeaf";
	//会议用户开始说话
	public static final String CMD_MEETING_START_TALK="meet_member_start_talk";
	//会议用户结束说话
	public static final String CMD_MEETING_STOP_TALK="meet_member_stop_talk";
	//会议成员被邀请
	public static final String CMD_MEETING_ADD="meetadd";
	//通道建立
	public static final String CMD_CHANNEL_CREATE="channel_create";
	//通道释放
	public static final String CMD_CHANNEL_RELEASE="channel_release";
	//通道获取
	public static final String CMD_CHANNEL_GET="channel_get";
	//通道删除
	public static final String CMD_CHANNEL_DELETE="channel_delete";
	//通道挂断
	public static final String CMD_CHANNEL_HANGUP="channel_hangup";
	//通道退出
	public static final String CMD_CHANNEL_QUIT="channel_quit";
	//通道溢出退出
	public static final String CMD_CHANNEL_OVER_OUT="channel_over_out";
	//通道进入
	public static final String CMD_CHANNEL_IN="channel_in";
	//通道离开
	public static final String CMD_CHANNEL_OUT="channel_out";
	//通道新增成员
	public static final String CMD_CHANNEL_ADD_USER="channel_add_user";
	//通道删除成员
	public static final String CMD_CHANNEL_DEL_USER="channel_del_user";
	//im消息
	public static final String CMD_IM_ONE_TO_ONE_MSG = "im_msg";
	//群聊消息
	public static final String CMD_IM_ONE_TO_MANY = "one_to_many";
	//群聊名修改
	public static final String CMD_IM_GROUP_EDIT = "im_group_edit";
	//群聊解散
	public static final String CMD_IM_GROUP_DELETE = "im_group_delete";

	/**
	 * 连接
	 *
	 * @param context
	 */
	public void startWebSocket(Context context) {
		// A manager that exists but is not connected does not return here, so calling start again
		// after a drop rebuilds the whole connection with freshly read settings.
		if (webSocketManager != null && webSocketManager.isConnect()) {
			return;
		}
		//连接地址
		String url = "" + RdsContext.getConfigurationService().getString("", "")
				+ "" + RdsContext.getConfigurationService().getString("key_ws_port", "")
				+ "";

		// The address and the port under key_ws_port are read from configuration on every call, so
		// changed configuration takes effect on the next start.
		RdsContext.logger().debug(url,true);
		// The settings carry everything the connection needs: the URL, the connect timeout,
		// reconnection on network changes, data processing on a background thread, a
		// connection-lost timeout taken from the global pong cycle, and mResponseDispatcher as the
		// receiver of every event and frame.
		WebSocketSetting webSocketSetting = new WebSocketSetting();
		//设置连接地址
		webSocketSetting.setConnectUrl(url);

		//设置连接超时
		webSocketSetting.setConnectTimeout(RECONNECT_TIME_OUT);

		//设置是否监测网络变化
		webSocketSetting.setReconnectWithNetworkChanged(true);
		//设置数据回调是否在后台线程中运行
		webSocketSetting.setProcessDataOnBackground(true);
		//连接丢失超时取全局配置的pong周期
		webSocketSetting.setConnectionLostTimeout(RdsContext.getSettingService().globalConfig().getPongCycle());

		//设置返回消息的处理回调
		webSocketSetting.setResponseProcessDispatcher(mResponseDispatcher);
		//注册网络变化监听广播
		WebSocketHandler.registerNetworkChangedReceiver(context);
		// Destroying the existing default handler first stops an older, disconnected connection
		// from staying alive next to the new one built from these settings.
		if (WebSocketHandler.getDefault() != null) {
			WebSocketHandler.getDefault().destroy();
		}
		// The returned manager is the one that the dispatcher callbacks and stopWebSocket both go
		// through.
		webSocketManager = WebSocketHandler.init(webSocketSetting);
		RdsContext.logger().debug("webSocket init",true);
	}


	/**
	 * 主动断开
	 *
	 * @param context 如设置监听网络变化，注意反注册监听广播
	 */
	public void stopWebSocket(Context context) {
		// The null check makes repeated stops harmless, and clearing the field afterwards lets the
		// guard in startWebSocket build a new connection next time.
		if (webSocketManager != null) {
			RdsContext.logger().debug("webSocket worker stopped",true);
			// Pairs with registerNetworkChangedReceiver in startWebSocket, so network changes stop
			// triggering reconnects once the connection is stopped.
			WebSocketHandler.unRegisterNetworkChangedReceiver(context);
			webSocketManager.destroy();
			webSocketManager = null;
		}
	}


	/**
	 * Maps each connection event to one NgnWsConnectEventType on the SIP service's observable
	 * connection: OPEN on connect, FAIL on a failed connect, CLOSE on disconnect and on a send
	 * error, RETRYERROR when retrying fails. Ping and pong frames are only logged.
	 */
	public IResponseDispatcher mResponseDispatcher = new IResponseDispatcher() {
		@Override
		public void onConnected(ResponseDelivery delivery) {
			RdsContext.logger().info("WebSocket onConnected");
			RdsContext.getSipService().observableConnection().setWsStatus(NgnWsConnectEventType.OPEN);
			// Reaches the client through webSocketManager, so this callback depends on the field
			// assigned from WebSocketHandler.init in startWebSocket.
			WebSocketClient webSocketClient = webSocketManager.getWebSocketWrapper().getWebSocketClient();
			if (webSocketClient != null){
				// Stores resolveRemoteIp applied to the client's local socket address under
				// key_websocket_ip, refreshing the value on every successful connect.
				RdsContext.getConfigurationService().putString("key_websocket_ip",NgnDeviceUtil.resolveRemoteIp(webSocketClient.getLocalSocketAddress()));
			}
		}

		@Override
		public void onConnectFailed(Throwable ex, ResponseDelivery delivery) {
			RdsContext.logger().debug("WebSocket onConnectFailed ex:"+ex.toString(), true);
			RdsContext.getSipService().observableConnection().setWsStatus(NgnWsConnectEventType.FAIL);
		}

		@Override
		public void onDisconnect(ResponseDelivery delivery) {
			RdsContext.logger().error("WebSocket onDisconnect");
			RdsContext.getSipService().observableConnection().setWsStatus(NgnWsConnectEventType.CLOSE);
		}

		@Override
		public void onRetryError(ResponseDelivery delivery) {
			RdsContext.logger().error("WebSocket onRetryError");
			RdsContext.getSipService().observableConnection().setWsStatus(NgnWsConnectEventType.RETRYERROR);
		}

		@Override
		public void onMessage(String string, ResponseDelivery delivery) {
			Log.i("WebSocket onMessage :", string);
			// Goes through getInstance instead of the enclosing object. The private constructor
			// means the only instance is the holder's, so both refer to the same handler.
			WsCommandHandler.getInstance().onWsMessage(string);
		}

		@Override
		public void onPong(Framedata pong, ResponseDelivery delivery) {
			RdsContext.logger().debug("WebSocket onPong");
		}

		@Override
		public void onPing(Framedata ping, ResponseDelivery delivery) {
			RdsContext.logger().info("WebSocket onPing");
		}

		@Override
		public void onSendDataError(ErrorResponse error, ResponseDelivery delivery) {
			// Parses the failed request's payload back to JSON to learn which command could not be
			// sent. Only a failed "heart" frame is handed to insertLocalOffData; for any other
			// command the failure is just logged.
			JSONObject jsonObject = (JSONObject) JSON.parse(error.getRequestData().getRequestData().toString());
			String cmd = (String) jsonObject.get("cmd");
			if (NgnStringUtils.equals(cmd,"heart")){
				RdsContext.getLoginServer().insertLocalOffData(jsonObject);
			}
			RdsContext.logger().error("WebSocket onSendDataError,msg:"+error.getDescription());
			// Every send failure marks the connection CLOSE, whatever command was being sent.
			RdsContext.getSipService().observableConnection().setWsStatus(NgnWsConnectEventType.CLOSE);
		}

		@Override
		public void onMessage(ByteBuffer bytes, ResponseDelivery delivery) {
			Log.i("WebSocket onMessage", "byteBuffer");
			// Binary frames go to the ByteBuffer overload of onWsMessage, separate from the text
			// path.
			WsCommandHandler.getInstance().onWsMessage(bytes);
		}
	};

	/**
	 * Registers thirty built-in commands, each with a distinct cmd string. findCommand returns the
	 * first match, so this order decides precedence if a later registerCommand adds a second
	 * command with the same cmd.
	 */
	private WsCommandHandler(){
		registerCommand(new ChannelDelWsCommand());
		registerCommand(new ChannelAddUserWsCommand());
		registerCommand(new ChannelDelUserWsCommand());
		registerCommand(new ChannelQuitWsCommand());
		registerCommand(new ChannelOverOutWsCommand());
		registerCommand(new ChannelInWsCommand());
		registerCommand(new ChannelCreateWsCommand());
		registerCommand(new ChannelOutWsCommand());
		registerCommand(new ChannelHangUpWsCommand());
		registerCommand(new ChannelGetWsCommand());
		registerCommand(new ChannelReleaseWsCommand());
		registerCommand(new ImOneToOneWsCommand());
		registerCommand(new ImOneToManyWsCommand());
		registerCommand(new StatusNoticeWsCommand());
		registerCommand(new StateNoticeWsCommand());
		registerCommand(new MeetingOnWsCommand());
		registerCommand(new MeetingOffWsCommand());
		registerCommand(new MeetingInWsCommand());
		registerCommand(new MeetingOutWsCommand());
		registerCommand(new MeetingKickWsCommand());
		registerCommand(new MeetingMuteWsCommand());
		registerCommand(new MeetingUnMuteWsCommand());
		registerCommand(new MeetingAddWsCommand());
		registerCommand(new MeetingDeafWsCommand());
		registerCommand(new MeetingUnDeafWsCommand());
		registerCommand(new MeetingStartTalkWsCommand());
		registerCommand(new MeetingStopTalkWsCommand());
		registerCommand(new ImGroupNameEditWsCommand());
		registerCommand(new UserLogOut());
		registerCommand(new ImGroupDeleteWsCommand());
	}

	/**
	 * Java runs this field initializer before the constructor body even though it is written after
	 * it, so the list exists when the constructor registers commands. CopyOnWriteArrayList lets
	 * register and unregister calls run while findCommand iterates on the background callback
	 * thread, without a ConcurrentModificationException.
	 */
	public List<IWsCommand> mCommandList = new CopyOnWriteArrayList<IWsCommand>();

	/**
	 * Null or empty text is dropped silently, while text that parses to null is logged and then
	 * dropped.
	 */
	private void onWsMessage(String msg) {
		if (NgnStringUtils.isNullOrEmpty(msg)) {
			return;
		}
		JSONObject jsonObject = JSON.parseObject(msg);
		if (jsonObject == null) {
			RdsContext.logger().error("" + msg);
			return;
		}
		// For example {"cmd":"meetin","data":{...}} yields "meetin", which selects
		// MeetingInWsCommand. A missing cmd yields null, findCommand returns null, and the message
		// is ignored.
		final String cmd = jsonObject.getString("cmd");
		final IWsCommand wsCommand = findCommand(cmd);
		if (wsCommand == null) {
			return;
		}
		// Passes the full raw text rather than the parsed object, because each command
		// deserializes it again into a WsRespResult of its own data type. A false result only
		// produces an error log, with no retry.
		if (!wsCommand.execCommand(msg)) {
			RdsContext.logger().error(String.format("", cmd));
		}
	}

	private void onWsMessage(ByteBuffer buffer){

	}

	/**
	 * Returns null for a null or empty cmd or an empty registry. Otherwise it scans in
	 * registration order and returns the first command whose getCmd satisfies
	 * NgnStringUtils.equals with its third argument set to true.
	 */
	private IWsCommand findCommand(String cmd) {
		if (NgnStringUtils.isNullOrEmpty(cmd) || mCommandList.size() == 0) {
			return null;
		}
		for (IWsCommand wsCommand : mCommandList) {
			if (NgnStringUtils.equals(wsCommand.getCmd(), cmd, true)) {
				return wsCommand;
			}
		}
		return null;
	}

	/**
	 * Ignores commands with a null or empty cmd, since findCommand never looks up an empty cmd.
	 * contains uses equals, which these nested classes do not override. The same instance cannot
	 * be added twice, but two instances with the same cmd can, and then only the earlier one is
	 * ever found.
	 */
	public void registerCommand(IWsCommand wsCommand) {
		if (wsCommand == null) {
			return;
		}
		if (NgnStringUtils.isNullOrEmpty(wsCommand.getCmd())) {
			return;
		}
		if (!mCommandList.contains(wsCommand)) {
			mCommandList.add(wsCommand);
		}
	}

	/**
	 * Removal also relies on equals, so it takes out the exact registered instance; a null or
	 * unregistered command leaves the list unchanged.
	 */
	public void unRegisterCommand(IWsCommand wsCommand) {
		if (wsCommand == null) {
			return;
		}
		if (mCommandList.contains(wsCommand)) {
			mCommandList.remove(wsCommand);
		}
	}

	/**
	 * The JVM initializes this holder on first access from getInstance, so the handler and its
	 * command list are built lazily and once, even when several threads ask at the same time.
	 */
	public static final class InstanceHolder {
		public final static WsCommandHandler sInstance = new WsCommandHandler();
	}

	public static WsCommandHandler getInstance() {
		return InstanceHolder.sInstance;
	}

	/**
	 * Acts on a logout notice only when the id in its data equals the current user's id, in which
	 * case it raises KickOut; logouts of other users are accepted and ignored.
	 */
	public static final class UserLogOut implements IWsCommand {

		/**
		 * Private constructors keep creation of the nested commands inside the outer class, where
		 * the constructor registers one instance of each.
		 */
		private UserLogOut() {}

		@Override
		public String getCmd() {
			return CMD_USER_LOGOUT;
		}

		@Override
		public boolean execCommand(String json) {
			WsRespResult<NgnUserEntity> respResult = JSON.parseObject(json, new TypeReference<WsRespResult<NgnUserEntity>>() {
			});
			// A null result or missing data counts as failure, while having no signed-in user
			// counts as handled with nothing to do.
			if (respResult == null) {
				return false;
			}
			if (respResult.getData() == null) {
				return false;
			}
			if (RdsContext.getCurrentUser() == null) {
				return true;
			}
			// Example: data id "1001" with current user id "1001" sets KickOut; with current user
			// "1002" it returns true and leaves the status unchanged.
			if (NgnStringUtils.equals(respResult.getData().getId(), RdsContext.getCurrentUser().getId())) {
				RdsContext.getSipService().observableConnection().setWsStatus(NgnWsConnectEventType.KickOut);
			}
			return true;
		}
	}


	public static final class ChannelDelWsCommand implements IWsCommand {

		private ChannelDelWsCommand() {}

		@Override
		public String getCmd() {
			return CMD_CHANNEL_DELETE;
		}

		@Override
		public boolean execCommand(String json) {
			// getData() is forwarded without a null check, so a message without data reaches
			// channelDelete as null; false is returned only when the whole result parses to null.
			WsRespResult<ChannelDel> respResult=JSON.parseObject(json,new TypeReference<WsRespResult<ChannelDel>>(){});
			if (respResult == null) {
				return false;
			}
			RdsContext.getChannelService().getChannelHandler().channelDelete(respResult.getData());
			return true;
		}
	}

	public static final class ChannelAddUserWsCommand implements IWsCommand {

		private ChannelAddUserWsCommand() {}

		@Override
		public String getCmd() {
			return CMD_CHANNEL_ADD_USER;
		}

		@Override
		public boolean execCommand(String json) {
			// Deserializes into ChannelAddUser and hands it to channelAddUser; as in the other
			// channel commands, only a null overall result is rejected.
			WsRespResult<ChannelAddUser> respResult=JSON.parseObject(json,new TypeReference<WsRespResult<ChannelAddUser>>(){});
			if (respResult == null) {
				return false;
			}
			RdsContext.getChannelService().getChannelHandler().channelAddUser(respResult.getData());
			return true;
		}
	}

	public static final class ChannelDelUserWsCommand implements IWsCommand {

		private ChannelDelUserWsCommand() {}

		@Override
		public String getCmd() {
			return CMD_CHANNEL_DEL_USER;
		}

		@Override
		public boolean execCommand(String json) {
			// Uses the ChannelDelUser payload for member removal, distinct from ChannelDel, which
			// channel_delete uses for removing the channel itself.
			WsRespResult<ChannelDelUser> respResult = JSON.parseObject(json, new TypeReference<WsRespResult<ChannelDelUser>>() {
			});
			if (respResult == null) {
				return false;
			}
			RdsContext.getChannelService().getChannelHandler().channelDeleteUser(respResult.getData());
			return true;
		}
	}

	public static final class ChannelQuitWsCommand implements IWsCommand {

		private ChannelQuitWsCommand() {}

		@Override
		public String getCmd() {
			return CMD_CHANNEL_QUIT;
		}

		@Override
		public boolean execCommand(String json) {
			return false;
		}
	}

	public static final class ChannelOverOutWsCommand implements IWsCommand {

		private ChannelOverOutWsCommand() {}

		@Override
		public String getCmd() {
			return CMD_CHANNEL_OVER_OUT;
		}

		@Override
		public boolean execCommand(String json) {
			// Shares the ChannelOut payload type with channel_out but forwards it to
			// channelOverOut, so the two commands differ only in which handler method runs.
			WsRespResult<ChannelOut> respResult = JSON.parseObject(json, new TypeReference<WsRespResult<ChannelOut>>() {
			});
			if (respResult == null) {
				return false;
			}
			RdsContext.getChannelService().getChannelHandler().channelOverOut(respResult.getData());
			return true;
		}
	}

	public static final class ChannelInWsCommand implements IWsCommand {

		private ChannelInWsCommand() {}

		@Override
		public String getCmd() {
			return CMD_CHANNEL_IN;
		}

		@Override
		public boolean execCommand(String json) {
			// The channel_in payload type is Channelin, forwarded unchanged to channelIn.
			WsRespResult<Channelin> respResult = JSON.parseObject(json, new TypeReference<WsRespResult<Channelin>>() {
			});
			if (respResult == null) {
				return false;
			}
			RdsContext.getChannelService().getChannelHandler().channelIn(respResult.getData());
			return true;
		}
	}

	public static final class ChannelCreateWsCommand implements IWsCommand {

		private ChannelCreateWsCommand() {}

		@Override
		public String getCmd() {
			return CMD_CHANNEL_CREATE;
		}

		@Override
		public boolean execCommand(String json) {
			return false;
		}
	}

	public static final class ChannelOutWsCommand implements IWsCommand {

		private ChannelOutWsCommand() {}

		@Override
		public String getCmd() {
			return CMD_CHANNEL_OUT;
		}

		@Override
		public boolean execCommand(String json) {
			WsRespResult<ChannelOut> respResult = JSON.parseObject(json, new TypeReference<WsRespResult<ChannelOut>>() {
			});
			if (respResult == null) {
				return false;
			}
			RdsContext.getChannelService().getChannelHandler().channelOut(respResult.getData());
			return true;
		}
	}

	public static final class ChannelHangUpWsCommand implements IWsCommand {

		private ChannelHangUpWsCommand() {}

		@Override
		public String getCmd() {
			return CMD_CHANNEL_HANGUP;
		}

		@Override
		public boolean execCommand(String json) {
			// The hang-up payload is ChannelHungUp, passed to channelHangUp even when its data is
			// null.
			WsRespResult<ChannelHungUp> respResult = JSON.parseObject(json, new TypeReference<WsRespResult<ChannelHungUp>>() {});
			if (respResult == null) {
				return false;
			}
			RdsContext.getChannelService().getChannelHandler().channelHangUp(respResult.getData());
			return true;
		}
	}

	public static final class ChannelGetWsCommand implements IWsCommand {

		private ChannelGetWsCommand() {}

		@Override
		public String getCmd() {
			return CMD_CHANNEL_GET;
		}

		@Override
		public boolean execCommand(String json) {
			// channel_get and channel_release both deserialize into NgnChannelInfo; only the
			// handler method they call differs.
			WsRespResult<NgnChannelInfo> respResult=JSON.parseObject(json,new TypeReference<WsRespResult<NgnChannelInfo>>(){});
			if (respResult == null) {
				return false;
			}
			RdsContext.getChannelService().getChannelHandler().channelGet(respResult.getData());
			return true;
		}
	}

	public static final class ChannelReleaseWsCommand implements IWsCommand {

		private ChannelReleaseWsCommand() {}

		@Override
		public String getCmd() {
			return CMD_CHANNEL_RELEASE;
		}

		@Override
		public boolean execCommand(String json) {
			// Forwards the released channel's NgnChannelInfo to channelRelease.
			WsRespResult<NgnChannelInfo> respResult = JSON.parseObject(json, new TypeReference<WsRespResult<NgnChannelInfo>>() {
			});
			if (respResult == null) {
				return false;
			}
			RdsContext.getChannelService().getChannelHandler().channelRelease(respResult.getData());
			return true;
		}
	}

	public static final class ImOneToOneWsCommand implements IWsCommand {
		private ImOneToOneWsCommand() {}

		@Override
		public String getCmd() {
			return CMD_IM_ONE_TO_ONE_MSG;
		}

		@Override
		public boolean execCommand(String json) {
			WsRespResult<NgnChatMessage> respResult = JSON.parseObject(json, new TypeReference<WsRespResult<NgnChatMessage>>() {
			});
			if (respResult == null) {
				return false;
			}
			NgnChatMessage ngnChatMessage = respResult.getData();
			// A one-to-one message is delivered through messageArrive; a null data object is
			// passed on as is.
			RdsContext.getMessageService().getMessageEventListener().messageArrive(ngnChatMessage);
			return true;
		}
	}

	public static final class ImOneToManyWsCommand implements IWsCommand {
		private ImOneToManyWsCommand() {}

		@Override
		public String getCmd() {
			return CMD_IM_ONE_TO_MANY;
		}

		@Override
		public boolean execCommand(String json) {
			WsRespResult<NgnChatMessage> respResult = JSON.parseObject(json, new TypeReference<WsRespResult<NgnChatMessage>>() {
			});
			if (respResult == null) {
				return false;
			}
			NgnChatMessage ngnChatMessage = respResult.getData();
			// Group messages use the same NgnChatMessage type as one-to-one messages but go to
			// oneToManyMessage instead of messageArrive.
			RdsContext.getMessageService().getMessageEventListener().oneToManyMessage(ngnChatMessage);
			return true;
		}
	}

	public static final class StatusNoticeWsCommand implements IWsCommand {

		private StatusNoticeWsCommand() {}

		@Override
		public String getCmd() {
			return CMD_EXTEND_UPDATE_USER;
		}

		@Override
		public boolean execCommand(String json) {
			// Online-status notices deserialize into NoticeUserInfo and go to extendNotice.
			WsRespResult<NoticeUserInfo> respResult = JSON.parseObject(json, new TypeReference<WsRespResult<NoticeUserInfo>>() {
			});
			if (respResult == null) {
				return false;
			}
			RdsContext.getContactService().getContractListener().extendNotice(respResult.getData());
			return true;
		}
	}

	public static final class StateNoticeWsCommand implements IWsCommand {

		private StateNoticeWsCommand() {}

		@Override
		public String getCmd() {
			return CMD_USER_CALL_STATE;
		}

		@Override
		public boolean execCommand(String json) {
			WsRespResult<NoticeUserInfo> respResult = JSON.parseObject(json, new TypeReference<WsRespResult<NoticeUserInfo>>() {
			});
			if (respResult == null) {
				return false;
			}

			// Call-state notices reach the same extendNotice method as status notices, so the
			// contact listener receives both through one entry point.
			RdsContext.getContactService().getContractListener().extendNotice(respResult.getData());
			return true;
		}
	}

	public static final class MeetingOnWsCommand implements IWsCommand {

		private MeetingOnWsCommand() {}

		@Override
		public String getCmd() {
			return CMD_MEETING_ON;
		}

		@Override
		public boolean execCommand(String json) {
			// meeton and meetoff share the NgnMeetOnAndOff payload and differ only in calling
			// meetingOn or meetingOff.
			WsRespResult<NgnMeetOnAndOff> respResult = JSON.parseObject(json, new TypeReference<WsRespResult<NgnMeetOnAndOff>>() {});
			if (respResult == null) {
				return false;
			}
			RdsContext.getMeetService().getMeetingHandler().meetingOn(respResult.getData());
			return true;
		}
	}

	public static final class MeetingOffWsCommand implements IWsCommand {

		private MeetingOffWsCommand() {}

		@Override
		public String getCmd() {
			return CMD_MEETING_OFF;
		}

		@Override
		public boolean execCommand(String json) {
			// Forwards the meeting-off payload to meetingOff, even when its data is null.
			WsRespResult<NgnMeetOnAndOff> respResult = JSON.parseObject(json, new TypeReference<WsRespResult<NgnMeetOnAndOff>>() {
			});
			if (respResult == null) {
				return false;
			}
			RdsContext.getMeetService().getMeetingHandler().meetingOff(respResult.getData());
			return true;
		}
	}

	public static final class MeetingInWsCommand implements IWsCommand {

		private MeetingInWsCommand() {}

		@Override
		public String getCmd() {
			return CMD_MEETING_IN;
		}

		@Override
		public boolean execCommand(String json) {
			// This and the member-level meeting commands that follow deserialize into
			// NgnMeetUserState and each call one matching method on the meeting handler.
			WsRespResult<NgnMeetUserState> respResult = JSON.parseObject(json, new TypeReference<WsRespResult<NgnMeetUserState>>() {});
			if (respResult == null) {
				return false;
			}
			RdsContext.getMeetService().getMeetingHandler().meetingInUser(respResult.getData());
			return true;
		}
	}

	public static final class MeetingOutWsCommand implements IWsCommand {

		private MeetingOutWsCommand() {}

		@Override
		public String getCmd() {
			return CMD_MEETING_OUT;
		}

		@Override
		public boolean execCommand(String json) {
			// A member leaving is forwarded to meetingOutUser.
			WsRespResult<NgnMeetUserState> respResult = JSON.parseObject(json, new TypeReference<WsRespResult<NgnMeetUserState>>() {});
			if (respResult == null) {
				return false;
			}
			RdsContext.getMeetService().getMeetingHandler().meetingOutUser(respResult.getData());
			return true;
		}
	}

	public static final class MeetingKickWsCommand implements IWsCommand {

		private MeetingKickWsCommand() {}

		@Override
		public String getCmd() {
			return CMD_MEETING_KICK;
		}

		@Override
		public boolean execCommand(String json) {
			// A kicked member is reported through meetingKickUser, separately from an ordinary
			// leave.
			WsRespResult<NgnMeetUserState> respResult = JSON.parseObject(json, new TypeReference<WsRespResult<NgnMeetUserState>>() {});
			if (respResult == null) {
				return false;
			}
			RdsContext.getMeetService().getMeetingHandler().meetingKickUser(respResult.getData());
			return true;
		}
	}

	public static final class MeetingMuteWsCommand implements IWsCommand {

		private MeetingMuteWsCommand() {}

		@Override
		public String getCmd() {
			return CMD_MEETING_MUTE;
		}

		@Override
		public boolean execCommand(String json) {
			// Mute and unmute use the same payload type and call meetingMuteUser and
			// meetingUnMuteUser respectively.
			WsRespResult<NgnMeetUserState> respResult = JSON.parseObject(json, new TypeReference<WsRespResult<NgnMeetUserState>>() {});
			if (respResult == null) {
				return false;
			}
			RdsContext.getMeetService().getMeetingHandler().meetingMuteUser(respResult.getData());
			return true;
		}
	}

	public static final class MeetingUnMuteWsCommand implements IWsCommand {

		private MeetingUnMuteWsCommand() {}

		@Override
		public String getCmd() {
			return CMD_MEETING_UNMUTE;
		}

		@Override
		public boolean execCommand(String json) {
			WsRespResult<NgnMeetUserState> respResult = JSON.parseObject(json, new TypeReference<WsRespResult<NgnMeetUserState>>() {});
			if (respResult == null) {
				return false;
			}
			RdsContext.getMeetService().getMeetingHandler().meetingUnMuteUser(respResult.getData());
			return true;
		}
	}

	public static final class MeetingAddWsCommand implements IWsCommand {

		private MeetingAddWsCommand() {}

		@Override
		public String getCmd() {
			return CMD_MEETING_ADD;
		}

		@Override
		public boolean execCommand(String json) {
			// An invited member is forwarded to meetingAddUser.
			WsRespResult<NgnMeetUserState> respResult = JSON.parseObject(json, new TypeReference<WsRespResult<NgnMeetUserState>>() {});
			if (respResult == null) {
				return false;
			}
			RdsContext.getMeetService().getMeetingHandler().meetingAddUser(respResult.getData());
			return true;
		}
	}

	public static final class MeetingDeafWsCommand implements IWsCommand {

		private MeetingDeafWsCommand() {}

		@Override
		public String getCmd() {
			return CMD_MEETING_DEAF;
		}

		@Override
		public boolean execCommand(String json) {
			// Deaf and undeaf events go to meetingDeaf and meetingUnDeaf with the same
			// NgnMeetUserState payload.
			WsRespResult<NgnMeetUserState> respResult = JSON.parseObject(json, new TypeReference<WsRespResult<NgnMeetUserState>>() {
			});
			if (respResult == null) {
				return false;
			}
			RdsContext.getMeetService().getMeetingHandler().meetingDeaf(respResult.getData());
			return true;
		}
	}

	public static final class MeetingUnDeafWsCommand implements IWsCommand {

		private MeetingUnDeafWsCommand() {}

		@Override
		public String getCmd() {
			return CMD_MEETING_UNDEAF;
		}

		@Override
		public boolean execCommand(String json) {
			WsRespResult<NgnMeetUserState> respResult = JSON.parseObject(json, new TypeReference<WsRespResult<NgnMeetUserState>>() {
			});
			if (respResult == null) {
				return false;
			}
			RdsContext.getMeetService().getMeetingHandler().meetingUnDeaf(respResult.getData());
			return true;
		}
	}

	public static final class MeetingStartTalkWsCommand implements IWsCommand {

		private MeetingStartTalkWsCommand() {}

		@Override
		public String getCmd() {
			return CMD_MEETING_START_TALK;
		}

		@Override
		public boolean execCommand(String json) {
			// Talk start and stop events call meetingMemberStartTalk and meetingMemberStopTalk
			// respectively.
			WsRespResult<NgnMeetUserState> respResult = JSON.parseObject(json, new TypeReference<WsRespResult<NgnMeetUserState>>() {
			});
			if (respResult == null) {
				return false;
			}
			RdsContext.getMeetService().getMeetingHandler().meetingMemberStartTalk(respResult.getData());
			return true;
		}
	}

	public static final class MeetingStopTalkWsCommand implements IWsCommand {

		private MeetingStopTalkWsCommand() {}

		@Override
		public String getCmd() {
			return CMD_MEETING_STOP_TALK;
		}

		@Override
		public boolean execCommand(String json) {
			WsRespResult<NgnMeetUserState> respResult = JSON.parseObject(json, new TypeReference<WsRespResult<NgnMeetUserState>>() {
			});
			if (respResult == null) {
				return false;
			}
			RdsContext.getMeetService().getMeetingHandler().meetingMemberStopTalk(respResult.getData());
			return true;
		}
	}

	public static final class ImGroupNameEditWsCommand implements IWsCommand {

		private ImGroupNameEditWsCommand() {}

		@Override
		public String getCmd() {
			return CMD_IM_GROUP_EDIT;
		}

		@Override
		public boolean execCommand(String json) {
			// Here data is read as a String holding a second JSON document, which is parsed again.
			// Example: data "{\"group_id\":\"g1\",\"group_name\":\"Team\"}" leads to
			// modifyGroupName("g1", "Team", false). Null or empty data returns false before that
			// second parse.
			WsRespResult<String> respResult = JSON.parseObject(json, new TypeReference<WsRespResult<String>>() {
			});
			if (respResult == null) {
				return false;
			}
			if (NgnStringUtils.isNullOrEmpty(respResult.getData())){
				return false;
			}
			JSONObject jsonObject = JSON.parseObject(respResult.getData());
			String groupId = jsonObject.getString("group_id");
			String groupName = jsonObject.getString("group_name");
			RdsContext.getMessageService().modifyGroupName(groupId, groupName, false);
			return true;
		}
	}

	public static final class ImGroupDeleteWsCommand implements IWsCommand {

		private ImGroupDeleteWsCommand() {}

		@Override
		public String getCmd() {
			return CMD_IM_GROUP_DELETE;
		}

		@Override
		public boolean execCommand(String json) {
			// Uses the same nested-string layout as the rename command, but reads only group_id,
			// so {"group_id":"g1"} results in deleteGroup("g1"); null or empty data returns false.
			WsRespResult<String> respResult = JSON.parseObject(json, new TypeReference<WsRespResult<String>>() {
			});
			if (respResult == null) {
				return false;
			}
			if (NgnStringUtils.isNullOrEmpty(respResult.getData())){
				return false;
			}
			JSONObject jsonObject = JSON.parseObject(respResult.getData());
			String groupId = jsonObject.getString("group_id");
			RdsContext.getMessageService().deleteGroup(groupId);
			return true;
		}
	}
}
