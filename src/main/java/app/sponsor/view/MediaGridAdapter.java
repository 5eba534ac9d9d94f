/*
 * BaseAdapter for a grid of picked media items, each shown as an image or as a video player, with
 * an optional delete button and an optional trailing add cell. getCount caps the number of cells
 * at maxCount. getView picks video when the path ends in mp4 and image otherwise, and loads images
 * through the weakly held activity or through context. Delete taps go to an OnMediaDeleteListener
 * with the item and its position; the adapter itself removes nothing from mediaList.
 */
package app.sponsor.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.view.SampleCoverVideo;

import app.util.AppUtils;


import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import com.lzy.imagepicker.bean.ImageItem;

public class MediaGridAdapter extends BaseAdapter {
    public OnMediaDeleteListener deleteListener;
    public List<ImageItem> mediaList;

    public Context context;
    /**
     * Held weakly so the adapter does not keep the activity alive; get() can return null once the
     * activity has been collected.
     */
    public WeakReference<Activity> activityRef;

    /**
     * Upper bound on the cells shown, counting the add cell.
     */
    public int maxCount = 9;
    public boolean showDelete = true;
    /**
     * When true and the list holds fewer than maxCount items, one extra cell after the items shows
     * the add image.
     */
    public boolean showAddButton = false;


    public MediaGridAdapter(Activity activity, List<ImageItem> mediaList) {
        this.mediaList = mediaList;
        this.activityRef = new WeakReference<>(activity);
        // A null list is replaced by an empty one.
        if (this.mediaList == null) {
            this.mediaList = new ArrayList<>();
        }
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    /**
     * Same as the two-argument constructor, but also sets showDelete.
     */
    public MediaGridAdapter(Activity activity, List<ImageItem> mediaList, boolean showDelete) {
        this.showDelete = showDelete;
        this.mediaList = mediaList;
        this.activityRef = new WeakReference<>(activity);
        if (this.mediaList == null) {
            this.mediaList = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        // With maxCount 9: 4 items plus the add cell give 5; 9 or more items give 9, so items past
        // the ninth and the add cell are not shown.
        return mediaList.size() >= maxCount ? maxCount : mediaList.size() + (showAddButton ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return mediaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MediaViewHolder holder;
        if (view == null) {
            holder = new MediaViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_camera_media, viewGroup, false);
            holder.imageView = view.findViewById(R.id.iv_img);
            holder.videoView = view.findViewById(R.id.video_view);
            holder.deleteButton = view.findViewById(R.id.delete_image);
            view.setTag(holder);
        } else {
            holder = (MediaViewHolder) view.getTag();
        }

        // Positions inside the list show an item; the position just past the list is the add cell
        // when showAddButton is set.
        if (mediaList.size() > position) {
            // Both views are hidden first because a recycled cell may have shown either one; only
            // the chosen view is made visible below.
            holder.imageView.setVisibility(View.GONE);
            holder.videoView.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(showDelete ? View.VISIBLE : View.GONE);
            String path = mediaList.get(position).path;

            // Both branches choose video the same way and differ only in which context loads the
            // image.
            if (activityRef != null) {
                // Only the path suffix decides the kind: a path ending in mp4 is a video, anything
                // else an image.
                if (path.toString().endsWith("mp4")) {
                    holder.videoView.setVisibility(View.VISIBLE);
                    setupVideo(path.toString(), holder.videoView, holder.deleteButton);
                } else {
                    holder.imageView.setVisibility(View.VISIBLE);
                    AppUtils.loadImage(activityRef.get(), path, holder.imageView);
                }
            } else {
                if (path.toString().endsWith("mp4")) {
                    holder.videoView.setVisibility(View.VISIBLE);
                    setupVideo(path.toString(), holder.videoView, holder.deleteButton);
                } else {
                    holder.imageView.setVisibility(View.VISIBLE);
                    AppUtils.loadImage(context, path, holder.imageView);
                }

            }

            // showDelete and deleteListener are read at tap time, so changes made after binding
            // apply; the position is the one bound here.
            holder.deleteButton.setOnClickListener(v -> {
                if (!showDelete) {
                    return;
                }
                if (deleteListener != null) {
                    deleteListener.onDelete(mediaList.get(position), position);
                }
            });
        } else if (showAddButton) {
            // The add cell shows a fixed drawable in the image view, with no delete button and no
            // click handler set here.
            holder.imageView.setVisibility(View.VISIBLE);
            holder.videoView.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
            if (activityRef != null) {
                AppUtils.loadImage(activityRef.get(), R.drawable.ic_report_image, holder.imageView);
            } else {
                AppUtils.loadImage(context, R.drawable.ic_report_image, holder.imageView);
            }

        }
        return view;
    }

    public void setOnMediaDeleteListener(OnMediaDeleteListener listener) {
        this.deleteListener = listener;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public class MediaViewHolder {
        public ImageView imageView;
        public SampleCoverVideo videoView;
        public ImageView deleteButton;
    }

    /**
     * Makes the player visible, applies the delete visibility, loads a cover from url and a
     * drawable, then sets up lazy playback of url with the title hidden and the back button
     * removed.
     */
    public final void setupVideo(String url, SampleCoverVideo videoPlayer, ImageView deleteButton) {
        videoPlayer.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        videoPlayer.loadCoverImage(url, R.drawable.ic_video_icon);

        videoPlayer.setUpLazy(url, true, null, null, "");
        videoPlayer.getTitleTextView().setVisibility(View.INVISIBLE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setReleaseWhenLossAudio(true);
        videoPlayer.setShowFullAnimation(true);
    }

    /**
     * Receives delete taps with the item and its adapter position.
     */
    public interface OnMediaDeleteListener {
        void onDelete(ImageItem imageItem, int position);
    }
}
