package com.bravotro.common.core.utils;

import java.util.Timer;

/** A daemon java.util.Timer for call duration ticks. */
public class NgnTimer extends Timer {
    public NgnTimer() {
        super(true);
    }
}
