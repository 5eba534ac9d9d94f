/*
 * Renders a TreeNode as an expandable group row in a tree recycler. Children come from the node's
 * data list through ItemHelperFactory. The row name is indented by the depth of its path, coloured
 * by whether the node is a user, and gets selection controls according to selectMode in the
 * manager's tag config. Clicks post EventBus events, and a row click toggles expansion on both the
 * node and the item so that the two stay in step.
 */
package com.zenrira.bririlia.util.treeitem;

import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.im.TreeNode;

import com.baozi.treerecyclerview.item.TreeItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TreeNodeItem extends TreeItemGroup<TreeNode> {

    @Override
    public boolean isCanExpand() {
        return true;
    }

    @Override
    public void init() {
        // Copies the node's saved flag, so a rebuilt item opens or closes as it was left.
        setExpand(data.isExpand());// 展开子节点
    }

    @Override
    public List<TreeItem> initChildList(TreeNode data) {
        // Children are created with this item as their parent group.
        return ItemHelperFactory.createItems(data.getData(), this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_main_choose;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder) {
        Object obj = getItemManager().tag;

        JSONObject config = null;
        if (obj instanceof JSONObject) {
            // The round trip through a JSON string gives this bind its own copy of the config.
            String json = JSON.toJSONString(obj);
            config = JSON.parseObject(json);
        }

        String path = data.getPath();
        StringBuilder format = new StringBuilder();
        if (path != null) {
            int startIndex = 0;
            int count = 0;
            // Counts every "/" in the path, and each one adds two spaces; for "a/b/c" the count is
            // 2, giving four spaces. A null path gets no indent.
            while ((startIndex = path.indexOf("/", startIndex)) != -1) {
                startIndex++; // 移动到下一个字符
                count++; // 计数次数加1
            }
            for (int k = 0;k < count;k++) {
                format.append("  ");
            }
        }



        String name = String.format("%s%s", format.toString(), data.getName());
        viewHolder.setText(R.id.main_choose_name_tv, name);

        if (data.isUser()) {
            viewHolder.setTextColor(R.id.main_choose_name_tv, viewHolder.itemView.getResources().getColor(R.color.color_theme));
        } else {
            viewHolder.setTextColor(R.id.main_choose_name_tv, viewHolder.itemView.getResources().getColor(R.color.colorPrimary));
        }

        viewHolder.setImageResource(R.id.main_choose_expand_iv, data.isExpand() ? R.drawable.ic_expand_less_black_24dp : R.drawable.ic_expand_more_black_24dp);
        viewHolder.itemView.findViewById(R.id.main_choose_expand_iv).setVisibility(data.isUser() ? View.INVISIBLE : View.VISIBLE);

        TextView right_all_iv = viewHolder.itemView.findViewById(R.id.main_choose_right_all_iv);
        if (config != null) {
            // getIntValue gives 0 for a missing key, so no selection controls show. Mode 1 labels
            // the button "全选" and shows a check only for users; mode 2 labels it "查看" and hides
            // the check.
            int selectMode = config.getIntValue("selectMode");
            if (selectMode == 1) {
                viewHolder.setText(R.id.main_choose_right_all_iv, "全选");

                viewHolder.setVisible(R.id.main_choose_right_ok_iv, data.isUser());
                viewHolder.setChecked(R.id.main_choose_right_ok_iv, data.isUser() && data.isChecked());
            } else if (selectMode == 2) {
                viewHolder.setText(R.id.main_choose_right_all_iv, "查看");

                viewHolder.setVisible(R.id.main_choose_right_ok_iv, false);
            } else {
                viewHolder.setVisible(R.id.main_choose_right_ok_iv, false);
            }

            // The label shows only for non-user nodes when the mode is positive.
            right_all_iv.setVisibility(selectMode > 0 && !data.isUser() ? View.VISIBLE : View.INVISIBLE);

        }


        // Both buttons post the same choose-all event with the node.
        viewHolder.setOnClickListener(R.id.main_choose_right_all_iv, view -> {
            EventBus.getDefault().post(new BusMessageEvent("EVENT_CONTACT_NEW_CHOOSE_ALL", data));
        });
        viewHolder.setOnClickListener(R.id.main_choose_right_ok_iv, view -> {
            EventBus.getDefault().post(new BusMessageEvent("EVENT_CONTACT_NEW_CHOOSE_ALL", data));
        });


        // 响应点击事件
        viewHolder.itemView.setOnClickListener(v -> {
            // A user click posts its own event and still goes on to toggle expansion.
            if (data.isUser()) {
                EventBus.getDefault().post(new BusMessageEvent("EVENT_CONTACT_NEW_CLICK_USER", data));
            }
            boolean expanded = isExpand();
            // The node's flag is updated as well, so init restores this state when the item is
            // rebuilt.
            data.setExpand(!expanded);// 点击展开或关闭，修改为相反的状态
            setExpand(!expanded);// 展开子节点
        });
    }

    /**
     * Leaves a 1px gap under each row.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, RecyclerView.LayoutParams layoutParams, int position) {
        // 设置边距
        outRect.bottom = 1;
    }

}
