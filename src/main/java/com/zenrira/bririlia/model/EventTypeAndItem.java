/*
 * Models a three-level catalogue of event types: each big type holds a list of middle-level
 * categories, and each category holds a list of item records. The two outer levels define equality
 * on their own name and id only, so they can be compared or put in hash sets to merge duplicates
 * while their child lists are ignored. The innermost item record carries descriptive and
 * departmental data, with many values typed as Object, and repeats the ids and names of its
 * parents without being tied to them. Accessors only read or assign fields, and lists are stored
 * and returned as the same reference.
 */
package com.zenrira.bririlia.model;

import java.util.List;
import java.util.Objects;

public class EventTypeAndItem extends BaseBean {

    // 大事项类型id
    public String bigTypeId;
    // 大事项类型名称
    public String bigTypeName;
    // 中事项类型
    public List<SmallTypeListBean> smallTypeList;

    /**
     * Two big types are equal when both are exactly this class and have equal bigTypeName and
     * bigTypeId. smallTypeList is not compared, so two objects with different child lists still
     * count as equal: name "A" and id "1" with three categories equals name "A" and id "1" with
     * none.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }
        // Compares classes with getClass rather than instanceof, so a subclass instance is never
        // equal to a plain EventTypeAndItem, and the relation stays symmetric.
        if (o == null || EventTypeAndItem.class != o.getClass()) {
            return false;
        }

        EventTypeAndItem e = (EventTypeAndItem) o;
        // Calls equals on this object's own name and id, so both must be non-null here or a
        // NullPointerException is thrown; a null in the other object only yields false. The name
        // is checked first, and the id is read only if the names match.
        return getBigTypeName().equals(e.getBigTypeName()) && getBigTypeId().equals(e.getBigTypeId());
    }

    public String getBigTypeId() {
        return bigTypeId;
    }

    public String getBigTypeName() {
        return bigTypeName;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list are seen by this
     * object.
     */
    public List<SmallTypeListBean> getSmallTypeList() {
        return smallTypeList;
    }

    /**
     * Hashes the same two fields that equals compares, so equal objects get equal hash codes;
     * Objects.hash accepts nulls, so hashing never fails on an unset field.
     */
    @Override
    public int hashCode() {

        return Objects.hash(getBigTypeName(),getBigTypeId());
    }

    /**
     * Changing the id here, or the name through setBigTypeName, changes hashCode. An instance must
     * not be modified while it is in a HashSet or is a HashMap key, or lookups will no longer find
     * it.
     */
    public void setBigTypeId(String bigTypeId) {
        this.bigTypeId = bigTypeId;
    }

    public void setBigTypeName(String bigTypeName) {
        this.bigTypeName = bigTypeName;
    }

    /**
     * Stores the given list reference as is, so later changes made by the caller show through.
     */
    public void setSmallTypeList(List<SmallTypeListBean> smallTypeList) {
        this.smallTypeList = smallTypeList;
    }

    /**
     * Middle level of the tree; like the outer class, its equality uses only categoryName and
     * categoryId and ignores ingridRespList.
     */
    public static class SmallTypeListBean extends BaseBean{
        // 中事项类型id
        public String categoryId;
        // 中事项类型名称
        public String categoryName;
        // 事项列表
        public List<IngridRespListBean> ingridRespList;

