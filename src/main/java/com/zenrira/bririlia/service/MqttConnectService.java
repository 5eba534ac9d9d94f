/*
 * Holds one MqttManager and relays what it receives and publishes to two static callbacks set by
 * bound clients. Creation fetches the manager, installs the relay lambdas and connects. Binding
 * reconnects if needed and returns a binder whose methods replace the callbacks and subscribe to
 * topics. Connecting is skipped whenever AppUtils.canConnect returns false.
 */
package com.zenrira.bririlia.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import app.util.AppUtils;

import app.listener.MediaCallback;
import app.listener.PairCallback;

import com.zenrira.bririlia.common.MqttManager;

public class MqttConnectService extends Service {

    public MqttManager mqttManager;
    /**
     * Static, so the callbacks outlive any one service instance, and the latest setCallbacks call
     * replaces the earlier ones.
     */
    public static PairCallback messageReceiver;
    public static MediaCallback messagePublisher;
    public MqttBinder binder = new MqttBinder();

    public final void initMqtt() {
        mqttManager = MqttManager.getInstance(this);
        mqttManager.setMessageReceivedCallBack((topic, msgContent) -> {
            // With no receiver set, an incoming message is dropped, not queued.
            if (null == messageReceiver) {
                return;
            }
            // mqtt message receiver
            messageReceiver.onPair(topic, msgContent);
        });

        mqttManager.setMessagePublishCallBack(s -> {
            if (null == messagePublisher) {
                return;
            }
            messagePublisher.onMediaPicked(s);
        });
        connectMqtt();
    }

    public void connectMqtt() {
        if (!AppUtils.canConnect(getApplicationContext())) {
            return;
        }
        try {
            // Connects only when not already connected; any failure is printed and swallowed, so
            // callers get no error.
            if (mqttManager != null && !mqttManager.isConnected()) {
                mqttManager.connect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MqttConnectService() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        // 绑定时 确保已连接 MQTT
        connectMqtt();
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initMqtt();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mqttManager != null) {
            // Disconnects an open session before release is called on the manager.
            if (mqttManager.isConnected()) {
                mqttManager.disconnect();
            }
            mqttManager.release();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public class MqttBinder extends Binder {
        /**
         * Receive Message Service Invoke this Method to Bind the callback to mqttClient Manager's
         * callbacks
         */
        public void setCallbacks(PairCallback messageReceiver, MediaCallback messageSender) {
            MqttConnectService.messageReceiver = messageReceiver;
            MqttConnectService.messagePublisher = messageSender;
        }

        /**
         * 订阅主题；未连接时重新初始化 MQTT
         *
         * @param topic
         * @param qos
         */
        public void subscribeTopic(String topic, int qos) {
            // 订阅
            if (null == mqttManager || !mqttManager.isConnected()) {
                // initMqtt also reinstalls both relays and tries to connect, and it assigns
                // mqttManager before the subscribe call below.
                initMqtt();
            }
            // The manager keeps the topic and subscribes it again whenever it connects.
            mqttManager.subscribeMsg(topic, qos);
        }

    }
}
