/*
 * Static front door that forwards every image request to a single strategy held in a static field.
 * setLoadImgStrategy must run before any load call. The two loadImage methods are static. clear,
 * downloadOnly and loadGif are instance methods, yet they reach the same static strategy. The
 * certificate file is only stored and returned here.
 */
package com.bravotro.common.core.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bravotro.common.core.integration.interf.IKeep;

import java.io.File;
import java.util.concurrent.Future;

public class ImageLoader implements IKeep {
    /**
     * Null until setLoadImgStrategy is called. Every forwarding method dereferences it without a
     * check, so a call made before setup throws NullPointerException.
     */
    @Nullable
    public static BaseImageLoaderStrategy mStrategy;

    /**
     * Public and static, so it can be set directly as well as through setCaCrtFile.
     */
    public static File caCrtFile ;

    /**
     * 加载图片
     */
    public static <T extends ImageConfig> void loadImage(Context context, T configImpl) {
        getLoadImgStrategy().loadImage(context, configImpl);
    }

    public static void setCaCrtFile(File crtFile){
        caCrtFile = crtFile;
    }

    public static File getCaCrtFile() {
        return caCrtFile;
    }

    @Nullable
    public static BaseImageLoaderStrategy getLoadImgStrategy() {
        return mStrategy;
    }

    public static void setLoadImgStrategy(BaseImageLoaderStrategy mStrategy) {
        ImageLoader.mStrategy = mStrategy;
    }

    /**
     * Bitmap-returning variant. The url and size bounds are passed to the strategy unchanged.
     */
    public static Bitmap loadImage(Context context, String url, int maxWidth, int maxHeight){
        return getLoadImgStrategy().loadImage(context, url, maxWidth, maxHeight);
    }


    /**
     * 清除资源
     */
    public <T extends ImageConfig> void clear(Context context, boolean clearMemory, boolean clearDiskCache) {
        getLoadImgStrategy().clear(context, clearMemory, clearDiskCache);

    }

    /**
     * 仅下载图片
     */
    public <T extends ImageConfig> Future<File> downloadOnly(Context context, T configImpl) {
        return getLoadImgStrategy().downloadOnly(context, configImpl);

    }

    /**
     * 加载gif
     */
    public <T extends ImageConfig> void loadGif(Context context, T configImpl, int maxRepeatCount) {
        getLoadImgStrategy().loadGif(context, configImpl, maxRepeatCount);
    }
}
