/*
 * TagAdapter for a flow layout of area-type tags. Each tag is inflated from a layout, shows the
 * part of its code value after a single dash, is marked selected when selectedBeans contains it,
 * and reports taps to an OnSelectChangedListener. selectMode chooses between two background
 * drawables, and enabled set to false disables each tag view. The setters only change fields;
 * views already built keep what they were given.
 */
package app.sponsor.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.AreaTypeBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;


import java.util.List;
import com.zhy.view.flowlayout.TagAdapter;

public class TagSelectAdapter extends TagAdapter {

    /**
     * 1 uses the choose background; any other value uses the selector background.
     */
    public int selectMode = 0;
    /**
     * Passed unchanged to the listener on every tap, rather than the tapped tag's position; -1
     * until set.
     */
    public int selectedIndex = -1;
    public Context context;
    /**
     * Selection is tested with contains, so it depends on how AreaTypeBean defines equals.
     */
    public List<AreaTypeBean> selectedBeans;
    public TagFlowLayout tagFlowLayout;
    public boolean enabled = true;

    public OnSelectChangedListener listener;

    public TagSelectAdapter(Context context, List<AreaTypeBean> datas, List<AreaTypeBean> selectable) {
        super(datas);
        this.context = context;
        this.selectedBeans = selectable;
    }

    @Override
    public View getView(FlowLayout parent, int position, Object o) {
        return createTagView(parent, (AreaTypeBean) o);
    }

    public void setSelectMode(int mode) {
        this.selectMode = mode;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public TagFlowLayout getTagFlowLayout() {
        return tagFlowLayout;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setOnSelectChangedListener(OnSelectChangedListener listener) {
        this.listener = listener;
    }

    public void setTagFlowLayout(TagFlowLayout tagFlowLayout) {
        this.tagFlowLayout = tagFlowLayout;
    }

    public int getSelectMode() {
        return selectMode;
    }

    public View createTagView(FlowLayout parent, AreaTypeBean bean) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_choose_class, parent, false);
        TextView textView = itemView.findViewById(R.id.tv_name);
        if (this.selectMode == 1) {
            textView.setBackground(context.getDrawable(R.drawable.ic_label_choose));
        } else {
            textView.setBackground(context.getDrawable(R.drawable.ic_label_selector));
        }
        // When disabled, selected is not set, so the view keeps the state it was inflated with.
        if (enabled) {
            textView.setEnabled(true);
            textView.setSelected(selectedBeans.contains(bean));
        } else {
            textView.setEnabled(false);
        }
        // Example: "12-Park" splits into exactly two parts and shows "Park"; "Park" or "a-b-c" do
        // not, so the whole value is shown.
        String[] tmp = bean.getCodeVal().split("-");
        String name = tmp.length == 2 ? tmp[1] : bean.getCodeVal();
        textView.setText(name);
        // Taps pass the bean and selectedIndex, not this tag's position.
        textView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelected(bean, selectedIndex);
            }
        });
        return itemView;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public interface OnSelectChangedListener {
        void onSelected(AreaTypeBean bean, int position);
    }
}
