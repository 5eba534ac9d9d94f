/*
 * Client for the examination endpoints: listing papers and their questions, starting an answer
 * sheet, saving answers, committing or deleting a sheet, and reviewing wrong and favourite
 * questions. Single-id lookups and the commit send HttpParams on a GET. The delete uses HttpUtil's
 * DELETE variant, and paged lists and writes post JSON bodies to single paths. Nothing is cached;
 * each response reaches the caller only through its AbsCallback. A JSONException inside a try
 * block is handed to ViewHelper.handleError when the callback is not null.
 */
package com.talmerex.buz.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talmerex.buz.bean.QuestionParamBean;
import com.talmerex.buz.okgo.callback.AbsCallback;
import com.talmerex.buz.okgo.model.HttpParams;
import com.talmerex.buz.utils.HttpUtil;

import app.helper.ViewHelper;

import okhttp3.RequestBody;

public class ExamNetModule {
    /**
     * 获取考试结果
     */
    public void getExamDetail(String paperId, AbsCallback callback) {
        HttpParams httpParams = new HttpParams();
        // Sent as paperId to the question-error getById path, the same error service that
        // getErrorExamList and removeFromError use.
        httpParams.put("paperId", paperId);
        String url = "/grid-college/examination/error/question-error/getById";
        HttpUtil.doGetParams(url, httpParams, callback);
    }

