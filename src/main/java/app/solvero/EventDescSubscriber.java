/*
 * Fills the follow fragment's row of suggestion chips from a paged server response. On a zero
 * result code it keeps at most the first three rows in the fragment's eventDescList and inflates
 * one view per entry into mediaContainer. Each chip is wired so that a tap copies its text into
 * opinionInput. A nonzero code only shows the server message and leaves the existing chips in
 * place.
 */
package app.solvero;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AppUtils;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.EventDesc;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementEventFollowFragment;

import java.util.List;

public class EventDescSubscriber  extends BaseSubscriber {

    public final SolveRoManagementEventFollowFragment fragment;

    public EventDescSubscriber(SolveRoManagementEventFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object t) {
        BaseResponse response = (BaseResponse) t;
        boolean hasCode = response.getCode() != 0;
        if(hasCode) {
            AppUtils.showToast(response.getMsg());
            return;
        }
        PagingSearch searchResult = (PagingSearch) response.getData();
        int total = searchResult.getTotal();
        List<EventDesc> descs = searchResult.getRows();
        // Both the list and the container are cleared before the null check, so a response whose
        // rows are null leaves no chips at all.
        this.fragment.eventDescList.clear();
        fragment.mediaContainer.removeAllViews();
        if (descs != null) {
            // Caps the chips at three. With five rows, only rows 0, 1 and 2 are kept.
            if(descs.size() <= 3) {
                this.fragment.eventDescList.addAll(descs);
            } else {
                this.fragment.eventDescList.add(descs.get(0));
                this.fragment.eventDescList.add(descs.get(1));
                this.fragment.eventDescList.add(descs.get(2));
            }

            for(EventDesc s : this.fragment.eventDescList) {
                View v = View.inflate(this.fragment.getContext(), 2131493460, null);

                TextView txt = v.findViewById(R.id.tv_name);
                // A single chip keeps its natural width. Two or three chips get width 0 with
                // weight 1, so they split the row equally. In both cases the chips get 10dp right
                // and bottom margins.
                if(this.fragment.eventDescList.size() == 1) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.setMargins(0, 0, AppUtils.dp2px(this.fragment.getContext(), 10f), AppUtils.dp2px(this.fragment.getContext(), 10f));
                    txt.setLayoutParams(lp);
                } else {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.setMargins(0, 0, AppUtils.dp2px(this.fragment.getContext(), 10f), AppUtils.dp2px(this.fragment.getContext(), 10f));
                    lp.weight = 1f;
                    txt.setLayoutParams(lp);
                }
                txt.setText(s.getRegularText());
                txt.setOnClickListener((View v0) -> {
                    this.fragment.opinionInput.setText(s.getRegularText());
                    // Putting the cursor after the copied text lets the user keep typing at the
                    // end.
                    this.fragment.opinionInput.setSelection(s.getRegularText().length());
                });

                this.fragment.mediaContainer.addView(v);
            }

        }
    }
}
