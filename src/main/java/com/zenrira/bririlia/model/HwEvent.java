/*
 * Holds one case as plain mutable data: a CaseBaseVOBean with the case details, a list of
 * CommonFile attachments, and a list of ProcessInstanceListBean steps, each step carrying its own
 * CommonMediaFile list. Four nested static bean types, all extending BaseBean, hold only public
 * fields and getter/setter pairs. No method computes, validates, parses or converts anything, so
 * dates, coordinates, levels and counts stay text exactly as set. Because the fields are public,
 * code can skip the accessors, and an accessor and a direct field write reach the same storage. No
 * call order is required; reference fields start out null and boolean fields start out false.
 */
package com.zenrira.bririlia.model;

import java.util.List;

/**
 * Groups a case's detail object with two lists and adds no behavior beyond whatever BaseBean
 * supplies. Each of its three fields has exactly one getter and one setter, and these read or
 * replace the field with no checks.
 */
public class HwEvent extends BaseBean {

    /**
     * 案件详细信息
     */
    public CaseBaseVOBean caseBaseVO;

    /**
     * Case-level attachments use CommonFile, but the per-step attachments in
     * ProcessInstanceListBean use CommonMediaFile. A list of one type therefore cannot be passed
     * to the other's setter without converting each element.
     */
    public List<CommonFile> caseAttachmentList;

    /**
     * 案件流程信息
     */
    public List<ProcessInstanceListBean> processInstanceList;

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this object. The result is null until a list is assigned, because the field has no
     * initializer.
     */
    public List<CommonFile> getCaseAttachmentList() {
        return caseAttachmentList;
    }

    /**
     * Returns null until setCaseBaseVO is called or the public field is assigned. Callers that go
     * on to read nested fields such as getStatus must check for that first.
     */
    public CaseBaseVOBean getCaseBaseVO() {
        return caseBaseVO;
    }

    /**
     * Entries come back in the order the list was filled. Nothing here sorts them by date or by
     * step, so a caller that needs a timeline must sort them itself or receive them already in
     * that order.
     */
    public List<ProcessInstanceListBean> getProcessInstanceList() {
        return processInstanceList;
    }

    /**
     * Stores the given reference as it is: null is accepted and clears the field, and later
     * changes the caller makes to the passed list show through this object.
     */
    public void setCaseAttachmentList(List<CommonFile> caseAttachmentList) {
        this.caseAttachmentList = caseAttachmentList;
    }

    /**
     * Replaces the whole detail object rather than merging fields into the current one, so values
     * set on the previous CaseBaseVOBean are no longer reachable from this event.
     */
    public void setCaseBaseVO(CaseBaseVOBean caseBaseVO) {
        this.caseBaseVO = caseBaseVO;
    }

    /**
     * Null and an empty list are both accepted and are not told apart here, so readers of
     * getProcessInstanceList must handle both cases.
     */
    public void setProcessInstanceList(List<ProcessInstanceListBean> processInstanceList) {
        this.processInstanceList = processInstanceList;
    }

    /**
     * One handling step of a case's process: who handled it (person, post, system user,
     * organizational unit), when, with what action and comment, its deadlines and flags, and its
     * own attachments. Only some fields have accessors; others, such as instanceID,
     * processInstanceID, handlerID, taskInstanceID and the engine fields, are read and written
     * only through the public fields.
     */
    public static class ProcessInstanceListBean extends BaseBean {

