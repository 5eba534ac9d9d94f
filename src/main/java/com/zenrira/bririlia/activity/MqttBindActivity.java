/*
 * Base activity for screens that keep an MQTT connection. initEvents loads the stored user and
 * binds MqttConnectService. On connection, the binder gets this class's message and delivery
 * callbacks and, with a user and network present, subscribes to the user's pid topic and its 'im_'
 * twin. Messages on 'im_' topics are counted and reposted on EventBus. Other messages become
 * system notifications that open TaskMsgListActivity, shaped by the receive, sound and vibrate
 * settings.
 */
package com.zenrira.bririlia.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import app.util.AppUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.TaskMsgBean;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.service.MqttConnectService;

import app.listener.MediaCallback;
import app.listener.PairCallback;
import app.util.ConfigStore;

import java.util.Random;
import java.util.UUID;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;

import org.greenrobot.eventbus.EventBus;

public abstract class MqttBindActivity extends BaseActivity {

    /**
     * Loaded from prefs in initEvents before the service is bound; may be null.
     */
    public User currentUser7;

    /**
     * Holds bindService's result so onDestroy unbinds only a binding that was actually made.
     */
    public boolean bound = false;
    public MqttConnectService.MqttBinder mqttBinder;
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mqttBinder = ((MqttConnectService.MqttBinder) iBinder);

            // 绑定的时候传递回调方法
            mqttBinder.setCallbacks(messageListener, statusListener);

            // Both topics use QoS 0. For pid '42' they are '42' and 'im_42', and the second
            // matches the prefix test in messageListener.
            if (null != currentUser7 && null != mqttBinder && AppUtils.isNetworkAvailable(getApplicationContext())) {
                // 有用户登录时才订阅主题
                mqttBinder.subscribeTopic(currentUser7.getPid(),0);

                String imTopic = String.format("im_%s", currentUser7.getPid());
                mqttBinder.subscribeTopic(imTopic,0);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    /**
     * Runs for each incoming message. The topic prefix decides whether the payload goes to
     * EventBus as a chat message or to the notification tray as a task message.
     */
    public final PairCallback messageListener = (topic, message) -> {
        if (topic.startsWith("im_")) {
            // 来自IM的消息
            addMessage(message);
        } else {
            logReceive();

            // Task notifications are on unless MSG_RECEIVE_OPEN is stored as false.
            Boolean msgRecOpen = prefs.getWithDefault("MSG_RECEIVE_OPEN", Boolean.class, true);
            logReceive();
            if (msgRecOpen) {
                TaskMsgBean notification = JSON.parseObject(message, TaskMsgBean.class);
                // When the payload parses to null, an empty title and content are used, so a
                // notification is still posted.
                if (notification == null) {
                    notification = new TaskMsgBean();
                    notification.setTitel("");
                    notification.setContext("");
                }

                JSONObject extras = new JSONObject();
                extras.put("title",notification.getTitel());
                extras.put("content",notification.getContext());

                // Built on the application context rather than an activity, hence
                // FLAG_ACTIVITY_NEW_TASK.
                Intent intent = new Intent(AppUtils.appContextRef.get(),TaskMsgListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("bundle",(Bundle)null);
                // 以随机 requestCode 区分各条通知的 PendingIntent
                PendingIntent intentResult = PendingIntent.getActivity(AppUtils.appContextRef.get(),
                        UUID.randomUUID().hashCode(),
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationManager notificationManager= (NotificationManager) AppUtils.appContextRef.get().getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(AppUtils.appContextRef.get(),"CHANNEL_APP_WARNING");
                int defaultVal;
                builder.setContentTitle(extras.getString("title"))
                        .setContentText(extras.getString("content"))
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true)
                        .setOngoing(false);

                Context context = AppUtils.appContextRef.get();
                Boolean voiceOpen = ConfigStore.getInstance(context).getWithDefault("voice_toogle", Boolean.class,true);
                Boolean vibrateOpen = ConfigStore.getInstance(context).getWithDefault("vibrate_toogle", Boolean.class,true);
                // Sound and vibration combine as bit flags, and both settings default to on. Both
                // on gives DEFAULT_SOUND | DEFAULT_VIBRATE (1 | 2 = 3), one on gives that flag
                // alone, and neither gives 0.
                if (voiceOpen && vibrateOpen) {
                    defaultVal = Notification.DEFAULT_SOUND;
                    defaultVal |= Notification.DEFAULT_VIBRATE;
                } else if (voiceOpen) {
                    defaultVal = Notification.DEFAULT_SOUND;
                } else if (vibrateOpen) {
                    defaultVal = Notification.DEFAULT_VIBRATE;
                } else {
                    defaultVal = 0;
                }
                builder.setDefaults(defaultVal).setSmallIcon(R.mipmap.notify_small_icon);
                if(intentResult != null)
                    builder.setContentIntent(intentResult);
                // A random notification id keeps each message as its own entry instead of
                // replacing the previous one.
                if(notificationManager != null)
                    notificationManager.notify(new Random().nextInt(), builder.build());
            }
        }
    };

    /**
     * Empty hook that subclasses may override.
     */
    public void logReceive() {

    }

    /**
     * Delivery callback handed to the binder; it forwards each token to onStatusChanged.
     */
    public final MediaCallback statusListener = this::onStatusChanged;

    public void onStatusChanged(IMqttDeliveryToken item) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding only when bound avoids the IllegalArgumentException Android throws for a
        // service that was never bound.
        if (bound)
            unbindService(serviceConnection);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Counts chat messages received by this activity instance; only addMessage changes it.
     */
    public int messageCount = 0;

    public void addMessage(String message) {
        ++messageCount;
        // Posted as an EVENT_MSG_ADD event carrying the raw payload, for whichever subscribers are
        // registered.
        EventBus.getDefault().post(new BusMessageEvent("EVENT_MSG_ADD", message));
    }

    @Override
    public void initEvents() {
        // The user must be read before binding, because onServiceConnected checks it to decide
        // whether to subscribe.
        currentUser7 = prefs.getWithDefault("userRes", User.class, null);
        bound = bindService(new Intent(this, MqttConnectService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }
}
