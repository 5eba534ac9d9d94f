/*
 * Mirrors the geocoder reply in three nested levels: the reply holds a ResultBean, which holds a
 * LocationBean with the coordinates. Each level is plain fields with getters and setters, and
 * result and location stay null until set.
 */
package com.zenrira.bririlia.model;

/**
 * Reply of the map service's (reverse) geocoder: status and msg, and the result with the
 * formatted address and the location.
 */
public class TdtGeocodeAddress extends BaseBean {
    /**
     * Kept as text, so a success check must compare strings.
     */
    public String status;
    public String msg;
    public ResultBean result;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends BaseBean {
        /**
         * The underscore name is kept in the field and in its accessors.
         */
        public String formatted_address;
        public LocationBean location;

        public String getFormatted_address() {
            return formatted_address;
        }

        public LocationBean getLocation() {
            return location;
        }

        public void setFormatted_address(String formatted_address) {
            this.formatted_address = formatted_address;
        }

        public void setLocation(LocationBean location) {
            this.location = location;
        }

        public static class LocationBean extends BaseBean {
            /**
             * Primitive doubles that default to 0.0; an absent location shows up as a null
             * location field, not as these zeros.
             */
            public double lon;
            public double lat;

            public double getLon() {
                return lon;
            }

            public double getLat() {
                return lat;
            }

            public void setLon(double lon) {
                this.lon = lon;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }
        }
    }
}
