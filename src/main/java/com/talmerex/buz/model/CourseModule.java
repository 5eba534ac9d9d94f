/*
 * Client for the tutorial course endpoints: listing courses, courseware and ratings, and recording
 * favourites, views, courseware progress, ratings and thumbs-up on ratings. Lookups by a single
 * course id, and the courseware list, send HttpParams on a GET. The other paged lists and every
 * write build a JSON object and post it. Most calls pass the same path twice to HttpUtil's
 * two-path overloads, while the favourite and history lists use the single-path doPost. Nothing is
 * stored between calls, and each result comes back only through the supplied AbsCallback.
 */
package com.talmerex.buz.model;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talmerex.buz.okgo.callback.AbsCallback;
import com.talmerex.buz.okgo.model.HttpParams;
import com.talmerex.buz.utils.HttpUtil;

import app.helper.ViewHelper;

import okhttp3.RequestBody;

public class CourseModule {
    public void getCourseRatingStatus(String courseId, AbsCallback callback) {
        HttpParams params = new HttpParams();
        params.put("courseId", courseId);
        String urlLocal = "/grid-college/tutorial/course-evaluation/getLoginUserByCourseId";
        String urlRemot = "/grid-college/tutorial/course-evaluation/getLoginUserByCourseId";
        // Both path arguments are the same evaluation path, so this GET sends courseId to one
        // endpoint whichever path HttpUtil picks.
        HttpUtil.doGetParams(urlLocal, urlRemot, params, callback);
    }

