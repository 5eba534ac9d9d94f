package com.bravotro.common.core.integration.interf;

/** Marks SDK types whose names and members must be kept as written. */
public interface IKeep {
}
