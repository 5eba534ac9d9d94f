/*
 * Start and stop hooks injected by a config module, each given a Context.
 */
package com.bravotro.common.core.integration.interf;

import android.content.Context;

public interface NgnLifecycle extends IKeep {

    void onStart(Context context);

    void onStop(Context context);
}
