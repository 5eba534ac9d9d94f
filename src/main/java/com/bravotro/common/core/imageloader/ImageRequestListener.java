/*
 * Callbacks for an image request's failure and completion, each returning a boolean to its caller.
 */
package com.bravotro.common.core.imageloader;

public interface ImageRequestListener {
    boolean onException(Exception e);

    boolean onComplete(int w);
}
