/*
 * Shows a list of course ratings, each row with an avatar, the commenter's name, time, star count,
 * comment text, and thumbs-up count and state. Rows are inflated in onCreateViewHolder and filled
 * in onBindViewHolder. The click callback is optional and is set later through
 * setOnItemClickListener; it fires only from the thumbs-up icon, with the bound position.
 */
package com.zenrira.bririlia.college.ui.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.talmerex.buz.bean.CourseRaterBean;
import com.zenrira.bririlia.college.R;
import app.listener.ItemClickCallback;
import com.zenrira.bririlia.college.ui.views.RatingBar;
import app.util.ObsUrlConverter;


import java.lang.ref.WeakReference;
import java.util.List;

public class CourseRatingItemAdapter extends RecyclerView.Adapter<CourseRatingItemAdapter.CourseItemVH> {

    public final WeakReference<Context> context;
    public final List<CourseRaterBean> courseList;
    public final RequestOptions options;
    /**
     * Not final and may stay null; the click lambda reads it at click time, so setting it after
     * rows are bound still takes effect.
     */
    public ItemClickCallback onItemClickListener;

    public CourseRatingItemAdapter(Context context, List<CourseRaterBean> courseBeans) {
        // A failed avatar load shows the default avatar drawable.
        this.options = new RequestOptions().error(R.drawable.icon_default_avatar);
        this.context = new WeakReference<>(context);
        this.courseList = courseBeans;
    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }

    public void setOnItemClickListener(ItemClickCallback onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull CourseItemVH holder, int position) {
        // A null entry returns before touching any view, so the row keeps whatever it was last
        // bound to.
        CourseRaterBean item = courseList.get(position);
        if (item == null) {
            return;
        }
        Glide.with(
                context.get()
        ).load(ObsUrlConverter.instance.convert(
                item.getUserName()
        )).apply(options).into(
                holder.txtCommentAvatar
        );
        // TextUtils.isEmpty covers both null and empty, and either case shows a fixed placeholder
        // name.
        holder.txtCommenterName.setText(TextUtils.isEmpty(item.getUserName()) ? "匿名" : item.getUserName());
        holder.txtCommentTime.setText(item.getCreateTime());
        holder.ratingBar.setStar(item.getStarNum());
        holder.txtComment.setText(item.getContent());
        // Converted to text first; passing a bare int to setText would be read as a string
        // resource ID.
        holder.txtCommentApprove.setText(String.valueOf(item.getThumbsUpNum()));
        // Both branches set the icon, because a recycled row would otherwise keep the previous
        // item's state. A missing thumbs-up record counts as not approved.
        if (item.getThumbsUp() != null && item.getThumbsUp().getStatus()) {
            holder.imgApprove.setImageResource(R.drawable.icon_approved);
        } else {
            holder.imgApprove.setImageResource(R.drawable.icon_approve);
        }
        // Only the thumbs-up icon is clickable here, not the whole row.
        holder.imgApprove.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public CourseItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context.get()).inflate(R.layout.item_course_rating, parent, false);
        return new CourseItemVH(view);
    }

    @SuppressLint("NonConstantResourceId")
    public static class CourseItemVH extends RecyclerView.ViewHolder {
        public ImageView txtCommentAvatar;
        public ImageView imgApprove;
        public TextView txtCommenterName;
        public TextView txtCommentTime;
        public TextView txtComment;
        public TextView txtCommentApprove;
        public RatingBar ratingBar;

        public CourseItemVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
