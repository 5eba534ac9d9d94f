/*
 * Image view that draws its drawable clipped to a circle. onMeasure stores the measured size and
 * derives the radius. onDraw then paints the bitmap through a shader onto a circle centred in the
 * view, using those stored values, so drawing relies on a measure pass having run first. The paint
 * and matrix are reused across draws.
 */
package com.zenrira.bririlia.m_chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class CircleImageView extends AppCompatImageView {

    public float radius;
    public float viewWidth;
    public float viewHeight;
    public Paint paint = new Paint();
    public Matrix matrix;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        matrix = new Matrix();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewWidth = getMeasuredWidth();
        this.viewHeight = getMeasuredHeight();
        // The radius is half the shorter side, so a 120x80 view gets a 40 px circle.
        this.radius = Math.min(viewWidth, viewHeight) / 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no drawable nothing is drawn, and the base ImageView drawing is skipped in every
        // case.
        if (getDrawable() == null) {
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        BitmapShader mShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The larger ratio makes the bitmap cover the view: a 100x100 view and a 200x50 bitmap
        // give max(0.5, 2) = 2, i.e. 400x100. The matrix only scales, so the image sits at the
        // top-left and the excess falls past the right edge.
        float scale = Math.max(viewWidth / bitmap.getWidth(), viewHeight / bitmap.getHeight());
        matrix.setScale(scale, scale);
        mShader.setLocalMatrix(matrix);
        paint.setShader(mShader);
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, paint);
    }
}
