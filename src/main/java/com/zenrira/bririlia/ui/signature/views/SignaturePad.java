/*
 * Turns finger strokes into a signature kept two ways at once: each touch event draws a smoothed
 * path into an offscreen bitmap and appends commands to an SVG path string. onDraw only copies
 * that bitmap, so all visible ink lives in mBitmap, and clear resets both forms together.
 */
package com.zenrira.bririlia.ui.signature.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * A pad to sign on with a finger. Strokes are drawn into a bitmap of the view's size and kept as
 * SVG path data, so the signature can be saved as PNG or SVG.
 */
public class SignaturePad extends View {

    public interface OnSignedListener {
        void onStartSigning();

        void onSigned();

        void onClear();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * Path data of all strokes since the last clear; it joins raw touch points with straight
     * segments, while the bitmap draws curves through midpoints.
     */
    private final StringBuilder mSvgPaths = new StringBuilder();
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private OnSignedListener mListener;
    private boolean mEmpty = true;
    private float mLastX;
    private float mLastY;

    public SignaturePad(Context context) {
        this(context, null);
    }

    public SignaturePad(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(6f);
    }

    public void setOnSignedListener(OnSignedListener listener) {
        mListener = listener;
    }

    public boolean isEmpty() {
        return mEmpty;
    }

    /**
     * Lazily makes the bitmap, at least 1x1 so a view not yet laid out still has a canvas;
     * onSizeChanged later swaps in one of the real size.
     */
    private Canvas canvas() {
        if (mBitmap == null) {
            int w = Math.max(1, getWidth());
            int h = Math.max(1, getHeight());
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
        }
        return mCanvas;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes and same-size bitmaps are skipped; otherwise the old strokes are copied to
        // the top left of the new bitmap and cut off where it is smaller.
        if (w > 0 && h > 0 && (mBitmap == null || mBitmap.getWidth() != w || mBitmap.getHeight() != h)) {
            Bitmap old = mBitmap;
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
            if (old != null) {
                mCanvas.drawBitmap(old, 0, 0, null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops scrolling parents from taking the gesture, so a vertical stroke is not
                // read as a scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
                mPath.reset();
                mPath.moveTo(x, y);
                mSvgPaths.append(String.format(Locale.US, "M%.1f %.1f", x, y));
                if (mListener != null) {
                    mListener.onStartSigning();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Curves to the midpoint between the last and the current point, with the last
                // point as control, which smooths the line. For last (10,10) and current (20,30)
                // the curve ends at (15,20).
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                mSvgPaths.append(String.format(Locale.US, " L%.1f %.1f", x, y));
                // The stroke's whole path is drawn again on each move, over itself.
                canvas().drawPath(mPath, mPaint);
                if (mEmpty) {
                    mEmpty = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Ends at the lift point; a tap with no move still draws a dot here and marks the
                // pad signed.
                mPath.lineTo(x, y);
                canvas().drawPath(mPath, mPaint);
                // The trailing space separates this stroke from the next M command;
                // getSignatureSvg trims the final one.
                mSvgPaths.append(String.format(Locale.US, " L%.1f %.1f ", x, y));
                mEmpty = false;
                if (mListener != null) {
                    mListener.onSigned();
                }
                break;
            default:
                return false;
        }
        mLastX = x;
        mLastY = y;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
    }

    public void clear() {
        mPath.reset();
        mSvgPaths.setLength(0);
        if (mBitmap != null) {
            mBitmap.eraseColor(Color.TRANSPARENT);
        }
        mEmpty = true;
        invalidate();
        if (mListener != null) {
            mListener.onClear();
        }
    }

    /** Shows a signature saved before; it counts as signed. */
    public void setSignatureBitmap(Bitmap signature) {
        // clear fires onClear before onSigned below.
        clear();
        Canvas c = canvas();
        // The saved image is scaled to fill the bitmap; no SVG path is kept, so getSignatureSvg
        // then returns an empty path.
        c.drawBitmap(signature, null, new android.graphics.Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight()), null);
        mEmpty = false;
        invalidate();
        if (mListener != null) {
            mListener.onSigned();
        }
    }

    /** The signature on a white background. */
    public Bitmap getSignatureBitmap() {
        // canvas() ensures mBitmap exists, so source is never null here.
        Bitmap source = canvas() == null ? null : mBitmap;
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(result);
        c.drawColor(Color.WHITE);
        c.drawBitmap(source, 0, 0, null);
        return result;
    }

    public String getSignatureSvg() {
        int w = mBitmap == null ? getWidth() : mBitmap.getWidth();
        int h = mBitmap == null ? getHeight() : mBitmap.getHeight();
        return String.format(Locale.US,
                "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"%d\" height=\"%d\" viewBox=\"0 0 %d %d\">"
                        + "<path d=\"%s\" fill=\"none\" stroke=\"black\" stroke-width=\"6\" stroke-linecap=\"round\"/></svg>",
                w, h, w, h, mSvgPaths.toString().trim());
    }

    /** Writes the signature as PNG to path; false when it cannot be written. */
    public boolean saveToFile(String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 is ignored for PNG, which is lossless; the result is compress's own
            // success flag.
            return getSignatureBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return false;
        }
    }
}
