/*
 * Finds configuration modules declared in the app's manifest meta-data. Each entry whose value is
 * the string NgnGlobalConfig has a key that names a class, which parseModule loads by reflection
 * and builds with its no-arg constructor. parse collects these instances and returns them sorted
 * by level() from highest to lowest. With no meta-data or no matching entry, it returns an empty
 * list.
 */
package com.bravotro.common.core.integration;

import android.content.Context;
import android.os.Bundle;

import com.bravotro.common.core.integration.interf.NgnConfigModule;
import com.bravotro.common.core.utils.NgnDeviceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * manifest xml文件解析
 */
public class NgnManifestParser  {

    public final Context context;

    /**
     * Meta-data value that marks its key as a module class name.
     */
    public static final String MODULE_VALUE = "NgnGlobalConfig";


    public NgnManifestParser(Context context) {
        this.context = context;
    }

    /**
     * Failures are rethrown: a missing class as IllegalArgumentException, and an instantiation or
     * access error or a class that is not an NgnConfigModule as RuntimeException. The class needs
     * an accessible no-arg constructor.
     */
    public static NgnConfigModule parseModule(String className) {
        Class<?> clazz;
        Object module;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find ConfigModule implementation", e);
        }
        try {
            module = clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("Unable to instantiate ConfigModule implementation for " + clazz, e);
        }
        if (!(module instanceof NgnConfigModule)) {
            throw new RuntimeException("Expected instanceof ConfigModule, but found: " + module);
        }
        return (NgnConfigModule) module;
    }

    /**
     * 从manifest的meta-data中解析配置模块，按level从高到低排序
     */
    public List<NgnConfigModule> parse() {
        List<NgnConfigModule> modules = new ArrayList<>();
        // Null meta-data skips the loop and yields an empty list.
        Bundle metaData = NgnDeviceUtil.getMetaData(context);
        if (metaData != null) {
            //metaData不为空时，把获取到的丢到moudles中，moudles用于更新ConfigModule中的内容
            for (String key : metaData.keySet()) {
                Object value = metaData.get(key);
                if(value != null){
                    // Entries whose value has another type or holds a different string are
                    // ignored.
                    if (value instanceof String && value.equals(MODULE_VALUE)) {
                        //判断获取到的映射文件中是否有与ConfigModule的实现类对应的
                        modules.add(parseModule(key));
                    }
                }
            }
        }

        // Sorts by descending level; for example, levels 1, 5, 3 come out as 5, 3, 1.
        // Collections.sort is stable, so equal levels keep the order in which they were found.
        Collections.sort(modules, (o2, o1) -> o1.level() - o2.level());

        return modules;
    }
}
