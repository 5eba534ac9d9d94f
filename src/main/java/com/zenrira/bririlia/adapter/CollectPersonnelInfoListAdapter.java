/*
 * Shows a list of collected personnel records, one row per bean, with a photo, a value line and
 * labelled name, sex, ID number and address. Callers fill the public beans and context fields
 * before the list binds. onBindViewHolder reads the bean at each position and fills the views that
 * MyViewHolder looked up once for that row. A tap reports the position to itemClickListener, and a
 * long press reports it to deleteListener.
 */
package com.zenrira.bririlia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.model.CollectPersonnelInfoBean;

import app.listener.IntCallback;
import app.listener.ItemClickCallback;
import app.util.AppUtils;

import java.util.List;

public class CollectPersonnelInfoListAdapter extends RecyclerView.Adapter {

    public List<CollectPersonnelInfoBean> beans;
    public Context context;

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so RecyclerView only reuses a holder for the same
        // position and rows never inherit another row's leftover state.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The parent
        // is still passed so the layout's params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131493232, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        CollectPersonnelInfoBean bean = beans.get(position);
        AppUtils.loadImage(context, bean.getPhotoPath(), myViewHolder.photoView);
        myViewHolder.valueView.setText(bean.getPersonValue());
        // The value is inserted inside a font tag and parsed as HTML; name, sex and address are
        // escaped first. Each value goes through nullToEmpty, so a null value is shown as empty.
        myViewHolder.nameView.setText(Html.fromHtml(new StringBuilder("姓名：<font color='#363636'>").append(Html.escapeHtml(AppUtils.nullToEmpty(bean.getName()))).append("</font>").toString()));
        myViewHolder.sexView.setText(Html.fromHtml(new StringBuilder("性别：<font color='#363636'>").append(Html.escapeHtml(AppUtils.nullToEmpty(bean.getSex()))).append("</font>").toString()));
        myViewHolder.certNumView.setText(Html.fromHtml(new StringBuilder("身份证号：<font color='#363636'>").append(AppUtils.nullToEmpty(bean.getCertNum())).append("</font>").toString()));
        myViewHolder.addressView.setText(Html.fromHtml(new StringBuilder("居住地址：<font color='#363636'>").append(Html.escapeHtml(AppUtils.nullToEmpty(bean.getAddress()))).append("</font>").toString()));
        // The extra line is hidden for every row of this list.
        myViewHolder.extraView.setVisibility(View.GONE);

        // The lambda keeps the position from this bind. While itemClickListener is null, taps do
        // nothing.
        myViewHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
        // Returning true consumes the long press, so lifting the finger does not also fire
        // the item click.
        myViewHolder.itemView.setOnLongClickListener(view -> {
            if (deleteListener != null) {
                deleteListener.onInt(position);
            }
            return true;
        });
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if beans was never assigned.
        return beans.size();
    }

    /**
     * Receives the row position on a long press and is assigned through setOnDeleteClickListener.
     */
    public IntCallback deleteListener;

    public void setOnDeleteClickListener(IntCallback callBack) {
        this.deleteListener = callBack;
    }

    /**
     * Assigned directly as a public field. While it is null, row taps do nothing.
     */
    public ItemClickCallback itemClickListener;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoView;
        public TextView valueView;
        public TextView nameView;
        public TextView sexView;
        public TextView certNumView;
        public TextView addressView;
        public TextView extraView;

        /**
         * Each view is looked up once per holder, so binding does not repeat findViewById.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            this.valueView = (TextView) itemView.findViewById(2131297841);
            this.nameView = (TextView) itemView.findViewById(2131297764);
            this.sexView = (TextView) itemView.findViewById(2131297813);
            this.extraView = (TextView) itemView.findViewById(2131297728);
            this.certNumView = (TextView) itemView.findViewById(2131297640);
            this.addressView = (TextView) itemView.findViewById(2131297621);
            this.photoView = (ImageView) itemView.findViewById(2131296871);
        }
    }
}
