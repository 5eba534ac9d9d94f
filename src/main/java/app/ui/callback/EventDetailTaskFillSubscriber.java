/*
 * Response handler that fills a task panel on the fragment from a JbTask. On a zero code it looks
 * up six TextViews by id through fragment.findView. It writes the task's name, type, source, limit
 * time, description and executor into them. Any other code changes nothing.
 */
package app.ui.callback;

import android.widget.TextView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.EventDetailFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.JbTask;

public class EventDetailTaskFillSubscriber extends BaseSubscriber {

    public final EventDetailFragment fragment;

    public EventDetailTaskFillSubscriber(EventDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse res = (BaseResponse) response;
        if (res.getCode() != 0) {

        } else {
            JbTask data = (JbTask) res.getData();

            TextView nameText = (TextView) fragment.findView(R.id.fms_task_name_text);
            TextView categoryText = (TextView) fragment.findView(R.id.fms_task_category_text);
            TextView sourceText = (TextView) fragment.findView(R.id.fms_task_source_text);
            TextView timeText = (TextView) fragment.findView(R.id.fms_task_time_text);
            TextView descText = (TextView) fragment.findView(R.id.fms_task_desc_text);
            TextView executorText = (TextView) fragment.findView(R.id.fms_task_executor_text);

            nameText.setText(data.getTaskName());
            categoryText.setText(data.getTaskType());
            sourceText.setText(data.getSource());
            // The limit is shown as the number followed by a unit. Unit 0 appends 天 (days) and any
            // other value appends 小时 (hours), so a limit of 3 with unit 1 shows 3小时.
            timeText.setText(String.format("%s%s"
                    , data.getLimitTime(), data.getLimitTimeUnit() == 0 ? "天" : "小时"));
            descText.setText(data.getDescription());
            executorText.setText(data.getExecutor());

        }
    }

}
