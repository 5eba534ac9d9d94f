package com.zenrira.bririlia.m_chat.tools;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取资源目录下json的方法工具类
 * @desc : 从asset目录下获取json文件，再封装为实体类的list
 * <br/>
 */
public class JsonHandleUtil {

    //根据json文件获取json的数据字符串
    public static String getJson(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    //json转成实体类
    public static <T> List<T> getListData(String json){
        if (json == null){
            return new ArrayList<>();
        }
        Gson gson = new Gson();
        return gson.fromJson(json,new TypeToken<List<T>>(){}.getType());
    }
    public static <T> T getObject(String json){
        if (json == null){
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(json,new TypeToken<T>(){}.getType());
    }

    //实体类转json
    public static <T> String gson2Json(String json, T t) {
        if (t == null){
            return "";
        }
        Gson gson = new Gson();
        return gson.toJson(t);
    }
    public static <T> String gson2Json(String json, List<T> t) {
        if (t == null || t.size() <= 0){
            return "";
        }
        Gson gson = new Gson();
        return gson.toJson(t);
    }
}
