/*
 * Collects usage and license summaries into one object, with one nested bean for each of eight
 * areas: code, dispatch users, dispatchers, extensions, HA, IM, license and video meetings. Most
 * areas carry count fields, and three of them also split the total into used and unused values.
 * The license area carries range and status strings instead. All nested beans are inner, not
 * static, classes, so each instance is tied to an enclosing NgnInfoData.
 */
package com.bravotro.common.core.model;

public class NgnInfoData {

    /**
     * Every bean reference stays null until its setter runs, so callers must check before reading
     * nested values.
     */
    public CodeInfoBean codeInfo;
    public DispatchUserInfoBean dispatchUserInfo;
    public DispatcherInfoBean dispatcherInfo;
    public ExtensionInfoBean extensionInfo;
    public HaInfoBean haInfo;
    public ImInfoBean imInfo;
    public LicenseInfoBean licenseInfo;
    public VideoMeetInfoBean videoMeetInfo;

    public CodeInfoBean getCodeInfo() {
        return codeInfo;
    }

    public DispatchUserInfoBean getDispatchUserInfo() {
        return dispatchUserInfo;
    }

    public DispatcherInfoBean getDispatcherInfo() {
        return dispatcherInfo;
    }

    public ExtensionInfoBean getExtensionInfo() {
        return extensionInfo;
    }

    public HaInfoBean getHaInfo() {
        return haInfo;
    }

    public ImInfoBean getImInfo() {
        return imInfo;
    }

    public LicenseInfoBean getLicenseInfo() {
        return licenseInfo;
    }

    public VideoMeetInfoBean getVideoMeetInfo() {
        return videoMeetInfo;
    }

    public void setCodeInfo(CodeInfoBean codeInfo) {
        this.codeInfo = codeInfo;
    }

    public void setDispatchUserInfo(DispatchUserInfoBean dispatchUserInfo) {
        this.dispatchUserInfo = dispatchUserInfo;
    }

    public void setDispatcherInfo(DispatcherInfoBean dispatcherInfo) {
        this.dispatcherInfo = dispatcherInfo;
    }

    public void setExtensionInfo(ExtensionInfoBean extensionInfo) {
        this.extensionInfo = extensionInfo;
    }

    public void setHaInfo(HaInfoBean haInfo) {
        this.haInfo = haInfo;
    }

    public void setImInfo(ImInfoBean imInfo) {
        this.imInfo = imInfo;
    }

    public void setLicenseInfo(LicenseInfoBean licenseInfo) {
        this.licenseInfo = licenseInfo;
    }

    public void setVideoMeetInfo(VideoMeetInfoBean videoMeetInfo) {
        this.videoMeetInfo = videoMeetInfo;
    }

    /**
     * Being an inner class, it can only be built from an existing instance, as in info.new
     * CodeInfoBean().
     */
    public class CodeInfoBean {

        public String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    public class DispatchUserInfoBean {

        /**
         * The three counts are stored separately; no method derives one from the others or checks
         * that usedValue plus notUsedValue equals allValue.
         */
        public Integer allValue;
        public Integer notUsedValue;
        public Integer usedValue;

        public Integer getAllValue() {
            return allValue;
        }

        public Integer getNotUsedValue() {
            return notUsedValue;
        }

        public Integer getUsedValue() {
            return usedValue;
        }

        public void setAllValue(Integer allValue) {
            this.allValue = allValue;
        }

        public void setNotUsedValue(Integer notUsedValue) {
            this.notUsedValue = notUsedValue;
        }

        public void setUsedValue(Integer usedValue) {
            this.usedValue = usedValue;
        }
    }

    /**
     * Same three-count shape as DispatchUserInfoBean, with the same lack of cross-checks.
     */
    public class DispatcherInfoBean {

        public Integer allValue;
        public Integer notUsedValue;
        public Integer usedValue;

        public Integer getAllValue() {
            return allValue;
        }

        public Integer getNotUsedValue() {
            return notUsedValue;
        }

        public Integer getUsedValue() {
            return usedValue;
        }

        public void setAllValue(Integer allValue) {
            this.allValue = allValue;
        }

        public void setNotUsedValue(Integer notUsedValue) {
            this.notUsedValue = notUsedValue;
        }

        public void setUsedValue(Integer usedValue) {
            this.usedValue = usedValue;
        }
    }

    /**
     * Same three-count shape as DispatchUserInfoBean; the values may be null.
     */
    public class ExtensionInfoBean {

        public Integer allValue;
        public Integer notUsedValue;
        public Integer usedValue;

        public Integer getAllValue() {
            return allValue;
        }

        public Integer getNotUsedValue() {
            return notUsedValue;
        }

        public Integer getUsedValue() {
            return usedValue;
        }

        public void setAllValue(Integer allValue) {
            this.allValue = allValue;
        }

        public void setNotUsedValue(Integer notUsedValue) {
            this.notUsedValue = notUsedValue;
        }

        public void setUsedValue(Integer usedValue) {
            this.usedValue = usedValue;
        }
    }

    /**
     * Carries only a total, with no used or unused split.
     */
    public class HaInfoBean {

        public Integer allValue;

        public Integer getAllValue() {
            return allValue;
        }

        public void setAllValue(Integer allValue) {
            this.allValue = allValue;
        }
    }

    /**
     * Carries only a total, like HaInfoBean.
     */
    public class ImInfoBean {

        public Integer allValue;

        public Integer getAllValue() {
            return allValue;
        }

        public void setAllValue(Integer allValue) {
            this.allValue = allValue;
        }
    }

    /**
     * Both fields are plain strings, kept as given, with no parsing or checking here.
     */
    public class LicenseInfoBean {

        public String range;
        public String status;

        public String getRange() {
            return range;
        }

        public String getStatus() {
            return status;
        }

        public void setRange(String range) {
            this.range = range;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Carries only a total count, like HaInfoBean and ImInfoBean.
     */
    public class VideoMeetInfoBean {

        public Integer allValue;

        public Integer getAllValue() {
            return allValue;
        }

        public void setAllValue(Integer allValue) {
            this.allValue = allValue;
        }
    }
}
