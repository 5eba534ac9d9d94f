/*
 * Image-picker loader that shows images through Glide after converting each path with
 * ObsUrlConverter.
 */
package f.w.a.l.image;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.ImageLoader;
import app.util.ObsUrlConverter;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {

        String url= ObsUrlConverter.instance.convert(path);

        // The same drawable serves as placeholder and error image. DiskCacheStrategy.ALL keeps
        // both the source data and the transformed result on disk.
        RequestBuilder<Drawable> builder= Glide.with(activity).
                load(url)
                .placeholder(2131623963)
                .error(2131623963)
                .diskCacheStrategy(DiskCacheStrategy.ALL);


        builder.into(imageView);
    }

    /**
     * Empties the memory cache of the activity's Glide instance; Glide requires this call on the
     * main thread.
     */
    @Override
    public void clearMemoryCache(Activity activity) {
        Glide.get(activity).clearMemory();
    }
}
