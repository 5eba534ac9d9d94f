/*
 * Holds one calendar task's detail as public mutable fields, plus a list of nested inspection
 * items, and has no logic beyond two toString overrides. Status-like values are split between int
 * fields (status, auditStatus, checkStatus, verifyStatus) and String fields (flowTubeAuditStatus,
 * rollbackAuditStatus), so code that compares them must match each field's type. Every field
 * starts as null, zero or false until something assigns it, and nothing here checks, converts or
 * derives a value.
 */
package com.zenrira.bririlia.model;

import java.util.List;

/**
 * Extends BaseBean, so any shared members come from there; this class itself adds only fields, a
 * toString override and the nested item class.
 */
public class CalendarTaskDetailBean extends BaseBean {

    public String address;
    public int againStatus;
    public String auditReason;
    public int auditStatus;
    public String bigTypeCode;
    public String bigTypeName;
    public String catalog;
    public int checkStatus;
    public String claimUserId;
    public String comments;
    public String completeDesc;
    public String completeTime;
    public String date;
    public String deadline;
    public String dealTime;
    /**
     * distance is an int and distanceStr is a separate String; nothing in this class keeps the two
     * in step, so whoever sets one must set the other.
     */
    public int distance;
    public String distanceStr;
    public String eventAddress;
    public String eventDescribe;
    public String eventId;
    public String eventImage;
    public String eventName;
    public String eventNum;
    public String fileUrl;
    public String flowTubeAuditDesc;
    public String flowTubeAuditStatus;
    public String formId;
    public String formName;
    public String id;
    /**
     * May be null; toString guards against that, but any other code should check for null before
     * iterating or calling size.
     */
    public List<InspectionListItem> inspectionList;
    public String instanceId;
    public int isObsolete; // 是否作废
    /**
     * Held as one String; this class does no splitting or parsing of it.
     */
    public String itemIds;
    public String receiveName;
    public String recordId;
    public String remainingTime;
    public String rollbackAuditStatus;
    public String rollbackId;
    public String rollbackTime;
    public String smallTypeCode;
    public String smallTypeName;
    public int status;
    public String tag;
    public String taskContent;
    public String taskEndTime;
    public String taskInstanceId;
    public String taskName;
    public String taskObj;
    public String taskObjCode;
    public String taskObjId;
    /**
     * taskObjX and taskObjY are Strings rather than numbers, so any arithmetic on them needs
     * parsing first.
     */
    public String taskObjX;
    public String taskObjY;
    public String taskStartTime;
    public int taskType;
    public int ticketType;
    public String updateTime;
    public int verifyStatus;

    @Override
    public String toString() {
        // Builds one line with the fields in declaration order, quoting String values; a null
        // String prints as the text null inside quotes, e.g. address='null', because string
        // concatenation turns null into that text. inspectionList is shown only by its size, e.g.
        // three items give inspectionList=(size)3 and a missing list gives inspectionList=null, so
        // the nested items never appear here.
        return "CalendarTaskItemBean{" +
                "address='" + address + '\'' +
                ", againStatus=" + againStatus +
                ", auditReason='" + auditReason + '\'' +
                ", auditStatus=" + auditStatus +
                ", bigTypeCode='" + bigTypeCode + '\'' +
                ", bigTypeName='" + bigTypeName + '\'' +
                ", catalog='" + catalog + '\'' +
                ", checkStatus=" + checkStatus +
                ", claimUserId='" + claimUserId + '\'' +
                ", comments='" + comments + '\'' +
                ", completeDesc='" + completeDesc + '\'' +
                ", completeTime='" + completeTime + '\'' +
                ", date='" + date + '\'' +
                ", deadline='" + deadline + '\'' +
                ", dealTime='" + dealTime + '\'' +
                ", distance=" + distance +
                ", distanceStr='" + distanceStr + '\'' +
                ", eventAddress='" + eventAddress + '\'' +
                ", eventDescribe='" + eventDescribe + '\'' +
                ", eventId='" + eventId + '\'' +
                ", eventImage='" + eventImage + '\'' +
                ", eventName='" + eventName + '\'' +
                ", eventNum='" + eventNum + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                ", flowTubeAuditDesc='" + flowTubeAuditDesc + '\'' +
                ", flowTubeAuditStatus='" + flowTubeAuditStatus + '\'' +
                ", formId='" + formId + '\'' +
                ", formName='" + formName + '\'' +
                ", id='" + id + '\'' +
                ", inspectionList=" + (inspectionList == null ? "null" : "(size)" + inspectionList.size()) +
                ", instanceId='" + instanceId + '\'' +
                ", isObsolete=" + isObsolete +
                ", itemIds='" + itemIds + '\'' +
                ", receiveName='" + receiveName + '\'' +
                ", recordId='" + recordId + '\'' +
                ", remainingTime='" + remainingTime + '\'' +
                ", rollbackAuditStatus='" + rollbackAuditStatus + '\'' +
                ", rollbackId='" + rollbackId + '\'' +
                ", rollbackTime='" + rollbackTime + '\'' +
                ", smallTypeCode='" + smallTypeCode + '\'' +
                ", smallTypeName='" + smallTypeName + '\'' +
                ", status=" + status +
                ", tag='" + tag + '\'' +
                ", taskContent='" + taskContent + '\'' +
                ", taskEndTime='" + taskEndTime + '\'' +
                ", taskInstanceId='" + taskInstanceId + '\'' +
                ", taskName='" + taskName + '\'' +
                ", taskObj='" + taskObj + '\'' +
                ", taskObjCode='" + taskObjCode + '\'' +
                ", taskObjId='" + taskObjId + '\'' +
                ", taskObjX='" + taskObjX + '\'' +
                ", taskObjY='" + taskObjY + '\'' +
                ", taskStartTime='" + taskStartTime + '\'' +
                ", taskType=" + taskType +
                ", ticketType=" + ticketType +
                ", updateTime='" + updateTime + '\'' +
                ", verifyStatus=" + verifyStatus +
                '}';
    }

