/*
 * Binds a list of classification beans into RecyclerView rows. Each row shows the bean's name,
 * gray when the bean is flagged unclickable and dark otherwise, plus a count badge hidden at zero
 * and an icon chosen from the bean's code id. The row layout is fixed for the adapter by the
 * layoutType given to the constructor. setTextBold changes how rows bound later are styled, and
 * setItemClickListener receives the adapter position of each clicked row.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.ObjectClassificationBean;

import app.listener.ItemClickCallback;

import java.util.List;

public class ObjectClassificationOldAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<ObjectClassificationBean> beans;
    /**
     * Selects the row layout in onCreateViewHolder: 0 gives item_object_classification_01, 1 gives
     * _03 and 2 gives _02.
     */
    public int layoutType = 0;
    public ItemClickCallback itemClickListener;
    /**
     * When false, binding forces a normal typeface on the name. When true, binding leaves the
     * typeface the inflated layout set.
     */
    public boolean textBold = true;

    public ObjectClassificationOldAdapter(Context context, List<ObjectClassificationBean> beans,int layoutType) {
        this.context = context;
        this.beans = beans;
        this.layoutType = layoutType;
    }

    public void setItemClickListener(ItemClickCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never asked to read from it.
        return beans == null ? 0 : beans.size();
    }

    /**
     * All three ids are looked up without null checks, and binding calls methods on each view, so
     * whichever layout layoutType selects must contain all of them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView countView;
        public ImageView iconView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iconView);
            countView = itemView.findViewById(R.id.countView);
            nameView = itemView.findViewById(R.id.nameView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        ObjectClassificationBean bean = beans.get(position);
        // A null element skips all view updates, so a recycled row keeps the text, count and icon
        // of its previous item, but its click listener is still replaced below.
        if (bean != null) {
            viewHolder.nameView.setText(bean.getName());
            viewHolder.nameView.setTextColor(viewHolder.nameView.getContext().getResources().getColor(
                    bean.isUnClick() ? R.color.v2_gray_d5d5d5 : R.color.v2_black_3d5266));
            if (! textBold) {
                viewHolder.nameView.setTypeface(null, Typeface.NORMAL);
            }
            int count = bean.getCount();
            // Zero hides the badge entirely; any other value, including a negative one, is shown
            // as plain decimal text, e.g. 5 shows "5".
            if (count == 0) {
                viewHolder.countView.setVisibility(View.GONE);
            } else {
                viewHolder.countView.setVisibility(View.VISIBLE);
                viewHolder.countView.setText(String.valueOf(count));
            }
            ImageView icon = viewHolder.iconView;
            // This default applies when the code id matches no case. A null id is mapped to ""
            // first because switching on a null String throws NullPointerException.
            int iconResId = R.drawable.ic_samplingpoint_yptyd_default;
            final String id = bean.getCodeId() == null ? "" : bean.getCodeId();
            // 根据分类编码选择图标
            switch (id) {
                // Fall-through groups share one icon: both "mine_icon_wdpj" and "mine_icon_xxjf"
                // end with ic_mine_msjf.
                case "mine_icon_wdpj" :
                case "mine_icon_xxjf" :
                    iconResId = (R.drawable.ic_mine_msjf);
                    break;
                case "mine_icon_wdkh" :
                case "icon_menu_sbsh" :
                    iconResId = (R.drawable.ic_mine_wdkh);
                    break;
                case "mine_icon_sxqd" :
                    iconResId = (R.drawable.ic_mine_sxqd);
                    break;
                case "mine_icon_tztg" :
                    iconResId = (R.drawable.ic_mine_wdtk);
                    break;
                case "mine_icon_wytc" :
                    iconResId = (R.drawable.ic_mine_wytc);
                    break;
                case "mine_icon_cjjl" :
                    iconResId = (R.drawable.ic_mine_cjjl);
                    break;
                case "mine_icon_txl" :
                    iconResId = (R.drawable.ic_mine_txl);
                    break;
                case "mine_icon_xcjl" :
                    iconResId = (R.drawable.ic_mine_xcjl);
                    break;
                case "mine_help_center" :
                    iconResId = (R.drawable.ic_mine_bzzx);
                    break;
                case "mine_icon_sbjl" :
                    iconResId = (R.drawable.ic_mine_sbjl);
                    break;
                // Only "01" and "10" pick a different drawable depending on isUnClick; every other
                // code keeps the same icon whether or not the bean is clickable.
                case "01" :
                    iconResId = (bean.isUnClick() ? R.drawable.ic_objects_gcxm_r : R.drawable.ic_objects_gcxm_a);
                    break;
                case "02" :
                    iconResId = (R.drawable.ic_objects_slgc_a);
                    break;
                case "03" :
                    iconResId = (R.drawable.ic_objects_yb_a);
                    break;
                case "04" :
                    iconResId = (R.drawable.ic_objects_syp_a);
                    break;
                case "10" :
                    iconResId = ( bean.isUnClick() ? R.drawable.ic_objects_qyjc_r : R.drawable.ic_objects_qyjc_a);
                    break;
                case "20" :
                    iconResId = (R.drawable.ic_objects_yntc_a);
                    break;
                case "101" :
                    iconResId = (R.drawable.ic_objects_dkxj_a);
                    break;
                case "21" :
                    iconResId = (R.drawable.ic_objects_yjgs_a);
                    break;
                case "22" :
                    iconResId = (R.drawable.ic_objects_yjtx_a);
                    break;
                // This case and several below assign an integer literal instead of an R.drawable
                // reference; setImageResource receives the number unchanged.
                case "0306_tag":
                    iconResId = 2131231016;
                    break;
                case "0303_tag":
                    iconResId = 2131231030;
                    break;
                case "03020107" :
                    iconResId = 2131230981;
                    break;
                case "03030301" :
                    iconResId = 2131231006;
                    break;
                case "0304_tag":
                case "0307_tag" :
                case "03040301" :
                    iconResId = (R.drawable.ic_objects_cb_a);
                    break;
                case "23" :
                    iconResId = (R.drawable.ic_objects_yqxx_a);
                    break;
                case "24" :
                    iconResId = (R.drawable.ic_objects_yqjc_a);
                    break;
                case "25" :
                    iconResId = (R.drawable.ic_objects_smdj_a);
                    break;
                case "30" :
                    iconResId = (R.drawable.ic_objects_yjdf_a);
                    break;
                case "31" :
                    iconResId = (R.drawable.ic_objects_vms_a);
                    break;
                case "32" :
                    iconResId = (R.drawable.ic_objects_xhjd_a);
                    break;
                case "33" :
                    iconResId = (R.drawable.ic_objects_sjgl_a);
                    break;
                case "34" :
                    iconResId = (R.drawable.ic_objects_bhqbh_a);
                    break;
                case "35" :
                    iconResId = (R.drawable.ic_dot_bjjc_default);
                    break;
                case "36" :
                    iconResId = (R.drawable.ic_objects_ysdwbh_a);
                    break;
                case "37" :
                case "15" :
                    iconResId = (R.drawable.ic_terminal_medal);
                    break;
                case "0401_tag" :
                    iconResId = (R.drawable.ic_objects_sswu_a);
                    break;
                case "41" :
                    iconResId = (R.drawable.ic_objects_xccd_a);
                    break;
                case "0301_tag":
                    iconResId = 2131231027;
                    break;
                case "0302_tag" :
                case "0305_tag" :
                    iconResId = (R.drawable.ic_eygf_dpcwz);
                    break;
                case "1010" :
                    iconResId = 2131230987;
                    break;
                case "0202_tag" :
                    iconResId = (R.drawable.ic_eygf_jzgd);
                    break;
                case "42" :
                    iconResId = (R.drawable.ic_objects_zf_a);
                    break;
                case "43" :
                    iconResId = (R.drawable.ic_objects_spht_a);
                    break;
                case "44" :
                    iconResId = (R.drawable.ic_objects_yyjx_a);
                    break;
            }
            icon.setImageResource(iconResId);
        }
        // The listener is replaced on every bind and captures the position passed to that bind, so
        // the callback receives the row's index as of its last bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Starts at 0 and is set only for layoutType 0, 1 or 2.
        int layoutId = 0;
        if (layoutType == 0) {
            layoutId = R.layout.item_object_classification_01;
        } else if (layoutType == 1) {
            layoutId = R.layout.item_object_classification_03;
        } else if (layoutType == 2) {
            layoutId = R.layout.item_object_classification_02;
        }
        // Inflating against the parent gives the row correct layout params, and attachToRoot is
        // false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Only rows bound after this call see the new value, so existing rows need a notify call to
     * rebind.
     */
    public void setTextBold(boolean b) {
        this.textBold = b;
    }

    /**
     * 获取条目id
     */
    @Override
    public long getItemId(int position) {
        // Returns the position itself, so an item's id changes whenever its index in the list
        // changes.
        return position;
    }

}
