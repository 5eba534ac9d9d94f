/*
 * Counts steps while the service runs by feeding accelerometer readings into a StepDetector and
 * adding one to a static counter for each detected step. onCreate builds the detector, registers
 * it at the fastest sensor rate and then attaches the callback, which pushes each new total to the
 * static StepListener when one is set. onStartCommand and onDestroy zero the counter, and
 * onDestroy detaches the callback before unregistering.
 */
package cn.garteno.dylan.step.pedometer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.IBinder;

import step.counter.lib.core.detector.StepCallback;
import step.counter.lib.core.detector.StepDetector;

/**
 * 步数统计服务
 *
 */
public class StepsDetectService extends Service {

    /**
     * Static, so setOnStepDetectListener can attach it without a reference to the service.
     */
    public static StepListener stepListener;
    public StepDetector stepEventListener;

    public SensorManager sensorManager;
    //加速度传感器
    public Sensor stepSensor;

    /**
     * Shared by all instances of the service.
     */
    public static int stepCount = 0;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used through start commands.
        return null;
    }

    /**
     * 开始监听感应器
     */
    public void startListening() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(stepEventListener, stepSensor, SensorManager.SENSOR_DELAY_FASTEST);
    }

    /**
     * 停止监听感应器
     */
    public void stopListening() {
        // Guards against a call before onCreate has set both fields.
        if (stepEventListener != null && sensorManager != null) {
            stepEventListener.stepCallback = null;
            sensorManager.unregisterListener(stepEventListener);
        }
    }

    @Override
    public void onCreate() {
        stepEventListener = new StepDetector();
        startListening();
        stepEventListener.stepCallback = new StepCallback() {
            @Override
            public void onStepDetected() {
                stepCount++;
                if (stepListener != null) {
                    stepListener.onStep(stepCount);
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        //在销毁的时候取消监听
        stopListening();
        stepCount = 0;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stepCount = 0;
        return super.onStartCommand(intent, flags, startId);
    }

    public static void setOnStepDetectListener(StepListener stepListener) {
        StepsDetectService.stepListener = stepListener;
    }

    public interface StepListener {
        void onStep(int stepCount);
    }
}
