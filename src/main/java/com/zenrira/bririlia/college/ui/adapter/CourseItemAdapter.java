/*
 * Feeds a list of course items into a RecyclerView, one row per item with a cover image and a
 * name. onCreateViewHolder inflates the row layout and the holder's constructor binds its views.
 * onBindViewHolder then loads the cover through Glide, marks recommended courses with a coloured
 * prefix, and wires a row click that reports the bound position to the callback.
 */
package com.zenrira.bririlia.college.ui.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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

import com.talmerex.buz.bean.CourseItemBean;
import com.zenrira.bririlia.college.R;
import app.listener.ItemClickCallback;
import app.util.ObsUrlConverter;

import app.helper.ViewHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public class CourseItemAdapter extends RecyclerView.Adapter<CourseItemAdapter.CourseItemVH> {

    /**
     * Held weakly so the adapter does not keep the Context alive; every use calls get() again.
     */
    public final WeakReference<Context> context;
    /**
     * Kept by reference, not copied, so the caller's later changes to this list are what
     * getItemCount and binding see.
     */
    public final List<CourseItemBean> courseList;
    public final ItemClickCallback itemClickListener;
    public final RequestOptions options;

    public CourseItemAdapter(Context context, List<CourseItemBean> courseBeans, ItemClickCallback clickListener) {
        // Shared by every cover load: a failed load shows the default large icon.
        this.options = new RequestOptions().error(R.drawable.icon_default_big);
        this.context = new WeakReference<>(context);
        this.itemClickListener = clickListener;
        this.courseList = courseBeans;
    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CourseItemVH holder, @SuppressLint("RecyclerView") int position) {
        CourseItemBean item = courseList.get(position);
        if (item == null) {
            return;
        }
        // With no cover image an empty string is loaded in place of a converted URL, and a failed
        // load shows the error drawable from options.
        Glide.with(context.get()).load(
                null == item.getCoverImage() ? "" : ObsUrlConverter.instance.convert(item.getCoverImage().getUrl())
        ).apply(options).into(holder.courseIcon);
        if (item.getRecommend()) {
            // The font tag closes before the name, so only the marker and its en space (&#8194;)
            // take the colour.
            StringBuilder builder = ViewHelper.newBuilder(
                    "<font color='#F43849'>[荐]&#8194;</font>"
            ).append(item.getName());
            holder.courseName.setText(Html.fromHtml(builder.toString()));
        } else {
            holder.courseName.setText(item.getName());
        }
        // Reports the position captured at this bind; a null callback makes the click do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (null != itemClickListener) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public CourseItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context.get()).inflate(R.layout.item_course, parent, false);
        return new CourseItemVH(view);
    }

    @SuppressLint("NonConstantResourceId")
    public static class CourseItemVH extends RecyclerView.ViewHolder {
        public ImageView courseIcon;
        public TextView courseName;

        public CourseItemVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
