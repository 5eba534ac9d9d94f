/*
 * Holds one reported event from history: location names, org and grid ids, two title levels,
 * times, deal and completion state, type codes and names, warning level, visit object,
 * coordinates, address, media paths, a list of audio clips and a list of comment records. Static
 * nested classes model each audio clip, each comment, and the users a comment targets, either as
 * assignees or as copies. Every method is a plain getter or setter of one field, and nothing is
 * validated or converted.
 */
package com.zenrira.bririlia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportHistoryEventBean extends BaseBean {

    /**
     * Kept as a String, like eventId in EventCommentListBean, so any comparison between the two is
     * String.equals on the exact text.
     */
    public String id;
    public String province;
    public String city;
    public String area;
    public String street;
    public String orgId;
    public String orgName;
    public String placeId;
    public String gridId;
    public String itemId;
    public String gridName;
    public String titleLevel1;
    public String titleLevel2;
    /**
     * startTime, endTime, deadline and createTime are all Strings with no parsing here. Ordering
     * them with compareTo follows character order, which matches time order only when every value
     * uses the same fixed-width format.
     */
    public String startTime;
    public String endTime;
    public String deadline;
    public String processId;
    public String createTime;
    /**
     * An int, so it is 0 until set and can never be null, unlike the String completeStatus below
     * it.
     */
    public int dealState;
    public String completeStatus;
    public String content;
    public String bigTypeCode;
    public String bigTypeName;
    /**
     * The two type levels, bigTypeCode/bigTypeName and smallTypeCode/smallTypeName, each pair a
     * code string with a name string; nothing here checks that a code and its name agree.
     */
    public String smallTypeCode;
    public String smallTypeName;
    /**
     * version and dataResource are ints as well, defaulting to 0, so an unset value reads the same
     * as an explicit 0.
     */
    public int version;
    public int dataResource;
    public String warnLevel;
    public String warnLevelName;
    public String catalogCode;
    public String visitObjectCode;
    public String visitObjectName;
    public String comments;
    /**
     * Latitude and longitude are Strings, and this class never converts them to double, so callers
     * must parse them and handle null or malformed text themselves.
     */
    public String latitude;
    public String longitude;
    public String address;
    /**
     * processPicPath and processVideoPath are separate from picPath, videoPath and audioPath
     * below. Each is a single String path, while audio also arrives as a list of clips through
     * audioList.
     */
    public String processPicPath;
    public String processVideoPath;
    public String describe;
    /**
     * Null until set, so a caller that iterates it must check for null first. Each entry carries
     * its own path and a secondTime value.
     */
    public List<AudioListBean> audioList;
    /**
     * Each EventCommentListBean entry holds one comment record with the acting user and role, the
     * org, type fields, a remark, and its targets. The list is null until set.
     */
    public List<EventCommentListBean> eventCommentList;
    public String picPath;
    public String audioPath;
    public String videoPath;

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    /**
     * Returns the stored list, not a copy, so adding to or clearing it changes this bean's own
     * list.
     */
    public List<AudioListBean> getAudioList() {
        return audioList;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public String getBigTypeCode() {
        return bigTypeCode;
    }

    public String getBigTypeName() {
        return bigTypeName;
    }

    public String getCatalogCode() {
        return catalogCode;
    }

    public String getCity() {
        return city;
    }

    public String getComments() {
        return comments;
    }

    public String getCompleteStatus() {
        return completeStatus;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDataResource() {
        return dataResource;
    }

    public String getDeadline() {
        return deadline;
    }

    public int getDealState() {
        return dealState;
    }

    public String getDescribe() {
        return describe;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<EventCommentListBean> getEventCommentList() {
        return eventCommentList;
    }

    public String getGridId() {
        return gridId;
    }

    public String getGridName() {
        return gridName;
    }

    public String getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getProcessId() {
        return processId;
    }

    public String getProcessPicPath() {
        return processPicPath;
    }

    public String getProcessVideoPath() {
        return processVideoPath;
    }

    public String getProvince() {
        return province;
    }

    public String getSmallTypeCode() {
        return smallTypeCode;
    }

    public String getSmallTypeName() {
        return smallTypeName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStreet() {
        return street;
    }

    public String getTitleLevel1() {
        return titleLevel1;
    }

    public String getTitleLevel2() {
        return titleLevel2;
    }

    public int getVersion() {
        return version;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVisitObjectCode() {
        return visitObjectCode;
    }

    public String getVisitObjectName() {
        return visitObjectName;
    }

    public String getWarnLevel() {
        return warnLevel;
    }

    public String getWarnLevelName() {
        return warnLevelName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * Stores the caller's list reference as is, so later changes made through that reference show
     * up here too.
     */
    public void setAudioList(List<AudioListBean> audioList) {
        this.audioList = audioList;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setBigTypeCode(String bigTypeCode) {
        this.bigTypeCode = bigTypeCode;
    }

    public void setBigTypeName(String bigTypeName) {
        this.bigTypeName = bigTypeName;
    }

    public void setCatalogCode(String catalogCode) {
        this.catalogCode = catalogCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCompleteStatus(String completeStatus) {
        this.completeStatus = completeStatus;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDataResource(int dataResource) {
        this.dataResource = dataResource;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setDealState(int dealState) {
        this.dealState = dealState;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEventCommentList(List<EventCommentListBean> eventCommentList) {
        this.eventCommentList = eventCommentList;
    }

    public void setGridId(String gridId) {
        this.gridId = gridId;
    }

    public void setGridName(String gridName) {
        this.gridName = gridName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void setProcessPicPath(String processPicPath) {
        this.processPicPath = processPicPath;
    }

    public void setProcessVideoPath(String processVideoPath) {
        this.processVideoPath = processVideoPath;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSmallTypeCode(String smallTypeCode) {
        this.smallTypeCode = smallTypeCode;
    }

    public void setSmallTypeName(String smallTypeName) {
        this.smallTypeName = smallTypeName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setTitleLevel1(String titleLevel1) {
        this.titleLevel1 = titleLevel1;
    }

    public void setTitleLevel2(String titleLevel2) {
        this.titleLevel2 = titleLevel2;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVisitObjectCode(String visitObjectCode) {
        this.visitObjectCode = visitObjectCode;
    }

    public void setVisitObjectName(String visitObjectName) {
        this.visitObjectName = visitObjectName;
    }

    public void setWarnLevel(String warnLevel) {
        this.warnLevel = warnLevel;
    }

    public void setWarnLevelName(String warnLevelName) {
        this.warnLevelName = warnLevelName;
    }

    /**
     * A static nested class, so creating one needs no ReportHistoryEventBean instance, which lets
     * a reflection-based parser such as Gson build it by itself. Unlike the outer class, it does
     * not extend BaseBean.
     */
    public static class AudioListBean {

        /**
         * An int that stays 0 until set.
         */
        public int secondTime;
        /**
         * Gson reads and writes this field under the JSON key audioPath, so the Java name
         * audioPathX can differ from the outer class's audioPath field. Without the annotation,
         * Gson would use the key audioPathX instead.
         */
        @SerializedName("audioPath")
        public String audioPathX;

        /**
         * The accessors follow the Java field name (getAudioPathX, setAudioPathX), not the JSON
         * key.
         */
        public String getAudioPathX() {
            return audioPathX;
        }

        public int getSecondTime() {
            return secondTime;
        }

        public void setAudioPathX(String audioPathX) {
            this.audioPathX = audioPathX;
        }

        public void setSecondTime(int secondTime) {
            this.secondTime = secondTime;
        }
    }

    /**
     * One comment record on the event. Like the other nested classes it is static and holds only
     * fields with plain accessors. targetResponse is a single target, while assignTargetList and
     * carbonCopyTargetList each hold several targets of the same type.
     */
    public static class EventCommentListBean {

        public String id;
        public String eventId;
        public String userId;
        public String userName;
        public String userRoleId;
        public String userRoleName;
        public String orgId;
        public String orgName;
        public String allocateType;
        public String remark;
        public String processType;
        public String createTime;
        /**
         * A single TargetResponseBean, null until set, kept apart from the two lists below even
         * though all three use the same type.
         */
        public TargetResponseBean targetResponse;
        /**
         * assignTargetList and carbonCopyTargetList are separate lists; no code here copies a
         * target from one into the other.
         */
        public List<TargetResponseBean> assignTargetList;
        public List<TargetResponseBean> carbonCopyTargetList;

        public String getAllocateType() {
            return allocateType;
        }

        /**
         * Returns the stored list or null, never an empty default; getCarbonCopyTargetList behaves
         * the same way.
         */
        public List<TargetResponseBean> getAssignTargetList() {
            return assignTargetList;
        }

        public List<TargetResponseBean> getCarbonCopyTargetList() {
            return carbonCopyTargetList;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getEventId() {
            return eventId;
        }

        public String getId() {
            return id;
        }

        public String getOrgId() {
            return orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getProcessType() {
            return processType;
        }

        public String getRemark() {
            return remark;
        }

        public TargetResponseBean getTargetResponse() {
            return targetResponse;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserRoleId() {
            return userRoleId;
        }

        public String getUserRoleName() {
            return userRoleName;
        }

        public void setAllocateType(String allocateType) {
            this.allocateType = allocateType;
        }

        public void setAssignTargetList(List<TargetResponseBean> assignTargetList) {
            this.assignTargetList = assignTargetList;
        }

        public void setCarbonCopyTargetList(List<TargetResponseBean> carbonCopyTargetList) {
            this.carbonCopyTargetList = carbonCopyTargetList;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setProcessType(String processType) {
            this.processType = processType;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setTargetResponse(TargetResponseBean targetResponse) {
            this.targetResponse = targetResponse;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserRoleId(String userRoleId) {
            this.userRoleId = userRoleId;
        }

        public void setUserRoleName(String userRoleName) {
            this.userRoleName = userRoleName;
        }

        /**
         * Nested inside EventCommentListBean, so outside code names it
         * ReportHistoryEventBean.EventCommentListBean.TargetResponseBean. It is static at both
         * levels, so no outer object is needed to create one.
         */
        public static class TargetResponseBean {

            /**
             * Every field here, handleObjType included, is a String with no default, so each one
             * is null until set.
             */
            public String toUserId;
            public String toUserName;
            public String toUserRoleId;
            public String toUserRoleName;
            public String toUserOrgId;
            public String toUserOrgName;
            public String handleObjType;

            public String getHandleObjType() {
                return handleObjType;
            }

            public String getToUserId() {
                return toUserId;
            }

            public String getToUserName() {
                return toUserName;
            }

            public String getToUserOrgId() {
                return toUserOrgId;
            }

            public String getToUserOrgName() {
                return toUserOrgName;
            }

            public String getToUserRoleId() {
                return toUserRoleId;
            }

            public String getToUserRoleName() {
                return toUserRoleName;
            }

            public void setHandleObjType(String handleObjType) {
                this.handleObjType = handleObjType;
            }

            public void setToUserId(String toUserId) {
                this.toUserId = toUserId;
            }

            public void setToUserName(String toUserName) {
                this.toUserName = toUserName;
            }

            public void setToUserOrgId(String toUserOrgId) {
                this.toUserOrgId = toUserOrgId;
            }

            public void setToUserOrgName(String toUserOrgName) {
                this.toUserOrgName = toUserOrgName;
            }

            public void setToUserRoleId(String toUserRoleId) {
                this.toUserRoleId = toUserRoleId;
            }

            public void setToUserRoleName(String toUserRoleName) {
                this.toUserRoleName = toUserRoleName;
            }
        }
    }
}
