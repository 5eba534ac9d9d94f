/*
 * Keeps a daily step total and saves it with the day's date under the key STEP_INFO in
 * StepStorage. onCreate restores today's stored count or starts a fresh day, registers a
 * ScreenReceiver for screen, shutdown, dialog-close and date and time broadcasts, then picks the
 * hardware step counter, else the step detector, else an AccelDetector on the accelerometer. A
 * SaveTimer saves every duration milliseconds and restarts itself. Sensor callbacks update
 * stepCount and notify the StepCountListener, and clients reach the instance through LocalBinder.
 * The static today drives the day rollover in resetForNewDay, isNewDay and saveStepInfo.
 */
package cn.garteno.dylan.step.step.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import step.counter.lib.core.service.StepCountListener;
import step.counter.lib.core.service.accel.AccelCallback;
import step.counter.lib.core.service.accel.AccelDetector;
import step.counter.lib.core.service.bean.StepInfo;
import step.counter.lib.core.service.receiver.ScreenReceiver;
import step.counter.lib.core.service.storage.StepStorage;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 计步服务类
 */
public class StepService extends Service implements SensorEventListener {
    /**
     * 默认为10秒进行一次存储
     */
    public static int duration = 10000;

    private static String TAG = "StepService";

    /**
     * Created only when neither step sensor exists; its listener is unregistered separately in
     * onDestroy.
     */
    public AccelDetector accelDetector;
    public SensorManager sensorManager;
    public StepStorage storage;
    public BroadcastReceiver receiver;
    /**
     * 计步传感器类型
     */
    public static int sensorType = -1;

    /**
     * Receives each count change from sensor callbacks and the accelerometer callback; may be
     * null.
     */
    public StepCountListener stepListener;

