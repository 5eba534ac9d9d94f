/*
 * Renders each type name as a selectable label in a flow layout and toggles it on tap. A tap
 * updates the activity's selectedTypes and clears mapItems. It then reloads or redraws the map,
 * depending on whether the user is professional and on which types remain selected.
 */
package app.bririlia.callback;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.MapTaskTodayBackActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class MapTaskTagAdapter extends  TagAdapter<String> {

    public final MapTaskTodayBackActivity activity;

    public MapTaskTagAdapter(MapTaskTodayBackActivity activity, List<String> datas) {
        super(datas);
        this.activity = activity;
    }
    @Override
    public View getView(FlowLayout parent, final int position, String t) {
        // A new label view is inflated for every call; views are not reused.
        View view= LayoutInflater.from(activity.getActivity()).inflate(R.layout.layout_label, parent, false);
        final TextView tv = view.findViewById(R.id.tv);
        tv.setText(t);
        // Labels start selected when their text is already in selectedTypes.
        for (String item: activity.selectedTypes) {
            if(item.equals(t)) {
                tv.setSelected(true);
                break;
            }
        }

        // The toggle adds or removes tabTitles[position], not the label text t. The selection set
        // therefore holds tab titles.
        tv.setOnClickListener(v -> {
            if (tv.isSelected()) {
                tv.setSelected(false);
                activity.selectedTypes.remove( activity.tabTitles[position]);
            } else {
                tv.setSelected(true);
                activity.selectedTypes.add( activity.tabTitles[position]);
            }
            // Professional users reload the event list while any type is selected. With none
            // selected, drawEvents gets the just-cleared list.
            if (activity.user.isProfessional()) {

                activity.mapItems.clear();
                if (activity.selectedTypes.isEmpty()) {
                    activity.drawEvents(activity.mapItems);
                } else {
                    activity.loadEventList();
                }
            } else {
                // Two selected types load all tasks with -1. Exactly one loads 0 or 1, matching
                // tabTitles[0] or tabTitles[1]. None draws the empty list. For example, only
                // tabTitles[1] selected calls loadCollectPatrolTasks(1).
                activity.mapItems.clear();
                if (activity.selectedTypes.size() == 2) {//查看所有的
                    activity.loadCollectPatrolTasks(-1);
                } else if (activity.selectedTypes.size() == 1) {
                    if (activity.selectedTypes.contains(activity.tabTitles[0])) {

                        activity.loadCollectPatrolTasks(0);
                    } else if (activity.selectedTypes.contains(activity.tabTitles[1])) {

                        activity.loadCollectPatrolTasks(1);
                    }
                } else if (activity.selectedTypes.isEmpty()) {//都没有选中，全没有
                    activity.drawPlaces(activity.mapItems);
                }

            }

        });
        return view;
    }
}
