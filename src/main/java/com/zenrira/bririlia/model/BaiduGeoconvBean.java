package com.zenrira.bririlia.model;

import java.util.List;

/**
 * Reply of the coordinate conversion service: status 0 is success, result the converted points.
 */
public class BaiduGeoconvBean extends BaseBean {
    public int status;
    public List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /** A converted point. */
    public static class ResultBean extends BaseBean {
        public double x;
        public double y;

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }
    }
}
