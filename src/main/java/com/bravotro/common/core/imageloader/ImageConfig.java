/*
 * Holds the four base settings of an image request: source url, target view, and placeholder and
 * error resource ids. Fields are public, and each setter also returns this, so calls chain, as in
 * new ImageConfig().setUrl(u).setImageView(v). ImageConfigImpl's constructor fills these fields
 * through the same setters.
 */
package com.bravotro.common.core.imageloader;

import android.widget.ImageView;

/**
 * 参数
 */
public class ImageConfig {
    public String url; //图片路径
    public ImageView imageView; //ImageView控件
    public int placeholder; //站位图
    public int errorPic; //错误图



    public int getErrorPic() {
        return errorPic;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public String getUrl() {
        return url;
    }

    public ImageConfig setErrorPic(int errorPic) {
        this.errorPic = errorPic;
        return this;
    }

    public ImageConfig setImageView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    public ImageConfig setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public ImageConfig setUrl(String url) {
        this.url = url;
        return this;
    }
}
