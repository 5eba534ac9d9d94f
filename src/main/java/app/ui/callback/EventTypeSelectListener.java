/*
 * Reacts to a selection on an event type spinner. When the picked item is an EventBigSmallType, it
 * stores it as the fragment's selectedBigType, shows itemSpinner, hides the parent view of
 * remarkEdit and calls loadEventItems. Items of any other type are ignored.
 */
package app.ui.callback;

import android.view.View;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zenrira.bririlia.fragment.ReportyVerifyEventDetailNewF;
import com.zenrira.bririlia.model.EventBigSmallType;

/**
 * 事件类型选中监听器
 */
public class EventTypeSelectListener implements MaterialSpinner.OnItemSelectedListener {
    public final ReportyVerifyEventDetailNewF eventTypeFragment;

    public EventTypeSelectListener(ReportyVerifyEventDetailNewF eventTypeFragment) {
        this.eventTypeFragment = eventTypeFragment;
    }

    @Override
    public void onItemSelected(MaterialSpinner itemSpinner, int postiton, long id, Object item) {
        boolean isBigSelect = item instanceof EventBigSmallType;
        if (isBigSelect) {
            EventBigSmallType bigSmallType = (EventBigSmallType) item;
            if (bigSmallType != null) {
                eventTypeFragment.selectedBigType = bigSmallType;
                //选中之后，显示具体分类的选择
                eventTypeFragment.itemSpinner.setVisibility(View.VISIBLE);
                //设置问题原因补充项为不可见
                ((View) eventTypeFragment.remarkEdit.getParent()).setVisibility(View.GONE);
                ReportyVerifyEventDetailNewF.loadEventItems(eventTypeFragment);
            }
        }
    }


}
