/*
 * Stores objects as UTF-8 JSON files, by default under the app's files directory, and reads them
 * back with fastjson. saveObject and readObject both catch failures, log them through the SDK
 * logger, and report them as false or null.
 */
package com.bravotro.common.core.services.impl;

import com.alibaba.fastjson.JSON;
import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.services.INgnStorageService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Keeps the SDK's files under the app's files directory; objects are stored as JSON. */
public class NgnStorageService extends NgnBaseService implements INgnStorageService {

    @Override
    public String getCurrentDir() {
        // Without an application object, as in a plain JVM run, the JVM's temporary directory is
        // used instead.
        if (RdsContext.getApplication() == null) {
            return System.getProperty("java.io.tmpdir");
        }
        return RdsContext.getContext().getFilesDir().getAbsolutePath();
    }

    @Override
    public boolean saveObject(String dir, String fileName, Object object) {
        try {
            File file = new File(dir, fileName);
            file.getParentFile().mkdirs();
            // Files.write with no options creates the file or truncates it, so each save replaces
            // the whole previous content.
            Files.write(file.toPath(), JSON.toJSONString(object).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            RdsContext.logger().error("saveObject: " + e);
            return false;
        }
    }

    @Override
    public <T> T readObject(String dir, String fileName, Class<T> clazz) {
        File file = new File(dir, fileName);
        // A missing file and an unreadable or unparsable one both give null, so callers cannot
        // tell them apart.
        if (!file.exists()) {
            return null;
        }
        try {
            return JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), clazz);
        } catch (Exception e) {
            RdsContext.logger().error("readObject: " + e);
            return null;
        }
    }
}
