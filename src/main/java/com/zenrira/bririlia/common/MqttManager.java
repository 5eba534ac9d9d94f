package com.zenrira.bririlia.common;

import android.annotation.SuppressLint;
import android.content.Context;

import app.listener.MediaCallback;
import app.listener.PairCallback;

import app.rx.consumer.StringNoOpConsumer;

import i.a.e0.b_2;
import i.a.x.a.a_2;

import n.d.a.b.a.c_2;
import n.d.a.b.a.h_2;
import n.d.a.b.a.i_2;
import n.d.a.b.a.k_2;
import n.d.a.b.a.n_2;
import n.d.a.b.a.o_2;

/**
 * 描述：mqtt消息链接
 */
public class MqttManager {

    //mqtt 远程服务器的账号与登录密码
    public final static String SERVER_ACCOUNT = "YOUR_MQTT_ACCOUNT";
    public final static String SERVER_PASSWORD = "YOUR_MQTT_PASSWORD";

    public MediaCallback sendPublishCall;

    public Context context;
    /**
     * volatile is what makes the double-checked lock in getInstance correct. Without it, another
     * thread could see a partly built instance.
     */
    public static volatile MqttManager mqttManager;

    public PairCallback callBack;
    public int count = 0;

    public k_2 client;
    public String clientId;

    public class PushCallback implements i_2 {
        @Override
        public void connectionLost(Throwable cause) {
            //连接丢失后，一般在这里面进行重连
            if (count < 5) {
                count++;
                //mqtt方式
                r.a.a_2.c.b("mqtt-断开连接，重新连接 %d 次", count);
                try {
                    client.a.c();
                    // connect() runs asynchronously, so a failure there is logged by connectNet,
                    // not caught here.
                    connect();
                } catch (n_2 e) {
                    r.a.a_2.c.b("client.connectionLost : ,\te.getMessage=%s", e.getMessage());
                }
            }
        }

        @Override
        public void messageArrived(String topic, o_2 message) {
            //subscribe后得到的消息会执行到这里面
            if (callBack != null) {
                // The payload is decoded with the platform default charset, matching the
                // getBytes() call in sendPublish.
                callBack.onPair(topic, new String(message.b()));
            }
        }

        @Override
        public void deliveryComplete(c_2 token) {
            if (sendPublishCall != null) {
                sendPublishCall.onMediaPicked(token);
            }
        }
    }

    public MqttManager(Context context) {
        super();
        this.context = context;
        // Generated once per instance, so every reconnect reuses the same client id.
        clientId = h_2.f();
    }

    /**
     * The context is used only on first creation; later calls ignore their argument.
     */
    public static MqttManager getInstance(Context context) {
        if (mqttManager == null) {
            synchronized (MqttManager.class) {
                if (mqttManager == null) {
                    mqttManager = new MqttManager(context);
                }
            }
        }

        return mqttManager;
    }

    /**
     * 调用连接方法
     */
    @SuppressLint("CheckResult")
    public void connect() {
        i.a.l_2.create((emitter) -> {
            // Runs on the background scheduler, so this 400 ms wait does not block the caller.
            Thread.sleep(400);
            connectNet();
            emitter.onNext("");
        })
        .observeOn(a_2.a())//定义回调切回主线程
        .subscribeOn(b_2.b())//订阅在子线程进行
        .subscribe(StringNoOpConsumer.INSTANCE);
    }

    public void connectNet() {
        try {
            // Each call builds a new client and replaces the reference. Subscriptions made on the
            // old one are not carried over here.
            client = new k_2(Urls.getMqttServiceAddress(), clientId, new n.d.a.b.a.x.a_2());
            n.d.a.b.a.l_2 options = new n.d.a.b.a.l_2();
            options.i = true;
            options.a(SERVER_ACCOUNT); // 设置用户名
            options.f = SERVER_PASSWORD.toCharArray(); // 设置用户密码
            options.j = 2;
            options.a = 30;

            // 设置回调
            PushCallback callback = new PushCallback();
            h_2 asyncClient = client.a;
            asyncClient.e = callback;
            asyncClient.c.f.a = callback;
            client.a.a(options, null, null).a(client.b);
            r.a.a_2.c.b("connect()mqtt-连接成功, clientId: %s", client.a.a);
        } catch (n_2 e) {
            r.a.a_2.c.b("connect()mqtt-连接失败: %s", e.getMessage());
        }
    }

    /**
     * 链接断开
     */
    public void disconnect() {
        // The singleton is cleared only when a connected client disconnects without throwing.
        if (client != null && client.a()) {
            try {
                client.a.a(null, null).d();
                mqttManager = null;
            } catch (n_2 e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取连接状态
     */
    public boolean isConnected() {
        // Reports false before any client has been created.
        boolean connect = false;
        if (client != null) {
            connect = client.a();
        }
        return connect;
    }

    /**
     * 消息接收的回调需设置一次
     *
     * @param callBack 消息回调
     */
    public void setMessageReceivedCallBack(PairCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * 消息发送成功的回调需设置一次
     */
    public void setMessagePublishCallBack(MediaCallback value) {
        this.sendPublishCall = value;
    }

    /**
     * 主题
     */
    public void subscribeMsg(String topic, int qos) {
        // Before connectNet has created a client, subscribing is silently a no-op; publish behaves
        // the same way.
        if (client == null) {
            return;
        }
        // Topic and qos arrays are matched by index, one entry each.
        int[] qosArrays = { qos } ;
        String[] arrayList = { topic } ;
        try {
            client.a(arrayList, qosArrays);
        } catch (n_2 e) {
            r.a.a_2.c.b("subscribeMsg()mqtt-订阅topic失败：%s", e.getMessage());
        }
    }

    public void sendPublish(String topic, String content) {
        o_2 message = new o_2();
        // A null content throws NullPointerException here.
        message.a(content.getBytes());

        publish(topic, message);
    }

    public void publish(String topic, o_2 message){
        if (client == null) {
            return;
        }
        try {
            client.a.a(topic, message, null, null).a(client.b);
        } catch (n_2 e) {
            e.printStackTrace();
        }
    }

    /**
     * Only drops the static reference; the client is not disconnected.
     */
    public void release() {
        if (mqttManager != null) {
            mqttManager = null;
        }
    }
}
