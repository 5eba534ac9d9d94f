/*
 * Extends the base image settings with the options a loader strategy can read: shape, scaling,
 * cache and clear flags, other sources (resource id, Uri), resize sizes, GIF mode, request
 * headers, a listener and cross-fade. Instances come only from Builder. builder() returns an empty
 * Builder, its chained methods fill public fields, and build() copies every field into a new
 * ImageConfigImpl through the private constructor. References such as the headers map and the
 * imageViews array are assigned, not copied, so a config and its Builder share them.
 */
package com.bravotro.common.core.imageloader;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bravotro.common.core.integration.interf.IKeep;

import java.util.HashMap;
import java.util.Map;

public class ImageConfigImpl extends ImageConfig implements IKeep {
    //请求失败占位图
    public int fallback;
    //缓存策略
    public int cacheStrategy;
    //圆角,>0为圆角
    public int imageRadius; //图片圆角大小
    //可以一次传入多个ImageView同时加载
    public ImageView[] imageViews;
    public boolean isCenterCrop; //是否居中显示
    public boolean isFitCenter; //fitcenter 显示
    //圆形显示
    public boolean isCircle;
    public boolean isClearMemory; //是否清除内存
    public boolean isClearDiskCache;//是否清除磁盘缓存
    public int imageResId; //本地图片资源id
    public Uri uri; //Uri
    /**
     * The Builder starts both sizes at 0 unless resizeX or resizeY is called.
     */
    public int resizeX;//图片重设大小
    public int resizeY;//图片重设大小
    /**
     * Filled by the Drawable overload of Builder.placeholder. It is kept apart from the int
     * placeholder id inherited from ImageConfig, and both can be set at once.
     */
    public Drawable drawablePlaceHolder;
    public boolean isGif;
    /**
     * Null unless addHeader or isWebp was called on the Builder. A repeated key holds only its
     * last value.
     */
    public Map<String, String> header; //请求头
    public ImageRequestListener requestListener;
    public boolean isCrossFade;


    public int getCacheStrategy() {
        return cacheStrategy;
    }

    public Drawable getDrawablePlaceHolder() {
        return drawablePlaceHolder;
    }

    public int getFallback() {
        return fallback;
    }

    /**
     * Returns the map the Builder filled, not a copy, or null if no header was added.
     */
    public Map<String, String> getHeaders() {
        return header;
    }

    public int getImageRadius() {
        return imageRadius;
    }

    public int getImageResId() {
        return imageResId;
    }

    public ImageView[] getImageViews() {
        return imageViews;
    }

    public ImageRequestListener getRequestListener() {
        return requestListener;
    }

    public int getResizeX() {
        return resizeX;
    }

