/*
 * Keeps one MQTT client for chat messages, shared through a lazily built singleton whose client id
 * is "im_" plus the stored userid. connect runs connectNet on a computation thread after a 400 ms
 * pause. connectNet builds a new client with a clean session, logs in with the stored account and
 * password, and resubscribes every topic held in subscribedTopics. subscribeMsg adds a topic to
 * that map only after the broker accepts it. PushCallback passes each arriving topic and payload
 * text to the PairCallback, when one is set, and on connection loss closes the client and calls
 * connect again, counting attempts in the shared count field. disconnect and release clear the
 * singleton.
 */
package com.zenrira.bririlia.common;

import android.annotation.SuppressLint;
import android.content.Context;

import app.listener.PairCallback;
import app.rx.consumer.StringNoOpConsumerAlt;
import app.util.ConfigStore;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import timber.log.Timber;

/**
 * im消息通道的连接管理页；
 * 聊天中消息交互使用此进行监听；
 */
public class MqttManagerIm {
    public static final String SERVER_ACCOUNT = "admin";
    public static final String SERVER_PASSWORD = "<SERVER_PASSWORD>";
    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a half-built manager.
     */
    public volatile static MqttManagerIm mqttManager;

    public Context context;
    public String clientId;
    public PairCallback callBack;
    public MqttClient client;
    private final Map<String, Integer> subscribedTopics = new ConcurrentHashMap<>();
    public MqttManagerIm(Context context){
        super();
        this.context = context;
        ConfigStore configStore = ConfigStore.getInstance(context);
        String userid = configStore.getString("userid");
        // For example, a stored userid of "42" gives the client id "im_42".
        clientId = String.format("im_%s", userid);
        Timber.d(",\tclientId=%s", clientId);
    }

    /**
     * The context from the first call is kept; later calls ignore their argument and return the
     * same manager until disconnect or release clears the field.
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
        Observable
                .<String>create(emitter -> {
                    // connectNet blocks on the network, so it runs here off the main thread; the
                    // emitted empty string only reaches a no-op consumer.
                    Thread.sleep(400);
                    connectNet();
                    emitter.onNext("");
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(StringNoOpConsumerAlt.INSTANCE);
    }

    public void connectNet(){
        try {
            ConfigStore configStore = ConfigStore.getInstance(context);
            // Each call replaces the client field with a new client whose session state is held
            // only in memory.
            client = new MqttClient(Urls.getMqttServiceAddress(), clientId, new org.eclipse.paho.client.mqttv3.persist.MemoryPersistence());
            //客户端连接选项配置类(配置mqtt服务器登陆的参数数据；如用户名、密码、连接策略)
            org.eclipse.paho.client.mqttv3.MqttConnectOptions mqttConnectOptions = new org.eclipse.paho.client.mqttv3.MqttConnectOptions();
            // With a clean session the broker keeps no subscriptions between connects, which is
            // why the loop below subscribes again.
            mqttConnectOptions.setCleanSession(true);
            String account = configStore.getString("USER_ACCOUNT");
            String password = configStore.getString("password");
            mqttConnectOptions.setUserName(account);
            mqttConnectOptions.setPassword(password.toCharArray());
            // Paho takes both values in seconds: 2 s to connect and a 30 s keep-alive ping.
            mqttConnectOptions.setConnectionTimeout(2);
            mqttConnectOptions.setKeepAliveInterval(30);

            //设置MQTT监听并且接受信息
            PushCallback callback = new PushCallback();
            client.setCallback(callback);
            client.connect(mqttConnectOptions);
            // Reached only when connect did not throw, so the reconnect counter restarts only
            // after a successful connection.
            count = 0;
            // subscribeMsg writes the same key back into this map while the loop reads it, which
            // ConcurrentHashMap allows without ConcurrentModificationException.
            for (Map.Entry<String, Integer> entry : subscribedTopics.entrySet()) {
                subscribeMsg(entry.getKey(), entry.getValue());
            }
        } catch (MqttException e) {
            // A failed connect is only logged: count is not reset and nothing here retries.
            Timber.d("mqtt-连接失败: %s", e.getMessage());
        }
    }

    public void disconnect(){
        if(client != null && client.isConnected()){
            try {
                client.disconnect();
                // The singleton is cleared only when the disconnect succeeds, so the next
                // getInstance builds a manager with an empty topic map and count 0.
                mqttManager = null;
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isConnected(){
        return client != null && client.isConnected();
    }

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

    /**
     * Before connectNet has built a client this does nothing and the topic is not stored; a topic
     * whose subscribe throws is also not stored, so later reconnects do not retry it.
     */
    public void subscribeMsg(String topic, int qos){

        if(client != null){
            int[] qoss = new int[]{qos};
            String[] topics = new String[]{topic};
            try {
                client.subscribe(topics, qoss);
                subscribedTopics.put(topic, qos);
                Timber.i("mqtt-订阅topic成功, topic = %s", topic);
            } catch (MqttException e) {
                Timber.d("mqtt-订阅topic失败：%s", e.getMessage());
            }
        }
    }

    /**
     * Reconnect attempts since the last successful connect; connectNet resets it, so each lost
     * connection gets up to five attempts.
     */
    public int count = 0;
    /**
     * 接收mqtt广播
     */
    public class PushCallback implements MqttCallback {
        @Override
        public void connectionLost(Throwable cause) {
            //连接丢失后，一般在这里面进行重连
            Timber.i("mqtt-connectionLost: %s", cause.getMessage());
            // After five losses without a successful connect in between, the connection is left
            // down.
            if(count < 5){
                count++;
                Timber.i("mqtt-断开连接，重新连接 %d 次", count);
                try {
                    // The old client is closed before connect builds a replacement; connect
                    // returns at once and the new connection is made later on another thread.
                    client.close();
                    connect();
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
        }
        @Override
        public void deliveryComplete(IMqttDeliveryToken arg0) {
        }
        @Override
        public void messageArrived(String topic, MqttMessage message){
            //publish后会执行到这里
            Timber.i("mqtt-接收到消息: topic = %s, msg = %s", topic, new String(message.getPayload()));
            if(callBack != null){
                // The payload bytes are decoded with the platform default charset, as in the log
                // line above.
                callBack.onPair(topic, new String(message.getPayload()));
            }
        }
    }
}