    /**
     * 添加收藏
     *
     * @param paperId        试卷ID
     * @param favoriteStatus 收藏状态 true收藏
     * @param questionId     问题ID
     * @param callback       回调
     */
    public void doFavouriteQuestion(String paperId, boolean favoriteStatus, String questionId, AbsCallback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("paperId", paperId);
            // One saveOrUpdate call serves both setting and clearing the mark. The flag is posted
            // together with the paperId and questionId that identify the question.
            object.put("favoriteStatus", favoriteStatus);
            object.put("questionId", questionId);
            String url = "/grid-college/examination/favorite/question-favorite/saveOrUpdate";
            HttpUtil.doPost(url, RequestBody
                    .create(HttpParams.MEDIA_TYPE_JSON, String.valueOf(object)), callback);
        } catch (JSONException e) {
            if (null != callback) {
                ViewHelper.handleError(callback);
            }
        }
    }

    public void endExam(String id, AbsCallback callback) {
        HttpParams httpParams = new HttpParams();
        // The commit is a GET carrying the answer-sheet id as a parameter, not a POST body.
        httpParams.put("id", id);
        String url = "/grid-college/examination/ans/paper-ans/commitPaper";
        HttpUtil.doGetParams(url, httpParams, callback);
    }

    public void deleteExamAns(String id, AbsCallback callback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);
        String url = "/grid-college/examination/ans/paper-ans/deleteById";
        // Uses HttpUtil's DELETE variant, with the id passed as HttpParams rather than a body.
        HttpUtil.doDeleteParams(url, httpParams, callback);
    }

    /**
     * 答错的考试列表
     * @param pageNo   页码
     * @param pageSize 页长
     * @param callback 回调
     */
    public void getErrorExamList(int pageNo, int pageSize, AbsCallback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("pageNo", pageNo);
            object.put("pageSize", pageSize);
            // Paging goes in a JSON body posted to the question-error listPage path; pageNo and
            // pageSize are sent as given with no range check.
            String url="/grid-college/examination/error/question-error/listPage";
            HttpUtil.doPost(url, RequestBody.create(HttpParams.MEDIA_TYPE_JSON,
                    String.valueOf(object)), callback);
        } catch (JSONException e) {
            if (null != callback) {
                ViewHelper.handleError(callback);
            }
        }
    }

    /**
     * 获取考试列表
     *
     * @param themeType 考试类型
     * @param pageNo    页码
     * @param pageSize  页面大小
     * @param callback  回调
     */
    public void getExamList(String themeType, int pageNo, int pageSize, AbsCallback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("themeType", themeType);
            // status is always sent as true; no argument lets a caller ask for papers with any
            // other status.
            object.put("status", true);
            object.put("pageNo", pageNo);
            object.put("pageSize", pageSize);
            String url = "/grid-college/examination/template/paper/listPage";
            HttpUtil.doPost(url, RequestBody.create(HttpParams.MEDIA_TYPE_JSON,
                    String.valueOf(object)), callback);
        } catch (JSONException e) {
            if (null != callback) {
                ViewHelper.handleError(callback);
            }
        }
    }

    /**
     * 根据考试ID获取题库
     *
     * @param paperId  考试试卷ID
     * @param callback 回调
     */
    public void getExamQuestionList(String paperId, AbsCallback callback) {
        HttpParams httpParams = new HttpParams();
        // The paper id travels under the key id here, while getExamDetail and
        // getFavouriteExamQuestionList send it as paperId.
        httpParams.put("id", paperId);
        String url = "/grid-college/examination/template/paper/getPaperDetail";
        HttpUtil.doGetParams(url, httpParams, callback);
    }

    /**
     * 获取考试状态
     *
     * @param paperAnsId 作为 paperAnsDate 提交
     * @param isTimeFlag 作为 paperMinute 提交
     * @param callback   回调
     */
    public void getExamStatus(String paperAnsId, String isTimeFlag, AbsCallback callback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("paperMinute", isTimeFlag);
        httpParams.put("paperAnsDate", paperAnsId);
        String url = "/grid-college/examination/ans/paper-ans/getPaperAnsStatusInfo";
        HttpUtil.doGetParams(url, httpParams, callback);
    }

    /**
     * 根据ID获取收藏问题
     *
     * @param paperId  paperId
     * @param callback 回调
     */
    public void getFavouriteExamQuestionList(String paperId, AbsCallback callback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("paperId", paperId);
        String url = "/grid-college/examination/favorite/question-favorite/getById";
        HttpUtil.doGetParams(url, httpParams, callback);
    }

    /**
     * 获取收藏列表
     *
     * @param pageNo   页码
     * @param pageSize 页大小
     * @param callback 回调
     */
    public void getFavouriteList(int pageNo, int pageSize, AbsCallback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("pageNo", pageNo);
            object.put("pageSize", pageSize);
            String url = "/grid-college/examination/favorite/question-favorite/listPage";
            HttpUtil.doPost(url, RequestBody.create(HttpParams.MEDIA_TYPE_JSON,
                    String.valueOf(object)), callback);
        } catch (JSONException e) {
            if (null != callback) {
                ViewHelper.handleError(callback);
            }
        }
    }

    //移除错题
    public void removeFromError(String paperId, String questionId, AbsCallback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("paperId", paperId);
            // Both ids are posted together; questionId alone is not enough to name the
            // wrong-question entry that is removed.
            object.put("questionId", questionId);
            String url = "/grid-college/examination/error/question-error/remove";
            HttpUtil.doPost(url, RequestBody.create(HttpParams.MEDIA_TYPE_JSON,
                    String.valueOf(object)), callback);
        } catch (JSONException e) {
            if (null != callback) {
                ViewHelper.handleError(callback);
            }
        }
    }

    /**
     * 开始考试
     *
     * @param paperId            试卷主键ID
     * @param classificationCode 课程代码
     * @param themeType          考试类型
     * @param callback           回调
     */
    public void startExam(String paperId, String classificationCode, String themeType, AbsCallback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("paperId", paperId);
            object.put("classificationCode", classificationCode);
            // themeType is sent under the same key that getExamList uses for its filter, alongside
            // paperId and classificationCode.
            object.put("themeType", themeType);
            String url = "/grid-college/examination/ans/paper-ans/save";
            HttpUtil.doPost(url, RequestBody.create(HttpParams.MEDIA_TYPE_JSON,
                    String.valueOf(object)), callback);
        } catch (JSONException e) {
            if (null != callback) {
                ViewHelper.handleError(callback);
            }
        }
    }

    /**
     * 保存或更新答题数据
     */
    public void updateExamQuestion(QuestionParamBean questionParamBean, AbsCallback callback) {
        try {
            String url = "/grid-college/examination/ans/question-ans/saveOrUpdate";
            // The whole bean is serialized with JSON.toJSONString, so its fastjson-visible
            // properties decide the body keys. Renaming a getter changes the key that is sent.
            HttpUtil.doPost(url, RequestBody.create(HttpParams.MEDIA_TYPE_JSON,
                    JSON.toJSONString(questionParamBean)), callback);
        } catch (JSONException e) {
            if (null != callback) {
                ViewHelper.handleError(callback);
            }
        }
    }

}
