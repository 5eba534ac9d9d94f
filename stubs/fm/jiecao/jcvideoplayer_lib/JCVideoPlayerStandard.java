package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for lib-jcvideoplayer's standard player: the player with its controls on top (back button,
 * battery and time, and the clarity button).
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {
    public ImageView backButton;
    public ImageView battery_level;
    public LinearLayout batteryTimeLayout;
    public TextView clarity;

    public JCVideoPlayerStandard(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the library's standard player, which inflates its layout and wires these controls,
     * here each control is a bare view with no image, text or click handler.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        backButton = new ImageView(context);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        batteryTimeLayout = new LinearLayout(context);
        battery_level = new ImageView(context);
        batteryTimeLayout.addView(battery_level);
        addView(batteryTimeLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        clarity = new TextView(context);
        addView(clarity, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }
}
