/*
 * Paints a chat bubble: a rounded rectangle with a triangular arrow on one side, filled with a
 * solid color or a bitmap scaled to fit. A Builder holds the settings with their defaults, the
 * constructor copies them, and draw rebuilds the outline in path on every call from the bounds
 * field, the arrow side and the arrow sizes. The bounds field, not the rect given to setBounds,
 * drives both drawing and the intrinsic size, so it must be set before the drawable is drawn or
 * measured.
 */
package app.chat.bubble;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class BubbleDrawable extends Drawable {

    public Path path = new Path();
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Rectangle that holds the whole bubble, arrow included; draw and the intrinsic size getters
     * read it directly.
     */
    public RectF bounds;
    public float cornerRadius;
    public float arrowWidth;
    public float arrowHeight;
    /**
     * Distance of the arrow's base from the start of its side: along x from bounds.left for TOP
     * and BOTTOM, but used as a plain y coordinate, not shifted by bounds.top, for LEFT and RIGHT.
     */
    public float arrowOffset;
    public int fillColor;
    public ArrowSide arrowSide;
    public Bitmap bitmap;
    /**
     * Built on the first BITMAP draw and reused afterwards, so assigning a new bitmap later does
     * not change what is drawn.
     */
    public BitmapShader shader;

    public FillType fillType;

    /**
     * Copies each builder field; the builder's RectF and Bitmap are shared by reference, so later
     * changes to those objects show up in this drawable.
     */
    public BubbleDrawable(Builder builder) {
        this.bounds = builder.bounds;
        this.cornerRadius = builder.cornerRadius;
        this.arrowHeight = builder.arrowHeight;
        this.arrowWidth = builder.arrowWidth;
        this.arrowOffset = builder.arrowOffset;
        this.fillColor = builder.fillColor;
        this.bitmap = builder.bitmap;
        this.arrowSide = builder.arrowSide;
        this.fillType = builder.fillType;
    }

    @Override
    public void draw(Canvas canvas) {
        switch (fillType) {
            case COLOR:
                paint.setColor(fillColor);
                break;
            case BITMAP:
                // With no bitmap, draw returns here and nothing is painted, not even the outline.
                if (bitmap == null)
                    return;
                if (shader == null)
                    shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                paint.setShader(shader);
                Matrix matrix = new Matrix();
                matrix.set(null);
                int intrinsicWidth = bitmap.getWidth();
                int intrinsicHeight = bitmap.getHeight();
                // Fit-inside scale: taking the smaller ratio keeps the whole bitmap within bounds
                // and keeps its aspect ratio. For 200x100 bounds and a 400x400 bitmap, min(0.5,
                // 0.25) = 0.25 gives a 100x100 image, and CLAMP repeats the edge pixels over the
                // rest of the bubble.
                float scale = Math.min(getIntrinsicWidth() / (float) intrinsicWidth,
                        getIntrinsicHeight() / (float) intrinsicHeight);
                matrix.postScale(scale, scale);
                // Scaling comes first and translating second, so the image's top-left corner lands
                // on the bubble's top-left corner rather than on the canvas origin.
                matrix.postTranslate(bounds.left, bounds.top);
                shader.setLocalMatrix(matrix);
                break;
        }

        // Outline of the bubble with the arrow on the chosen side
        path.reset();
        switch (arrowSide) {
            // Traced clockwise from the top edge. The body starts arrowWidth in from the left, and
            // the arrow's base runs from y = arrowOffset to arrowOffset + arrowHeight, with its
            // tip on bounds.left halfway between; the defaults give 50 to 75 and a tip at 62.5.
            case LEFT:
                path.moveTo(bounds.left + arrowWidth + cornerRadius, bounds.top);
                path.lineTo(bounds.right - cornerRadius, bounds.top);
                // Each corner arc uses a cornerRadius-sized square oval, so the drawn radius is
                // cornerRadius / 2 (10 with the default of 20), and arcTo joins the previous point
                // to the arc start with a straight line. Start angle 270 is the top of the oval
                // and the sweep runs clockwise.
                path.arcTo(new RectF(bounds.right - cornerRadius, bounds.top, bounds.right, bounds.top + cornerRadius), 270, 90);
                path.lineTo(bounds.right, bounds.bottom - cornerRadius);
                path.arcTo(new RectF(bounds.right - cornerRadius, bounds.bottom - cornerRadius, bounds.right, bounds.bottom), 0, 90);
                path.lineTo(bounds.left + arrowWidth + cornerRadius, bounds.bottom);
                path.arcTo(new RectF(bounds.left + arrowWidth, bounds.bottom - cornerRadius, cornerRadius + bounds.left + arrowWidth, bounds.bottom), 90, 90);
                path.lineTo(bounds.left + arrowWidth, arrowHeight + arrowOffset);
                path.lineTo(bounds.left, arrowHeight / 2 + arrowOffset);
                path.lineTo(bounds.left + arrowWidth, arrowOffset);
                path.lineTo(bounds.left + arrowWidth, bounds.top + cornerRadius);
                path.arcTo(new RectF(bounds.left + arrowWidth, bounds.top, bounds.left + cornerRadius + arrowWidth, bounds.top + cornerRadius), 180, 90);
                path.close();
                break;
            // The body's top edge drops by arrowHeight to leave room for the arrow. Its base spans
            // from left + arrowOffset to left + arrowOffset + arrowWidth, with the tip on
            // bounds.top. Using min(arrowOffset, cornerRadius) keeps the start point from lying
            // right of the base; the defaults start at left + 20 with a base from 50 to 75.
            case TOP:
                path.moveTo(bounds.left + Math.min(arrowOffset, cornerRadius), bounds.top + arrowHeight);
                path.lineTo(bounds.left + arrowOffset, bounds.top + arrowHeight);
                path.lineTo(bounds.left + arrowWidth / 2 + arrowOffset, bounds.top);
                path.lineTo(bounds.left + arrowWidth + arrowOffset, bounds.top + arrowHeight);
                path.lineTo(bounds.right - cornerRadius, bounds.top + arrowHeight);
                path.arcTo(new RectF(bounds.right - cornerRadius, bounds.top + arrowHeight, bounds.right, bounds.top + cornerRadius + arrowHeight), 270, 90);
                path.lineTo(bounds.right, bounds.bottom - cornerRadius);
                path.arcTo(new RectF(bounds.right - cornerRadius, bounds.bottom - cornerRadius, bounds.right, bounds.bottom), 0, 90);
                path.lineTo(bounds.left + cornerRadius, bounds.bottom);
                path.arcTo(new RectF(bounds.left, bounds.bottom - cornerRadius, bounds.left + cornerRadius, bounds.bottom), 90, 90);
                path.lineTo(bounds.left, bounds.top + arrowHeight + cornerRadius);
                path.arcTo(new RectF(bounds.left, bounds.top + arrowHeight, bounds.left + cornerRadius, bounds.top + cornerRadius + arrowHeight), 180, 90);
                path.close();
                break;
            // Mirror of LEFT: the body ends arrowWidth before bounds.right, the tip touches
            // bounds.right, and arrowOffset is again used as an absolute y.
            case RIGHT:
                path.moveTo(bounds.left + cornerRadius, bounds.top);
                path.lineTo(bounds.right - cornerRadius - arrowWidth, bounds.top);
                path.arcTo(new RectF(bounds.right - cornerRadius - arrowWidth, bounds.top, bounds.right - arrowWidth, bounds.top + cornerRadius), 270, 90);
                path.lineTo(bounds.right - arrowWidth, arrowOffset);
                path.lineTo(bounds.right, arrowOffset + arrowHeight / 2);
                path.lineTo(bounds.right - arrowWidth, arrowOffset + arrowHeight);
                path.lineTo(bounds.right - arrowWidth, bounds.bottom - cornerRadius);
                path.arcTo(new RectF(bounds.right - cornerRadius - arrowWidth, bounds.bottom - cornerRadius, bounds.right - arrowWidth, bounds.bottom), 0, 90);
                path.lineTo(bounds.left + arrowWidth, bounds.bottom);
                path.arcTo(new RectF(bounds.left, bounds.bottom - cornerRadius, cornerRadius + bounds.left, bounds.bottom), 90, 90);
                path.arcTo(new RectF(bounds.left, bounds.top, bounds.left + cornerRadius, cornerRadius + bounds.top), 180, 90);
                path.close();
                break;
            // The body's bottom edge rises by arrowHeight, and the arrow is traced right to left:
            // from its base at left + arrowOffset + arrowWidth, down to the tip on bounds.bottom,
            // and back up at left + arrowOffset.
            case BOTTOM:
                path.moveTo(bounds.left + cornerRadius, bounds.top);
                path.lineTo(bounds.right - cornerRadius, bounds.top);
                path.arcTo(new RectF(bounds.right - cornerRadius, bounds.top, bounds.right, bounds.top + cornerRadius), 270, 90);
                path.lineTo(bounds.right, bounds.bottom - arrowHeight - cornerRadius);
                path.arcTo(new RectF(bounds.right - cornerRadius, bounds.bottom - cornerRadius - arrowHeight, bounds.right, bounds.bottom - arrowHeight), 0, 90);
                path.lineTo(bounds.left + arrowWidth + arrowOffset, bounds.bottom - arrowHeight);
                path.lineTo(bounds.left + arrowOffset + arrowWidth / 2, bounds.bottom);
                path.lineTo(bounds.left + arrowOffset, bounds.bottom - arrowHeight);
                path.lineTo(bounds.left + Math.min(cornerRadius, arrowOffset), bounds.bottom - arrowHeight);
                path.arcTo(new RectF(bounds.left, bounds.bottom - cornerRadius - arrowHeight, cornerRadius + bounds.left, bounds.bottom - arrowHeight), 90, 90);
                path.lineTo(bounds.left, bounds.top + cornerRadius);
                path.arcTo(new RectF(bounds.left, bounds.top, bounds.left + cornerRadius, cornerRadius + bounds.top), 180, 90);
                path.close();
                break;
        }
        // The paint keeps its default fill style, so the closed path is filled rather than
        // stroked.
        canvas.drawPath(path, paint);
    }

    /**
     * Only forwards to super and leaves the bounds field unchanged, so setBounds does not move or
     * resize the bubble.
     */
    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
    }

    /**
     * Set on the shared paint, so the new alpha applies from the next draw for both fill types.
     */
    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);

    }

    /**
     * Translucent because everything outside the bubble path, the rounded corners included, is
     * left unpainted.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Truncates the float width of bounds, so 120.7 reports 120; this throws if bounds was never
     * set.
     */
    @Override
    public int getIntrinsicWidth() {
        return (int) bounds.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) bounds.height();
    }

    /**
     * Holds the settings and their defaults. Apart from setFillType, values are set by assigning
     * the public fields directly; bounds and bitmap start as null.
     */
    public static class Builder {
        /**
         * These defaults are public static and not final, so changing one affects every Builder
         * created afterwards.
         */
        public static float DEFAULT_ARROW_WIDTH = 25;
        public static float DEFAULT_ARROW_HEIGHT = 25;
        public static float DEFAULT_CORNER_RADIUS = 20;
        public static float DEFAULT_ARROW_OFFSET = 50;

        public RectF bounds;
        public float cornerRadius;
        public float arrowHeight;
        public float arrowWidth;
        public float arrowOffset;
        public ArrowSide arrowSide;
        public int fillColor;
        public Bitmap bitmap;

        public FillType fillType;

        public Builder() {
            this.arrowWidth = DEFAULT_ARROW_WIDTH;
            this.cornerRadius = DEFAULT_CORNER_RADIUS;
            this.arrowHeight = DEFAULT_ARROW_HEIGHT;
            this.arrowOffset = DEFAULT_ARROW_OFFSET;

            this.fillColor = Color.RED;
            this.fillType = FillType.COLOR;
            this.arrowSide = ArrowSide.LEFT;
        }

        public Builder setFillType(FillType fillType) {
            this.fillType = fillType;
            return this;
        }

    }

    /**
     * Each side carries a fixed int code from 0 to 3, which getIntValue reads back and
     * mapIntToValue looks up.
     */
    public enum ArrowSide {
        LEFT(0),
        RIGHT(1),
        TOP(2),
        BOTTOM(3);

        public int mValue;

        ArrowSide(int value) {
            mValue = value;
        }

        public static ArrowSide getDefault() {
            return ArrowSide.LEFT;
        }

        /**
         * Scans the four sides in order and falls back to LEFT for an unknown code; for example, 2
         * gives TOP and 7 gives LEFT.
         */
        public static ArrowSide mapIntToValue(final int stateInt) {
            for (ArrowSide value : ArrowSide.values()) {
                if (stateInt == value.getIntValue()) {
                    return value;
                }
            }
            return getDefault();
        }

        public int getIntValue() {
            return mValue;
        }
    }

    public enum FillType {
        COLOR,
        BITMAP;
    }

}
