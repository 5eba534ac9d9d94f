package f.w.a.l.image;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import f.g.a.b_2;
import f.g.a.j_2;
import f.g.a.o.o.k_2;
import f.s.a.g.a_2;
import app.util.ObsUrlConverter;

public class GlideImageLoader implements a_2 {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {

        String url= ObsUrlConverter.instance.convertValue(path);

        j_2<Drawable> builder= b_2.b(activity).a(activity).
                a(url)
                .a(2131623963)
                .b(2131623963)
                .a(k_2.a);


        builder.a(imageView);
    }

    @Override
    public void clearMemoryCache(Activity activity) {
        b_2.a(activity).a();
    }
}
