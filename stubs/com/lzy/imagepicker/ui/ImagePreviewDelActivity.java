/*
 * Shows the given images one at a time and hands back whatever is left after deletions.
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * Stand-in for lzy's ImagePreviewDelActivity (not served by any registry): shows the images of
 * EXTRA_IMAGE_ITEMS one at a time from EXTRA_SELECTED_IMAGE_POSITION, lets the user delete the
 * shown one, and on leaving returns the remaining list with RESULT_CODE_BACK.
 */
public class ImagePreviewDelActivity extends Activity {
    private ArrayList<ImageItem> items;
    private int position;
    private ImageView image;
    private TextView title;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        items = extra instanceof ArrayList ? (ArrayList<ImageItem>) extra : new ArrayList<>();
        position = getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
        title = new TextView(this);
        image = new ImageView(this);
        // Tapping the image moves to the next one, wrapping to the first, in place of the swipe
        // paging of lzy's preview.
        image.setOnClickListener(v -> show(position + 1 < items.size() ? position + 1 : 0));
        Button delete = new Button(this);
        delete.setText("删除");
        delete.setOnClickListener(v -> {
            if (position < items.size()) items.remove(position);
            if (items.isEmpty()) onBackPressed();
            else show(Math.min(position, items.size() - 1));
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(title);
        root.addView(delete);
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        show(Math.max(0, Math.min(position, items.size() - 1)));
    }

    private void show(int index) {
        position = index;
        if (items.isEmpty()) return;
        title.setText((index + 1) + "/" + items.size());
        ImageItem item = items.get(index);
        ImagePicker picker = ImagePicker.getInstance();
        if (picker.getImageLoader() != null) {
            picker.getImageLoader().displayImage(this, item.path, image, 0, 0);
        }
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_BACK, data);
        super.onBackPressed();
    }
}
