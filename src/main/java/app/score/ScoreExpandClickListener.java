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
        // When isExpand() is true, the label becomes 收起 and shrink(400) runs. Otherwise
        // expand(400) runs and the label becomes 展开.
        if (activity.calendarLayout.isExpand()) {
            textView.setText("收起");
            activity.calendarLayout.shrink(400);
        } else {
            activity.calendarLayout.expand(400);
            textView.setText("展开");
        }
    }
}
