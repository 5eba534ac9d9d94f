// Stand-in for the step counter library (not served by any registry), written from its callers.
package step.counter.lib.core.detector;

public interface StepCallback {
    void onStepDetected();
}