        @Override
        public boolean equals(Object o) {

            if (this == o) {
                return true;
            }
            if (o == null || SmallTypeListBean.class != o.getClass()) {
                return false;
            }

            SmallTypeListBean e = (SmallTypeListBean) o;
            // Same rule as the outer class: this object's categoryName and categoryId must be
            // non-null, while nulls on the other side just give false.
            return getCategoryName().equals(e.getCategoryName()) && getCategoryId().equals(e.getCategoryId());
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public List<IngridRespListBean> getIngridRespList() {
            return ingridRespList;
        }

        @Override
        public int hashCode() {

            // Consistent with equals: hashes the name, then the id, and tolerates nulls through
            // Objects.hash.
            return Objects.hash(getCategoryName(),getCategoryId());
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setIngridRespList(List<IngridRespListBean> ingridRespList) {
            this.ingridRespList = ingridRespList;
        }

        /**
         * One item record at the leaf of the tree; unlike the two levels above, it overrides
         * neither equals nor hashCode. Many fields are Object, so values come back with whatever
         * runtime type was assigned, and callers must cast them.
         */
        public static class IngridRespListBean extends BaseBean {
            // 协助单位id
            public Object helpDep;
            // 协办部门
            public Object assistDepName;

            public Object generalGuidance;

            public Object operateProcess;

            public Object checkFreq;

            public Object checkBasis;

            public Object closingStandard;
            // 牵头部门
            public Object primaryDep;

            /**
             * Read and written through getPrimaryDepName and setPrimaryDepName, not through
             * accessors named after this field.
             */
            public Object dutyDepName;

            public Object itemProcessId;

            public Object tagsCode;

            public Object feedbackStandard;

            public Object definingStandard;

            public Object workingContent;
            // 事项编码
            public String itemCode;

            public Object industryDepId;
            // 所属行业部门
            public String departmentName;

            public Object limitTimeUnit;

            public Object bigInnerCode;
            // 事项id
            public String id;

            public Object businessDomainId;
            // 大类事件id
            public String bigTypeId;
            // 大类事件名称
            public String bigTypeName;

            /**
             * Paired with limitTimeUnit; both are Object, so this class fixes neither the number
             * type nor the unit format.
             */
            public Object limitTimeValue;
            // 中类事件id
            public String smallTypeId;
            // 中类事件名称
            public String smallTypeName;

            public String name;

            public Object checkObj;

            public Object checkObjName;
            // 小类宫格id
            public Object smallInnerCode;

            public Object openStatus;

            public Object  tagsName;

            public Object filingStandard;

            public String createTime;

            public String launchAuthTime;

            public Object authTime;

            /**
             * authStatus, authTime and authUser are set one at a time; no setter here keeps them
             * consistent with each other or with launchAuthTime.
             */
            public Object authStatus;

            public Object authUser;

            public Object getAuthStatus() {
                return authStatus;
            }

            public Object getAuthTime() {
                return authTime;
            }

            public Object getAuthUser() {
                return authUser;
            }

            public Object getBigInnerCode() {
                return bigInnerCode;
            }

            /**
             * Returns the big type id stored on this item, which is set separately from the
             * enclosing EventTypeAndItem's bigTypeId; nothing here checks that the two match.
             */
            public String getBigTypeId() {
                return bigTypeId;
            }

            public String getBigTypeName() {
                return bigTypeName;
            }

            public Object getBusinessDomainId() {
                return businessDomainId;
            }

            public Object getCheckBasis() {
                return checkBasis;
            }

            public Object getCheckFreq() {
                return checkFreq;
            }

            public Object getCheckObj() {
                return checkObj;
            }

            public Object getCheckObjName() {
                return checkObjName;
            }

            public Object getClosingStandard() {
                return closingStandard;
            }

            public String getCreateTime() {
                return createTime;
            }

            public Object getDefiningStandard() {
                return definingStandard;
            }

            public Object getFeedbackStandard() {
                return feedbackStandard;
            }

            public Object getFilingStandard() {
                return filingStandard;
            }

            public Object getGeneralGuidance() {
                return generalGuidance;
            }

            public Object getHelpDep() {
                return helpDep;
            }

            /**
             * Returns assistDepName. The accessor name differs from the field, so code using bean
             * properties sees helpDepName, while code reading fields sees assistDepName.
             */
            public Object getHelpDepName() {
                return assistDepName;
            }

            public String getId() {
                return id;
            }

            /**
             * Returns departmentName under the property name industryDep; it is a String, unlike
             * industryDepId, which is Object.
             */
            public String getIndustryDep() {
                return departmentName;
            }

            public Object getIndustryDepId() {
                return industryDepId;
            }

            public String getItemCode() {
                return itemCode;
            }

            public Object getItemProcessId() {
                return itemProcessId;
            }

            public String getLaunchAuthTime() {
                return launchAuthTime;
            }

            public Object getLimitTimeUnit() {
                return limitTimeUnit;
            }

            public Object getLimitTimeValue() {
                return limitTimeValue;
            }

            public String getName() {
                return name;
            }

            public Object getOpenStatus() {
                return openStatus;
            }

            public Object getOperateProcess() {
                return operateProcess;
            }

            public Object getPrimaryDep() {
                return primaryDep;
            }

            /**
             * Returns dutyDepName, not a field named primaryDepName; primaryDep and this value are
             * separate fields.
             */
            public Object getPrimaryDepName() {
                return dutyDepName;
            }

            public Object getSmallInnerCode() {
                return smallInnerCode;
            }

            public String getSmallTypeId() {
                return smallTypeId;
            }

            public String getSmallTypeName() {
                return smallTypeName;
            }

            public Object getTagsCode() {
                return tagsCode;
            }

            public Object getTagsName() {
                return tagsName;
            }

            public Object getWorkingContent() {
                return workingContent;
            }

            public void setAuthStatus(Object authStatus) {
                this.authStatus = authStatus;
            }

            public void setAuthTime(Object authTime) {
                this.authTime = authTime;
            }

            public void setAuthUser(Object authUser) {
                this.authUser = authUser;
            }

            public void setBigInnerCode(Object bigInnerCode) {
                this.bigInnerCode = bigInnerCode;
            }

            public void setBigTypeId(String bigTypeId) {
                this.bigTypeId = bigTypeId;
            }

            public void setBigTypeName(String bigTypeName) {
                this.bigTypeName = bigTypeName;
            }

            public void setBusinessDomainId(Object businessDomainId) {
                this.businessDomainId = businessDomainId;
            }

            public void setCheckBasis(Object checkBasis) {
                this.checkBasis = checkBasis;
            }

            public void setCheckFreq(Object checkFreq) {
                this.checkFreq = checkFreq;
            }

            public void setCheckObj(Object checkObj) {
                this.checkObj = checkObj;
            }

            public void setCheckObjName(Object checkObjName) {
                this.checkObjName = checkObjName;
            }

            public void setClosingStandard(Object closingStandard) {
                this.closingStandard = closingStandard;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDefiningStandard(Object definingStandard) {
                this.definingStandard = definingStandard;
            }

            public void setFeedbackStandard(Object feedbackStandard) {
                this.feedbackStandard = feedbackStandard;
            }

            public void setFilingStandard(Object filingStandard) {
                this.filingStandard = filingStandard;
            }

            public void setGeneralGuidance(Object generalGuidance) {
                this.generalGuidance = generalGuidance;
            }

            public void setHelpDep(Object helpDep) {
                this.helpDep = helpDep;
            }

            /**
             * Writes assistDepName; the parameter is named after the field, though the setter is
             * named helpDepName.
             */
            public void setHelpDepName(Object assistDepName) {
                this.assistDepName = assistDepName;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Writes departmentName, the field that getIndustryDep returns.
             */
            public void setIndustryDep(String departmentName) {
                this.departmentName = departmentName;
            }

            public void setIndustryDepId(Object industryDepId) {
                this.industryDepId = industryDepId;
            }

            public void setItemCode(String itemCode) {
                this.itemCode = itemCode;
            }

            public void setItemProcessId(Object itemProcessId) {
                this.itemProcessId = itemProcessId;
            }

            public void setLaunchAuthTime(String launchAuthTime) {
                this.launchAuthTime = launchAuthTime;
            }

            public void setLimitTimeUnit(Object limitTimeUnit) {
                this.limitTimeUnit = limitTimeUnit;
            }

            public void setLimitTimeValue(Object limitTimeValue) {
                this.limitTimeValue = limitTimeValue;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOpenStatus(Object openStatus) {
                this.openStatus = openStatus;
            }

            public void setOperateProcess(Object operateProcess) {
                this.operateProcess = operateProcess;
            }

            public void setPrimaryDep(Object primaryDep) {
                this.primaryDep = primaryDep;
            }

            /**
             * Writes dutyDepName, the same field that getPrimaryDepName returns.
             */
            public void setPrimaryDepName(Object dutyDepName) {
                this.dutyDepName = dutyDepName;
            }

            public void setSmallInnerCode(Object smallInnerCode) {
                this.smallInnerCode = smallInnerCode;
            }

            public void setSmallTypeId(String smallTypeId) {
                this.smallTypeId = smallTypeId;
            }

            public void setSmallTypeName(String smallTypeName) {
                this.smallTypeName = smallTypeName;
            }

            public void setTagsCode(Object tagsCode) {
                this.tagsCode = tagsCode;
            }

            public void setTagsName(Object tagsName) {
                this.tagsName = tagsName;
            }

            public void setWorkingContent(Object workingContent) {
                this.workingContent = workingContent;
            }
        }
    }
}
