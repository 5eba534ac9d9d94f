/*
 * Declares saving an object under a directory and file name, and reading it back as the given
 * class.
 */
package com.bravotro.common.core.services;

public interface INgnStorageService extends INgnBaseService {

    String getCurrentDir();

    boolean saveObject(String dir, String fileName, Object object);

    <T> T readObject(String dir, String fileName, Class<T> clazz);
}
