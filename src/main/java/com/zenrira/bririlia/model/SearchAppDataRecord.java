/*
 * Flat data holder for one search result record. Every field is public and filled from outside,
 * and the class itself does no parsing or validation. Times, dates, distance text and status codes
 * are all kept as raw strings, so any comparison or formatting is left to callers. Nested
 * inspection entries are held as a list of the inner InspectionBaseBean type.
 */
package com.zenrira.bririlia.model;

import java.util.List;

public class SearchAppDataRecord extends BaseBean {
    public String id;
    public String address;

    public String deadline;
    public String date;

    public String status;
    public String claimStatus;

    public String eventName;
    public String eventNum;
    public String claimUserId;
    public String eventId;

    public String updateTime;
    public String dealTime;

    /**
     * isObsolete and ticketType are primitives, so a record built without them reads false and 0
     * rather than null.
     */
    public boolean isObsolete;
    public String completeDesc;
    public List<InspectionBaseBean> inspectionList;

    public String flowTubeAuditStatus;
    public String verifyStatus;
    public String bigTypeCode;

    public String eventDescribe;
    public String smallTypeCode;
    public String taskEndTime;
    public String taskStartTime;

    public String instanceId;
    public String registerNum;
    public String formId;
    public String eventAddress;
    public String formName;
    public String itemIds;
    public String distance;
    public String checkStatus;
    public String auditStatus;
    public String eventImage;
    public String smallTypeName;
    public String rollbackAuditStatus;
    public String comments;
    public String priority;
    public String taskDate;
    public String bigTypeName;

    public int ticketType;

    public String distanceStr;
    public String tag;

    public String rollbackTime;
    public String remainingTime;

    public String flowTubeAuditDesc;
    public String auditReason;

    public String taskObj;
    public String againStatus;
    public String rollbackId;
    public String fileUrl;
    public String taskType;
    public String taskName;
    public String completeTime;
    public String catalog;

    public String taskObjX;
    public String taskObjY;
    public String taskObjCode;
    public String taskObjId;
    public String taskContent;
    public String recordId;
    public String taskInstanceId;
    public String receiveName;

/**
 * A non-static inner class, so each instance belongs to an enclosing SearchAppDataRecord; it adds
 * nothing to BaseBean.
 */
public class InspectionBaseBean extends BaseBean {
}
}