        public String id;
        public String instanceID;
        public String processInstanceID;
        /**
         * Dates in this bean are plain Strings with no enforced format. Comparing or sorting steps
         * by time therefore needs the reader to parse them, and a malformed date is stored without
         * complaint.
         */
        public String createdDate;
        public String lastModifiedDate;
        /**
         * Declared as Object rather than String, so it holds whatever value was assigned. Readers
         * must check its runtime type before using it as text or as a number.
         */
        public Object parentProcessInstanceID;
        public String handlerName;
        public String handlerID;
        public String workPhone;
        public String postName;
        public String postID;
        public String handlingSystemUserName;
        public String handlingSystemUserID;
        public String handlingOUName;
        public String handlingOUID;
        public String handlingAppKey;
        public String handledDate;
        public String handledAction;
        public String deadline;
        public Object previousTaskInstanceID;
        /**
         * Typed Object here, while CaseBaseVOBean.timeLimit is a String, so copying between the
         * two needs an explicit conversion. getTimeLimit and setTimeLimit keep the Object type.
         */
        public Object timeLimit;
        public String custom;
        public String schemaID;
        public String bpEngineType;
        public String processDefID;
        public String bpEngineName;
        public String businessID;
        public String taskInstanceID;
        public String name;
        public String comment;
        public String standardNodeID;
        public String standardNodeLabel;
        public String actionName;
        public Object cooperationType;
        public String createdBy;
        public String lastModifiedBy;
        public String currencyIsoCode;
        public String owner;
        public String relay;
        /**
         * These Object-typed fields have no accessors and start out null. Any value assigned to
         * them is kept as given, whatever its runtime type.
         */
        public Object subprocessInstanceID;
        public Object arrivalTimeLimit;
        public Object installedPackage;
        public Object arrivalDeadline;
        /**
         * The four boolean fields (takeTheLead, compulsiveDispatch, autoDispatched, closed)
         * default to false when unset, so a missing value cannot be told apart from an explicit
         * false. Only closed has an accessor pair.
         */
        public boolean takeTheLead;
        public Object taskSource;
        public boolean compulsiveDispatch;
        public String taskLabel;
        public boolean autoDispatched;
        /**
         * threshold and residenceTimeStr are kept as text. No duration or limit is computed from
         * the date fields, so these hold only what was set.
         */
        public String threshold;
        public String residenceTimeStr;
        public boolean closed;
        /**
         * Uses CommonMediaFile, the same element type as HwEventHandleReq.attachmentList. A list
         * built for one can therefore be handed to the other's setter unchanged, and both would
         * then share the same list object.
         */
        public List<CommonMediaFile> caseAttachmentList;

        public String getActionName() {
            return actionName;
        }

        public List<CommonMediaFile> getCaseAttachmentList() {
            return caseAttachmentList;
        }

