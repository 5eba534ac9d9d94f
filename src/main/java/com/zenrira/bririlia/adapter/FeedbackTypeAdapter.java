/*
 * Lists EnumTypeBean options as rows with a name and a check icon whose drawable follows each
 * item's isChoose flag. A tap passes the row position to the optional callback. The adapter itself
 * never changes isChoose, so any selection change has to be made outside it. Views are inflated
 * from the parent's own context.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemClickCallback;

import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.model.EnumTypeBean;

import java.util.List;

public class FeedbackTypeAdapter extends RecyclerView.Adapter {

    public List<EnumTypeBean> items;

    public ItemClickCallback onItemClickListener;

    public FeedbackTypeAdapter(Context context, List<EnumTypeBean> data) {
        this.items = data;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        EnumTypeBean type = items.get(position);
        if (type != null) {
            // One drawable marks chosen items and another unchosen ones; the icon changes only
            // when the item is rebound after its flag changes.
            viewHolder.checkIcon.setImageResource(
                    type.isChoose() ? 2131230854 : 2131230855);
            viewHolder.nameText.setText(type.getCodeName());
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The callback gets the position captured at bind time.
                    onItemClickListener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131493220, parent, false));
    }

    public void setOnItemClickListener(ItemClickCallback onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public ImageView checkIcon;

        public ViewHolder(View view) {
            super(view);
            nameText = view.findViewById(2131297764);
            checkIcon = view.findViewById(R.id.check_icon);
        }
    }
}
