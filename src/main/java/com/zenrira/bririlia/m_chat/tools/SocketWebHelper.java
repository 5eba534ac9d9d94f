/*
 * Keeps one process-wide engine.io socket for chat messages and sends outgoing chat messages
 * through the REST API. init builds a single instance from a BaseActivity, and the constructor
 * connects straight away through connectSocket, which runs mSocketOff, then initScoket, then
 * webSocketOn. Socket events are posted to the activity's UI thread. Incoming "message" and "msg"
 * events go first to handleMsgResult and then to every listener registered with addMsgListener.
 * Close, error and upgradeError events are logged and counted in connectErrorCount. Outgoing text
 * is wrapped by handlePushData into JSON, posted with apiService.sendMsg, and a successful reply
 * goes to handleMsgResult(MsgResultDataBean).
 */
package com.zenrira.bririlia.m_chat.tools;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.common.ApiService;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.m_chat.bean.MsgPushDataBean;
import com.zenrira.bririlia.m_chat.bean.MsgResultDataBean;
import com.zenrira.bririlia.m_chat.common.MsgPushType;
import com.zenrira.bririlia.m_chat.common.MsgResultStatus;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.User;

import app.common.base.net.setup.ConnectionSetup;
import app.util.ConfigStore;

import io.socket.emitter.Emitter;
import io.socket.engineio.client.Socket;
import io.socket.engineio.client.Transport;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class SocketWebHelper {
    /**
     * Static, so every instance shares it. initScoket only builds a socket while this is null, so
     * a later connectSocket call reuses the existing socket and attaches the listeners to it again
     * before calling open.
     */
    public static Socket webSocket;

    /**
     * Set only by init; getInstance returns null until init has run.
     */
    public static SocketWebHelper mInstance = null;

    public BaseActivity baseActivity;
    public ApiService apiService;
    public ConfigStore spm;
    public User user;

    public static SocketWebHelper getInstance() {
        return mInstance;
    }

    /**
     * Takes the activity's user, API service and preference store once, and keeps the activity for
     * runOnUiThread in each listener. Field initializers such as msg, onConnect and EVENT_MSG run
     * before this body, so they are already set when connectSocket runs here. The preference store
     * must already hold the token that initScoket reads.
     */
    public SocketWebHelper(BaseActivity baseActivity) {
        super();
        this.baseActivity = baseActivity;
        this.user = baseActivity.currentUser;
        this.apiService = baseActivity.apiService;
        this.spm = baseActivity.prefs;
        //无论如何都先连接一次
        connectSocket();
    }


    /**
     * Uses double-checked locking, so only the first caller's activity is used; later calls return
     * the existing instance and ignore their argument.
     */
    public static SocketWebHelper init(BaseActivity baseActivity) {
        if (mInstance == null) {
            synchronized (SocketWebHelper.class) {
                if (mInstance == null) {

                    mInstance = new SocketWebHelper(baseActivity);
                }
            }
        }
        return mInstance;
    }


    /**
     * The argument is ignored; this delegates to the private closeWS, which calls mSocketOff.
     */
    public void closeWS(String notify_yonghuduan_leixing) {
        closeWS();
    }

    /**
     * The order matters: the socket must exist before webSocketOn attaches listeners. If
     * initScoket failed and left webSocket null, webSocketOn does nothing.
     */
    public void connectSocket() {
        mSocketOff();
        initScoket();
        webSocketOn();
    }


    /**
     * 处理Socket返回的结果
     *
     * @param args Socket 返回的结果
     */
    private void handleMsgResult(Object... args) {
        boolean pd = false;
        for (int i = 0; i < args.length; i++) {
            pd = args[i] instanceof MsgResultDataBean;
        }
        // Only the first argument is used, and its toString is treated as JSON text; an empty args
        // array throws ArrayIndexOutOfBoundsException here.
        String json = args[0].toString();

        handleMsgResult(json);

    }

    public void pushData(String string, MsgPushType msgType) {
    }

    /**
     * Sends two test texts, each "测试发送" followed by the current milliseconds, to two fixed user
     * ids over REST.
     */
    public void pushData() {
        pushData("测试发送" + System.currentTimeMillis(), MsgPushType.TEXT.code, "ff8080817be43e30017be4417dd904df");
        pushData("测试发送" + System.currentTimeMillis(), MsgPushType.TEXT.code, "93064d927be7dd4e017be7e2705803d4");
    }

    public void pushData(String msg, String msgType, String userId) {

        // The request runs on the IO scheduler and the reply is handled on the main thread.
        JSONObject jsonObject = handlePushData(msg, msgType, userId);
        apiService.sendMsg(jsonObject).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<MsgResultDataBean>>() {
                    @Override
                    public void handleResponse(BaseResponse<MsgResultDataBean> response) {
                        // Only code 0 counts as success, so a reply with code 1 returns before its
                        // data is read.
                        boolean pd = response.getCode() != 0;
                        if (pd) return;
                        MsgResultDataBean dataBean = response.getData();
                        if (dataBean != null) {
                            handleMsgResult(dataBean);
                        }
                    }
                });
    }


    private void sendMsg2WS(String msg, MsgPushType msgType, String userId) {
    }

    /**
     * 添加监听
     *
     * @param listener
     */
    public void addMsgListener(Emitter.Listener listener) {
        // The list is created on the first add. Null listeners are not stored, but the same
        // listener added twice is stored twice and then called twice per message.
        if (msgListener == null) {
            msgListener = new ArrayList<Emitter.Listener>();
        }
        if (listener != null) {
            msgListener.add(listener);
        }
    }


    /**
     * 删除监听
     *
     * @param listener
     */
    public void removeMsgListener(Emitter.Listener listener) {
        // List.remove drops only the first matching entry, so a listener added twice stays
        // registered once after one call.
        if (listener != null) {
            if (msgListener != null && msgListener.size() > 0) {
                for (Emitter.Listener msgListener : msgListener) {
                    if (listener == msgListener) {
                        this.msgListener.remove(listener);
                        // the list was modified, so the iteration must stop here
                        break;
                    }
                }
            }
        }
    }

    /**
     * 处理推送数据
     *
     * @param msg
     * @param msgType
     * @param userId
     */
    private JSONObject handlePushData(String msg, MsgPushType msgType, String userId) {

        return handlePushData(msg, msgType.code, userId);
    }

    private JSONObject handlePushData(String msg, String msgType, String userId) {
        // These three keys form the request body that pushData(String, String, String) posts.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("content", msg);
        jsonObject.put("msgType", msgType);
        jsonObject.put("userId", userId);
        return jsonObject;
    }

    /**
     * 处理结果下发
     *
     * @param json
     */
    private void handleMsgResult(String json) {
        JsonHandleUtil.getJson("homeNewsTestData.json", baseActivity);
        // If getObject returns an object of another type, this cast throws ClassCastException.
        MsgResultDataBean dataBean = (MsgResultDataBean) JsonHandleUtil.getObject(json);
    }

    /**
     * 处理data，判断msgType
     *
     * @param dataBean
     */
    private void handlePushData(MsgPushDataBean dataBean) {
        // A switch on an enum throws NullPointerException when getEnumByCode returns null.
        switch (MsgResultStatus.getEnumByCode(dataBean.msgType)) {
            default:
                break;
        }

    }

    /**
     * 解析推送数据
     *
     * @param json
     */
    private void handlePushData(String json) {
        handlePushData((MsgPushDataBean) JsonHandleUtil.getObject(json));
    }

    private void handleMsgResult(MsgResultDataBean dataBean) {
        if (dataBean == null) return;
        // The status code is looked up in MsgPushType; a null result would make the switch below
        // throw NullPointerException.
        MsgPushType msgType = MsgPushType.getEnumByCode(dataBean.status);
        switch (msgType) {
            default:
                break;
        }
    }


    /**
     * Base endpoint. initScoket appends the stored token as a query, e.g. URL_WS + "?token=abc"
     * when the stored token is abc.
     */
    public final String URL_WS = "ws://203.0.113.10:10005/message/ws/im";

    private void initScoket() {
        // Any exception while building the socket is logged and leaves webSocket null.
        if (webSocket == null) {
            try {
                // Must run before the URI is handed to Socket so that "ws" and "wss" URLs are
                // accepted.
                addURLProtocols();//添加协议
                // If getString returns null, %s writes the text null into the query.
                String strUrl = String.format("%s?token=%s", URL_WS, spm.getString("token"));

                webSocket = new Socket(strUrl == null ? null : new URI(strUrl), null);
            } catch (Exception e) {
                timber.log.Timber.d(",\t初始化Scoket,\tException,\te.toString=" + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts close, error and upgradeError events; onConnectError resets it once it passes 5.
     */
    public int connectErrorCount = 0;

    /**
     * Listeners are attached before open() so the first "open" event is not missed. Plain
     * "message" events and the custom EVENT_MSG event share the same msg listener.
     */
    private void webSocketOn() {
        if (webSocket != null) {
            webSocket.on("open", onConnect);
            webSocket.on("close", onDisconnect);
            webSocket.on("error", onConnectError);
            webSocket.on("upgradeError", onConnectTimeout);
            webSocket.on("message", msg);
            webSocket.on(EVENT_MSG, msg);
            webSocket.open();
        }
    }

    public final String EVENT_MSG = "msg";

    private void mSocketOff() {

    }

    private void closeWS() {
        mSocketOff();
    }

    /**
     * 添加wss为有效协议
     */
    public void addURLProtocols() {
        // Reflection reads URL's static "handlers" table and registers one handler for both "wss"
        // and "ws". Its connections do nothing on connect and exist only so URL objects with these
        // schemes can be created. If the field is missing or inaccessible, the exception is
        // printed and ConnectionSetup is still applied below.
        try {
            Field f = URL.class.getDeclaredField("handlers");
            f.setAccessible(true);
            URLStreamHandler urlStreamHandler = new URLStreamHandler() {
                @Override
                public URLConnection openConnection(URL url) throws IOException {
                    return new URLConnection(url) {
                        @Override
                        public void connect() throws IOException {
                        }
                    };
                }
            };
            ((Hashtable<String, URLStreamHandler>) f.get(null)).put("wss", urlStreamHandler);
            ((Hashtable<String, URLStreamHandler>) f.get(null)).put("ws", urlStreamHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The ConnectionSetup instance is created on first use and applied every time this method
        // runs.
        if (ConnectionSetup.instance == null) {
            ConnectionSetup.instance = new ConnectionSetup();
        }
        ConnectionSetup.instance.apply();
    }

    /**
     * Null until the first addMsgListener call. It is read on the UI thread by msg.
     */
    public List<Emitter.Listener> msgListener;

    public Emitter.Listener msg = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            // Moves handling onto the UI thread so that handleMsgResult and the registered
            // listeners run there.
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs before the listeners; if it throws, for example on an empty args array,
                    // no listener sees that message.
                    handleMsgResult(args);
                    if (msgListener != null && msgListener.size() > 0) {
                        for (Emitter.Listener msgListener : msgListener) {
                            // Null entries in the list are skipped.
                            if (msgListener != null) {
                                msgListener.call(args);
                            }
                        }

                    }
                }
            });

        }
    };
    public Emitter.Listener trans = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            // Expects args[0] to be an engine.io Transport; any other type throws
            // ClassCastException.
            final Transport socket = (Transport) args[0];
            socket.on("requestHeaders", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Map<String, List<String>> headers = (Map<String, List<String>>) args[0];
                    // modify request headers
                    headers.put("Authorization", Arrays.asList("Basic bXl1c2VyOm15cGFzczEyMw=="));
                }
            });
        }
    };
    public io.socket.client.Ack ackMsg = new io.socket.client.Ack() {

        @Override
        public void call(final Object... args) {

            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    };
    public Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The error counter is left unchanged here, so failures before a successful
                    // open still count toward the next reset.
                    timber.log.Timber.d("-----------------"
                            + ",\t连接成功");
                }
            });
        }
    };
    public Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each close is logged argument by argument and then counted as a connection
                    // error.
                    parasDisconnectLog(args);
                    onConnectError();
                }
            });
        }
    };

    private void parasList(Object... arg) {
        if (arg != null) {
            for (int i = 0; i < arg.length; i++) {
            }
        }

    }

    private void parasDisconnectLog(Object... args) {
        // Writes one log line per argument, or a single line when the array itself is null.
        if (args != null) {
            for (Object arg : args) {
                timber.log.Timber.d("-----------------"
                        + ",\t连接断开"
                        + ",\targ=" + String.valueOf(arg));

            }
        } else {
            timber.log.Timber.d("-----------------"
                    + ",\t连接断开"
                    + " args=null");
        }
    }

    public Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Writes a fixed failure line, then details from the first argument, then
                    // counts the error.
                    timber.log.Timber.d("-----------------"
                            + ",\t连接失败！");
                    parasErrorLog("onConnectError", args);
                    onConnectError();
                }
            });
        }
    };
    public Emitter.Listener onConnectTimeout = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An upgrade failure is logged and counted the same way as a connection error.
                    parasErrorLog("onConnectTimeout", args);
                    onConnectError();
                }
            });
        }
    };


    private void onConnectError() {
        // The check runs before the increment. Events 1 to 6 raise the count to 6; on the 7th, 6 >
        // 5 resets it to 0, mSocketOff runs, and the increment leaves it at 1.
        if (connectErrorCount > 5) {
            connectErrorCount = 0;
            mSocketOff();
        }

        connectErrorCount++;
    }

    private void parasErrorLog(String errorStr, Object... args) {
        // Only the first argument is examined, and nothing is logged when it is absent or null.
        if (args != null && args.length > 0 && args[0] != null) {

            // An Exception prints its stack trace instead of going through Timber. Any other value
            // logs its text, class and superclass.
            if (args[0] instanceof Exception) {
                ((Exception) args[0]).printStackTrace();
            } else {
                timber.log.Timber.d("-----------------"
                        + ",\t连接失败！"
                        + ",\terrorStr=" + errorStr
                        + ",\ttoString=" + args[0].toString()
                        + ",\tgetClass=" + args[0].getClass()
                        + ",\tgetSuperclass=" + args[0].getClass().getSuperclass()
                );
            }

        }
    }


    public String opensslKey;
    public String msgLast;
    public MsgPushDataBean pushData;
    public boolean isLogin;
}
