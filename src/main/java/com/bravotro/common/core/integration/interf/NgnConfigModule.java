package com.bravotro.common.core.integration.interf;

import android.content.Context;

import com.bravotro.common.core.RdsContext;

import java.util.List;

/** A module named in the manifest meta-data that adds lifecycles and options before the SDK starts. */
public interface NgnConfigModule extends IKeep {

    /** Modules are applied from the highest level down. */
    int level();

    void injectLifecycle(Context context, List<NgnLifecycle> lifecycles);

    void applyOptions(Context context, RdsContext.Builder builder);
}