    /**
     * 当前步数
     */
    public int stepCount;
    public SaveTimer saveTimer;
    /**
     * Returned from onBind so a client in the same process can call getService and use this
     * instance directly.
     */
    public final LocalBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    public void onCreate() {
        super.onCreate();

        storage = StepStorage.getInstance(getApplicationContext());

        Log.d(TAG, "onCreate()");

        // 重置数据: a service the system recreates during the day goes on from the day's stored count
        StepInfo stored = storage.get("STEP_INFO", StepInfo.class);
        // The stored date is compared with the current date as yyyy-MM-dd; a missing record or one
        // from another day goes to resetForNewDay, which zeros and saves the count.
        if (stored != null && new SimpleDateFormat("yyyy-MM-dd").format(new Date()).equals(stored.getToday())) {
            today = stored.getToday();
            stepCount = stored.getStep();
        } else {
            resetForNewDay();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SHUTDOWN);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        // 注册广播
        receiver = new ScreenReceiver(this);
        registerReceiver(receiver, filter);
        if (sensorManager != null) {
            sensorManager = null;
        }
        // 获取传感器管理器的实例
        sensorManager = (SensorManager) this
                .getSystemService(SENSOR_SERVICE);
        int currentapiVersion = Build.VERSION.SDK_INT;
        Sensor countSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        Sensor detectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        // The cumulative step counter wins; the detector is used only when no counter exists, and
        // the accelerometer only when neither does.
        if (countSensor != null) {
            // sensorType is static and is read by onSensorChanged to decide how to read values;
            // the accelerometer path leaves it unchanged, -1 on a first start.
            sensorType = Sensor.TYPE_STEP_COUNTER;
            Log.v(TAG, "Sensor.TYPE_STEP_COUNTER");
            sensorManager.registerListener(this, countSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        } else if (detectorSensor != null) {
            sensorType = Sensor.TYPE_STEP_DETECTOR;
            Log.v(TAG, "Sensor.TYPE_STEP_DETECTOR");
            sensorManager.registerListener(this, detectorSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            Log.v(TAG, "Count sensor not available!");
            initAccelerometer();
        }

        // 启动计步刷新计时器
        startTimer();
    }

    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(receiver);
        // This covers whichever step sensor this service registered for; the accelerometer uses a
        // separate listener object, hence the next check.
        sensorManager.unregisterListener(this);
        if (accelDetector != null) {
            sensorManager.unregisterListener(accelDetector.listener);
        }
        saveTimer.cancel();
        saveTimer = null;
    }

    @Override
    public void onAccuracyChanged(Sensor arg0, int arg1) {

    }

    /**
     * State for turning the step counter's running total, which counts since boot rather than
     * since this service started, into increments.
     */
    public boolean initialized = false;
    public int initialValue = 0;
    public int lastDelta = 0;

    /**
     * 传感器当发生相应的变化会调用此方法
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // With the accelerometer path neither branch matches, so only the log and the listener
        // call run.
        int sensorType = StepService.sensorType;

        if (sensorType == Sensor.TYPE_STEP_COUNTER) {
            // 获取当前传感器返回的临时步数
            int delta = (int) event.values[0];

            if (!initialized) {
                // Common initialization
                initialized = true;
                // The first reading only sets the baseline and adds no steps.
                initialValue = delta;
            } else {
                // 按步进对step count 求Delta
                int dStep = delta - initialValue;
                // Example: baseline 1000, readings 1005 then 1012: dStep 5 gives dDelta 5, then
                // dStep 12 gives dDelta 7, so stepCount grows by 12 in all.
                int dDelta = dStep - lastDelta;

                // 计步
                stepCount += dDelta;

                // Stores the offset from the baseline, not the raw reading, so the next difference
                // is taken against it.
                lastDelta = dStep;
            }
        } else if (sensorType == Sensor.TYPE_STEP_DETECTOR) {
            // The step detector reports 1.0 for each step; other values add nothing.
            if (event.values[0] == 1.0) {
                stepCount++;
            }
        }

        Log.i("CURRENT_STEP", "onSensorChanged-" + stepCount);

        if (stepListener != null) {
            stepListener.onStep(stepCount);
        }
    }

    public void onStart(Intent intent, int startid) {
        super.onStart(intent, startid);
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system recreates the service after killing it. onCreate then goes on from the count
        // stored for today.
        return START_STICKY; // <-- run until explicitly stopped
    }

    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * 保存计步数据
     */
    public class SaveTimer extends CountDownTimer {

        public SaveTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // saveTimer is this same object, since startTimer creates it once and reuses it; the
            // countdown is then restarted, so saving repeats until onDestroy cancels it.
            saveTimer.cancel();
            Log.i("step_count", "save()-onFinish");
            saveStepInfo();
            startTimer();//重新计时
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }


    /**
     * 当天的日期
     */
    public static String today = "";

    /**
     * saveStepInfo may still zero the new value when there is no stored record or its date differs
     * from today.
     */
    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
        // 重新设置步数后保存
        saveStepInfo();
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setStepListener(StepCountListener stepListener) {
        this.stepListener = stepListener;
    }

    /**
     * 注册传感器，当手机设备支持加速度传感器时使用此方法
     */
    public final void initAccelerometer() {
        accelDetector = new AccelDetector();
        // The detector starts from the current count so accelerometer steps continue the day's
        // total.
        accelDetector.stepCount = stepCount;
        accelDetector.mode = 0;
        accelDetector.lastTime = 0;
        accelDetector.startTime = 0;
        accelDetector.start();
        Sensor sensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The returned flag only chooses which message is logged below.
        boolean isAvailable = sensorManager.registerListener(
                accelDetector.listener, sensor, SensorManager.SENSOR_DELAY_UI);

        // Attached after start and registration; each change copies the reported total into
        // stepCount and notifies the listener.
        accelDetector.callback = new AccelCallback() {
            @Override
            public void onStepCountChange(int stepCount, int lastStepCount) {
                StepService.this.stepCount = stepCount;
                notifyStepListener();
            }
        };

        if (isAvailable) {
            Log.v(TAG, "\u52a0\u901f\u5ea6\u4f20\u611f\u5668\u53ef\u4ee5\u4f7f\u7528");
        } else {
            Log.v(TAG, "\u52a0\u901f\u5ea6\u4f20\u611f\u5668\u65e0\u6cd5\u4f7f\u7528");
        }
    }

    /**
     * 每一天进行数据数据的重置
     */
    public final void resetForNewDay() {
        // Stamps the static today with the current date and zeros both counts before saving, so
        // the saved record belongs to the new day.
        Date nowTime = new Date(System.currentTimeMillis());
        SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM-dd");
        String refreshTime = sdFormatter.format(nowTime);
        today = refreshTime;
        // 步数置零
        stepCount = 0;
        if (accelDetector != null) {
            accelDetector.stepCount = 0;
        }
        saveStepInfo();
    }

    /**
     * Returns true only when the static today differs from the current date, after resetting;
     * checkNewDay exposes this as a static call.
     */
    public final boolean isNewDay() {
        SimpleDateFormat sdFormatter1 = new SimpleDateFormat("HH:mm");
        String refreshTime1 = sdFormatter1.format(new java.util.Date());
        // Resets only when the current date differs from the stored date.
        if (!StepService.today.equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())))
        ) {
            resetForNewDay();
            Log.d(StepService.class.getSimpleName(), "isNewDay  = true");
            return true;
        } else {
            return false;
        }
    }

    public final void saveStepInfo() {
        StepInfo stepInfo = storage.get("STEP_INFO", StepInfo.class);
        if (stepInfo == null) {
            stepInfo = new StepInfo();
            // With no stored record, or one whose date is not today, the count is zeroed, so such
            // a save always stores 0.
            stepCount = 0;
        } else {
            if (!StepService.today.equals(stepInfo.getToday())) {
                stepCount = 0;
            }
        }
        Log.i(TAG, "save()-" + stepCount);
        // The record is stamped with the static today, set by resetForNewDay or, on a recreated
        // service, from the stored record.
        stepInfo.setToday(today);
        stepInfo.setStep(stepCount);
        storage.put("STEP_INFO", stepInfo);
    }

    public final void startTimer() {
        if (saveTimer == null) {
            saveTimer = new SaveTimer(duration, 1000);
        }
        saveTimer.start();
    }

    public final void notifyStepListener() {
        if (stepListener != null) {
            stepListener.onStep(stepCount);
        }
    }

    public static void save(StepService service) {
        service.saveStepInfo();
    }

    public static boolean checkNewDay(StepService service) {
        return service.isNewDay();
    }
}
