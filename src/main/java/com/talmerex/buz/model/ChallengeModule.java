/*
 * Wraps the challenge endpoints of the examination service: a paged score list, a ranking list,
 * saving a score, and fetching a given number of questions. Each method builds its parameters and
 * picks a fixed path. It then hands both, with the caller's AbsCallback, to HttpUtil, so results
 * and failures reach the caller only through that callback. The three reads send HttpParams on a
 * GET, and the single write posts a JSON body.
 */
package com.talmerex.buz.model;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talmerex.buz.okgo.callback.AbsCallback;
import com.talmerex.buz.okgo.model.HttpParams;
import com.talmerex.buz.utils.HttpUtil;

import app.helper.ViewHelper;

import okhttp3.RequestBody;

public class ChallengeModule {
    //获取擂台得分数据列表
    public void getChallengeScoreList(int pageNo, int pageSize, AbsCallback absCallback) {
        HttpParams params = new HttpParams();
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        String url = "/grid-college/examination/challenge/challenge-score/listPage";
        HttpUtil.doGetParams(url, params, absCallback);
    }

    public void getRankingList(int total, AbsCallback absCallback) {
        HttpParams params = new HttpParams();
        // The count goes out under the key getTotal, not total, so renaming the key changes what
        // the endpoint receives.
        params.put("getTotal", total);
        String url = "/grid-college/examination/challenge/challenge-integral/getChallengeList";
        HttpUtil.doGetParams(url, params, absCallback);
    }

    public void saveChallenge(String id, int score, AbsCallback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("score", score);
            object.put("id", id);
            String url = "/grid-college/examination/challenge/challenge-score/save";
            HttpUtil.doPost(url, RequestBody.create(HttpParams.MEDIA_TYPE_JSON,
                    String.valueOf(object)), callback);
        } catch (JSONException e) {
            // A JSONException thrown inside the try block is not rethrown. A non-null callback is
            // passed to ViewHelper.handleError so the caller still hears of the failure. With a
            // null callback nothing is reported.
            if (null != callback) {
                ViewHelper.handleError(callback);
            }
        }
    }

    /**
     * 按总数获取问题
     */
    public void getChallengeQuestions(int total, AbsCallback callback) {
        HttpParams params = new HttpParams();
        params.put("getQuestionTotal", total);
        String url = "/grid-college/examination/template/question/getChallengeQuestion";
        HttpUtil.doGetParams(url, params, callback);
    }
}
