/*
 * Feeds a RecyclerView a flat list of course history entries. Entries without a course act as
 * section titles and the rest act as course rows. getItemViewType classifies each position and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then branches on the holder
 * class, so a course row holder only ever receives an entry whose course is set. Title positions
 * are also reported to the PinnedHeaderAdapter base as pinned. The list is held by reference, so
 * the caller owns it and must notify the adapter after changing it.
 */
package com.zenrira.bririlia.college.ui.adapter;

import com.bumptech.glide.Glide;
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

import butterknife.ButterKnife;

import com.talmerex.base.view.PinnedHeaderAdapter;
import com.talmerex.buz.bean.CourseHistoryBean;
import com.talmerex.buz.bean.CourseItemBean;
import com.zenrira.bririlia.college.R;
import app.listener.ItemClickCallback;
import app.util.ObsUrlConverter;


import java.lang.ref.WeakReference;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class HistoryCourseItemAdapter extends PinnedHeaderAdapter<RecyclerView.ViewHolder> {
    /**
     * Held weakly so the adapter does not keep the context alive; each inflate and image load
     * dereferences it with get().
     */
    public final WeakReference<Context> context;
    public final List<CourseHistoryBean> courseList;
    public final ItemClickCallback itemClickListener;

    public static final int TYPE_TITLE = 1;
    public static final int TYPE_CONTENT = 0;

    public HistoryCourseItemAdapter(Context context, List<CourseHistoryBean> courseList, ItemClickCallback itemClickListener) {
        this.context = new WeakReference<>(context);
        this.itemClickListener = itemClickListener;
        this.courseList = courseList;
    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }

    @Override
    public int getItemViewType(int position) {
        CourseHistoryBean courseHistoryBean = courseList.get(position);
        // A missing course is the only marker of a title row: for example, an entry with a title
        // and a null course yields TYPE_TITLE and the item_course_title layout.
        if (courseHistoryBean.getCourse() == null) {
            return TYPE_TITLE;
        }
        return TYPE_CONTENT;
    }

    @Override
    public boolean isPinnedPosition(int position) {
        // Derived from the view type, so pinning follows the same null-course rule and needs no
        // separate state.
        return TYPE_TITLE == getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CourseHistoryBean courseHistoryBean = courseList.get(position);
        if (courseHistoryBean == null) {
            return;
        }
        // Branching on the holder class relies on onCreateViewHolder having built the holder from
        // this position's view type.
        if (holder instanceof CourseTitleVH) {
            ((CourseTitleVH) holder).courseTitle.setText(courseHistoryBean.getTitle());
        } else {
            CourseItemBean courseItemBean = courseHistoryBean.getCourse();
            // A null cover image skips the URL conversion. Otherwise the cover URL goes through
            // ObsUrlConverter before Glide loads it, and the default big icon is shown if loading
            // fails.
            Glide.with(context.get())
                    .load(courseItemBean.getCoverImage() == null ? "" : ObsUrlConverter.instance.convert(courseItemBean.getCoverImage().getUrl()))
                    .error(R.drawable.icon_default_big)
                    .into(((CourseItemVH) holder).courseIcon);
            if (courseItemBean.getRecommend()) {
                // Recommended courses get a highlighted prefix before the name
                ((CourseItemVH) holder).courseName.setText(Html.fromHtml(new StringBuilder()
                        .append("<font color='#F43849'>[荐]&#8194;</font>")
                        .append(courseItemBean.getName())
                        .toString()));
            } else {
                ((CourseItemVH) holder).courseName.setText(courseItemBean.getName());
            }
            // Only course rows get a click listener. It reports the position captured at bind time
            // to the callback, and a null callback makes clicks do nothing.
            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (TYPE_TITLE == viewType) {
            View view = LayoutInflater.from(context.get()).inflate(R.layout.item_course_title, parent, false);
            return new CourseTitleVH(view);
        }
        View view = LayoutInflater.from(context.get()).inflate(R.layout.item_course, parent, false);
        return new CourseItemVH(view);
    }

    public static class CourseItemVH extends RecyclerView.ViewHolder {
        public ImageView courseIcon;

        public TextView courseName;

        public CourseItemVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class CourseTitleVH extends RecyclerView.ViewHolder {
        public TextView courseTitle;

        public CourseTitleVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
