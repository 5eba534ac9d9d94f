// Stand-in for the step counter library (not served by any registry), written from its callers.
package step.counter.lib.core.service.bean;

public class StepInfo {
    private String today;
    private int step;

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
