/*
 * Builds one toggleable tag per task type name in MapTaskTodayBackA's flow layout. A tag starts
 * selected when its text is in selectedTypes. A tap flips the tag, adds or removes the name in
 * selectedTypes and clears selectedTasks. It then either calls notifySelectionChanged or, once
 * nothing is selected, redraws the task graphics from the now-empty selectedTasks.
 */
package app.bririlia.callback;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.MapTaskTodayBackA;
import com.zhy.view.flowlayout.FlowLayout;

import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class TagFlowAdapter extends TagAdapter<String> {

    public final MapTaskTodayBackA activity;

    public TagFlowAdapter(MapTaskTodayBackA mapTaskTodayBackA, List synData) {
        super(synData);
        this.activity = mapTaskTodayBackA;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        LayoutInflater inflater = LayoutInflater.from(activity.getActivity());
        View view = inflater.inflate(R.layout.map_task_title_item, parent, false);
        TextView tvTaskName = view.findViewById(R.id.taskTypeName);
        tvTaskName.setText(s);

        for (String str : activity.selectedTypes) {
            if (str.equals(s)) {
                tvTaskName.setSelected(true);
                break;
            }
        }

        tvTaskName.setOnClickListener(v -> {
            if (tvTaskName.isSelected()) {
                tvTaskName.setSelected(false);
                // The name toggled is taskTypeNames[position], not the shown text s, so the
                // adapter data must follow the same order as that array.
                activity.selectedTypes.remove(activity.taskTypeNames[position]);
            } else {
                tvTaskName.setSelected(true);
                activity.selectedTypes.add(activity.taskTypeNames[position]);
            }

            activity.selectedTasks.clear();
            // Two selected types, or a single one that is taskTypeNames[0] or [1], trigger a
            // notify; any other single selection notifies nothing.
            if (activity.selectedTypes.size() == 2) {
                activity.notifySelectionChanged();
            } else if (activity.selectedTypes.size() == 1) {
                if (activity.selectedTypes.contains(activity.taskTypeNames[0])) {
                    activity.notifySelectionChanged();
                } else if (activity.selectedTypes.contains(activity.taskTypeNames[1])) {
                    activity.notifySelectionChanged();
                }
            } else if (activity.selectedTypes.isEmpty()) {
                MapTaskTodayBackA.drawTaskGraphics(activity, activity.selectedTasks);
            }
        });
        return view;
    }
}
