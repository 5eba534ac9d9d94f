/*
 * Work is split across AsyncTask's threads: doInBackground extracts, scales and saves the frame,
 * and onPostExecute hands the resulting File to the callback on the main thread.
 */
package app.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Environment;

import app.util.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Grabs a frame from the video path or URL in params[0], saves it as a JPEG under Pictures/image,
 * and hands the file to the callback (null when it could not be saved).
 */
public class VideoThumbnailTask extends AsyncTask<String, Integer, File> {
    public ThumbnailCallback callback;

    public VideoThumbnailTask(ThumbnailCallback callback) {
        this.callback = callback;
    }

    @Override
    public File doInBackground(String... params) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        String filePath = params[0];
        // Sources starting with http are opened as remote URLs with an empty header map;
        // everything else is treated as a local path.
        if (filePath.startsWith("http")) {
            media.setDataSource(filePath, new HashMap<>());
        } else {
            media.setDataSource(filePath);
        }
        // Calling getFrameAtTime with no time argument lets the retriever pick a representative
        // frame.
        Bitmap bitmap = media.getFrameAtTime();

        File file = null;
        //########## 保存视频缩略图
        File fileDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "image");
        //目录已存在或创建成功
        if (fileDirectory.exists() || fileDirectory.mkdirs()) {
            //图片名称 时间命名
            String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            // The name has one-second resolution, and an existing file of the same name is deleted
            // below. Two thumbnails saved within the same second therefore leave only the later
            // one.
            file = new File(fileDirectory.getPath() + File.separator + "IMG_" + fileName + ".jpg");
        }
        if (file != null) {
            if (file.exists()) {
                file.delete();
            }
        }
        FileOutputStream out = null;
        try {
            // A null file means the folder could not be made. Throwing FileNotFoundException
            // routes that case into the same catch that nulls the result.
            if (file == null) {
                throw new FileNotFoundException(fileDirectory.getPath());
            }
            bitmap = AppUtils.scaleBitmap(480.0F, 480.0F, bitmap);
            out = new FileOutputStream(file);

            // compress returns false when encoding fails, and the result is then null.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out)) {
                file = null;
            }
            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            file = null;
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The retriever is released after the stream is closed, whether saving succeeded or not.
        try {
            media.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    @Override
    public void onPostExecute(File file) {
        super.onPostExecute(file);
        // A null callback is allowed, and the result is then dropped.
        if (callback != null) {
            callback.onSaved(file);
        }
    }

}
