package com.zenrira.bririlia.common;

import android.annotation.SuppressLint;
import android.content.Context;

import app.listener.PairCallback;
import app.rx.consumer.StringNoOpConsumerAlt;
import app.util.ConfigStore;

import i.a.e0.b_2;
import i.a.l_2;

import n.d.a.b.a.c_2;
import n.d.a.b.a.h_2;
import n.d.a.b.a.i_2;
import n.d.a.b.a.k_2;
import n.d.a.b.a.o_2;

import r.a.a_2;

/**
 * im消息通道的连接管理页；
 * 聊天中消息交互使用此进行监听；
 */
public class MqttManagerIm {
    public static final String SERVER_ACCOUNT = "admin";
    public static final String SERVER_PASSWORD = "<SERVER_PASSWORD>";
    public volatile static MqttManagerIm mqttManager;

    public Context context;
    public String clientId;
    public PairCallback callBack;
    public k_2 client;
    public MqttManagerIm(Context context){
        super();
        this.context = context;
        ConfigStore configStore = ConfigStore.getInstance(context);
        String userid = configStore.getString("userid");
        // The client id is built from the stored user id, e.g. "42" gives "im_42". It is fixed for
        // this instance until the singleton is cleared.
        clientId = String.format("im_%s", userid);
        a_2.c.b(",\tclientId=%s", clientId);
    }

    /**
     * Double-checked locking: the field is volatile, so a second thread never sees a half-built
     * instance. Only the first caller's context is kept.
     */
    public static MqttManagerIm getInstance(Context appContext){
        if(mqttManager == null){
            synchronized(MqttManagerIm.class){
                if(mqttManager == null){
                    mqttManager = new MqttManagerIm(appContext);
                }
            }
        }
        return mqttManager;
    }

    @SuppressLint("CheckResult")
    public void connect(){
        l_2
                .create(emitter -> {
                    // Waits 400 ms before connecting. This runs off the calling thread, so the
                    // caller returns at once and gets no result.
                    Thread.sleep(400);
                    connectNet();
                    emitter.onNext("");
                })
                .observeOn(i.a.x.a.a_2.a())
                .subscribeOn(b_2.b())
                .subscribe(StringNoOpConsumerAlt.INSTANCE);
    }

    public void connectNet(){
        try {
            ConfigStore configStore = ConfigStore.getInstance(context);
            client = new k_2(Urls.getMqttServiceAddress(), clientId, new n.d.a.b.a.x.a_2());
            //客户端连接选项配置类(配置mqtt服务器登陆的参数数据；如用户名、密码、连接策略)
            n.d.a.b.a.l_2 mqttConnectOptions = new n.d.a.b.a.l_2();
            mqttConnectOptions.i = true;
            String account = configStore.getString("USER_ACCOUNT");
            String password = configStore.getString("password");
            mqttConnectOptions.a(account);
            // The stored password must not be null: toCharArray would then throw, and that
            // exception is not caught here.
            mqttConnectOptions.f = password.toCharArray();
            mqttConnectOptions.j = 2;
            mqttConnectOptions.a = 30;

            //设置MQTT监听并且接受信息
            PushCallback callback = new PushCallback();
            h_2 asyncClient = client.a;
            // The callback is attached before the connect call, so connection-lost and message
            // events from this session reach it.
            asyncClient.e = callback;
            asyncClient.c.f.a = callback;
            client.a.a(mqttConnectOptions, null, null).a(client.b);
        } catch (n.d.a.b.a.n_2 e) {
            a_2.c.b("mqtt-连接失败: %s", e.getMessage());
        }
    }

    public void disconnect(){
        if(client != null && client.a()){
            try {
                client.a.a(null, null).d();
                // The singleton is cleared only after a successful disconnect. The next
                // getInstance then reads the user id again.
                mqttManager = null;
            } catch (n.d.a.b.a.n_2 e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isConnected(){
        return client != null && client.a();
    }

    /**
     * Clears the singleton without disconnecting; holders of the old instance can still use its
     * client.
     */
    public void release(){
        if(mqttManager != null){
            mqttManager = null;
        }
    }

    public void setMessageReceivedCallBack(PairCallback callBack){
        this.callBack = callBack;
    }

    public void memoryPersistence(){
    }

    public void subscribeMsg(String topic, int qos){

        // Without a client this does nothing, so subscribe only after connectNet has run.
        if(client != null){
            int[] qoss = new int[]{qos};
            String[] topics = new String[]{topic};
            try {
                client.a(topics, qoss);
                a_2.c.c("mqtt-订阅topic成功, topic = %s", topic);
            } catch (n.d.a.b.a.n_2 e) {
                a_2.c.b("mqtt-订阅topic失败：%s", e.getMessage());
            }
        }
    }

    /**
     * Only incremented, never reset here, so one instance makes at most five reconnect attempts in
     * its lifetime.
     */
    public int count = 0;
    /**
     * 接收mqtt广播
     */
    public class PushCallback implements i_2 {
        @Override
        public void connectionLost(Throwable cause) {
            //连接丢失后，一般在这里面进行重连
            a_2.c.c("mqtt-connectionLost: %s", cause.getMessage());
            if(count < 5){
                count++;
                a_2.c.c("mqtt-断开连接，重新连接 %d 次", count);
                try {
                    client.a.c();
                    connect();
                } catch (n.d.a.b.a.n_2 e) {
                    e.printStackTrace();
                }
            }
        }
        @Override
        public void deliveryComplete(c_2 arg0) {
        }
        @Override
        public void messageArrived(String topic, o_2 message){
            //publish后会执行到这里
            a_2.c.c("mqtt-接收到消息: topic = %s, msg = %s", topic, new String(message.b()));
            if(callBack != null){
                callBack.onPair(topic, new String(message.b()));
            }
        }
    }
}
