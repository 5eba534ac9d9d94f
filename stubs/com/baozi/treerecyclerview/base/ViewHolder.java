package com.baozi.treerecyclerview.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for baozi's tree ViewHolder. Members under the decompiled names the items call:
 * a(id) view, a(id, text) setText, a(id, resId) setImageResource, a(id, checked) setChecked,
 * a(id, listener) setOnClickListener, b(id, color) setTextColor, b(id, visible) setVisible.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T a(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public ViewHolder a(int id, CharSequence text) {
        TextView tv = a(id);
        tv.setText(text);
        return this;
    }

    public ViewHolder a(int id, int resId) {
        ImageView iv = a(id);
        iv.setImageResource(resId);
        return this;
    }

    public ViewHolder a(int id, boolean checked) {
        CompoundButton button = a(id);
        button.setChecked(checked);
        return this;
    }

    public ViewHolder a(int id, View.OnClickListener listener) {
        a(id).setOnClickListener(listener);
        return this;
    }

    public ViewHolder b(int id, int color) {
        TextView tv = a(id);
        tv.setTextColor(color);
        return this;
    }

    public ViewHolder b(int id, boolean visible) {
        a(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
