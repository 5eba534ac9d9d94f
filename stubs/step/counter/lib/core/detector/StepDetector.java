// Stand-in for the step counter library (not served by any registry), written from its callers.
// Counts steps from accelerometer readings: a step is a peak of the acceleration's magnitude that
// rises at least THRESHOLD above the valley before it, over gravity, and comes at least
// MIN_INTERVAL_MS after the step before.
package step.counter.lib.core.detector;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class StepDetector implements SensorEventListener {
    public static final float THRESHOLD = 2.0f;
    public static final float MIN_PEAK = 10.5f;
    public static final long MIN_INTERVAL_MS = 250;

    public StepCallback stepCallback;

    private float last = -1;
    private boolean rising;
    private float valley = Float.MAX_VALUE;
    private long lastStepMs = -MIN_INTERVAL_MS;

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.values == null || event.values.length < 3) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        if (onAcceleration((float) Math.sqrt(x * x + y * y + z * z), event.timestamp / 1000000L) && stepCallback != null) {
            stepCallback.onStepDetected();
        }
    }

    /** Takes one magnitude reading (m/s2) at a time in ms; true when it ends a step's peak. */
    public boolean onAcceleration(float value, long timeMs) {
        boolean step = false;
        if (last >= 0) {
            if (value >= last) {
                if (!rising) {
                    valley = last;
                }
                rising = true;
            } else {
                if (rising && last >= MIN_PEAK && last - valley >= THRESHOLD && timeMs - lastStepMs >= MIN_INTERVAL_MS) {
                    lastStepMs = timeMs;
                    step = true;
                }
                rising = false;
            }
        }
        last = value;
        return step;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
