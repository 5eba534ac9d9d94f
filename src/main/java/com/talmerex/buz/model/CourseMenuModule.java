/*
 * Sends the course-section menu requests: a paged listing, a bulk save of the menu order, and an
 * update of one section's visibility and position. Each call builds a JSON body and posts it
 * through HttpUtil's two-path doPost, passing the same path as both urlLocal and urlRemot. No
 * state is kept between calls. Results and errors reach the caller only through the AbsCallback,
 * and a JSONException inside a try block is handed to ViewHelper.handleError when a callback is
 * given.
 */
package com.talmerex.buz.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talmerex.buz.okgo.callback.AbsCallback;
import com.talmerex.buz.okgo.model.HttpParams;
import com.talmerex.buz.utils.HttpUtil;

import app.helper.ViewHelper;

import okhttp3.RequestBody;

public class CourseMenuModule {

    public void getCourseMenu(int pageNo, int pageSize, AbsCallback absCallback) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);

            String urlLocal = "/grid-college/tutorial/course-section-setting/listPage";
            String urlRemot = "/grid-college/tutorial/course-section-setting/listPage";
            // Both paths are identical, so whichever one HttpUtil uses, the request goes to the
            // same listPage endpoint.
            HttpUtil.doPost(urlLocal, urlRemot, RequestBody.create(HttpParams.MEDIA_TYPE_JSON,
                    String.valueOf(jsonObject)), absCallback);
        } catch (JSONException e) {
            if (null != absCallback) {
                ViewHelper.handleError(absCallback);
            }
        }
    }

    /**
     * The array is serialized as-is with toJSONString and no entry is checked here. The caller
     * must already have put every section in the shape and order the save endpoint expects.
     */
    public void updateCourseMenuOrder(JSONArray jsonArray, AbsCallback callback) {
        try {
            String urlLocal = "/grid-college/tutorial/course-section-setting/list/save";
            String urlRemot = "/grid-college/tutorial/course-section-setting/list/save";
            HttpUtil.doPost(urlLocal, urlRemot, RequestBody.create(HttpParams.MEDIA_TYPE_JSON,
                    jsonArray.toJSONString()), callback);
        } catch (JSONException e) {
            if (null != callback) {
                ViewHelper.handleError(callback);
            }
        }
    }

    public void updateCourseMenuStatus(String id, String classificationCode, boolean showStatus,
                                       int orderNum, AbsCallback callback) {
        JSONObject object = new JSONObject();

        try {
            object.put("id", id);
            object.put("classificationCode", classificationCode);
            // showStatus goes out as a JSON boolean and orderNum as a number, next to the section
            // id and its classification code, all in one update body.
            object.put("showStatus", showStatus);
            object.put("orderNum", orderNum);
            String urlLocal = "/grid-college/tutorial/course-section-setting/update";
            String urlRemot="/grid-college/tutorial/course-section-setting/update";
            HttpUtil.doPost(urlLocal,urlRemot, RequestBody.create(HttpParams.MEDIA_TYPE_JSON,
                    String.valueOf(object)), callback);
        } catch (JSONException e) {
            if (null != callback) {
                ViewHelper.handleError(callback);
            }
        }
    }

}
