/*
 * Wraps one private SharedPreferences file with static typed setters and getters, plus helpers for
 * user id, avatar, signature and a course search history. Every method uses the preferences and
 * editor that init creates, so init must be called first. Each put commits synchronously through
 * the single shared editor. The search history is stored as a fastjson array string. Saving reads
 * the whole list, appends one item and writes the full list back.
 */
package com.zenrira.bririlia.college.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.talmerex.base.utils.XUtil;
import com.talmerex.buz.bean.CourseItemBean;

import java.util.ArrayList;
import java.util.List;

public class CollegePreference {

    //SharedPreferences名称
    public static final String LoginPreference = "LoginPreference";

    public static final String KEY_SEARCH_HISTORY = "search_history";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_USER_AVATAR = "userAvatar";
    public static final String KEY_USER_SIGNATURE = "userSignature";

    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;

    public static void init(Context context) {
        preferences = context.getSharedPreferences(LoginPreference, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static void putInt(String key, int value) {
        editor.putInt(key, value).commit();
    }


    public static void putLong(String key, long value) {
        editor.putLong(key, value).commit();
    }


    public static void putFloat(String key, float value) {
        editor.putFloat(key, value).commit();
    }


    public static void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).commit();
    }

    public static void putString(String key, String value) {
        editor.putString(key, value).commit();
    }

    public static int getInt(String key) {
        // An absent key reads as 0.
        return preferences.getInt(key, 0);
    }

    public static List<CourseItemBean> getSearchHistory() {
        List<CourseItemBean> result = new ArrayList<>();
        String str = getString(KEY_SEARCH_HISTORY);
        // An empty string means the key is missing or was cleared; both that and the literal
        // "[{}]" skip parsing and yield an empty list.
        if (!TextUtils.isEmpty(str) && !"[{}]".equals(str))
            result = JSON.parseArray(str, CourseItemBean.class);
        return result;
    }

    public static void saveSearchHistory(CourseItemBean courseItemBean) {

        List<CourseItemBean> result = getSearchHistory();
        // An empty or absent list is replaced with a new mutable list before appending.
        if (XUtil.isEmpty(result))
            result = new ArrayList<>();
        // Duplicates are not filtered, so searching the same course twice stores it twice, and the
        // list has no size limit.
        result.add(courseItemBean);
        String str = JSON.toJSON(result).toString();
        putString(KEY_SEARCH_HISTORY, str);

    }

    public static void clearSearchHistory() {
        // Putting null removes the key, so getString then returns "" and getSearchHistory returns
        // an empty list.
        putString(KEY_SEARCH_HISTORY, null);
    }

    public static void saveSignature(String signature) {
        putString(KEY_USER_SIGNATURE, signature);
    }

    public static void saveAccount(String id) {
        putString(KEY_USER_ID, id);
    }

    public static void saveAvatar(String avatar) {
        putString(KEY_USER_AVATAR, avatar);
    }

    public static String getString(String key) {
        // A missing key reads as an empty string, which callers test with TextUtils.isEmpty.
        return preferences.getString(key, "");
    }

    public static String getSignature() {
        return getString(KEY_USER_SIGNATURE);
    }

    public static String getUserId() {
        return getString(KEY_USER_ID);
    }

    public static String getAvatar() {
        return getString(KEY_USER_AVATAR);
    }

}
