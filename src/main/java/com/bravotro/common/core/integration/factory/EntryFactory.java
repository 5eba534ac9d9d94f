package com.bravotro.common.core.integration.factory;

import com.bravotro.common.core.integration.interf.IKeep;

/** Hook the host app hands to the SDK at init; RdsContext keeps it for the app's own use. */
public interface EntryFactory extends IKeep {
}
