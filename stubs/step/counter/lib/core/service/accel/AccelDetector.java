// Stand-in for the step counter library (not served by any registry), written from its callers.
// Step counting from the accelerometer where the device has no step sensor. Peaks come from
// StepDetector. mode 0 counts each step as it comes; mode 1 counts a run of steps only once it has
// lasted RUN_MS (steps more than GAP_MS apart start a new run), so single shakes are left out.
package step.counter.lib.core.service.accel;

import android.hardware.SensorEventListener;

import step.counter.lib.core.detector.StepDetector;

public class AccelDetector {
    public static final long RUN_MS = 3000;
    public static final long GAP_MS = 2000;

    public int stepCount;
    public int mode;
    /** Time (ms) of the last step. */
    public long lastTime;
    /** Time (ms) the current run of steps started. */
    public long startTime;
    public AccelCallback callback;
    private int runSteps;
    private boolean running;

    private final StepDetector detector = new StepDetector();
    public final SensorEventListener listener = detector;

    public void start() {
        running = true;
        runSteps = 0;
        detector.stepCallback = () -> onStep(System.currentTimeMillis());
    }

    public void stop() {
        running = false;
        detector.stepCallback = null;
    }

    /** One step detected at time ms. */
    public void onStep(long now) {
        if (!running) {
            return;
        }
        if (lastTime == 0 || now - lastTime > GAP_MS) {
            startTime = now;
            runSteps = 0;
        }
        lastTime = now;
        runSteps++;
        int before = stepCount;
        if (mode == 0) {
            stepCount++;
        } else if (now - startTime >= RUN_MS) {
            // the run has lasted long enough: its held steps count now, later ones one by one
            stepCount += runSteps;
            runSteps = 0;
        }
        if (stepCount != before && callback != null) {
            callback.onStepCountChange(stepCount, before);
        }
    }
}