    /**
     * Declared without static, so creating one needs an enclosing CalendarTaskDetailBean instance,
     * as in outer.new InspectionListItem(), and each item keeps a reference to that bean.
     */
    public class InspectionListItem {

        public String checkNum;
        public String comments;
        public String createTime;
        public String creator;
        public int dangerNum;
        public String departmentName;
        public String dutyDepName;
        public String formAnsId;
        /**
         * fsX and fsY are kept apart from x and y further down; all four are Strings and nothing
         * here relates the two pairs.
         */
        public String fsX;
        public String fsY;
        public String gridId;
        public String id;
        public String inspecteDate;
        public int inspecteMode;
        public String inspecteObjAddress;
        public String inspecteObjId;
        public String inspecteObjName;
        public String inspecteObjResCode;
        public String inspectorIdentNo;
        public String inspectorName;
        /**
         * These are primitive booleans that default to false, so an item whose value was never set
         * cannot be told apart from one set to false.
         */
        public boolean isCheck;
        public boolean isDeleted;
        public boolean isStandard;
        public String itemIds;
        public String name;
        public String orgId;
        public String orgName;
        public String tag;
        public String updateTime;
        public String updater;
        /**
         * A primitive int, so an unset version reads as 0.
         */
        public int version;
        public String x;
        public String y;

        @Override
        public String toString() {
            // Lists every field in declaration order, quoting Strings and printing ints and
            // booleans bare, so a fresh item shows dangerNum=0 and isCheck=false.
            return "InspectionListItem{" +
                    "checkNum='" + checkNum + '\'' +
                    ", comments='" + comments + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", creator='" + creator + '\'' +
                    ", dangerNum=" + dangerNum +
                    ", departmentName='" + departmentName + '\'' +
                    ", dutyDepName='" + dutyDepName + '\'' +
                    ", formAnsId='" + formAnsId + '\'' +
                    ", fsX='" + fsX + '\'' +
                    ", fsY='" + fsY + '\'' +
                    ", gridId='" + gridId + '\'' +
                    ", id='" + id + '\'' +
                    ", inspecteDate='" + inspecteDate + '\'' +
                    ", inspecteMode=" + inspecteMode +
                    ", inspecteObjAddress='" + inspecteObjAddress + '\'' +
                    ", inspecteObjId='" + inspecteObjId + '\'' +
                    ", inspecteObjName='" + inspecteObjName + '\'' +
                    ", inspecteObjResCode='" + inspecteObjResCode + '\'' +
                    ", inspectorIdentNo='" + inspectorIdentNo + '\'' +
                    ", inspectorName='" + inspectorName + '\'' +
                    ", isCheck=" + isCheck +
                    ", isDeleted=" + isDeleted +
                    ", isStandard=" + isStandard +
                    ", itemIds='" + itemIds + '\'' +
                    ", name='" + name + '\'' +
                    ", orgId='" + orgId + '\'' +
                    ", orgName='" + orgName + '\'' +
                    ", tag='" + tag + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", updater='" + updater + '\'' +
                    ", version=" + version +
                    ", x='" + x + '\'' +
                    ", y='" + y + '\'' +
                    '}';
        }
    }
}
