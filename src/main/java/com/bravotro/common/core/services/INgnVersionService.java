/*
 * Exposes version information as an observable NgnVersionInfo.
 */
package com.bravotro.common.core.services;

import com.bravotro.common.core.model.NgnVersionInfo;
import com.bravotro.common.core.utils.NgnObservableEntity;

public interface INgnVersionService extends INgnBaseService {

    NgnObservableEntity<NgnVersionInfo> observableVersionInfo();
}
