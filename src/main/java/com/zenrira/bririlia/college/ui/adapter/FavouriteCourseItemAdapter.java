/*
 * Lists favourite courses, each row with a cover image, the course name (with a coloured prefix
 * when recommended) and the description below it. onCreateViewHolder inflates the favourite row
 * layout and the holder binds its views. onBindViewHolder fills them and routes row clicks to the
 * callback given to the constructor.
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

public class FavouriteCourseItemAdapter extends RecyclerView.Adapter<FavouriteCourseItemAdapter.CourseItemVH> {

    /**
     * Weak so the adapter does not keep the Context alive; each inflate and image load
     * dereferences it again.
     */
    public final WeakReference<Context> context;
    public final List<CourseItemBean> courseList;
    public final ItemClickCallback itemClickListener;
    /**
     * A failed cover load shows the default large icon.
     */
    public final RequestOptions options;

    public FavouriteCourseItemAdapter(Context context, List<CourseItemBean> courseBeans, ItemClickCallback clickListener) {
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
        // An item without a cover loads an empty string instead of a converted URL, and a failed
        // load shows the error drawable from options.
        Glide.with(context.get()).load(
                null == item.getCoverImage() ? "" : ObsUrlConverter.instance.convert(item.getCoverImage().getUrl())
        ).apply(options).into(holder.courseIcon);
        // A null recommend flag counts as not recommended. The font tag colours only the prefix,
        // and the name follows it outside the tag.
        if (null != item.getRecommend() && item.getRecommend()) {
            StringBuilder builder = ViewHelper.newBuilder(
                    "<font color='#F43849'>[荐]&#8194;</font>"
            ).append(item.getName());
            holder.courseName.setText(Html.fromHtml(builder.toString()));
        } else {
            holder.courseName.setText(item.getName());
        }
        // Set on every bind so a recycled row never keeps an earlier description.
        holder.courseTitle.setText(item.getDescription());
        // The callback gets the position captured at bind time; when it is null the click does
        // nothing.
        holder.itemView.setOnClickListener(v -> {
            if (null != itemClickListener) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public CourseItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context.get()).inflate(R.layout.item_favourite_course, parent, false);
        return new CourseItemVH(view);
    }

    @SuppressLint("NonConstantResourceId")
    public static class CourseItemVH extends RecyclerView.ViewHolder {
        public ImageView courseIcon;
        public TextView courseName;
        public TextView courseTitle;

        public CourseItemVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
