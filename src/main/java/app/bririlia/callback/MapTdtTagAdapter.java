/*
 * Renders the map screen's filter tags and toggles them on click. Each tag starts selected if its
 * text is in the activity's selectedTabs. A click flips the tag, updates selectedTabs using
 * tabNames at the tag's position, clears searchList and reloads. Professional users either search
 * tasks or show the empty place list. Other users load tasks by type: both tags give -1, only the
 * first gives 0, only the second gives 1, and none shows the empty task places.
 */
package app.bririlia.callback;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenrira.bririlia.activity.MapTdtActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class MapTdtTagAdapter extends TagAdapter<String> {
    public final MapTdtActivity activity;
    public MapTdtTagAdapter(MapTdtActivity activity, List<String> datas) {
        super(datas);
        this.activity = activity;
    }

    @Override
    public View getView(final FlowLayout parent, final int position, final String s) {
        final View view = LayoutInflater.from(activity.getActivity()).inflate(
                com.zenrira.bririlia.R.layout.view_single_text, parent, false);
        final TextView textview = (TextView) view.findViewById(com.zenrira.bririlia.R.id.content_text);
        textview.setText(s);

        // Selection is restored from selectedTabs each time a view is built, so re-rendering keeps
        // the highlighted tags.
        for (String name : activity.selectedTabs) {
            if (name.equals(s)) {
                textview.setSelected(true);
                break;
            }
        }
        textview.setOnClickListener(view1 -> {
            if (textview.isSelected()) {
                textview.setSelected(false);
                // selectedTabs is updated with tabNames[position], not the displayed string, so
                // the data list and tabNames must line up by index.
                activity.selectedTabs.remove(activity.tabNames[position]);
            } else {
                textview.setSelected(true);
                activity.selectedTabs.add(activity.tabNames[position]);
            }

            if(activity.user.isProfessional()){
                activity.searchList.clear();
                if (activity.selectedTabs.isEmpty()) {
                    activity.showEventPlaces(activity.searchList);
                } else {
                    activity.searchTasks();
                }
            }else {
                activity.searchList.clear();
                // Only tabNames[0] and tabNames[1] are checked. For example, selecting just the
                // second tag calls loadTasksByType(1).
                if (activity.selectedTabs.size() == 2) {
                    activity.loadTasksByType(-1);
                } else if (activity.selectedTabs.size() == 1) {
                    if (activity.selectedTabs.contains(activity.tabNames[0])) {
                        activity.loadTasksByType(0);
                    } else if (activity.selectedTabs.contains(activity.tabNames[1])) {
                        activity.loadTasksByType(1);
                    }
                } else if (activity.selectedTabs.isEmpty()) {
                    activity.showTaskPlaces(activity.searchList);
                }
            }
        });
        return view;
    }
}
