package com.bravotro.common.core.media;

import android.content.Context;
import android.view.View;

/** Shows the far party's video; with the stand-in stack no frames arrive, so the view stays blank. */
public class NgnProxyVideoConsumer {
    public Context mContext;
    public View mPreview;

    public void setContext(Context context) {
        mContext = context;
    }

    public View startPreview() {
        if (mPreview == null && mContext != null) {
            mPreview = new View(mContext);
        }
        return mPreview;
    }
}
