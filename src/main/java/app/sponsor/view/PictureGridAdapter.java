/*
 * Grid adapter that shows photo thumbnails from a list of image items, followed by an optional add
 * cell, with at most maxCount cells. getView loads images through AppUtils.loadImage, using the
 * weakly held activity when one was given and the plain context otherwise. Each delete button
 * first tells the delete listener, then removes that item and refreshes the grid. The list is kept
 * as passed, so removals change the caller's list.
 */
package app.sponsor.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenrira.bririlia.R;

import app.util.AppUtils;

import app.helper.ViewHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import com.lzy.imagepicker.bean.ImageItem;

/**
 * 九宫格照片Adapter
 */
public class PictureGridAdapter extends BaseAdapter {
	/**
	 * 最大照片数
	 */
	public int maxCount = 9;
	/**
	 * Set only by the Context constructor. The activity constructors leave it null and use
	 * mActivity instead.
	 */
	public Context mContext;

	/**
	 * 照片数据
	 */
	public List<ImageItem> listData;
	/**
	 * 是否允许删除照片
	 */
	public boolean deletable = true;
	/**
	 * 是否显示添加按钮
	 */
	public boolean showAddButton = true;

	/**
	 * 照片删除回调监听
	 */
	public OnPictureDeleteListener pictureDeleteListener;
	/** 弱引用 **/
	public WeakReference<Activity> mActivity;

	public interface OnPictureDeleteListener {
		/**
		 * 照片删除回调
		 * @param imageItem 照片对象
		 */
		void onPictureDelete(ImageItem imageItem);
	}

	/**
	 * A null list is replaced with an empty one, so getCount and getView never see null.
	 */
	public PictureGridAdapter(Activity activity, List<ImageItem> listData) {
		this.listData = listData;
		mActivity = new WeakReference<>(activity);
		if (this.listData == null) {
			this.listData = new ArrayList<>();
		}
	}

	/**
	 * 设置最大照片数
	 * @param maxCount 最大照片数
	 */
	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	@Override
	public int getCount() {
		// Example with maxCount 9: 9 or more photos give 9 cells and no add cell. 4 photos give 5
		// cells with showAddButton set, or 4 cells without it.
		if (listData.size() >= maxCount) {
			return maxCount;
		} else {
			return  showAddButton ? listData.size() + 1 : listData.size() ;
		}
	}

	@Override
	public Object getItem(int position) {
		// Valid only for photo positions. The add cell sits at the list size and has no item
		// behind it.
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PictureViewHolder holder = null;
		if (convertView == null) {
			holder = new PictureViewHolder();
			convertView=ViewHelper.inflate(parent, R.layout.list_cell_picture, parent, false);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_picture_thumb);
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.id_picture_delete);
			convertView.setTag(holder);
		} else {
			holder = (PictureViewHolder) convertView.getTag();
		}
		// Photo positions come first; the one position past the list is the add cell.
		if (position < listData.size()) {
			// mActivity is non-null only after an activity constructor. Its get() returns null
			// once the activity has been collected.
			if (mActivity!=null){
				AppUtils.loadImage(mActivity.get(),listData.get(position).path, holder.thumbnail);
			}else {
				AppUtils.loadImage(mContext,listData.get(position).path, holder.thumbnail);
			}
			holder.deleteButton.setVisibility(deletable?View.VISIBLE:View.GONE);
		} else {// 如果是最后一项，则显示添加照片的按钮，并隐藏删除按钮
			holder.deleteButton.setVisibility(View.GONE);
			if (showAddButton) {
				holder.thumbnail.setVisibility(View.VISIBLE);
				if (mActivity!=null){
					AppUtils.loadImage(mActivity.get(),R.drawable.icon_picture_add, holder.thumbnail);
				}else {
					AppUtils.loadImage(mContext,R.drawable.icon_picture_add, holder.thumbnail);

				}
			} else {
				holder.thumbnail.setVisibility(View.GONE);
			}
		}
		// 当前位置大于等于最大图片数时，隐藏数据项的图片和删除按钮
		if (position >= maxCount) {
			holder.thumbnail.setVisibility(View.GONE);
			holder.deleteButton.setVisibility(View.GONE);
		}
		// The listener sees the item before it is removed. The lambda captures this bind's
		// position, so it acts on the item shown when the cell was bound.
		holder.deleteButton.setOnClickListener(view -> {
			if(!deletable) return ;
			if (pictureDeleteListener != null) {
				pictureDeleteListener.onPictureDelete(listData.get(position));
			}
			// The size check leaves the list alone if that position no longer exists.
			if (listData.size() > position) {
				listData.remove(position);
				PictureGridAdapter.this.notifyDataSetChanged();
			}
		});

		return convertView;
	}

	public void setOnPictureDeleteListener(OnPictureDeleteListener pictureDeleteListener) {
		this.pictureDeleteListener = pictureDeleteListener;
	}

	// 内部类，用于复用相册网格项视图
	public class PictureViewHolder {
		public ImageView thumbnail;
		public ImageView deleteButton;
	}

	/**
	 * Keeps a strong reference to the context instead of a weak activity reference. mActivity
	 * stays null, so getView loads images through mContext.
	 */
	public PictureGridAdapter(Context context, List<ImageItem> listData) {
		this.listData = listData;
		mContext = context;
		if (this.listData == null) {
			this.listData = new ArrayList<>();
		}
	}

	/**
	 * Activity constructor that also sets whether delete buttons show and whether the add cell is
	 * counted and drawn.
	 */
	public PictureGridAdapter(Activity activity, List<ImageItem> listData, boolean deletable, boolean showAddButton) {
		this.deletable = deletable;
		this.showAddButton=showAddButton;
		this.listData = listData;
		mActivity = new WeakReference<>(activity);
		if (this.listData == null) {
			this.listData = new ArrayList<>();
		}
	}
}