        public String getComment() {
            return comment;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public String getCustom() {
            return custom;
        }

        public String getDeadline() {
            return deadline;
        }

        public String getHandledDate() {
            return handledDate;
        }

        public String getHandlerName() {
            return handlerName;
        }

        public String getHandlingOUName() {
            return handlingOUName;
        }

        public String getHandlingSystemUserName() {
            return handlingSystemUserName;
        }

        public String getId() {
            return id;
        }

        public String getLastModifiedDate() {
            return lastModifiedDate;
        }

        public String getName() {
            return name;
        }

        public String getPostID() {
            return postID;
        }

        public String getPostName() {
            return postName;
        }

        /**
         * Returns the stored text unchanged; nothing derives it from createdDate or handledDate.
         */
        public String getResidenceTimeStr() {
            return residenceTimeStr;
        }

        public String getTaskLabel() {
            return taskLabel;
        }

        public String getThreshold() {
            return threshold;
        }

        /**
         * Returns Object, so callers must test or cast the type before use. A null result means
         * the value was never set or was set to null.
         */
        public Object getTimeLimit() {
            return timeLimit;
        }

        public String getWorkPhone() {
            return workPhone;
        }

        /**
         * Follows the is-prefix form for boolean getters. The other three flags have no getters,
         * so code reads them directly from the fields.
         */
        public boolean isClosed() {
            return closed;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        /**
         * Stores the reference unchanged and replaces, rather than appends to, any earlier list.
         */
        public void setCaseAttachmentList(List<CommonMediaFile> caseAttachmentList) {
            this.caseAttachmentList = caseAttachmentList;
        }

        /**
         * Writes the flag only; nothing else in the bean, such as handledDate or deadline, is
         * updated to match.
         */
        public void setClosed(boolean closed) {
            this.closed = closed;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public void setCustom(String custom) {
            this.custom = custom;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public void setHandledDate(String handledDate) {
            this.handledDate = handledDate;
        }

        public void setHandlerName(String handlerName) {
            this.handlerName = handlerName;
        }

        public void setHandlingOUName(String handlingOUName) {
            this.handlingOUName = handlingOUName;
        }

        public void setHandlingSystemUserName(String handlingSystemUserName) {
            this.handlingSystemUserName = handlingSystemUserName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLastModifiedDate(String lastModifiedDate) {
            this.lastModifiedDate = lastModifiedDate;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPostID(String postID) {
            this.postID = postID;
        }

        public void setPostName(String postName) {
            this.postName = postName;
        }

        public void setResidenceTimeStr(String residenceTimeStr) {
            this.residenceTimeStr = residenceTimeStr;
        }

        public void setTaskLabel(String taskLabel) {
            this.taskLabel = taskLabel;
        }

        public void setThreshold(String threshold) {
            this.threshold = threshold;
        }

        /**
         * Accepts any Object, so a String, a number or null all pass without checks.
         */
        public void setTimeLimit(Object timeLimit) {
            this.timeLimit = timeLimit;
        }

        public void setWorkPhone(String workPhone) {
            this.workPhone = workPhone;
        }
    }

    /**
     * A process-instance summary with identifiers, name, status and report app. Each of its nine
     * fields has one getter and one setter, and there is no other logic.
     */
    public static class InstanceVOBean extends BaseBean {

        public String id;
        public String name;
        public String processDefID;
        public String processInstanceID;
        public String bussinessDomainID;
        /**
         * Status is free text, with no fixed set of allowed values enforced here.
         */
        public String status;
        public String reportAppID;
        public String businessID;
        public String schemaID;

        public String getBusinessID() {
            return businessID;
        }

        public String getBussinessDomainID() {
            return bussinessDomainID;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getProcessDefID() {
            return processDefID;
        }

        public String getProcessInstanceID() {
            return processInstanceID;
        }

        public String getReportAppID() {
            return reportAppID;
        }

        public String getSchemaID() {
            return schemaID;
        }

        public String getStatus() {
            return status;
        }

        public void setBusinessID(String businessID) {
            this.businessID = businessID;
        }

        public void setBussinessDomainID(String bussinessDomainID) {
            this.bussinessDomainID = bussinessDomainID;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProcessDefID(String processDefID) {
            this.processDefID = processDefID;
        }

        public void setProcessInstanceID(String processInstanceID) {
            this.processInstanceID = processInstanceID;
        }

        public void setReportAppID(String reportAppID) {
            this.reportAppID = reportAppID;
        }

        public void setSchemaID(String schemaID) {
            this.schemaID = schemaID;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Details of the person who reported a case: identity, contact and demographic values. Each of
     * its twenty-one String fields has a getter and a setter that store and return the value
     * unchanged.
     */
    public static class ReportVOBean extends BaseBean {

        public String id;
        /**
         * Holds an identifier as text only; no link to any CaseBaseVOBean is kept or checked by
         * this class.
         */
        public String instanceID;
        public String name;
        public String reporterName;
        public String type;
        public String userType;
        public String gender;
        /**
         * Age is kept as text, so arithmetic or range checks need parsing first, and a non-numeric
         * value is stored without complaint.
         */
        public String age;
        public String nation;
        public String politicalStatus;
        public String profession;
        public String company;
        public String phone;
        public String mail;
        public String address;
        public String censusAddress;
        public String identityType;
        /**
         * Stored and returned exactly as given, with no masking, trimming or format validation.
         */
        public String identityNumber;
        public String rowGuid;
        public String createdDate;
        public String lastModifiedDate;

        public String getAddress() {
            return address;
        }

        public String getAge() {
            return age;
        }

        public String getCensusAddress() {
            return censusAddress;
        }

        public String getCompany() {
            return company;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public String getGender() {
            return gender;
        }

        public String getId() {
            return id;
        }

        public String getIdentityNumber() {
            return identityNumber;
        }

        public String getIdentityType() {
            return identityType;
        }

        public String getInstanceID() {
            return instanceID;
        }

        public String getLastModifiedDate() {
            return lastModifiedDate;
        }

        public String getMail() {
            return mail;
        }

        public String getName() {
            return name;
        }

        public String getNation() {
            return nation;
        }

        public String getPhone() {
            return phone;
        }

        public String getPoliticalStatus() {
            return politicalStatus;
        }

        public String getProfession() {
            return profession;
        }

        public String getReporterName() {
            return reporterName;
        }

        public String getRowGuid() {
            return rowGuid;
        }

        public String getType() {
            return type;
        }

        public String getUserType() {
            return userType;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setCensusAddress(String censusAddress) {
            this.censusAddress = censusAddress;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIdentityNumber(String identityNumber) {
            this.identityNumber = identityNumber;
        }

        public void setIdentityType(String identityType) {
            this.identityType = identityType;
        }

        public void setInstanceID(String instanceID) {
            this.instanceID = instanceID;
        }

        public void setLastModifiedDate(String lastModifiedDate) {
            this.lastModifiedDate = lastModifiedDate;
        }

        public void setMail(String mail) {
            this.mail = mail;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPoliticalStatus(String politicalStatus) {
            this.politicalStatus = politicalStatus;
        }

        public void setProfession(String profession) {
            this.profession = profession;
        }

        public void setReporterName(String reporterName) {
            this.reporterName = reporterName;
        }

        public void setRowGuid(String rowGuid) {
            this.rowGuid = rowGuid;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }
    }

    /**
     * The case's main record: identifiers, location, category codes, reporter and registrant data,
     * dates, levels and process links. All of its fields are Strings, each with a getter and a
     * setter, and every value is stored exactly as given.
     */
    public static class CaseBaseVOBean extends BaseBean {

        public String id;
        public String name;
        public String occurrenceDate;
        public String address;
        public String caseType;
        public String itemCode;
        public String status;
        public String processDefID;
        public String processInstanceID;
        public String reportAppID;
        public String instanceID;
        public String instanceNumber;
        public String innerOU;
        public String orgId;
        public String orgName;
        public String registrantAccount;
        public String createdDate;
        public String registrantName;
        public String reporterAccount;
        public String reporterIDType;
        public String reporterIDNumber;
        public String applicantID;
        public String registeredDate;
        /**
         * Both severity and urgency levels are text, so nothing here orders them or limits them to
         * a known set.
         */
        public String serverityLevel;
        /**
         * Coordinates are Strings, so numeric use such as distance or map placement needs parsing,
         * and an empty or malformed value is not rejected.
         */
        public String longitude;
        public String latitude;
        public String submitDate;
        /**
         * The district, city, sub-district, grid and community fields are independent values.
         * Nothing keeps them consistent with each other, with the inner variants or with
         * addressCode.
         */
        public String district;
        public String city;
        public String subDistrict;
        public String grid;
        public String configSchemaID;
        public String domainID;
        public String ertyerty;
        public String community;
        public String innerSubDistrict;
        public String innerDistrict;
        public String caseSourceName;
        public String instanceSchemaID;
        public String rowGuid;
        public String description;
        /**
         * deadline and timeLimit are separate Strings; no deadline is derived from timeLimit and a
         * start date in this class.
         */
        public String timeLimit;
        public String urgencyLevel;
        public String disputeContent;
        public String reportDate;
        /**
         * rootCategoryCode, secondCategoryCode, categoryPath and caseCategoryCode are set
         * separately. Nothing here builds categoryPath from the codes or checks that they agree.
         */
        public String rootCategoryCode;
        public String secondCategoryCode;
        public String categoryPath;
        public String caseCategoryCode;
        public String caseInstanceNumber;
        /**
         * Held apart from processInstanceID. The two may differ, and neither is filled in from the
         * other.
         */
        public String masterProcessInstanceID;
        /**
         * This is a single String field. No list form or splitting is provided, so any content
         * naming several identifiers must be parsed by the reader.
         */
        public String interveneProcessInstanceIDs;
        public String eg;
        public String ailigei;
        public String addressCode;
        public String deadline;
        public String lastModifiedDate;
        public String subject;
        public String mediateCode;
        public String businessID;
        public String reportMode;

        public String getAddress() {
            return address;
        }

        public String getAddressCode() {
            return addressCode;
        }

        public String getAiligei() {
            return ailigei;
        }

        public String getApplicantID() {
            return applicantID;
        }

        public String getBusinessID() {
            return businessID;
        }

        public String getCaseCategoryCode() {
            return caseCategoryCode;
        }

        public String getCaseInstanceNumber() {
            return caseInstanceNumber;
        }

        public String getCaseSourceName() {
            return caseSourceName;
        }

        public String getCaseType() {
            return caseType;
        }

        public String getCategoryPath() {
            return categoryPath;
        }

        public String getCity() {
            return city;
        }

        public String getCommunity() {
            return community;
        }

        public String getConfigSchemaID() {
            return configSchemaID;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public String getDeadline() {
            return deadline;
        }

        public String getDescription() {
            return description;
        }

        public String getDisputeContent() {
            return disputeContent;
        }

        public String getDistrict() {
            return district;
        }

        public String getDomainID() {
            return domainID;
        }

        public String getEg() {
            return eg;
        }

        public String getErtyerty() {
            return ertyerty;
        }

        public String getGrid() {
            return grid;
        }

        /**
         * Getters in this bean return the field as stored; a field never set returns null.
         */
        public String getId() {
            return id;
        }

        public String getInnerDistrict() {
            return innerDistrict;
        }

        public String getInnerOU() {
            return innerOU;
        }

        public String getInnerSubDistrict() {
            return innerSubDistrict;
        }

        public String getInstanceID() {
            return instanceID;
        }

        public String getInstanceNumber() {
            return instanceNumber;
        }

        public String getInstanceSchemaID() {
            return instanceSchemaID;
        }

        public String getInterveneProcessInstanceIDs() {
            return interveneProcessInstanceIDs;
        }

        public String getItemCode() {
            return itemCode;
        }

        public String getLastModifiedDate() {
            return lastModifiedDate;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getMasterProcessInstanceID() {
            return masterProcessInstanceID;
        }

        public String getMediateCode() {
            return mediateCode;
        }

        public String getName() {
            return name;
        }

        public String getOccurrenceDate() {
            return occurrenceDate;
        }

        public String getOrgId() {
            return orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getProcessDefID() {
            return processDefID;
        }

        public String getProcessInstanceID() {
            return processInstanceID;
        }

        public String getRegisteredDate() {
            return registeredDate;
        }

        public String getRegistrantAccount() {
            return registrantAccount;
        }

        public String getRegistrantName() {
            return registrantName;
        }

        public String getReportAppID() {
            return reportAppID;
        }

        public String getReportDate() {
            return reportDate;
        }

        public String getReportMode() {
            return reportMode;
        }

        public String getReporterAccount() {
            return reporterAccount;
        }

        public String getReporterIDNumber() {
            return reporterIDNumber;
        }

        public String getReporterIDType() {
            return reporterIDType;
        }

        public String getRootCategoryCode() {
            return rootCategoryCode;
        }

        public String getRowGuid() {
            return rowGuid;
        }

        public String getSecondCategoryCode() {
            return secondCategoryCode;
        }

        public String getServerityLevel() {
            return serverityLevel;
        }

        public String getStatus() {
            return status;
        }

        public String getSubDistrict() {
            return subDistrict;
        }

        public String getSubject() {
            return subject;
        }

        public String getSubmitDate() {
            return submitDate;
        }

        public String getTimeLimit() {
            return timeLimit;
        }

        public String getUrgencyLevel() {
            return urgencyLevel;
        }

        /**
         * Setters in this bean store the argument without trimming, validation or copying, and
         * null is accepted.
         */
        public void setAddress(String address) {
            this.address = address;
        }

        public void setAddressCode(String addressCode) {
            this.addressCode = addressCode;
        }

        public void setAiligei(String ailigei) {
            this.ailigei = ailigei;
        }

        public void setApplicantID(String applicantID) {
            this.applicantID = applicantID;
        }

        public void setBusinessID(String businessID) {
            this.businessID = businessID;
        }

        public void setCaseCategoryCode(String caseCategoryCode) {
            this.caseCategoryCode = caseCategoryCode;
        }

        public void setCaseInstanceNumber(String caseInstanceNumber) {
            this.caseInstanceNumber = caseInstanceNumber;
        }

        public void setCaseSourceName(String caseSourceName) {
            this.caseSourceName = caseSourceName;
        }

        public void setCaseType(String caseType) {
            this.caseType = caseType;
        }

        public void setCategoryPath(String categoryPath) {
            this.categoryPath = categoryPath;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCommunity(String community) {
            this.community = community;
        }

        public void setConfigSchemaID(String configSchemaID) {
            this.configSchemaID = configSchemaID;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDisputeContent(String disputeContent) {
            this.disputeContent = disputeContent;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setDomainID(String domainID) {
            this.domainID = domainID;
        }

        public void setEg(String eg) {
            this.eg = eg;
        }

        public void setErtyerty(String ertyerty) {
            this.ertyerty = ertyerty;
        }

        public void setGrid(String grid) {
            this.grid = grid;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInnerDistrict(String innerDistrict) {
            this.innerDistrict = innerDistrict;
        }

        public void setInnerOU(String innerOU) {
            this.innerOU = innerOU;
        }

        public void setInnerSubDistrict(String innerSubDistrict) {
            this.innerSubDistrict = innerSubDistrict;
        }

        public void setInstanceID(String instanceID) {
            this.instanceID = instanceID;
        }

        public void setInstanceNumber(String instanceNumber) {
            this.instanceNumber = instanceNumber;
        }

        public void setInstanceSchemaID(String instanceSchemaID) {
            this.instanceSchemaID = instanceSchemaID;
        }

        public void setInterveneProcessInstanceIDs(String interveneProcessInstanceIDs) {
            this.interveneProcessInstanceIDs = interveneProcessInstanceIDs;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public void setLastModifiedDate(String lastModifiedDate) {
            this.lastModifiedDate = lastModifiedDate;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setMasterProcessInstanceID(String masterProcessInstanceID) {
            this.masterProcessInstanceID = masterProcessInstanceID;
        }

        public void setMediateCode(String mediateCode) {
            this.mediateCode = mediateCode;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOccurrenceDate(String occurrenceDate) {
            this.occurrenceDate = occurrenceDate;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setProcessDefID(String processDefID) {
            this.processDefID = processDefID;
        }

        public void setProcessInstanceID(String processInstanceID) {
            this.processInstanceID = processInstanceID;
        }

        public void setRegisteredDate(String registeredDate) {
            this.registeredDate = registeredDate;
        }

        public void setRegistrantAccount(String registrantAccount) {
            this.registrantAccount = registrantAccount;
        }

        public void setRegistrantName(String registrantName) {
            this.registrantName = registrantName;
        }

        public void setReportAppID(String reportAppID) {
            this.reportAppID = reportAppID;
        }

        public void setReportDate(String reportDate) {
            this.reportDate = reportDate;
        }

        public void setReportMode(String reportMode) {
            this.reportMode = reportMode;
        }

        public void setReporterAccount(String reporterAccount) {
            this.reporterAccount = reporterAccount;
        }

        public void setReporterIDNumber(String reporterIDNumber) {
            this.reporterIDNumber = reporterIDNumber;
        }

        public void setReporterIDType(String reporterIDType) {
            this.reporterIDType = reporterIDType;
        }

        public void setRootCategoryCode(String rootCategoryCode) {
            this.rootCategoryCode = rootCategoryCode;
        }

        public void setRowGuid(String rowGuid) {
            this.rowGuid = rowGuid;
        }

        public void setSecondCategoryCode(String secondCategoryCode) {
            this.secondCategoryCode = secondCategoryCode;
        }

        public void setServerityLevel(String serverityLevel) {
            this.serverityLevel = serverityLevel;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSubDistrict(String subDistrict) {
            this.subDistrict = subDistrict;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setSubmitDate(String submitDate) {
            this.submitDate = submitDate;
        }

        public void setTimeLimit(String timeLimit) {
            this.timeLimit = timeLimit;
        }

        public void setUrgencyLevel(String urgencyLevel) {
            this.urgencyLevel = urgencyLevel;
        }
    }

}
