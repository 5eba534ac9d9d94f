/*
 * Renders a grid of icon-and-title entries, four per row, as a flow layout whose items can't be
 * selected. buildItemView turns each item into a view and loads its icon through Glide from a
 * converted URL. An item in the grid's last slot, or one that can't be deleted, gets a fixed
 * "more" entry instead. The selection callbacks do nothing. SimpleClickListener is an empty
 * adapter, so callers override only the callbacks they need.
 */
package com.zenrira.bririlia.college.ui.views;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmerex.base.interfaces.ILayoutItemBean;
import com.talmerex.base.view.BaseFlowLayout;
import com.zenrira.bririlia.college.R;
import app.util.ObsUrlConverter;


public class ImageTextFlowLayout extends BaseFlowLayout {
   /**
    * Shared by every icon load; a failed load shows icon_menu_more.
    */
   public final RequestOptions options = (new RequestOptions()).error(R.drawable.icon_menu_more);

   public ImageTextFlowLayout(@NonNull Context context) {
      super(context);
   }

   public ImageTextFlowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
   }

   public ImageTextFlowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   @Override
   public View buildItemView(int position, ILayoutItemBean bean) {
      LinearLayout itemLayout = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.view_item_flowlayout_image_text, null, false);
      ImageView iconView = (ImageView)itemLayout.findViewById(R.id.image_icon);
      TextView titleView = (TextView)itemLayout.findViewById(R.id.txt_title);
      String content = bean.itemContent();
      String text;
      // Null or empty content becomes an empty title.
      if (TextUtils.isEmpty(content)) {
         text = "";
      } else {
         text = content;
      }

      titleView.setText(text);
      // The last visible slot (or a non-deletable item) is shown as the "more" entry
      if (position < this.getMaxCount() - 1 && bean.itemCanDelete()) {
         // If getRows returned 2, getMaxCount would be 2 × 4 = 8, so deletable items at positions
         // 0 to 6 get their own icons while position 7 shows "more". The application context keeps
         // the request off any activity lifecycle.
         Glide.with(this.context.getApplicationContext()).load(ObsUrlConverter.instance.convert(bean.iconUrl())).apply(this.options).into(iconView);
      } else {
         // The title set above is replaced here by the "more" string.
         iconView.setImageResource(R.drawable.icon_more);
         titleView.setText(R.string.common_string_more);
      }

      return itemLayout;
   }

   @Override
   public void doOnItemViewSelected(int position, View view) {
   }

   @Override
   public void doOnItemViewUnSelected(int position, View view) {
   }

   @Override
   public int getColumns() {
      return 4;
   }

   /**
    * buildItemView treats index getMaxCount() - 1 as the "more" slot.
    */
   public int getMaxCount() {
      return this.getRows() * this.getColumns();
   }

   @Override
   public BaseFlowLayout.SelectModel getSelectModel() {
      return BaseFlowLayout.SelectModel.UnSelectable;
   }

   public BaseFlowLayout setOnItemClickListener(SimpleClickListener listener) {
      return super.setOnItemClickListener(listener);
   }

   /**
    * No-op implementation of every callback, meant to be subclassed with just the ones needed.
    */
   public static class SimpleClickListener implements BaseFlowLayout.OnFlowLayoutItemListener {
      @Override
      public void onItemClick(int position, View view) {
      }

      @Override
      public void onItemViewSelected(int position, View view) {
      }

      @Override
      public void onItemViewUnSelected(int position, View view) {
      }
   }
}