    public void updateCourseFavourite(String id, String courseId, boolean favoriteStatus, AbsCallback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
            object.put("courseId", courseId);
            // The record id, courseId and the new favoriteStatus flag travel together in one JSON
            // object, so the same update call both sets and clears a favourite.
            object.put("favoriteStatus", favoriteStatus);
            String urlLocal = "/grid-college/tutorial/course-favorite/update";
            String urlRemot = "/grid-college/tutorial/course-favorite/update";
            HttpUtil.doPost(urlLocal, urlRemot, RequestBody.create(HttpParams.MEDIA_TYPE_JSON,
                    String.valueOf(object)), callback);
        } catch (JSONException e) {
            // A JSONException inside the try block is caught and, for a non-null callback, handed
            // to ViewHelper.handleError. Every JSON-posting method in this class treats failure
            // the same way, and a null callback means the failure goes unreported.
            if (null != callback) {
                ViewHelper.handleError(callback);
            }
        }
    }

    public void getCourseFavourite(String courseId, AbsCallback callback) {
        HttpParams params = new HttpParams();
        params.put("courseId", courseId);
        String urlLocal = "/grid-college/tutorial/course-favorite/getByCourseId";
        String urlRemot = "/grid-college/tutorial/course-favorite/getByCourseId";
        HttpUtil.doGetParams(urlLocal, urlRemot, params, callback);
    }

    public void getCourseListByCode(String code, int pageNo, int pageSize, AbsCallback callback) {
        // Delegates to getCourseList with an empty string in place of the course name, so the name
        // key is still sent in the body.
        getCourseList(code, "", pageNo, pageSize, callback);
    }

    public void getCourseList(String code, String courseName, int pageNo, int pageSize, AbsCallback callback) {
        JSONObject object = new JSONObject();
        try {
            // The code parameter is sent under classificationCode and courseName under name,
            // followed by the paging values. getCourseListByCode reaches this same appListPage
            // endpoint through here.
            object.put("classificationCode", code);
            object.put("name", courseName);
            object.put("pageNo", pageNo);
            object.put("pageSize", pageSize);
            String urlLocal = "/grid-college/tutorial/course/appListPage";
            String urlRemot = "/grid-college/tutorial/course/appListPage";
            HttpUtil.doPost(urlLocal, urlRemot, RequestBody.create(HttpParams.MEDIA_TYPE_JSON,
                    String.valueOf(object)), callback);
        } catch (JSONException e) {
            if (null != callback) {
                ViewHelper.handleError(callback);
            }
        }
    }

    public void getCourseViewerCount(String courseId, AbsCallback callback) {
        HttpParams params = new HttpParams();
        params.put("courseId", courseId);
        // Although this fetches a viewer count, the path sits under course-favorite, the same
        // service that viewCourse and updateCourseFavourite post to.
        String urlLocal = "/grid-college/tutorial/course-favorite/getUserCountByCourseId";
        String urlRemot = "/grid-college/tutorial/course-favorite/getUserCountByCourseId";
        HttpUtil.doGetParams(urlLocal, urlRemot, params, callback);
    }

    public void getCoursewareListById(String courseId, int pageNo, int pageSize, AbsCallback callback) {
        HttpParams params = new HttpParams();
        params.put("courseId", courseId);
        params.put("pageNo", pageNo);
        // Unlike the other paged lists in this class, paging here goes as HttpParams on a GET
        // rather than in a JSON body. For example, pageNo 1 and pageSize 10 travel beside
        // courseId.
        params.put("pageSize", pageSize);
        String urlLocal = "/grid-college/tutorial/courseware/listPageByCourseId";
        String urlRemot = "/grid-college/tutorial/courseware/listPageByCourseId";
        HttpUtil.doGetParams(urlLocal,urlRemot, params, callback);
    }

    public void updateCoursewareStatus(String courseId, String coursewareId, int status, AbsCallback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("coursewareId", coursewareId);
            object.put("courseId", courseId);
            // No range check is made on status; whatever int the caller passes is sent unchanged,
            // with both the course and courseware ids.
            object.put("status", status);
            String urlLocal = "/grid-college/tutorial/courseware-learning/update";
            String urlRemot = "/grid-college/tutorial/courseware-learning/update";
            HttpUtil.doPost(urlLocal,urlRemot, RequestBody.create(HttpParams.MEDIA_TYPE_JSON,
                    String.valueOf(object)), callback);
        } catch (JSONException e) {
            if (null != callback) {
                ViewHelper.handleError(callback);
            }
        }
    }

    public void getFavouriteCourseList(int pageNo, int pageSize, AbsCallback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("pageNo", pageNo);
            object.put("pageSize", pageSize);
            String url = "/grid-college/tutorial/course-favorite/courseListPage";
            // Only one path is given here, so the single-path doPost is used, unlike the paired
            // paths elsewhere in this class.
            HttpUtil.doPost(url, RequestBody.create(HttpParams.MEDIA_TYPE_JSON,
                    String.valueOf(object)), callback);
        } catch (JSONException e) {
            if (null != callback) {
                ViewHelper.handleError(callback);
            }
        }
    }

    public void getHistoryCourseList(int pageNo, int pageSize, AbsCallback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("pageNo", pageNo);
            object.put("pageSize", pageSize);
            // Same body shape and single-path post as getFavouriteCourseList, differing only in
            // the historyListPage path.
            String url = "/grid-college/tutorial/course-favorite/historyListPage";
            HttpUtil.doPost(url, RequestBody.create(HttpParams.MEDIA_TYPE_JSON,
                    String.valueOf(object)), callback);
        } catch (JSONException e) {
            if (null != callback) {
                ViewHelper.handleError(callback);
            }
        }
    }

    public void getRatingInfo(String courseId, AbsCallback callback) {
        HttpParams params = new HttpParams();
        params.put("courseId", courseId);
        String urlLocal = "/grid-college/tutorial/course-evaluation/getScoreStatisticsByCourseId";
        // A GET keyed only by courseId; only the caller's callback sees the returned statistics.
        String urlRemot = "/grid-college/tutorial/course-evaluation/getScoreStatisticsByCourseId";
        HttpUtil.doGetParams(urlLocal, urlRemot, params, callback);
    }

    public void getRatingList(String courseId, int type, int pageNo, int pageSize, AbsCallback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("courseId", courseId);
            // type is sent as a plain number beside courseId and paging, and no value is checked
            // here.
            object.put("type", type);
            object.put("pageNo", pageNo);
            object.put("pageSize", pageSize);
            String urlLocal = "/grid-college/tutorial/course-evaluation/listPage";
            String urlRemot = "/grid-college/tutorial/course-evaluation/listPage";
            HttpUtil.doPost(urlLocal, urlRemot, RequestBody.create(HttpParams.MEDIA_TYPE_JSON,
                    String.valueOf(object)), callback);
        } catch (JSONException e) {
            if (null != callback) {
                ViewHelper.handleError(callback);
            }
        }
    }

    public void getTJCourseListById(String code, int pageNo, int pageSize, AbsCallback callback) {
        JSONObject object = new JSONObject();
        try {
            // Same body as getCourseList minus the name key, posted to the recommend listPage path
            // instead of appListPage.
            object.put("classificationCode", code);
            object.put("pageNo", pageNo);
            object.put("pageSize", pageSize);
            String urlLocal = "/grid-college/tutorial/course/recommend/listPage";
            String urlRemot = "/grid-college/tutorial/course/recommend/listPage";
            HttpUtil.doPost(urlLocal, urlRemot, RequestBody.create(HttpParams.MEDIA_TYPE_JSON,
                    String.valueOf(object)), callback);
        } catch (JSONException e) {
            if (null != callback) {
                ViewHelper.handleError(callback);
            }
        }
    }

    public void saveRating(String courseId, int stars, String content, AbsCallback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("courseId", courseId);
            object.put("content", content);
            // The stars argument goes out under the key starNum, while content keeps its own name.
            object.put("starNum", stars);
            String urlLocal = "/grid-college/tutorial/course-evaluation/save";
            String urlRemot = "/grid-college/tutorial/course-evaluation/save";
            HttpUtil.doPost(urlLocal, urlRemot, RequestBody.create(HttpParams.MEDIA_TYPE_JSON,
                    String.valueOf(object)), callback);
        } catch (JSONException e) {
            if (null != callback) {
                ViewHelper.handleError(callback);
            }
        }
    }

    public void updateApproveStatus(String courseEvaluationId, boolean status, AbsCallback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("courseEvaluationId", courseEvaluationId);
            // One call covers both directions: status true or false is sent with the evaluation id
            // to the thumbs-up updateStatus path.
            object.put("status", status);
            String urlLocal = "/grid-college/tutorial/course-evaluation-thumbs-up/updateStatus";
            String urlRemot = "/grid-college/tutorial/course-evaluation-thumbs-up/updateStatus";
            HttpUtil.doPost(urlLocal, urlRemot, RequestBody.create(HttpParams.MEDIA_TYPE_JSON,
                    String.valueOf(object)), callback);
        } catch (JSONException e) {
            if (null != callback) {
                ViewHelper.handleError(callback);
            }
        }
    }

    public void viewCourse(String courseId, AbsCallback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("courseId", courseId);
            // Records a view by posting to the course-favorite save path with favoriteStatus fixed
            // to false. A viewed course therefore goes through the favourite save call without
            // being flagged as a favourite.
            object.put("favoriteStatus", false);
            String urlLocal = "/grid-college/tutorial/course-favorite/save";
            String urlRemot = "/grid-college/tutorial/course-favorite/save";
            HttpUtil.doPost(urlLocal, urlRemot, RequestBody.create(HttpParams.MEDIA_TYPE_JSON,
                    String.valueOf(object)), callback);
        } catch (JSONException e) {
            if (null != callback) {
                ViewHelper.handleError(callback);
            }
        }
    }
}
