/*
 * Keeps an ordered list of trace points that getPointList creates on first use. Every other method
 * goes through it, so none of them sees a null list.
 */
package com.zenrira.bririlia.model;

import java.util.ArrayList;
import java.util.List;

public class TraceData extends BaseBean {

    public List<TracePoint> pointList;

    public void addPoint(TracePoint point){
        getPointList().add(point);
    }

    public void clearAll(){
        getPointList().clear();
    }

    public boolean containsPoint(TracePoint point){
        if(point == null) return false;
        return getPointList().contains(point);
    }

    public List<TracePoint> getPointList(){
        if(pointList == null){
            pointList = new ArrayList<>();
        }
        return pointList;
    }

    public boolean isEmpty(){
        return getPointList().isEmpty();
    }

    /**
     * A null here is allowed: the next call replaces it with a new empty list.
     */
    public void setPointList(List<TracePoint> pointList) {
        this.pointList = pointList;
    }

}
