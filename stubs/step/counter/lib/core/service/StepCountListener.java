// Stand-in for the step counter library (not served by any registry), written from its callers.
package step.counter.lib.core.service;

public interface StepCountListener {
    void onStep(int stepCount);
}
