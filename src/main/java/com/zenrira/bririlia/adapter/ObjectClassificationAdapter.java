/*
 * Shows ObjectClassificationBean entries as rows with a name, a count badge and an icon, and
 * reports taps by position to an optional ItemClickCallback. beans, context, clickListener and
 * layoutType are public fields the caller sets. context must be set before the first row is
 * created, because inflation uses it. layoutType selects one of two row layouts for every row.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.model.ObjectClassificationBean;

import app.listener.ItemClickCallback;
import app.util.AppUtils;
import app.util.UiUtils;

import java.util.List;

public class ObjectClassificationAdapter extends RecyclerView.Adapter {
    public List<ObjectClassificationBean> beans;
    public Context context;
    public ItemClickCallback clickListener;
    public int layoutType=0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // layoutType 0 selects one layout, and any other value selects the other.
        int res=layoutType==0?2131493246:2131493248;
        View view = LayoutInflater.from(context).inflate(res, parent, false);
        // Replaces the inflated layout params with match-parent width and wrap-content height,
        // whatever the layout itself declares.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder=(ViewHolder)holder;
        ObjectClassificationBean bean=beans.get(position);
        // A null bean leaves the row's views as they were from a previous use, but the click
        // handler below is still attached.
        if(bean!=null){
            viewHolder.nameView.setText(bean.getName());
            // isUnClick chooses which of two colour resources the name is drawn in.
            viewHolder.nameView.setTextColor(viewHolder.nameView.getContext().getResources().getColor(bean.isUnClick()?2131099863:2131099759));
            int number=bean.getNumber();
            // A count of zero hides the badge; any other value, including a negative one, is shown
            // as decimal text.
            if(number==0){
                viewHolder.numberView.setVisibility(View.GONE);
            }else{
                viewHolder.numberView.setVisibility(View.VISIBLE);
                viewHolder.numberView.setText(String.valueOf(number));
            }
            String path=bean.getIcon();
            if(!TextUtils.isEmpty(path)){
                // Icons starting with "http" are loaded remotely, and any other non-empty value is
                // resolved as a local drawable by name. An empty or null icon clears the image, so
                // a reused row does not keep an old icon.
                if (path.startsWith("http")) {
                    UiUtils.loadImage(holder.itemView.getContext(),path,viewHolder.iconView);
                } else {
                    viewHolder.iconView.setImageBitmap(AppUtils.getDrawableByName(holder.itemView.getContext(),path));
                }
            }else{
                viewHolder.iconView.setImageDrawable(null);
            }
        }
        // The position is captured at bind time, so the callback receives the index from the most
        // recent bind.
        holder.itemView.setOnClickListener(view -> {
            if(clickListener!=null)clickListener.onItemClick(position);
        });


    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {

       public TextView nameView,numberView;
       public ImageView iconView;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(2131296893);
            numberView = itemView.findViewById(2131297769);
            nameView = itemView.findViewById(2131297836);
        }
    }

}
