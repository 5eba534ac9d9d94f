package gesture.pattern.core;

import com.welridor.lockview.PatternLockerView;

import java.util.List;

/** Events of a {@link PatternLockerView} while a pattern is drawn. */
public interface OnPatternChangedListener {
    /** A finger went down: a new pattern starts. */
    void onStart(PatternLockerView view);

    /** The hit cells changed (indexes 0..8 in the order drawn). */
    void onChange(PatternLockerView view, List<Integer> hitIndexList);

    /** The finger went up: the pattern is complete. */
    void onComplete(PatternLockerView view, List<Integer> hitIndexList);

    /** The drawn pattern was cleared. */
    void onClear(PatternLockerView view);
}
