/*
 * Tag adapter for the task-type filters on the map tab. Each tag's view starts selected if its
 * text is in the fragment's selected types. Tapping a tag toggles its selection and reloads the
 * markers. Professional users load events for any non-empty selection, while other users load
 * collect tasks according to which of the first two types are selected.
 */
package app.ui.callback;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.fragment.MapTabTdtFragment;
import com.zhy.view.flowlayout.FlowLayout;

import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class MapTabFlowAdapter extends TagAdapter<String> {

    public final MapTabTdtFragment fragment;

    public MapTabFlowAdapter(MapTabTdtFragment fragment, List<String> strings) {
        super(strings);
        this.fragment = fragment;
    }

    @Override
    public View getView(FlowLayout flowLayout, final int position, String s) {
        View view = LayoutInflater.from(fragment.getHostActivity()).inflate(R.layout.task_type_filter_item, flowLayout, false);
        final TextView tv = view.findViewById(R.id.title);
        tv.setText(s);
        // Matching is done by text, while the click handler adds and removes
        // fragment.taskTypes[position], so the tag strings are expected to line up with taskTypes
        // by position.
        for (String item : fragment.selectedTaskTypes) {
            if (item.equals(s)) {
                tv.setSelected(true);
                break;
            }
        }
        tv.setOnClickListener(v -> {
            if (tv.isSelected()) {
                tv.setSelected(false);
                fragment.selectedTaskTypes.remove(fragment.taskTypes[position]);
            } else {
                tv.setSelected(true);
                fragment.selectedTaskTypes.add(fragment.taskTypes[position]);
            }
            if (fragment.currentUser.isProfessional()) {
                // eventTasks is cleared before any load, so an empty selection passes an empty
                // list to showEventMarkers.
                fragment.eventTasks.clear();
                if (fragment.selectedTaskTypes.isEmpty()) {
                    fragment.showEventMarkers(fragment.eventTasks);
                } else {
                    fragment.loadEvents();
                }
            } else {
                fragment.eventTasks.clear();
                // Two selected types load with -1, and a single selection loads 0 or 1 depending
                // on whether it is taskTypes[0] or taskTypes[1]; selecting only taskTypes[1] calls
                // loadCollectTasks(1). With no selection, the cleared list goes to
                // showPlaceMarkers.
                if (fragment.selectedTaskTypes.size() == 2) {
                    fragment.loadCollectTasks(-1);
                } else {
                    if (fragment.selectedTaskTypes.size() == 1) {
                        if (fragment.selectedTaskTypes.contains(fragment.taskTypes[0])) {
                            fragment.loadCollectTasks(0);
                        } else if (fragment.selectedTaskTypes.contains(fragment.taskTypes[1])) {
                            fragment.loadCollectTasks(1);
                        }
                    } else if (fragment.selectedTaskTypes.isEmpty()) {
                        fragment.showPlaceMarkers(fragment.eventTasks);
                    }
                }

            }
        });
        return view;
    }
}
