/*
 * Glide transformation that turns a bitmap into a circle whose diameter is its shorter side.
 */
package f.w.a.l.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CircleCropTransform extends BitmapTransformation {


    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null){
            return null;
        }
        // Side of the centered square. A 300×200 input gives min 200, with offsets (300 − 200) / 2
        // = 50 on x and 0 on y; outWidth and outHeight play no part.
        int min=  Math.min(toTransform.getWidth(),toTransform.getHeight());
        Bitmap image=Bitmap.createBitmap(toTransform,(toTransform.getWidth()-min)/2,(toTransform.getHeight()-min)/2,min,min);
        // Reuses a pooled bitmap of that size when available, and otherwise allocates one.
        Bitmap output= pool.get(min, min, Bitmap.Config.ARGB_8888);
        if (output == null) {
            output = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        // The shader paints the cropped square. A circle of radius min / 2 centered at (radius,
        // radius) fills only the inscribed circle, anti-aliased at its edge.
        paint.setShader(new BitmapShader(image, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float radius = min / 2f;
        canvas.drawCircle(radius, radius, radius, paint);

        return output;
    }





    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
