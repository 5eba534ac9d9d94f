/*
 * Lists courseware entries, each row showing a type icon, the name, and a status whose text and
 * colours depend on the entry's learning status code. Binding first sets the static icon for the
 * entry's type, then applies the status styling. Finally it switches video entries with status 1,
 * or flagged as playing, to a running frame animation. Clicks on the name or status go to the
 * callback set through setItemClickListener.
 */
package com.zenrira.bririlia.college.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.talmerex.buz.bean.CoursewareBean;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.bean.CoursewareType;
import app.listener.ItemClickCallback;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

public class CoursewareItemAdapter extends RecyclerView.Adapter<CoursewareItemAdapter.CourseItemVH> {

    public final WeakReference<Context> context;
    public final List<CoursewareBean> courseList;
    /**
     * Assigned only through setItemClickListener; nothing here gives it a default.
     */
    public ItemClickCallback itemClickListener;

    public CoursewareItemAdapter(Context context, List<CoursewareBean> courseBeans) {
        this.context = new WeakReference<>(context);
        this.courseList = courseBeans;
    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }

    public void setItemClickListener(ItemClickCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull CourseItemVH holder, final int position) {
        CoursewareBean item = courseList.get(position);
        if (item == null) {
            return;
        }
        // getByCode must know the code, because a null type fails at requireNonNull. Setting the
        // static icon on every bind also replaces an animation left on a recycled row.
        CoursewareType type = CoursewareType.getByCode(item.getTypeCode());
        holder.courseType.setImageResource(
                Objects.requireNonNull(type).getResId()
        );
        holder.courseName.setText(item.getName());
        // Null or 0 gives the un_study text with a black name, 1 the study text with a green name,
        // and 2 the study_end text in dark red. Any other code changes neither colour nor text, so
        // the row keeps its earlier styling.
        if (item.getLearningStatus() == null || item.getLearningStatus() == 0) {
            holder.courseName.setTextColor(context.get().getResources().getColor(R.color.common_text_color_black));
            holder.courseStatus.setTextColor(context.get().getResources().getColor(R.color.color_text_green));
            holder.courseStatus.setText(R.string.courseware_status_un_study);
        } else if (1 == item.getLearningStatus()) {
            holder.courseStatus.setTextColor(context.get().getResources().getColor(R.color.color_text_green));
            holder.courseStatus.setText(R.string.courseware_status_study);
            holder.courseName.setTextColor(context.get().getResources().getColor(R.color.color_text_green));
            // The cast needs animation_playing to be an animation-list drawable, and start() is
            // what runs its frames.
            if (CoursewareType.VIDEO == type) {
                holder.courseType.setImageResource(R.drawable.animation_playing);
                AnimationDrawable animationDrawable = (AnimationDrawable) holder.courseType.getDrawable();
                animationDrawable.start();
            }
        } else if (2 == item.getLearningStatus()) {
            holder.courseName.setTextColor(context.get().getResources().getColor(R.color.common_text_color_black));
            holder.courseStatus.setTextColor(context.get().getResources().getColor(R.color.color_text_dark_red));
            holder.courseStatus.setText(R.string.courseware_status_study_end);
        }
        // A video flagged as playing animates whatever its status code is; for a status-1 video
        // the icon is set and started a second time.
        if (CoursewareType.VIDEO == type && item.isPlaying()) {
            holder.courseType.setImageResource(R.drawable.animation_playing);
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.courseType.getDrawable();
            animationDrawable.start();
        }
        // Both views report the position captured at this bind, and the listener is read without a
        // null check, so it must be set before the first tap.
        holder.courseStatus.setOnClickListener(v -> itemClickListener.onItemClick(position));
        holder.courseName.setOnClickListener(v -> itemClickListener.onItemClick(position));
    }

    @NonNull
    @Override
    public CourseItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context.get()).inflate(R.layout.item_courseware, parent, false);
        return new CourseItemVH(view);
    }

    @SuppressLint("NonConstantResourceId")
    public static class CourseItemVH extends RecyclerView.ViewHolder {
        public ImageView courseType;
        public TextView courseName;
        public TextView courseStatus;

        public CourseItemVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
