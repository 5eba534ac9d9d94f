/*
 * Renders questionnaire top-level categories as square labels. Each name is wrapped onto two
 * lines, and the checked category is drawn larger with a selected background. A numeric badge or a
 * check icon reflects the category's editable and all-chosen state. Clicks on unchecked items
 * forward their adapter position to the callback; the checked item ignores clicks.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.QuestionnaireOneBean;

import app.listener.ItemClickCallback;
import app.util.AppUtils;

import java.util.List;

public class PatrolBigAdapter  extends RecyclerView.Adapter {

    public List<QuestionnaireOneBean> beans;
    public ItemClickCallback itemClickListener;

    public PatrolBigAdapter(Context context, List<QuestionnaireOneBean> beans) {
        this.beans = beans;
    }

    public void setItemClickListener(ItemClickCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView labelView;
        public TextView badgeView;
        public ImageView checkIconView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.labelView);
            badgeView = itemView.findViewById(R.id.badgeView);
            checkIconView = itemView.findViewById(R.id.checkIconView);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        QuestionnaireOneBean bean = beans.get(position);
        // Breaks the name into two lines. Four or more characters keep only the first four as 2+2,
        // e.g. "ABCDE" becomes "AB\nCD". Three become "AB\nC", two become "A\nB", and one or zero
        // characters stay as they are.
        String alias = bean.getBigTypeName();
        if (alias != null) {
            if (alias.length() > 3) {
                alias = alias.substring(0, 2) + "\n" + alias.substring(2, 4);
            } else if (alias.length() == 3) {
                alias = alias.substring(0, 2) + "\n" + alias.substring(2, 3);
            } else if (alias.length() == 2) {
                alias = alias.substring(0, 1) + "\n" + alias.substring(1, 2);
            }
        }
        ViewGroup.LayoutParams layoutParams = viewHolder.labelView.getLayoutParams();
        // The cast requires the label's parent in item_patrol_big to be a ConstraintLayout.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
        viewHolder.labelView.setText(alias);
        // Both branches set text size, background and size because holders are recycled between
        // checked and unchecked items. The checked item gets 13sp text in a 50dp square; the
        // others get 12sp text in a 44dp square.
        if (bean.isCheck()) {
            viewHolder.labelView.setTextSize(13);
            viewHolder.labelView.setBackgroundResource(R.drawable.drawable_patrol_big_select);
            params.height =  AppUtils.dipToPxSystem(50);
            params.width =  AppUtils.dipToPxSystem(50);
        } else {
            viewHolder.labelView.setTextSize(12);
            viewHolder.labelView.setBackgroundResource(R.drawable.drawable_patrol_big_normal);
            params.height =  AppUtils.dipToPxSystem(44);
            params.width =  AppUtils.dipToPxSystem(44);
        }
        viewHolder.labelView.setLayoutParams(params);

        // 红点红叉显示规则 开始
            if (bean.isNotCanEdit()) { // 不能填写
                viewHolder.badgeView.setVisibility(View.GONE);
                viewHolder.checkIconView.setVisibility(View.GONE);
            } else if (bean.isAllChoose()) { // 全部选择
                viewHolder.badgeView.setVisibility(View.GONE);
            } else if (AppUtils.hasText(bean.getNumberTag()) && bean.getNumberTag().length() > 1) { // 红点
                viewHolder.badgeView.setVisibility(View.VISIBLE);
                viewHolder.badgeView.setText(bean.getNumberTag());
                // Measures the badge with unspecified specs to get its natural size for the new
                // text. It is then made square using the larger side plus one pixel, e.g. measured
                // 30 by 20 becomes 31 by 31.
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                viewHolder.badgeView.measure(w,h);

                int measuredHeight = viewHolder.badgeView.getMeasuredHeight();
                int measuredWidth = viewHolder.badgeView.getMeasuredWidth();
                ViewGroup.LayoutParams params1 =  viewHolder.badgeView.getLayoutParams();
                if (measuredWidth > measuredHeight) {
                    params1.height = measuredWidth + 1;
                    params1.width = measuredWidth + 1;
                } else {
                    params1.height = measuredHeight + 1;
                    params1.width = measuredHeight + 1;
                }
                viewHolder.badgeView.setLayoutParams(params1);
            } else {
                viewHolder.badgeView.setVisibility(View.GONE);
            }
            // Decided separately from the badge chain: the check icon shows only for an editable,
            // all-chosen item and is hidden in every other case.
            if (bean.isNotCanEdit()) {
                viewHolder.checkIconView.setVisibility(View.GONE);
            } else {
                viewHolder.checkIconView.setVisibility(bean.isAllChoose() ? View.VISIBLE : View.GONE);
            }
        // 规则 结束
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isCheck is read when the click happens, not at bind time, so a bean that becomes
                // checked after binding also ignores clicks.
                if (! bean.isCheck()) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            }
        });
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's own context; the adapter keeps no Context field.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_patrol_big, parent, false));
    }

    /**
     * 获取条目id
     */
    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes whenever the item's index changes.
        return position;
    }

}
