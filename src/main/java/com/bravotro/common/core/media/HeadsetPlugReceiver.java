/*
 * Routes call audio when a wired or Bluetooth headset connects or disconnects, turns headset
 * media-button presses into call actions, and restarts NgnWorkerService on its keep-alive
 * broadcast. Wired plug events always reroute, while Bluetooth changes reroute only during a call
 * or channel session. A button press while logged in, online and in a call goes to KeyDownClick,
 * which tells a single press from a double press by posting a 500 ms delayed message on a
 * main-thread handler. The handler then accepts, hangs up or rejects the new or current session,
 * using the click count stored in static fields.
 */
package com.bravotro.common.core.media;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.integration.worker.NgnWorkerService;
import com.bravotro.common.core.utils.NgnDeviceUtil;

public class HeadsetPlugReceiver extends BroadcastReceiver {

    /**
     * Set false by loudSpeaker and true by microSpeaker.
     */
    public static boolean hasHeadset = false;

    public static void loudSpeaker() {
        hasHeadset = false;
        // The voice-call volume is read and written back unchanged, with no UI flags.
        int v = NgnDeviceUtil.getAudioManager().getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        NgnDeviceUtil.getAudioManager().setStreamVolume(AudioManager.STREAM_VOICE_CALL, v, 0);
        // Communication mode is set before the speaker and SCO routing that follows.
        NgnDeviceUtil.getAudioManager().setMode(AudioManager.MODE_IN_COMMUNICATION);
        NgnDeviceUtil.getAudioManager().setBluetoothScoOn(false);
        NgnDeviceUtil.getAudioManager().stopBluetoothSco();
        NgnDeviceUtil.getAudioManager().setSpeakerphoneOn(true);
    }

    /**
     * type 1 耳机 2 蓝牙
     *
     * @param type
     */
    public static void microSpeaker(int type) {
        hasHeadset = true;
        int v = NgnDeviceUtil.getAudioManager().getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        NgnDeviceUtil.getAudioManager().setStreamVolume(AudioManager.STREAM_VOICE_CALL, v, 0);
        NgnDeviceUtil.getAudioManager().setMode(AudioManager.MODE_IN_COMMUNICATION);
        // Type 2 routes through Bluetooth SCO; any other type stops SCO and leaves audio on the
        // wired headset.
        if (type == 2) {
            NgnDeviceUtil.getAudioManager().setBluetoothScoOn(true);
            NgnDeviceUtil.getAudioManager().startBluetoothSco();
        } else {

            NgnDeviceUtil.getAudioManager().stopBluetoothSco();
        }
        NgnDeviceUtil.getAudioManager().setSpeakerphoneOn(false);
    }

    /**
     * These instance fields do not carry over to another receiver object; the previous press time
     * is kept in static mSaveFirstTime instead.
     */
    public long mFirstClickTime = 0;
    public long mSecondClickTime = 0;
    public static long mSaveFirstTime = 0;
    public static int mClickNumber = 0;
    public static final int MSG_CLICK_DEAL = 2;

