/*
 * Renders tag chips in a flow layout for MapTaskTodayActivity and keeps the activity's
 * selectedTabNames in step with taps. Each chip starts selected if its text is already in
 * selectedTabNames. A tap toggles the chip, updates selectedTabNames using tabNames[position], and
 * clears selectedTaskList. It then calls refreshSelection, or, when nothing is selected, passes
 * the cleared task list to addTaskGraphics.
 */
package app.bririlia.callback;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.MapTaskTodayActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class TagFlowAdapter2 extends TagAdapter<String> {

    public final MapTaskTodayActivity activity;

    public TagFlowAdapter2(MapTaskTodayActivity activity, List datas) {
        super(datas);
        this.activity = activity;
    }

    @Override
    public View getView(FlowLayout parent, final int position, String tabName) {
        // The view is inflated against the parent without being attached; the flow layout adds it
        // itself.
        View view = LayoutInflater.from(this.activity.getActivity()).inflate(2131493291, parent, false);
        final TextView textView = (TextView) view.findViewById(R.id.tag);
        textView.setText(tabName);

        // Selection is restored from the activity on every getView call, so redrawn chips keep
        // their state.
        for (final String s : this.activity.selectedTabNames) {
            if (s.equals(tabName)) {
                textView.setSelected(true);
                break;
            }
        }
        textView.setOnClickListener(v -> {
            if (textView.isSelected()) {
                textView.setSelected(false);
                // selectedTabNames is updated with tabNames[position], not with the shown text, so
                // the adapter's data must list names in the same order as tabNames.
                this.activity.selectedTabNames.remove(this.activity.tabNames[position]);
            } else {
                textView.setSelected(true);
                this.activity.selectedTabNames.add(this.activity.tabNames[position]);
            }
            this.activity.selectedTaskList.clear();
            // refreshSelection runs when two names are selected, or when the one selected name is
            // tabNames[0] or tabNames[1]. Any other single name stops here with the task list
            // already cleared.
            if (this.activity.selectedTabNames.size() == 2) {
                this.activity.refreshSelection();
                return;
            }
            if (this.activity.selectedTabNames.size() == 1) {
                if (this.activity.selectedTabNames.contains(this.activity.tabNames[0])) {
                    this.activity.refreshSelection();
                    return;
                } else if (this.activity.selectedTabNames.contains(this.activity.tabNames[1])) {
                    this.activity.refreshSelection();
                    return;
                } else {
                    return;
                }
            } else if (this.activity.selectedTabNames.isEmpty()) {
                this.activity.addTaskGraphics(this.activity.selectedTaskList);
            }
        });
        return view;
    }
}
