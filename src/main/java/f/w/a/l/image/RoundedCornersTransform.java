/*
 * Glide transformation that redraws a bitmap at its own size with rounded corners.
 */
package f.w.a.l.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundedCornersTransform extends BitmapTransformation {
    public float radius = 0.0f;
    /**
     * Scales the argument by the system display density, so 8 at density 2.75 gives a 22 px
     * radius. The density comes from Resources.getSystem, not from any one activity.
     */
    public RoundedCornersTransform(int pixels) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        radius =    pixels * density;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null){
            return null;
        }
       // The output matches the input size and ignores outWidth and outHeight; a pooled bitmap is
       // used when one is available.
       Bitmap output= pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        if (output == null) {
            output = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The rounded rectangle spans the whole bitmap, so only the corner areas outside the
        // curves receive no paint.
        canvas.drawRoundRect(new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight()), radius, radius, paint);
        return output;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

}
