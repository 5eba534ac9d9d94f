/*
 * Contract that a concrete image engine implements so that ImageLoader can hand its calls to it.
 * Each method takes a Context and either a config of an ImageConfig subtype or a url with size
 * bounds. The generic T lets a strategy read the extra fields of its own config subclass.
 */
package com.bravotro.common.core.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.bravotro.common.core.integration.interf.IKeep;

import java.io.File;
import java.util.concurrent.Future;

/**
 * 图片加载策略, 实现此接口可以扩展 {@link ImageLoader} 做不同的处理
 */
public interface BaseImageLoaderStrategy<T extends ImageConfig> extends IKeep {

    void loadImage(Context ctx, T config);

    void clear(Context context, boolean clearMemory, boolean clearDiskCache);

    /**
     * Returns a Future, so the caller decides when to block on get() for the downloaded file.
     */
    Future<File> downloadOnly(Context context, T configImpl);

    void loadGif(Context context, T configImpl, int maxRepeatCount);

    /**
     * 返回bitmap
     */
    Bitmap loadImage(Context context, String url, int maxWidth, int maxHeight);
}
