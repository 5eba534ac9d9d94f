/*
 * Drawing pad that keeps finished strokes in an offscreen bitmap and the stroke in progress in a
 * Path. onSizeChanged creates the bitmap at view size, fills it with backColor and binds canvas to
 * it. onTouchEvent extends the path with smoothed curves, and on lift paints it into the bitmap
 * and resets it, while onDraw shows the bitmap with the live path on top. setCacheBitmap paints an
 * image into the same bitmap, and clear repaints it with backColor. saveBitmap can crop the bitmap
 * to the inked area plus a margin before writing it as PNG.
 */
package com.zenrira.bririlia.m_signature;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;

import app.util.AppUtils;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.ui.signature.SignaturePadEmptyListener;

import common.widget.signature.callback.SignatureListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.log.Logger;

/**
 * 签名画板
 */
public class SignatureView extends View {

    /**
     * Shared by live and committed strokes and also passed when drawing bitmaps; setPentWidth and
     * setPenColor change it in place.
     */
    public Paint paint = new Paint();
    public Path path = new Path();

    /**
     * End point of the last accepted move, used as the control point for the next curve.
     */
    public float lastX;
    public float lastY;

    public SignatureListener listener;

    /**
     * Canvas and bitmap are replaced together in onSizeChanged; until then canvas is null, which
     * clear and setCacheBitmap check.
     */
    public Canvas canvas;
    public Bitmap bitmap;

    public int penWidth = 10;
    public int penColor = Color.BLACK;
    public int backColor = Color.WHITE;

