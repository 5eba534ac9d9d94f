/*
 * Binds the group row for one form section; its children are the section's question beans. A
 * section with a hidden title collapses its row and saves the real height in a view tag, so a
 * later visible bind can restore it. A visible row shows the name and an optional days-left or
 * days-overdue count. It also shows a switch icon unless the bean is display-only. Tapping the
 * switch flips the bean's close flag, posts EVENT_PATROL_SWITCH_CHANGE, inverts each question's
 * checked flag and asks the item manager to rebind, which is what turns the questions' inputs on
 * or off.
 */
package com.zenrira.bririlia.util.treeitem;

import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.questionnaire.view.NoOpClickListenerC;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.QuestionnaireBean;
import com.zenrira.bririlia.model.QuestionnaireThreeBean;

import app.util.AppUtils;

import com.baozi.treerecyclerview.item.TreeItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 巡查现场
 * 关闭/开启层布局
 */
public class QuestionnaireThreeItem extends TreeItemGroup<QuestionnaireThreeBean> {

    @Override
    public int getLayoutId() {
        return R.layout.bririlia_questionnaire_three_item;
    }

    @Override
    public List<TreeItem> initChildList(QuestionnaireThreeBean areaTreeParentBean1) {
        // Children are created with this group as their parent, so a child's
        // getParentItem().getData() returns this section's QuestionnaireThreeBean.
        return ItemHelperFactory.createItems(areaTreeParentBean1.getElements(), this);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        // Hidden titles get the row set GONE and its height forced to 6 dp. The else branch restores
        // both.
        if (data.isTitleHide()) {
            // The real height is saved only on the first hidden bind, so later hidden binds do not
            // overwrite it with the 6 dp value.
            if (holder.itemView.getTag(R.id.layout) == null) {
                holder.itemView.setTag(R.id.layout, holder.itemView.getLayoutParams().height);
            }
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.getLayoutParams().height = AppUtils.dipToPx(holder.itemView.getContext(), 6);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            Object savedHeight = holder.itemView.getTag(R.id.layout);
            if (savedHeight != null) {
                holder.itemView.getLayoutParams().height = (Integer) savedHeight;
            }
            // 设置 标题
            holder.setText(R.id.title_tv, data.getItemName());
            // 是否显示时间
            if (data.isShowTime()) {
                holder.setVisible(R.id.time_tv, true);
                // 其余时间
                long time = data.getItemTime() - System.currentTimeMillis();
                if (time > 0){
                    holder.setText(R.id.time_tv, "剩余：" + (time / 1000 / 60 / 60 / 24 + 1) + "天");
                    holder.setTextColor(R.id.time_tv, holder.itemView.getContext().getResources().getColor(R.color.gray4));
                }else {
                    holder.setText(R.id.time_tv, "逾期：" + (Math.abs(time) / 1000 / 60 / 60 / 24 + 1) + "天");
                    holder.setTextColor(R.id.time_tv, holder.itemView.getContext().getResources().getColor(R.color.red_two));
                }
            } else {
                // 不显示时间
                holder.setVisible(R.id.time_tv, false);
            }

            ConstraintLayout layout = holder.getView(R.id.layout);
            layout.setOnClickListener(NoOpClickListenerC.INSTANCE);

            ImageView checkIv = holder.getView(R.id.check_iv);
            if (data.isClose()) {
                checkIv.setImageResource(R.drawable.rectangle8);
            } else {
                checkIv.setImageResource(R.drawable.rectangle7);
            }

            // A display-only section shows no switch and gets no click handler.
            if (data.isOnlyShow()) {
                checkIv.setVisibility(View.GONE);
            } else {
                checkIv.setVisibility(View.VISIBLE);
                checkIv.setOnClickListener(view -> {
                    // The event value is -1 when the section was closed and is now open, and 1
                    // when it was open and is now closed.
                    if (data.isClose()) {
                        data.setClose(!data.isClose());
                        EventBus.getDefault().post(new BusMessageEvent("EVENT_PATROL_SWITCH_CHANGE", Math.negateExact(1)));
                    } else {
                        data.setClose(!data.isClose());
                        EventBus.getDefault().post(new BusMessageEvent("EVENT_PATROL_SWITCH_CHANGE", 1));
                    }
                    // Each question's checked flag is inverted rather than derived from the close
                    // flag. The rebind below then enables or disables their inputs.
                    for (QuestionnaireBean data1 : data.getElements()) {
                        data1.setChecked(!data1.isChecked());
                    }
                    getItemManager().notifyDataChanged();
                });
            }
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, RecyclerView.LayoutParams lp, int parentX) {
        // Leaves one pixel above each section row.
        outRect.top = 1;
    }

}
