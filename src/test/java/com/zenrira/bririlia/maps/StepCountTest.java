/*
 * Drives the step-counting service under Robolectric through three sources of a count: hardware
 * step-counter readings, accelerometer magnitudes when only an accelerometer is registered, and
 * the day's record kept in StepStorage under "STEP_INFO". Each test adds its sensors to the shadow
 * SensorManager before setupService, so they are present when the service is created. Counts are
 * read back through getStepCount, the step listener and the stored StepInfo.
 */
package com.zenrira.bririlia.maps;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import cn.garteno.dylan.step.step.service.StepService;
import step.counter.lib.core.service.bean.StepInfo;
import step.counter.lib.core.service.storage.StepStorage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The step service: hardware counter deltas, the accelerometer fallback, and the day's stored count. */
@RunWith(RobolectricTestRunner.class)
public class StepCountTest {

    /**
     * SensorEvent timestamps are in nanoseconds, so the millisecond time is multiplied by
     * 1,000,000; for example, 1000 ms becomes 1,000,000,000 ns.
     */
    private static SensorEvent event(Sensor sensor, long ms, float... values) {
        return SensorEventBuilder.newBuilder().setSensor(sensor).setTimestamp(ms * 1000000L).setValues(values).build();
    }

    @Test
    public void counterReadingsCountFromTheFirstOneAndAreSaved() {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sm).addSensor(counter);
        StepService service = Robolectric.setupService(StepService.class);

        // A one-element array lets the lambda record the last count it heard; -1 means no callback
        // arrived.
        int[] heard = {-1};
        service.setStepListener(steps -> heard[0] = steps);
        // The event goes straight to onSensorChanged, bypassing listener registration; the first
        // reading, 5000, is the baseline, so the count stays 0.
        service.onSensorChanged(event(counter, 0, 5000f));
        assertEquals(0, service.getStepCount());
        service.onSensorChanged(event(counter, 1000, 5003f));
        service.onSensorChanged(event(counter, 2000, 5010f));
        // The count is measured from the first reading, not summed over events: 5010 minus 5000
        // gives 10, and 5003 (3 steps) is replaced by the later reading.
        assertEquals(10, service.getStepCount());
        assertEquals(10, heard[0]);

        // save writes the current count and the service's today value, which are read back with
        // the same key and type.
        StepService.save(service);
        StepInfo stored = StepStorage.getInstance(app).get("STEP_INFO", StepInfo.class);
        assertEquals(10, stored.getStep());
        assertEquals(StepService.today, stored.getToday());
    }

    @Test
    public void withoutStepSensorsAccelerometerPeaksAreSteps() {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sm).addSensor(accel);
        StepService service = Robolectric.setupService(StepService.class);

        // Three swings over gravity, 400 ms apart, each rising 2.5+ above the dip before it; the
        // last jitter (10.0 after 9.5) stays under the step threshold.
        float[] magnitudes = {9.8f, 12.5f, 9.0f, 12.4f, 9.2f, 12.6f, 9.5f, 10.0f, 9.6f};
        for (int i = 0; i < magnitudes.length; i++) {
            // Values are (0, 0, m), so the vector length equals m; at 200 ms per sample the peaks
            // 12.5, 12.4 and 12.6 fall at 200, 600 and 1000 ms, and they reach the service only
            // through its own sensor registration.
            shadowOf(sm).sendSensorEventToListeners(event(accel, i * 200L, 0f, 0f, magnitudes[i]));
        }
        assertEquals(3, service.getStepCount());
    }

    @Test
    public void aNewDayOnTheAccelerometerStartsFromZero() {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sm).addSensor(accel);
        StepService service = Robolectric.setupService(StepService.class);
        float[] magnitudes = {9.8f, 12.5f, 9.0f, 12.4f, 9.2f, 12.6f, 9.5f};
        for (int i = 0; i < magnitudes.length; i++) {
            shadowOf(sm).sendSensorEventToListeners(event(accel, i * 200L, 0f, 0f, magnitudes[i]));
        }
        assertEquals(3, service.getStepCount());

        // The day the counts belong to has passed; the date change reaches the service's receiver.
        StepService.today = "2000-01-01";
        app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        // Broadcasts are delivered on the paused main looper, so it is idled before the count is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, service.getStepCount());
        // After the reset, 12.5 following the earlier 9.5 and then a dip to 9.0 counts as the new
        // day's first step.
        shadowOf(sm).sendSensorEventToListeners(event(accel, 1600L, 0f, 0f, 12.5f));
        shadowOf(sm).sendSensorEventToListeners(event(accel, 1800L, 0f, 0f, 9.0f));
        assertEquals(1, service.getStepCount());
    }

    @Test
    public void aServiceRecreatedDuringTheDayKeepsTheDaysSteps() {
        Context app = RuntimeEnvironment.getApplication();
        StepInfo kept = new StepInfo();
        // The date comes from the current clock in yyyy-MM-dd form, so the record reads as
        // today's.
        kept.setToday(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        kept.setStep(1200);
        StepStorage.getInstance(app).put("STEP_INFO", kept);

        StepService service = Robolectric.setupService(StepService.class);
        assertEquals(1200, service.getStepCount());
        // The record still holds 1200 after start-up, so creating the service did not overwrite it
        // with zero.
        assertEquals(1200, StepStorage.getInstance(app).get("STEP_INFO", StepInfo.class).getStep());
    }
}
