/*
 * Wraps one Paho MqttClient behind a lazily created shared instance. connect sleeps 400 ms on a
 * computation thread and then calls connectNet, which builds a new client, connects, and
 * subscribes again to every topic recorded by subscribeMsg. Incoming messages go to the
 * PairCallback as topic plus payload text, and delivery tokens go to the MediaCallback. A lost
 * connection closes the client and calls connect again, at most five times before a successful
 * connect resets the counter.
 */
package com.zenrira.bririlia.common;

import android.annotation.SuppressLint;
import android.content.Context;

import app.listener.MediaCallback;
import app.listener.PairCallback;

import app.rx.consumer.StringNoOpConsumer;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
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
 * 描述：mqtt消息链接
 */
public class MqttManager {

    //mqtt 远程服务器的账号与登录密码
    public final static String SERVER_ACCOUNT = "YOUR_MQTT_ACCOUNT";
    public final static String SERVER_PASSWORD = "YOUR_MQTT_PASSWORD";

    public MediaCallback sendPublishCall;

    public Context context;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile MqttManager mqttManager;

    public PairCallback callBack;
    /**
     * Counts reconnect attempts; connectNet sets it back to 0 after each successful connect.
     */
    public int count = 0;

    public MqttClient client;
    public String clientId;

    /**
     * A concurrent map, because subscribeMsg may add entries while connectNet iterates on a
     * computation thread; putting an existing topic replaces its QoS.
     */
    private final Map<String, Integer> subscriptions = new ConcurrentHashMap<>();

    public class PushCallback implements MqttCallback {
        @Override
        public void connectionLost(Throwable cause) {
            //连接丢失后，一般在这里面进行重连
            if (count < 5) {
                // With the limit of 5, attempts stop once count reaches 5, until a successful
                // connect resets it.
                count++;
                //mqtt方式
                Timber.d("mqtt-断开连接，重新连接 %d 次", count);
                try {
                    // The old client is closed before connect, which runs asynchronously and
                    // replaces the client reference in connectNet.
                    client.close();
                    connect();
                } catch (MqttException e) {
                    Timber.d("client.connectionLost : ,\te.getMessage=%s", e.getMessage());
                }
            }
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) {
            //subscribe后得到的消息会执行到这里面
            if (callBack != null) {
                // The payload bytes are decoded with the platform default charset.
                callBack.onPair(topic, new String(message.getPayload()));
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            if (sendPublishCall != null) {
                sendPublishCall.onMediaPicked(token);
            }
        }
    }

    public MqttManager(Context context) {
        super();
        this.context = context;
        // The id is generated once per manager, so every client built by connectNet reuses it.
        clientId = MqttClient.generateClientId();
    }

    /**
     * Only the context from the first call is kept; later contexts are ignored while the instance
     * exists.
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
        // subscribeOn moves the sleep and the blocking connectNet off the main thread; observeOn
        // only affects delivery of the empty string to the no-op consumer.
        Observable.<String>create((emitter) -> {
            Thread.sleep(400);
            connectNet();
            emitter.onNext("");
        })
        .observeOn(AndroidSchedulers.mainThread())//定义回调切回主线程
        .subscribeOn(Schedulers.computation())//订阅在子线程进行
        .subscribe(StringNoOpConsumer.INSTANCE);
    }

    public void connectNet() {
        try {
            // Each call builds a new client and replaces the reference. Topics recorded by
            // subscribeMsg are subscribed again once connected.
            client = new MqttClient(Urls.getMqttServiceAddress(), clientId, new org.eclipse.paho.client.mqttv3.persist.MemoryPersistence());
            org.eclipse.paho.client.mqttv3.MqttConnectOptions options = new org.eclipse.paho.client.mqttv3.MqttConnectOptions();
            // With a clean session the broker forgets subscriptions between connections, which is
            // why the recorded topics are replayed after connecting.
            options.setCleanSession(true);
            options.setUserName(SERVER_ACCOUNT); // 设置用户名
            options.setPassword(SERVER_PASSWORD.toCharArray()); // 设置用户密码
            // Paho takes these in seconds: a 2 s connect timeout and a 30 s keep-alive.
            options.setConnectionTimeout(2);
            options.setKeepAliveInterval(30);

            // 设置回调
            PushCallback callback = new PushCallback();
            client.setCallback(callback);
            client.connect(options);
            // Reached only if connect did not throw, so the reconnect counter resets only on
            // success.
            count = 0;
            // The replay runs after the connect and before the success log; a failure here skips
            // the rest of the topics and is logged as a connect failure.
            for (Map.Entry<String, Integer> entry : subscriptions.entrySet()) {
                client.subscribe(entry.getKey(), entry.getValue());
            }
            Timber.d("connect()mqtt-连接成功, clientId: %s", client.getClientId());
        } catch (MqttException e) {
            Timber.d("connect()mqtt-连接失败: %s", e.getMessage());
        }
    }

    /**
     * 链接断开
     */
    public void disconnect() {
        if (client != null && client.isConnected()) {
            try {
                client.disconnect();
                // The shared instance is cleared only when a connected client disconnects without
                // error; otherwise getInstance keeps returning this manager.
                mqttManager = null;
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取连接状态
     */
    public boolean isConnected() {
        boolean connect = false;
        if (client != null) {
            connect = client.isConnected();
        }
        // Returns false before connectNet has created a client.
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
        // The topic is recorded first, so connectNet subscribes it once connected. Before
        // connectNet has created a client nothing more happens; publish is then a no-op.
        subscriptions.put(topic, qos);
        if (client == null) {
            return;
        }
        int[] qosArrays = { qos } ;
        String[] arrayList = { topic } ;
        try {
            client.subscribe(arrayList, qosArrays);
        } catch (MqttException e) {
            Timber.d("subscribeMsg()mqtt-订阅topic失败：%s", e.getMessage());
        }
    }

    public void sendPublish(String topic, String content) {
        MqttMessage message = new MqttMessage();
        // The text is encoded with the platform default charset; messageArrived decodes with the
        // same default.
        message.setPayload(content.getBytes());

        publish(topic, message);
    }

    public void publish(String topic, MqttMessage message){
        // Before connectNet has created a client, publishing does nothing; errors from the client
        // are printed and not rethrown.
        if (client == null) {
            return;
        }
        try {
            client.publish(topic, message);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    public void release() {
        // Only the shared reference is dropped and client is left as it is, so the next
        // getInstance builds a new manager with a new client id.
        if (mqttManager != null) {
            mqttManager = null;
        }
    }
}
