/*
 * Loads the app's manifest meta-data through PackageManager and serves two string entries from it
 * via static getters on one shared instance. The getters dereference instance, so initialize must
 * run first. The Bundle is fetched lazily using double-checked locking on the volatile field. If
 * the lookup fails, an empty Bundle is returned but not cached, so later calls query the package
 * manager again.
 */
package com.zenrira.bririlia.college.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * Reads values from the application's manifest meta-data.
 */
public class CollegeMetaData {

    public static final String DEFAULT_NAME = "DEFAULT_NAME";
    public static final String DEFAULT_PASS = "DEFAULT_PASS";

    public static CollegeMetaData instance;

    public final Context application;
    public volatile Bundle metaData;

    public CollegeMetaData(Context context) {
        this.application = context;
    }

    public static void initialize(Context context) {

        instance = new CollegeMetaData(context);

    }

    public static String getDefaultName() {

        // Uses get plus a cast instead of getString, so a non-String value under this key throws
        // ClassCastException rather than reading as null.
        return (String) instance.getAppMetaData().get(DEFAULT_NAME);

    }


    public static String getDefaultPass() {

        return instance.getAppMetaData().getString(DEFAULT_PASS);

    }

    private Bundle getAppMetaData() {

        if (metaData == null) {

            synchronized (this) {

                if (metaData == null) {
                    metaData = getAppMetaDataInner();
                }

                // A failed lookup leaves metaData null; returning a fresh empty Bundle lets
                // callers read null values instead of crashing.
                if (metaData == null) {
                    return new Bundle();
                }

            }

        }

        return metaData;

    }

    private Bundle getAppMetaDataInner() {

        Bundle metaData = null;
        ApplicationInfo info = null;
        final PackageManager pkm = application.getPackageManager();

        try {
            info = pkm.getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package leaves info null, so this method returns null.
            Log.e("CollegeMetaData", e.getMessage());
        }

        if (info != null) {
            metaData = info.metaData;
        }

        return metaData;

    }

}