    /**
     * Set by any move event and cleared by onSizeChanged and clear; the activity uses it to refuse
     * to save a pad nobody has drawn on.
     */
    public boolean touched = false;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //设置画笔宽度，画笔颜色，背景颜色
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SignatureView);
        penColor = ta.getColor(R.styleable.SignatureView_penColor, Color.BLACK);
        backColor = ta.getColor(R.styleable.SignatureView_backColor, Color.WHITE);
        penWidth = ta.getInt(R.styleable.SignatureView_penWidth, 10);
        ta.recycle();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(penWidth);
        paint.setColor(penColor);
    }

    /**
     * Last path passed to saveBitmap; it is recorded before writing, so it stays set even when the
     * write then fails.
     */
    public String savePath = null;

    private Bitmap getBitmap() {
        setDrawingCacheEnabled(true);
        buildDrawingCache();
        Bitmap drawingCache = getDrawingCache();
        setDrawingCacheEnabled(false);
        return drawingCache;
    }

    public String getSavePath() {
        return savePath;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Committed strokes are drawn first and the live path over them, so a stroke shows while
        // it is drawn, before it is painted into the bitmap on lift.
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.drawPath(path, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //create bitmap
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        canvas.drawColor(backColor);
        //未签名过
        touched = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // The listener must be a SignaturePadEmptyListener. Any other
                // SignatureListener throws ClassCastException here and in the other branches.
                if (listener != null) {
                    // 开启按钮
                    ((SignaturePadEmptyListener) listener).getActivity().clearButton.setEnabled(true);
                    ((SignaturePadEmptyListener) listener).getActivity().saveButton.setEnabled(true);
                }
                // The path starts a new contour at the touch point, and returning true keeps the
                // following move and up events coming to this view.
                lastX = event.getX();
                lastY = event.getY();
                path.moveTo(lastX, lastY);
                super.onTouchEvent(event);
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (listener != null) {
                    ((SignaturePadEmptyListener) listener).onSign();
                }
                // Set before the distance test, so even a move below the threshold counts as
                // signed.
                touched = true;
                float x = event.getX();
                float y = event.getY();
                float dx = Math.abs(x - lastX);
                float dy = Math.abs(y - lastY);
                // Moves under 3 px on both axes are skipped, so jitter adds no segments. Otherwise
                // the previous point becomes the control point and the midpoint the end: last
                // (10,10) and touch (16,10) give a curve ending at (13,10), and last becomes
                // (16,10).
                if(dx >= 3 || dy >= 3){
                    float cx = (x + lastX) / 2;
                    float cy = (y + lastY) / 2;
                    path.quadTo(lastX, lastY, cx, cy);
                    lastX = x;
                    lastY = y;
                }
                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (listener != null) {
                    ((SignaturePadEmptyListener) listener).onFinishSign();
                }
                // The stroke is painted into the bitmap and the path emptied, so path only ever
                // holds the current stroke.
                canvas.drawPath(path, paint);
                path.reset();
                break;
            }
            default:
                break;
        }
        // Down returns early; move, up and other actions also pass through View's handling, which
        // delivers the click listener the activity sets.
        return super.onTouchEvent(event);
    }

    public void setPentWidth(int penWidth) {
        this.penWidth = penWidth;
        paint.setStrokeWidth(penWidth);
    }

    public void setPenColor(@ColorInt int penColor) {
        this.penColor = penColor;
        paint.setColor(penColor);
    }

    /**
     * Only stored: the bitmap is not repainted until clear or a resize, but saveBitmap's trim
     * compares pixels against the new value at once.
     */
    public void setBackColor(@ColorInt int backColor) {
        this.backColor = backColor;
    }

    /**
     * set bitmap from file
     *
     * @param imgPath imgPath
     */
    public void setCacheBitmap(String imgPath) {
        Logger.instance.log("setCacheBitmap,\timgPath=%s",imgPath);
        // A null decode result leaves the pad exactly as it was.
        Bitmap cacheBitmap = AppUtils.decodeBitmap(imgPath);
        if(cacheBitmap==null) {
            Logger.instance.log("cacheBitmap==null,\timgPath=%s",imgPath);
            return;
        }
        setCacheBitmap(cacheBitmap);
    }

    /**
     * set bitmap
     *
     * @param cacheBitmap cacheBitmap
     */
    public void setCacheBitmap(Bitmap cacheBitmap) {
        // Before the first size change the image itself becomes the bitmap, but onSizeChanged then
        // replaces it with a blank one.
        if (canvas == null) bitmap = cacheBitmap;
        if (canvas != null && path != null && paint != null) {
            // The image is centred by using half the size difference as the offset, clamped at 0,
            // so a larger image is drawn from the top-left and cut off: a view 600 wide with an
            // image 400 wide gives x 100, and an image 800 wide gives 0.
            int wDiff = getWidth() - cacheBitmap.getWidth();
            int hDiff = getHeight() - cacheBitmap.getHeight();
            Logger.instance.log("setCacheBitmap,\twidth=%s,\theight=%s",wDiff,hDiff);
            canvas.drawBitmap(cacheBitmap, Math.max(wDiff >> 1,0), Math.max(hDiff >> 1,0), paint);
        }
        invalidate();
    }

    public boolean getTouched() {
        return touched;
    }

    /**
     * save the bitmap
     *
     * @param savePath  保存绝对路径
     * @param trim      是否需要裁剪边框
     * @param padding   裁剪后保留的边距
     * @throws IOException 写入文件失败
     */
    public void saveBitmap(String savePath, boolean trim, int padding) throws IOException {
        // A null or empty path returns without writing or recording anything.
        if (TextUtils.isEmpty(savePath)) return;
        this.savePath = savePath;

        // Trimming builds a new cropped bitmap for the output; the pad's own bitmap is not
        // changed.
        Bitmap cacheBitmap = bitmap;
        if (trim) {
            int usedX = 0;
            int usedY = 0;
            int top = 0;
            int left = 0;

            int right = 0;
            int buttom = 0;//四个方向需要裁剪的宽度或者高度

            boolean hasDef = false;

            int height = cacheBitmap.getHeight();
            int width = cacheBitmap.getWidth();

            //top
            int[] oneLine = new int[width];
            // Each row is scanned until a pixel differs from backColor. The match is exact ARGB,
            // so anti-aliased edge pixels count as ink. On an all-background bitmap, all four
            // bounds stay 0 and only the top-left pixel, with the padding, is kept.
            for (int i = 0; i < height; i++) {
                cacheBitmap.getPixels(oneLine, 0, width, 0, i, width, 1);
                hasDef = false;
                for (int color : oneLine) {
                    if (color != backColor) {
                        usedY = i;
                        top = usedY;
                        hasDef = true;
                        break;
                    }
                }
                if (hasDef) break;
            }

            //buttom
            for (int i = height - 1; i >= 0; i--) {
                cacheBitmap.getPixels(oneLine, 0, width, 0, i, width, 1);
                hasDef = false;
                for (int color : oneLine) {
                    if (color != backColor) {
                        usedY = i;
                        buttom = usedY;
                        hasDef = true;
                        break;
                    }
                }
                if (hasDef) break;
            }

            //left
            int[] twoLine = new int[height];
            for (int i = 0; i < width; i++) {
                cacheBitmap.getPixels(twoLine, 0, 1, i, 0, 1, height);
                hasDef = false;
                for (int color : twoLine) {
                    if (color != backColor) {
                        usedX = i;
                        left = usedX;
                        hasDef = true;
                        break;
                    }
                }
                if (hasDef) break;
            }

            //right
            for (int i = width - 1; i > 0; i--) {
                cacheBitmap.getPixels(twoLine, 0, 1, i, 0, 1, height);
                hasDef = false;
                for (int color : twoLine) {
                    if (color != backColor) {
                        usedX = i;
                        right = usedX;
                        hasDef = true;
                        break;
                    }
                }
                if (hasDef) break;
            }
            //所有空白距离加上padding的空隙
            if (padding < 0) padding = 0;
            //left, top, right, bottom
            left = left - padding > 0 ? left - padding : 0;
            top = top - padding > 0 ? top - padding : 0;
            right += padding;
            buttom += padding;

            right = right > width - 1 ? width - 1 : right;
            buttom = buttom > height - 1 ? height - 1 : buttom;
            cacheBitmap = Bitmap.createBitmap(cacheBitmap, left, top, right - left + 1, buttom - top + 1);
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The PNG is built in memory first. Any existing file is deleted and replaced, and the
        // stream is closed in finally so the file is released before an IOException reaches the
        // caller.
        cacheBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] data = bos.toByteArray();

        if (data != null) {
            File file = new File(savePath);
            if (file.exists()) file.delete();
            OutputStream fops = new FileOutputStream(file);
            try {
                fops.write(data);
            } finally {
                fops.close();
            }
            bos.close();
        }
    }

    public void clear() {
        // Does nothing before the first size change. CLEAR wipes every pixel to transparent and
        // backColor then fills them, so the bitmap matches a freshly created one.
        if (canvas != null) {
            touched = false;
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawColor(backColor);
            invalidate();
        }
    }

    public void setListener(SignatureListener listener) {
        this.listener = listener;
    }
}
