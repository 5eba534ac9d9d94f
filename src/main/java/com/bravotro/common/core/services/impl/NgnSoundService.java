/*
 * Plays call and notification audio in three ways. The system ringtone goes through a shared
 * Ringtone, short tip sounds through two SoundPools, and raw resource bytes as 16-bit PCM through
 * an AudioTrack on a background HandlerThread. start loads the tip sounds in a background task. If
 * that has not happened, startSound loads them inline and defers playback until the load callbacks
 * arrive. Each sample is loaded into a voice-call-stream pool and a music-stream pool, and
 * playWAVTipSound picks one from the current Bluetooth state and audio mode. Stream IDs of played
 * tip sounds collect in mSoundId, which stopSound empties and startRingTone checks before changing
 * the audio mode.
 */
package com.bravotro.common.core.services.impl;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.provider.Settings;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.integration.factory.RingFactory;
import com.bravotro.common.core.services.INgnSoundService;
import com.bravotro.common.core.sip.NgnAVSession;
import com.bravotro.common.core.utils.NgnDeviceUtil;
import com.bravotro.common.core.utils.NgnFileUtil;
import com.bravotro.common.core.utils.NgnThreadTask;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class NgnSoundService extends NgnBaseService implements INgnSoundService {
    public Ringtone mRingtonePlayer;
    public boolean mIsPlaying;
    public SoundPool mSoundPool;
    public SoundPool mSoundPool4NormalMode;
    public RingFactory mRingFactory;
    /**
     * Maps each Sound to its sample ID in mSoundPool. A Sound without a resource from the
     * RingFactory has no entry, and both maps are filled together with the same keys.
     */
    public HashMap<Sound, Integer> mSoundLoadIDMap = null;
    public HashMap<Sound, Integer> mSoundLoadIDMap4NormalMode = null;
    /**
     * Holds the stream IDs returned by SoundPool.play. Copy-on-write lets stopSound iterate while
     * other calls add entries.
     */
    public List<Integer> mSoundId = new CopyOnWriteArrayList<>();
    public Object mLock = new Object();
    public AudioTrack mAudioTrack;
    public AsyncTipSoundHandleThread sTipSoundHandleThread;
    /**
     * Set by playWhenLoaded and invoked from the pools' shared load listener. It holds the pending
     * play for a startSound call that found the pools unbuilt.
     */
    public SoundPool.OnLoadCompleteListener mLoadCompleteListener;

    @Override
    public void setRingFactory(RingFactory factory) {
        mRingFactory = factory;
    }

    @Override
    public boolean start() {
        // Loading runs off the calling thread. loadSound returns at once if no RingFactory is set
        // yet, so a factory set after start is loaded by the first startSound instead.
        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                loadSound();
                return null;
            }
        });
        return true;
    }


    @Override
    public boolean stop() {
        if (mRingtonePlayer != null) {
            // Stops under the same monitor that the play paths take, then drops the player so
            // startRingTone creates a new one.
            synchronized (mRingtonePlayer) {
                if (mRingtonePlayer.isPlaying()) {
                    mRingtonePlayer.stop();
                }
                mRingtonePlayer = null;
            }
        }
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
        if (mSoundPool4NormalMode != null) {
            mSoundPool4NormalMode.release();
            mSoundPool4NormalMode = null;
        }
        return true;
    }

    @Override
    public void startRingTone() {
        try {
            // A player is created on first use from the default ringtone URI.
            if (mRingtonePlayer == null) {
                Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                mRingtonePlayer = RingtoneManager.getRingtone(RdsContext.getContext(), uri);
            }
            // With no tip-sound streams recorded, the player is rebuilt and audio switches to
            // normal mode with the speaker on. While streams are recorded, the existing player and
            // routing are left as they are.
            if (mSoundId.size() == 0) {
                if (mRingtonePlayer != null) {
                    mRingtonePlayer.stop();
                }
                Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                mRingtonePlayer = RingtoneManager.getRingtone(RdsContext.getContext(), uri);
                NgnDeviceUtil.getAudioManager().setMode(AudioManager.MODE_NORMAL);
                NgnDeviceUtil.getAudioManager().setSpeakerphoneOn(true);
            }
            if (mRingtonePlayer != null) {
                synchronized (mRingtonePlayer) {
                    mRingtonePlayer.play();
                    // setLooping exists only from Android P (API 28), so on older versions the
                    // ringtone plays once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        mRingtonePlayer.setLooping(true);
                    }
                }
            }
        } catch (Exception ex) {
            RdsContext.logger().error("播放系统铃声出现异常,ex:" + ex.toString());
        }
    }

    @Override
    public void startNoticeSound(Sound sound) {

        // A message plays the notification sound through its own player. Mode and speaker change
        // only when no AV session is active, so the routing of a running call is left alone.
        Ringtone player = mRingtonePlayer;
        if (sound == Sound.MessageArrive) {
            player = RingtoneManager.getRingtone(RdsContext.getContext(), Settings.System.DEFAULT_NOTIFICATION_URI);
            final int nSize = NgnAVSession.getSize(session -> session != null && session.isActive());
            if (nSize == 0) {

                NgnDeviceUtil.getAudioManager().setMode(AudioManager.MODE_NORMAL);

                NgnDeviceUtil.getAudioManager().setSpeakerphoneOn(true);
            }
        }
        // Any other Sound replays the shared ringtone player without looping. A null player, such
        // as before startRingTone has run, plays nothing.
        if (player != null) {
            synchronized (player) {
                player.play();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    player.setLooping(false);
                }
            }
        }

    }

    @Override
    public boolean isPlayingRing() {
        return mRingtonePlayer != null && mRingtonePlayer.isPlaying();
    }

    @Override
    public void stopRingTone() {
        if (mRingtonePlayer != null) {
            synchronized (mRingtonePlayer) {
                mRingtonePlayer.stop();
            }
        }

    }

    @Override
    public void stopSound() {
        // Each recorded ID is stopped in both pools, since the list does not track which pool an
        // ID came from. The list is then cleared, so startRingTone sees no tip sounds.
        if (mSoundPool != null) {
            for (int i = 0; i < mSoundId.size(); i++) {
                mSoundPool.stop(mSoundId.get(i));
            }
        }
        if (mSoundPool4NormalMode != null) {
            for (int i = 0; i < mSoundId.size(); i++) {
                mSoundPool4NormalMode.stop(mSoundId.get(i));
            }
        }
        mSoundId.clear();
    }

    @Override
    public void startSound(Sound sound) {
        startSound(sound, 0);
    }

    private synchronized void loadSound() {
        // Pools that already exist, or a missing factory, mean there is nothing to do. The method
        // is synchronized, so the background load and startSound cannot build the pools twice.
        if (mRingFactory == null || mSoundPool != null) {
            return;
        }
        Sound[] sounds = Sound.values();
        // Each pool allows as many simultaneous streams as there are Sound values: one pool on the
        // voice-call stream, one on the music stream.
        mSoundPool = new SoundPool(sounds.length, AudioManager.STREAM_VOICE_CALL, 0);
        mSoundPool4NormalMode = new SoundPool(sounds.length, AudioManager.STREAM_MUSIC, 0);
        // Set before loading, since a pool drops load events while it has no listener. The
        // lock holds events back until startSound has set what waits for them.
        SoundPool.OnLoadCompleteListener listener = (pool, sampleId, status) -> {
            synchronized (NgnSoundService.this) {
                if (mLoadCompleteListener != null) {
                    mLoadCompleteListener.onLoadComplete(pool, sampleId, status);
                }
            }
        };
        mSoundPool.setOnLoadCompleteListener(listener);
        mSoundPool4NormalMode.setOnLoadCompleteListener(listener);
        mSoundLoadIDMap = new HashMap<Sound, Integer>(sounds.length);
        mSoundLoadIDMap4NormalMode = new HashMap<Sound, Integer>(sounds.length);
        for (Sound sound : sounds) {
            // A Sound with no factory mapping, or whose factory ID is zero or less, is skipped and
            // gets no map entry, so it never plays.
            int rawID = -1;
            if (sound == Sound.ChannelIn) {
                rawID = mRingFactory.getChannelInSoundId();
            } else if (sound == Sound.ChannelOut) {
                rawID = mRingFactory.getChannelOutSoundId();
            } else if (sound == Sound.IncomingCall) {
                rawID = mRingFactory.getCallInComingSoundId();
            } else if (sound == Sound.OutgoingCall) {
                rawID = mRingFactory.getCallOutGoingSoundId();
            } else if (sound == Sound.MessageArrive) {
                rawID = mRingFactory.getNewMessageArrive();
            }
            if (rawID > 0) {
                mSoundLoadIDMap.put(sound, mSoundPool.load(RdsContext.getContext(), rawID, 1));
                mSoundLoadIDMap4NormalMode.put(sound, mSoundPool4NormalMode.load(RdsContext.getContext(), rawID, 1));
            }
        }
    }

    private void playWAVTipSound(final Sound sound, int loop) {
        // Returns silently when loading has not happened or the Sound has no sample.
        if (mSoundLoadIDMap == null || !mSoundLoadIDMap.containsKey(sound)) {
            return;
        }
        mIsPlaying = true;
        try {
            // Bluetooth SCO uses the voice-call pool, and A2DP or normal audio mode uses the music
            // pool. Any other case, such as an in-call mode, uses the voice-call pool again. loop
            // goes to SoundPool, where 0 plays once and -1 repeats until stopped.
            if (NgnDeviceUtil.getAudioManager().isBluetoothScoOn()) {
                final int id = mSoundPool.play(mSoundLoadIDMap.get(sound), 1f, 1f, 0, loop, 1f);
                mSoundId.add(id);
            } else if (NgnDeviceUtil.getAudioManager().isBluetoothA2dpOn() || NgnDeviceUtil.getAudioManager().getMode() == AudioManager.MODE_NORMAL) {
                final int id = mSoundPool4NormalMode.play(mSoundLoadIDMap4NormalMode.get(sound), 1f, 1f, 0, loop, 1f);
                mSoundId.add(id);
            } else {
                final int id = mSoundPool.play(mSoundLoadIDMap.get(sound), 1f, 1f, 0, loop, 1f);
                mSoundId.add(id);
            }
        } catch (Exception e) {
            RdsContext.logger().error("paly sound error :" + e.toString());
        }
    }

    @Override
    public void startSound(Sound sound, int loop) {
        if (mRingFactory == null) {
            return;
        }
        // The check and the listener setup both run under this object's lock, which the load
        // callback also takes, so completion events cannot arrive before the listener is
        // installed. When the pools already exist, the sound plays at once without waiting for its
        // sample to finish loading.
        synchronized (this) {
            if (mSoundPool == null) {
                loadSound();
                playWhenLoaded(sound, loop);
                return;
            }
        }
        playWAVTipSound(sound, loop);
    }

    private void playWhenLoaded(final Sound sound, final int loop) {
        if (mSoundLoadIDMap == null || !mSoundLoadIDMap.containsKey(sound)) {
            return;
        }
        final SoundPool voicePool = mSoundPool;
        final SoundPool normalPool = mSoundPool4NormalMode;
        final int voiceId = mSoundLoadIDMap.get(sound);
        final int normalId = mSoundLoadIDMap4NormalMode.get(sound);
        // The sample loads in both pools, so playback starts only after both matching completions.
        // Each event for the voice ID in the voice pool, or the normal ID in the music pool,
        // counts down from 2, and the second one plays the sound. Events for other samples are
        // ignored.
        final AtomicInteger pending = new AtomicInteger(2);
        SoundPool.OnLoadCompleteListener listener = (pool, sampleId, status) -> {
            if (((pool == voicePool && sampleId == voiceId) || (pool == normalPool && sampleId == normalId))
                    && pending.decrementAndGet() == 0) {
                playWAVTipSound(sound, loop);
            }
        };
        // Replaces any earlier pending listener, so only the most recent waiting Sound plays.
        mLoadCompleteListener = listener;
    }

    private void soundEnqueue(int loop) {
        synchronized (mLock) {
            // A new thread is created on first use or once the previous one has died. mLock stops
            // two callers from each creating one.
            if (sTipSoundHandleThread == null || !sTipSoundHandleThread.isAlive() || sTipSoundHandleThread.getState() == Thread.State.TERMINATED) {
                sTipSoundHandleThread = new AsyncTipSoundHandleThread();
            }
            Message msg = Message.obtain();
            msg.arg1 = loop;
            // arg1 carries the value that playSound opens as a raw resource ID.
            sTipSoundHandleThread.post(msg);
        }
    }

    /**
     * 组帧,然后直接播放
     */
    private void playSound(int loop) {
        // Minimum buffer size for 8 kHz mono 16-bit output. It is used only when the track is
        // first created, and the track is then kept for later plays.
        int bufsize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);

        InputStream is = null;
        try {
            is = RdsContext.getContext().getResources().openRawResource(loop);

            if (mAudioTrack == null) {
                mAudioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufsize, AudioTrack.MODE_STREAM);
            }


            mAudioTrack.play();
            // 320 bytes is 160 16-bit samples, which is 20 ms of audio at 8000 Hz.
            byte[] buf = new byte[320];

            while (true) {
                int read = is.read(buf, 0, buf.length);
                if (read != -1) {
                    mAudioTrack.write(buf, 0, read);
                } else {
                    break;
                }
            }
            mAudioTrack.write(buf, 0, buf.length);//组帧, 延长播放时长
            mAudioTrack.stop();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed even when playback throws. The AudioTrack is not released, so
            // the next call reuses it.
            NgnFileUtil.closeQuietly(is);
        }
    }

    /**
     * A HandlerThread that runs queued playSound calls one at a time on its own looper, so PCM
     * playback never blocks the caller.
     */
    public class AsyncTipSoundHandleThread extends HandlerThread {
        public InnerHandler mHandler;

        public AsyncTipSoundHandleThread() {
            super("BackgroundThread", Process.THREAD_PRIORITY_DEFAULT);
            // The thread is started in the constructor so that getLooper, which waits for the
            // looper to be ready, can hand the handler a live looper.
            ensureThreadLocked();
        }

        private void ensureThreadLocked() {
            start();
            mHandler = new InnerHandler(getLooper());
        }


        public void post(Message msg) {
            synchronized (AsyncTipSoundHandleThread.class) {
                // Each message is delayed by 3000 ms, so a clip starts at least three seconds
                // after it is queued.
                mHandler.sendMessageDelayed(msg, 3000);
            }
        }

        public final class InnerHandler extends Handler {
            public InnerHandler(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(Message msg) {
                if (msg == null) {
                    return;
                }
                playSound(msg.arg1);
            }
        }
    }

}
