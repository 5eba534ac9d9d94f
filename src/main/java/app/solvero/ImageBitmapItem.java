/*
 * Wraps a bitmap and sets statue to 1 when one is given and 0 for null. Statue is set only in the
 * constructor.
 */
package app.solvero;

import android.graphics.Bitmap;

import com.zenrira.bririlia.model.BaseBean;

public class ImageBitmapItem extends BaseBean {
    public Bitmap bitmap;
    public int statue;

    public ImageBitmapItem(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.statue = bitmap == null ? 0 : 1;
    }
}
