/*
 * Holds a login name and a list of position points, each point a nested bean with a time string
 * and three coordinate pairs, all read and written through plain getters and setters.
 */
package com.zenrira.bririlia.model;

import java.util.List;

/**
 * Unlike the other model classes in this package, it does not extend BaseBean.
 */
public class SolveRoManagementSendPointBean {

    public String obLoginName;
    /**
     * Null until set, and stored and returned as the same reference without copying.
     */
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public String getObLoginName() {
        return obLoginName;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setObLoginName(String obLoginName) {
        this.obLoginName = obLoginName;
    }

    /**
     * Static nested, so points can be created without an outer instance.
     */
    public static class ListBean {

        public String gpsDate;
        /**
         * The baiduX/baiduY, absX/absY and geoX/geoY pairs are stored independently; nothing
         * converts among them, and each unset value reads as 0.0.
         */
        public double baiduX;
        public double baiduY;
        public double absX;
        public double absY;
        public double geoX;
        public double geoY;

        public double getAbsX() {
            return absX;
        }

        public double getAbsY() {
            return absY;
        }

        public double getBaiduX() {
            return baiduX;
        }

        public double getBaiduY() {
            return baiduY;
        }

        public double getGeoX() {
            return geoX;
        }

        public double getGeoY() {
            return geoY;
        }

        public String getGpsDate() {
            return gpsDate;
        }

        public void setAbsX(double absX) {
            this.absX = absX;
        }

        public void setAbsY(double absY) {
            this.absY = absY;
        }

        public void setBaiduX(double baiduX) {
            this.baiduX = baiduX;
        }

        public void setBaiduY(double baiduY) {
            this.baiduY = baiduY;
        }

        public void setGeoX(double geoX) {
            this.geoX = geoX;
        }

        public void setGeoY(double geoY) {
            this.geoY = geoY;
        }

        public void setGpsDate(String gpsDate) {
            this.gpsDate = gpsDate;
        }
    }
}
