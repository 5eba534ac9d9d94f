package com.zenrira.bririlia.util.treeitem;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.HelpCenterTwoBean;

import f.d.a.d.b_2;

import n.e.a.c_2;

/**
 * 帮助中心
 * 第二层布局
 */
public class HelpCenterTwoItem extends b_2<HelpCenterTwoBean> {

    @Override
    public int d() {
        return R.layout.bririlia_help_center_item;
    }

    @Override
    public void a(@NonNull ViewHolder holder) {
        holder.a(R.id.name_tv, a.getName());
        RelativeLayout relativeLayout = holder.a(R.id.item);
        // A tap issues EVENT_HELP_CENTER_JUMP carrying the whole HelpCenterTwoBean, not just its
        // name.
        relativeLayout.setOnClickListener(view -> {
            c_2.b().b(new BusMessageEvent("EVENT_HELP_CENTER_JUMP", a));
        });
    }

}
