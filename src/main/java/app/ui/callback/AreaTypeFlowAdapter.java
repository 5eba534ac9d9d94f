/*
 * Tag adapter that inflates one option row per area type for a flow layout and hands the text
 * binding to the fragment's static binder.
 */
package app.ui.callback;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.fragment.BasicInfoCollectionFragmentNew;
import com.zenrira.bririlia.model.AreaTypeBean;
import com.zhy.view.flowlayout.FlowLayout;

import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class AreaTypeFlowAdapter extends TagAdapter {
  public final BasicInfoCollectionFragmentNew fragment;
  public final List<AreaTypeBean> items;

  /**
   * tags feeds the superclass, and items goes to every bind call.
   */
  public AreaTypeFlowAdapter(BasicInfoCollectionFragmentNew fragment, List<AreaTypeBean> tags, List<AreaTypeBean> items) {
    super(tags);
    this.fragment = fragment;
    this.items = items;
  }

  @Override
  public View getView(FlowLayout parent, int position, Object option) {
    // Options arrive as Object and are cast, so the tag list must hold only AreaTypeBean.
    return createAreaTypeView(parent, (AreaTypeBean) option);
  }

  public View createAreaTypeView(FlowLayout parent, AreaTypeBean option) {
    // attachToRoot is false because the flow layout attaches the returned row itself.
    View item = LayoutInflater.from(fragment.getHostActivity()).inflate(R.layout.item_area_type_option, parent, false);
    TextView v = item.findViewById(R.id.area_type_option_text);
    BasicInfoCollectionFragmentNew.bindAreaTextViewFor(fragment, option, v, items);
    return item;
  }
}
