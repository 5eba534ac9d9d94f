package grid.popup.lib.window;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Stands in for the small custom popup-window library the app uses (no registry serves it): a
 * PopupWindow built from a content view and a size, shown below an anchor.
 */
public class CustomPopup {

    private final PopupWindow window;

    private CustomPopup(Builder builder) {
        window = new PopupWindow(builder.contentView, builder.width, builder.height, true);
        window.setOutsideTouchable(true);
    }

    public CustomPopup showAsDropDown(View anchor, int xOff, int yOff) {
        window.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public void dismiss() {
        window.dismiss();
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    /** The builder under the other name some screens use. */
    public static class PopupBuilder extends Builder {
        public PopupBuilder(Context context) {
            super(context);
        }
    }

    public static class Builder {
        private final Context context;
        private View contentView;
        private int width;
        private int height;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public CustomPopup build() {
            if (contentView == null) contentView = new View(context);
            return new CustomPopup(this);
        }
    }
}
