/*
 * Handles a tag tap in the area-type popup. It toggles the bean in the selected list, stores that
 * list as the level's selection in the fragment's map, and redraws the popup's tags. It then lets
 * the fragment refresh the lower levels and enables the confirm button. The map holds the same
 * list object, so later toggles show through it.
 */
package app.grid.base.callback;

import android.widget.TextView;

import com.zenrira.bririlia.fragment.BasicInfoCollectionFragmentNew;
import com.zenrira.bririlia.model.AreaTypeBean;

import java.util.List;

import app.sponsor.view.TagSelectAdapter;

/**
 * A tag tapped in the area-type popup: toggled in the level's selection (single-choice levels keep
 * only the tapped one), then the popup's tags and the lower levels follow.
 */
public class AreaSelectListener implements TagSelectAdapter.OnSelectChangedListener {
    public final BasicInfoCollectionFragmentNew fragment;
    public final TagSelectAdapter adapter;
    public final TextView confirmView;
    public final List<AreaTypeBean> selectedList;
    public final List<AreaTypeBean> areaList;

    public AreaSelectListener(BasicInfoCollectionFragmentNew fragment, TagSelectAdapter adapter, TextView confirmView,
                              List<AreaTypeBean> selectedList, List<AreaTypeBean> areaList) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.confirmView = confirmView;
        this.selectedList = selectedList;
        this.areaList = areaList;
    }

    @Override
    public void onSelected(AreaTypeBean bean, int level) {
        // A second tap on a chosen tag unselects it; contains and remove go by the bean's equals.
        if (selectedList.contains(bean)) {
            selectedList.remove(bean);
        } else {
            // Select mode 1 clears the earlier choice before adding, so the list holds at most one
            // bean.
            if (adapter.getSelectMode() == 1) {
                selectedList.clear();
            }
            selectedList.add(bean);
        }
        // The put runs even when the list became empty, so an emptied level maps to an empty list
        // and keeps its key.
        fragment.selectedAreaMap.put(level, selectedList);
        adapter.notifyDataChanged();
        BasicInfoCollectionFragmentNew.refreshSubAreaStatesFor(fragment);
        // The confirm view is optional. Any change enables it, even one that empties the
        // selection.
        if (confirmView != null) {
            confirmView.setEnabled(true);
        }
    }
}