    @SuppressLint("HandlerLeak")
    public static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_CLICK_DEAL) {
                RdsContext.logger().error("mClickNumber=" + mClickNumber);
                // Any playing sound is stopped before the call action.
                RdsContext.getSoundService().stopSound();
                // Single press: a pending new session is hung up if connected or accepted
                // otherwise, both through broadcasts; without one, the current session is hung up
                // if connected or accepted otherwise.
                if (mClickNumber == 0) {
                    if (RdsContext.getCallService().getNewAvSession() != null) {
                        if (RdsContext.getCallService().getNewAvSession().isConnected()) {
                            RdsContext.logger().error("head挂断新呼入的");

                            Intent intent = new Intent("com.bravotro.rdsapp.headset.hungup.new.session");
                            RdsContext.getContext().sendBroadcast(intent);
                        } else {
                            RdsContext.logger().error("head接听新呼入的");
                            Intent intent = new Intent("com.bravotro.rdsapp.headset.accept.new.session");
                            RdsContext.getContext().sendBroadcast(intent);
                        }

                    } else {

                        // KeyDownClick is only reached when a current session exists, but it may
                        // have ended before this message is handled.
                        if (RdsContext.getCallService().getCurrentAvSession() != null && RdsContext.getCallService().getCurrentAvSession().isConnected()) {
                            RdsContext.getCallService().getCurrentAvSession().hangUpCall();
                            RdsContext.logger().error("head挂断");
                        } else if (RdsContext.getCallService().getCurrentAvSession() != null) {
                            RdsContext.logger().error("head接听");
                            RdsContext.getCallService().getCurrentAvSession().acceptCall();
                        }
                    }
                } else if (mClickNumber == 1) {
                    if (RdsContext.getCallService().getNewAvSession() != null) {
                        RdsContext.logger().error("head新语音拒接");
                        Intent intent = new Intent("com.bravotro.rdsapp.headset.hungup.new.session");
                        RdsContext.getContext().sendBroadcast(intent);

                    } else if (RdsContext.getCallService().getCurrentAvSession() != null) {
                        RdsContext.logger().error("head挂断");
                        RdsContext.getCallService().getCurrentAvSession().rejectCall();
                    }

                }
            }
        }
    };

    private void KeyDownClick() {
        // Example: presses at 1000 and 1400 ms give 400 ms while the message posted for 1500 is
        // still pending, so it is replaced and a double press is queued for 1900. At 1000 and 1800
        // the message already fired, so two single presses result.
        mSecondClickTime = mSaveFirstTime;
        mFirstClickTime = System.currentTimeMillis();
        mSaveFirstTime = mFirstClickTime;
        /** 通过两次点击的间隔判断是否为双击 **/
        long duringTime = mFirstClickTime - mSecondClickTime;
        // Because the message fires 500 ms after a press, the pending-message check narrows the
        // effective double-press window from 700 to 500 ms.
        if (duringTime > 0 && duringTime < 700 && mHandler.hasMessages(MSG_CLICK_DEAL)) {
            mHandler.removeMessages(MSG_CLICK_DEAL);
            mClickNumber = 1;

        } else {
            mClickNumber = 0;
        }
        mHandler.sendEmptyMessageDelayed(MSG_CLICK_DEAL, 500);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            // The adapter's headset profile state is read here instead of the intent extra; 1 and
            // 2 are the connecting and connected states.
            int state = defaultAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET);
            // Outside a call or channel session, Bluetooth changes leave the audio route alone.
            if (RdsContext.getCallService().getCurrentAvSession() != null
                    || RdsContext.getChannelService().getChannelAvSession() != null) {
                RdsContext.logger().error("蓝牙设备已连接,state=" + state);
                if (1 == state || 2 == state) {
                    RdsContext.logger().error("蓝牙设备已连接，声音内放，从蓝牙设备输出");
                    microSpeaker(2);
                } else {
                    RdsContext.logger().error("蓝牙设备未连接，声音外放");
                    loudSpeaker();
                }
            }

        } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
            // Missing extra defaults to 0 and is treated as unplugged; 1 means plugged in.
            int state = intent.getIntExtra("state", 0);
            if (state == 0) {
                RdsContext.logger().error("耳机拔出,state=" + state);
                loudSpeaker();
            } else if (state == 1) {
                RdsContext.logger().error("耳机插入,state=" + state);
                microSpeaker(1);
            }
        } else if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (null == event) {
                return;
            }
            int keyCode = event.getKeyCode();
            int action1 = event.getAction();
            long eventTime = event.getEventTime();
            long downTime = event.getDownTime();
            // Only key-down counts, so each press is counted once and key-up is ignored.
            if (KeyEvent.ACTION_DOWN == action1) {
                RdsContext.logger().error("DOWN");
                if (RdsContext.getCurrentUser() != null) {
                    if (RdsContext.getSipService() != null && RdsContext.getSipService().observableConnection() != null) {
                        if (RdsContext.getSipService().observableConnection().isOnline()) {
                            if (RdsContext.getCallService().getCurrentAvSession() != null) {
                                KeyDownClick();
                            }
                        }
                    }
                }


            }
        } else if("com.rds.coreService.keepAlive".equals(action))
        {
            RdsContext.logger().debug("NgnWorkerService has stopped,receive stop broadcast,begin restart", true);
            // Starts the worker again; its onStartCommand reruns setup because stopWorker cleared
            // mHasInit.
            Intent serviceIntent = new Intent(context, NgnWorkerService.class);
            context.startService(serviceIntent);
        }


    }
}
