package com.binioter.guideview;

/** Stand-in for binioter guideview's BuildException (library not served). */
public class BuildException extends RuntimeException {
    public BuildException(String message) {
        super(message);
    }
}
