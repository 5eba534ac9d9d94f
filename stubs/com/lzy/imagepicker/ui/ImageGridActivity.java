/*
 * Lists the device's images by name from MediaStore and returns the ticked ones to the caller.
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for lzy's ImageGridActivity (not served by any registry): lists the device's images
 * (MediaStore), lets the user tick up to the picker's limit and returns them as
 * EXTRA_RESULT_ITEMS with RESULT_CODE_ITEMS.
 */
public class ImageGridActivity extends Activity {
    private final List<ImageItem> images = new ArrayList<>();
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImagePicker picker = ImagePicker.getInstance();
        loadImages();
        List<String> names = new ArrayList<>();
        for (ImageItem item : images) names.add(item.name != null ? item.name : item.path);
        list = new ListView(this);
        list.setChoiceMode(picker.isMultiMode() ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        // Rows show only the file name, or the path when there is none, with no thumbnails and no
        // camera entry even when showCamera is on, unlike lzy's grid, which shows both.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (list.getCheckedItemCount() > picker.getSelectLimit()) list.setItemChecked(position, false);
        });
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> finishWithSelection());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(done);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    private void loadImages() {
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED};
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                ImageItem item = new ImageItem();
                item.path = c.getString(0);
                item.name = c.getString(1);
                item.size = c.getLong(2);
                item.mimeType = c.getString(3);
                item.addTime = c.getLong(4);
                images.add(item);
            }
        } catch (RuntimeException e) {
            // no readable media store: the list stays empty
        }
    }

    private void finishWithSelection() {
        ArrayList<ImageItem> selected = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            if (list.isItemChecked(i)) selected.add(images.get(i));
        }
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, selected);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }
}
