package app.score;

import android.view.View;
import android.widget.TextView;

import com.zenrira.bririlia.ui.score.ScoreWorkAccumulationListA;

import lombok.RequiredArgsConstructor;

/**
 * 日历展开/收起点击监听器
 */
@RequiredArgsConstructor
public class ScoreExpandClickListener implements View.OnClickListener {

    public final ScoreWorkAccumulationListA activity;
    public final TextView textView;

    @Override
    public void onClick(View v) {
        // When c() is true, the label becomes 收起 and b(400) runs. Otherwise a(400) runs and the
        // label becomes 展开.
        if (activity.calendarLayout.c()) {
            textView.setText("收起");
            activity.calendarLayout.b(400);
        } else {
            activity.calendarLayout.a(400);
            textView.setText("展开");
        }
    }
}