    public int getResizeY() {
        return resizeY;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isCenterCrop() {
        return isCenterCrop;
    }

    public boolean isCircle() {
        return isCircle;
    }

    public boolean isClearDiskCache() {
        return isClearDiskCache;
    }

    public boolean isClearMemory() {
        return isClearMemory;
    }

    public boolean isCrossFade() {
        return isCrossFade;
    }

    public boolean isFitCenter() {
        return isFitCenter;
    }

    public boolean isGif() {
        return isGif;
    }

    /**
     * True only for a radius above zero. For example, 8 gives true, while 0 or -3 gives false.
     */
    public boolean isImageRadius() {
        return imageRadius > 0 ? true : false;
    }


    /**
     * The four base fields go through the inherited setters and the rest are assigned directly.
     * Note that builder.imageRes ends up in imageResId.
     */
    private ImageConfigImpl(Builder builder) {
        this.setUrl(builder.url);
        this.setImageView(builder.imageView);
        this.setPlaceholder(builder.placeholder);
        this.setErrorPic(builder.errorPic);

        this.fallback = builder.fallback;
        this.cacheStrategy = builder.cacheStrategy;
        this.imageRadius = builder.imageRadius;
        this.imageViews = builder.imageViews;
        this.isCenterCrop = builder.isCenterCrop;
        this.isFitCenter = builder.isFitCenter;
        this.isCircle = builder.isCircle;
        this.isClearMemory = builder.isClearMemory;
        this.isClearDiskCache = builder.isClearDiskCache;
        this.imageResId = builder.imageRes;
        this.uri = builder.uri;
        this.resizeX = builder.resizeX;
        this.resizeY = builder.resizeY;
        this.drawablePlaceHolder = builder.drawablePlaceHolder;
        this.isGif = builder.isGif;
        this.requestListener = builder.requestListener;
        // The map reference is shared with the Builder, so a later addHeader on the same Builder
        // also changes this config's headers.
        header = builder.headers;
        this.isCrossFade = builder.isCrossFade;
    }

    /**
     * Each call returns a fresh Builder with every field at its Java default (null, 0 or false).
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Mutable holder with public fields. Each setter returns this for chaining, and build()
     * performs no checks on the values.
     */
    public static final class Builder implements IKeep {
        public String url; //图片路径
        public ImageView imageView; //ImageView控件
        public int placeholder; //站位图
        public int errorPic; //错误图


        //请求失败占位图
        public int fallback;
        //缓存策略
        public int cacheStrategy;
        //圆角,>0为圆角
        public int imageRadius; //图片圆角大小
        //可以一次传入多个ImageView同时加载
        public ImageView[] imageViews;
        public boolean isCenterCrop; //是否居中显示
        public boolean isFitCenter; //fitcenter 显示
        //圆形显示
        public boolean isCircle;
        public boolean isClearMemory; //是否清除内存
        public boolean isClearDiskCache;//是否清除磁盘缓存
        public int imageRes; //本地图片资源id
        public Uri uri; //Uri
        public int resizeX = 0;//图片重设大小
        public int resizeY = 0;//图片重设大小
        public Drawable drawablePlaceHolder;
        public boolean isGif = false;
        public ImageRequestListener requestListener;
        public Map<String, String> headers; //请求头，可用于声明是否接受webp
        public boolean isCrossFade;


        /**
         * Private, so a Builder can only be obtained through ImageConfigImpl.builder().
         */
        private Builder() {
        }

        /**
         * Creates the map on first use. A repeated key overwrites: addHeader("Accept","a") then
         * addHeader("Accept","b") keeps "b".
         */
        public Builder addHeader(String key, String value) {
            if (headers == null) {
                headers = new HashMap<>();
            }
            headers.put(key, value);
            return this;
        }

        /**
         * One-way switch: no method here sets isGif back to false.
         */
        public Builder asGif() {
            isGif = true;
            return this;
        }

        /**
         * Can be called more than once. Each call yields a new config, but all of them share this
         * Builder's headers map and imageViews array.
         */
        public ImageConfigImpl build() {
            return new ImageConfigImpl(this);
        }

        public Builder cacheStrategy(int cacheStrategy) {
            this.cacheStrategy = cacheStrategy;
            return this;
        }

        public Builder errorPic(int errorPic) {
            this.errorPic = errorPic;
            return this;
        }

        public Builder fallback(int fallback) {
            this.fallback = fallback;
            return this;
        }

        public Builder imageRadius(int imageRadius) {
            this.imageRadius = imageRadius;
            return this;
        }

        /**
         * Stored in imageRes, which the constructor copies into imageResId.
         */
        public Builder imageResouse(int res) {
            this.imageRes = res;
            return this;
        }

        public Builder imageView(ImageView view) {
            this.imageView = view;
            return this;
        }

        /**
         * The varargs array is stored as passed. A call with no arguments stores an empty array,
         * not null.
         */
        public Builder imageViews(ImageView... views) {
            this.imageViews = views;
            return this;
        }

        public Builder isCenterCrop(boolean centerCrop) {
            this.isCenterCrop = centerCrop;
            return this;
        }

        public Builder isCircle(boolean circle) {
            this.isCircle = circle;
            return this;
        }

        public Builder isClearDiskCache(boolean clearDiskCache) {
            this.isClearDiskCache = clearDiskCache;
            return this;
        }

        public Builder isClearMemory(boolean clearMemory) {
            this.isClearMemory = clearMemory;
            return this;
        }

        public Builder isCrossFade(boolean crossFade) {
            this.isCrossFade = crossFade;
            return this;
        }

        public Builder isFitCenter(boolean fitCenter) {
            this.isFitCenter = fitCenter;
            return this;
        }

        /**
         * When isWebp is true, this puts "Accept: image/webp" into the shared headers map. Call order with
         * addHeader("Accept", ...) decides which value remains.
         */
        public Builder isWebp(boolean isWebp) {
            // Passing false leaves any existing Accept header in place rather than removing it.
            if (!isWebp) {
                return this;
            }
            if (headers == null) {
                headers = new HashMap<>();
            }
            headers.put("Accept", "image/webp");
            return this;
        }

        public Builder placeholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        /**
         * Overload taking a Drawable; it sets drawablePlaceHolder and leaves the int placeholder
         * id unchanged.
         */
        public Builder placeholder(Drawable drawable) {
            this.drawablePlaceHolder = drawable;
            return this;
        }

        public Builder requestListener(ImageRequestListener requestListener) {
            this.requestListener = requestListener;
            return this;
        }

        public Builder resizeX(int resizeX) {
            this.resizeX = resizeX;
            return this;
        }

        public Builder resizeY(int resizeY) {
            this.resizeY = resizeY;
            return this;
        }


        public Builder uri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }
    }
}
