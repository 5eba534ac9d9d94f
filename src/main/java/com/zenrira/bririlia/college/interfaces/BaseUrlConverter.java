/*
 * Declares a single method that turns any object into a string.
 */
package com.zenrira.bririlia.college.interfaces;

public interface BaseUrlConverter {
    String convert(Object obj);
}
