/*
 * Keeps URLSpan's link click and link colour but draws the text with no underline.
 */
package com.zenrira.bririlia.interfaces;

import android.text.TextPaint;
import android.text.style.URLSpan;

public class UrlSpanNoUnderline extends URLSpan {
    public UrlSpanNoUnderline(String url){
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        super.updateDrawState(tp);
        tp.setUnderlineText(false);
    }
}
