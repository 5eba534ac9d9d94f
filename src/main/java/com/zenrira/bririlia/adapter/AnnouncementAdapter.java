/*
 * Lists notices with a title, an update time and a one-line preview taken from the notice's HTML
 * content. onBindViewHolder takes the text after the first "<p>" and cuts it at the first "<img"
 * or, when there is none, at the first "</p>". The preview view is hidden when nothing is left.
 * Row clicks report the bound position to the callback set by setOnItemClickListener.
 */
package com.zenrira.bririlia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.Notice;

import app.listener.ItemClickCallback;
import app.util.AppUtils;
import app.helper.ViewHelper;

import java.util.List;

public class AnnouncementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ItemClickCallback itemClickListener;

    public List<Notice> notices;

    public AnnouncementAdapter(List<Notice> notices) {
        this.notices = notices;
    }


    @Override
    public int getItemCount() {
        // The list must be non-null; there is no null check here.
        return this.notices.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AnnouncementViewHolder viewHolder = (AnnouncementViewHolder) holder;
        Notice notice = this.notices.get(position);
        viewHolder.titleText.setText(notice.getTitle());
        viewHolder.timeText.setText(notice.getUpdateTime());

        String contentStr = notice.getContent();
        if (AppUtils.hasText(contentStr)
                && contentStr.contains("<p>")) {
            // Index 1 is the text after the first "<p>". For "<p>Hello<img src=x></p>", split
            // gives ["", "Hello<img src=x></p>"], and the "<img" cut then leaves "Hello". Content
            // without "<p>" is shown as it is.
            String[] split = contentStr.split("<p>");
            if (split.length > 1) {
                contentStr = split[1];
                if (AppUtils.hasText(contentStr)) {
                    // "<img" is checked first, so an image inside the first paragraph ends the
                    // preview there. A paragraph that starts with an image leaves empty text, and
                    // the preview is hidden.
                    if (contentStr.contains("<img")) {
                        String[] splits = contentStr.split("<img");
                        if (splits.length > 0) {
                            contentStr = splits[0];
                        }
                    } else if (contentStr.contains("</p>")) {
                        // For "Hi</p><p>more", the text before "</p>" gives "Hi". The length
                        // checks guard against split returning an empty array.
                        String[] splits = contentStr.split("</p>");
                        if (splits.length > 0) {
                            contentStr = splits[0];
                        }
                    }
                }
            }
        }
        // Empty or null preview text hides the view instead of leaving a blank line.
        if (AppUtils.hasText(contentStr)) {
            viewHolder.contentText.setVisibility(View.VISIBLE);
            viewHolder.contentText.setText(contentStr);
        } else {
            viewHolder.contentText.setVisibility(View.GONE);
        }
        // The position captured at bind time is reported.
        viewHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null)
                itemClickListener.onItemClick(position);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewHelper.inflate(parent, 2131493179, parent, false);
        return new AnnouncementViewHolder(view);
    }

    public class AnnouncementViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView timeText;
        public TextView contentText;

        public AnnouncementViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            timeText = itemView.findViewById(R.id.tv_time);
            contentText = itemView.findViewById(R.id.tv_content);
        }
    }

    public void setOnItemClickListener(ItemClickCallback itemClickListener) {

        this.itemClickListener = itemClickListener;
    }
}
