/*
 * Holds search filters and turns them into a request parameter map through loadDataParam.
 */
package com.zenrira.bririlia.model;

import app.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class TubeWholeRateSearchBean {

    public String timeRegisterStart; //注册开始时间
    public String timeRegisterEnd; //注册结束时间
    public String timeUpdateStart; //同步开始时间
    public String timeUpdateEnd; //同步结束时间

    // 排序选择的位置
    public int sortPosition = 0;
    public String sortItem;

    // 输入框数据
    public String etInputData;

    /**
     * Returns null when either date range check returns true, before touching param. Otherwise it
     * fills and returns the same map passed in, or a new HashMap if param is null. Unset fields
     * are put as null values, and sortPosition is never put.
     */
    public Map<String,Object> loadDataParam(Map<String ,Object> param){

        // Register times are checked before sync times, so when this check returns true the sync
        // check never runs.
        if(AppUtils.checkStartBeforeEnd(timeRegisterStart,timeRegisterEnd,"注册时间")) return null;
        if(AppUtils.checkStartBeforeEnd(timeUpdateStart,timeUpdateEnd,"同步时间")) return null;

        if(param == null){
            param = new HashMap<>();
        }

        param.put("startTimeR",timeRegisterStart);
        param.put("endTimeR",timeRegisterEnd);
        param.put("startTimeU",timeUpdateStart);
        param.put("endTimeU",timeUpdateEnd);
        param.put("sort",sortItem);
        param.put("keyword",etInputData);

        return param;
    }


    @Override
    public String toString() {
        return "TubeWholeRateSearchBean{" +
                "timeRegisterStart='" + timeRegisterStart + '\'' +
                ", timeRegisterEnd='" + timeRegisterEnd + '\'' +
                ", timeUpdateStart='" + timeUpdateStart + '\'' +
                ", timeUpdateEnd='" + timeUpdateEnd + '\'' +
                ", sortPosition=" + sortPosition +
                ", sortItem='" + sortItem + '\'' +
                ", etInputData='" + etInputData + '\'' +
                '}';
    }
}
