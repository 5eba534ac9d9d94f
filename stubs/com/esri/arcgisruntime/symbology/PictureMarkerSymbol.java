// Stand-in for the ArcGIS Runtime map renderer: a marker drawn from a picture.
package com.esri.arcgisruntime.symbology;

import android.graphics.drawable.BitmapDrawable;

/**
 * Unlike the ArcGIS symbol, nothing is drawn; the image, size and offsets are only stored.
 */
public class PictureMarkerSymbol extends Symbol {
    private final BitmapDrawable image;
    private float width;
    private float height;
    private float offsetX;
    private float offsetY;

    public PictureMarkerSymbol(BitmapDrawable image) {
        this.image = image;
    }

    public BitmapDrawable getImage() {
        return image;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
