package app.bririlia.span;

import android.text.style.AbsoluteSizeSpan;

/** Shows the spanned text (a count after a tab title) at the given size in pixels. */
public class TextSizeSpan extends AbsoluteSizeSpan {
    public TextSizeSpan(int size) {
        super(size);
    }
}
