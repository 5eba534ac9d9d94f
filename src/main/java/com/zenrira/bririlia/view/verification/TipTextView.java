/*
 * Text view for verification prompts that holds three fixed tip messages. A private helper puts a
 * 13dp drawable on the left, spaced 5dp from the text, or removes it when passed -1. The sizes are
 * converted with dpToPx.
 */
package com.zenrira.bririlia.view.verification;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class TipTextView extends TextView {

    /**
     * The indexes run from 0 to 2: the input prompt, the wrong-code message and the success
     * message.
     */
    public final String[] tips = new String[]{
            "请根据右图输入验证码",
            "请输入正确的图片验证码",
            "输入正确",
    };

    public TipTextView(Context context) {
        super(context);
    }

    private void setTipImage(int resId) {
        // -1 removes every compound drawable. Any other value is loaded as a drawable resource.
        if (resId == -1) {
            setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(resId);
            // The bounds must be set explicitly, because setCompoundDrawables draws the drawable
            // at the bounds it already has.
            drawable.setBounds(0, 0, dpToPx(getContext(), 13), dpToPx(getContext(), 13));
            setCompoundDrawablePadding(dpToPx(getContext(), 5));
            setCompoundDrawables(drawable, null, null, null);
        }
    }

    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 5dp at density
        // 1.5 gives 7.5 + 0.5, which is 8px.
        return (int) (dp * density + 0.5f);
    }

    public String[] getTip() {
        return tips;
    }

    public TipTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TipTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
