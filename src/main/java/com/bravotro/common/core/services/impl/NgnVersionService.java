/*
 * Holds one observable version-info entity that callers fetch and watch through
 * observableVersionInfo. Nothing in this class sets its value.
 */
package com.bravotro.common.core.services.impl;

import com.bravotro.common.core.model.NgnVersionInfo;
import com.bravotro.common.core.services.INgnVersionService;
import com.bravotro.common.core.utils.NgnObservableEntity;

public class NgnVersionService extends NgnBaseService implements INgnVersionService {
    public final NgnObservableEntity<NgnVersionInfo> mVersionInfo = new NgnObservableEntity<>(true);

    @Override
    public NgnObservableEntity<NgnVersionInfo> observableVersionInfo() {
        return mVersionInfo;
    }
}
