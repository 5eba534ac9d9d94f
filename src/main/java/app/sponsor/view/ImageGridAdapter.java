/*
 * BaseAdapter that shows a list of media files as images in a grid, one inflated image cell per
 * file, with cells recycled through a holder stored as the view tag. Item ids are the positions,
 * and tapping an image reports its position to the optional itemClickListener.
 */
package app.sponsor.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.CommonMediaFile;

import app.listener.ItemClickCallback;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    public List<CommonMediaFile> files;
    public ItemClickCallback itemClickListener;

    public ImageGridAdapter(List<CommonMediaFile> files) {
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        if (files == null) {
            this.files = new ArrayList<>();
        } else {
            this.files = files;
        }
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int i) {
        return files.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder;
        View view;
        // No recycled view: inflate a new cell and store its holder as the tag, so later reuse
        // skips findViewById.
        if (convertView == null) {
            holder = new ImageViewHolder();
            view = View.inflate(parent.getContext(), R.layout.item_image_shower, null);
            holder.imageView = view.findViewById(R.id.iv_img);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ImageViewHolder) view.getTag();
        }
        CommonMediaFile file = files.get(position);
        // A null entry skips loading, leaving the image view with whatever it held before.
        if (file != null) {
            AppUtils.loadImage(parent.getContext(),
                    file.getUrl(), holder.imageView);
        }
        // The listener is set on every bind so a reused cell reports its current position;
        // itemClickListener is read at tap time, so it may be assigned after binding.
        holder.imageView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
        return view;
    }

    public class ImageViewHolder {
        public ImageView imageView;
    }
}
