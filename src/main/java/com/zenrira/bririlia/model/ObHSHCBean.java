/*
 * Wraps a list of DataBean records together with a recordCount. The outer class and the nested
 * DataBean both extend BaseBean. Each exposes every field twice: as a public field, and through a
 * getter and setter that do a plain read or assignment. Nothing here validates, converts or links
 * values: recordCount is not derived from the list, and fields that look paired are stored
 * independently. Unset fields keep Java defaults: 0 for int, false for boolean, and null for
 * String, Object and the list.
 */
package com.zenrira.bririlia.model;

import java.util.List;

public class ObHSHCBean extends BaseBean{

    /**
     * Set independently of data, so it may differ from data.size(); it stays 0 if never assigned.
     */
    public int recordCount;
    public List<DataBean> data;

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    /**
     * Returns the stored list itself, which is null before any assignment, so iteration needs a
     * null check.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list object rather than a copy, so later changes to that list show
     * through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so a DataBean can be built without an ObHSHCBean instance and holds no reference to
     * one.
     */
    public static class DataBean  extends BaseBean{

        /**
         * Int counterpart of the String limit_time_str below; the two are stored separately, and
         * setting one never updates the other.
         */
        public int limiT_TIME;
        public String activitY_IDENTIFIER;
        /**
         * Declared as Object, like signeD_USER_ID, importanT_LEVEL, abS_X, abS_Y and
         * c_FINISHED_DATE, so any value type can be stored; readers must check the runtime type
         * before casting.
         */
        public Object lisT_COLOR;
        public Object signeD_USER_ID;
        public Object importanT_LEVEL;
        public String evenT_DESC;
        public String limit_time_str;
        /**
         * Int that reads 0 when unset, so an unset value cannot be told apart from an explicit 0.
         */
        public int ligth_type;
        public Object abS_X;
        /**
         * Id fields such as biG_CLASS_ID, smalL_CLASS_ID, evenT_TYPE_ID and evenT_SOURCE_ID sit
         * beside the name fields big_class_name, small_class_name, event_type_name and
         * event_source_name, with no code linking them; changing an id does not refresh its name.
         */
        public String biG_CLASS_ID;
        public String event_type_name;
        /**
         * Date and time values such as lasT_DO_DATE, activitY_IN_DATE and evenT_START_TIME are
         * kept as raw strings; no parsing or format check happens here.
         */
        public String lasT_DO_DATE;
        public String activitY_IN_DATE;
        public String workfloW_INSTANCE_ID;
        public String evenT_TYPE_ID;
        public String evenT_SOURCE_ID;
        public String receivE_OBJECT_ID;
        public String evenT_START_TIME;
        public String districT_ID;
        public String event_source_name;
        public String observeR_NAME;
        /**
         * Primitive boolean, so an unset value reads as false; its getter is isIs_signed, the is
         * prefix added to the field name.
         */
        public boolean is_signed;
        public String workfloW_ACTIVITY_ID;
        public String workfloW_ACTIVITY_INSTANCE_ID;
        public String small_class_name;
        public String event_source_class;
        public String big_class_name;
        public String fileUrl;
        public String activitY_NAME;
        public Object abS_Y;
        public String evenT_TITLE;
        public String smalL_CLASS_ID;
        public String evenT_ID;
        public String evenT_POSITION;
        /**
         * c_LIMIT, c_ROWNUM and looK_DATE are ints, so unset values read as 0 rather than null,
         * unlike the String and Object fields.
         */
        public int c_LIMIT;
        public int c_ROWNUM;
        /**
         * Object here, while c_SHOULD_FINISHED_DATE below is a String, so the two date-like values
         * need different handling when read.
         */
        public Object c_FINISHED_DATE;
        public String c_BZ_LA;
        public String c_SHOULD_FINISHED_DATE;
        public int looK_DATE;

        /**
         * Each of the 40 fields has a getter and setter below; setters assign without checks, and
         * since the fields are public, code may also write them directly and bypass these methods.
         */
        public int getC_LIMIT() {
            return c_LIMIT;
        }

        public void setC_LIMIT(int c_LIMIT) {
            this.c_LIMIT = c_LIMIT;
        }

        public int getC_ROWNUM() {
            return c_ROWNUM;
        }

        public void setC_ROWNUM(int c_ROWNUM) {
            this.c_ROWNUM = c_ROWNUM;
        }

        /**
         * Returns the stored Object unchanged; no cast or conversion is applied.
         */
        public Object getC_FINISHED_DATE() {
            return c_FINISHED_DATE;
        }

        public void setC_FINISHED_DATE(Object c_FINISHED_DATE) {
            this.c_FINISHED_DATE = c_FINISHED_DATE;
        }

        public String getC_BZ_LA() {
            return c_BZ_LA;
        }

        public void setC_BZ_LA(String c_BZ_LA) {
            this.c_BZ_LA = c_BZ_LA;
        }

        public String getC_SHOULD_FINISHED_DATE() {
            return c_SHOULD_FINISHED_DATE;
        }

        public void setC_SHOULD_FINISHED_DATE(String c_SHOULD_FINISHED_DATE) {
            this.c_SHOULD_FINISHED_DATE = c_SHOULD_FINISHED_DATE;
        }

        public int getLooK_DATE() {
            return looK_DATE;
        }

        public void setLooK_DATE(int looK_DATE) {
            this.looK_DATE = looK_DATE;
        }

        /**
         * Reads only the int field; limit_time_str is not consulted.
         */
        public int getLimiT_TIME() {
            return limiT_TIME;
        }

        public void setLimiT_TIME(int limiT_TIME) {
            this.limiT_TIME = limiT_TIME;
        }

        public String getActivitY_IDENTIFIER() {
            return activitY_IDENTIFIER;
        }

        public void setActivitY_IDENTIFIER(String activitY_IDENTIFIER) {
            this.activitY_IDENTIFIER = activitY_IDENTIFIER;
        }

        public Object getLisT_COLOR() {
            return lisT_COLOR;
        }

        public void setLisT_COLOR(Object lisT_COLOR) {
            this.lisT_COLOR = lisT_COLOR;
        }

        public Object getSigneD_USER_ID() {
            return signeD_USER_ID;
        }

        public void setSigneD_USER_ID(Object signeD_USER_ID) {
            this.signeD_USER_ID = signeD_USER_ID;
        }

        public Object getImportanT_LEVEL() {
            return importanT_LEVEL;
        }

        public void setImportanT_LEVEL(Object importanT_LEVEL) {
            this.importanT_LEVEL = importanT_LEVEL;
        }

        public String getEvenT_DESC() {
            return evenT_DESC;
        }

        public void setEvenT_DESC(String evenT_DESC) {
            this.evenT_DESC = evenT_DESC;
        }

        /**
         * Returns the string field as stored; it is not computed from limiT_TIME.
         */
        public String getLimit_time_str() {
            return limit_time_str;
        }

        public void setLimit_time_str(String limit_time_str) {
            this.limit_time_str = limit_time_str;
        }

        public int getLigth_type() {
            return ligth_type;
        }

        public void setLigth_type(int ligth_type) {
            this.ligth_type = ligth_type;
        }

        public Object getAbS_X() {
            return abS_X;
        }

        public void setAbS_X(Object abS_X) {
            this.abS_X = abS_X;
        }

        public String getBiG_CLASS_ID() {
            return biG_CLASS_ID;
        }

        public void setBiG_CLASS_ID(String biG_CLASS_ID) {
            this.biG_CLASS_ID = biG_CLASS_ID;
        }

        /**
         * Returns the stored name; it is not looked up from evenT_TYPE_ID.
         */
        public String getEvent_type_name() {
            return event_type_name;
        }

        public void setEvent_type_name(String event_type_name) {
            this.event_type_name = event_type_name;
        }

        public String getLasT_DO_DATE() {
            return lasT_DO_DATE;
        }

        public void setLasT_DO_DATE(String lasT_DO_DATE) {
            this.lasT_DO_DATE = lasT_DO_DATE;
        }

        public String getActivitY_IN_DATE() {
            return activitY_IN_DATE;
        }

        public void setActivitY_IN_DATE(String activitY_IN_DATE) {
            this.activitY_IN_DATE = activitY_IN_DATE;
        }

        public String getWorkfloW_INSTANCE_ID() {
            return workfloW_INSTANCE_ID;
        }

        public void setWorkfloW_INSTANCE_ID(String workfloW_INSTANCE_ID) {
            this.workfloW_INSTANCE_ID = workfloW_INSTANCE_ID;
        }

        /**
         * Touches only evenT_TYPE_ID; event_type_name must be set separately to stay in step.
         */
        public String getEvenT_TYPE_ID() {
            return evenT_TYPE_ID;
        }

        public void setEvenT_TYPE_ID(String evenT_TYPE_ID) {
            this.evenT_TYPE_ID = evenT_TYPE_ID;
        }

        public String getEvenT_SOURCE_ID() {
            return evenT_SOURCE_ID;
        }

        public void setEvenT_SOURCE_ID(String evenT_SOURCE_ID) {
            this.evenT_SOURCE_ID = evenT_SOURCE_ID;
        }

        public String getReceivE_OBJECT_ID() {
            return receivE_OBJECT_ID;
        }

        public void setReceivE_OBJECT_ID(String receivE_OBJECT_ID) {
            this.receivE_OBJECT_ID = receivE_OBJECT_ID;
        }

        public String getEvenT_START_TIME() {
            return evenT_START_TIME;
        }

        public void setEvenT_START_TIME(String evenT_START_TIME) {
            this.evenT_START_TIME = evenT_START_TIME;
        }

        public String getDistricT_ID() {
            return districT_ID;
        }

        public void setDistricT_ID(String districT_ID) {
            this.districT_ID = districT_ID;
        }

        public String getEvent_source_name() {
            return event_source_name;
        }

        public void setEvent_source_name(String event_source_name) {
            this.event_source_name = event_source_name;
        }

        public String getObserveR_NAME() {
            return observeR_NAME;
        }

        public void setObserveR_NAME(String observeR_NAME) {
            this.observeR_NAME = observeR_NAME;
        }

        /**
         * The boolean getter puts the is prefix on top of the field name is_signed, giving
         * isIs_signed.
         */
        public boolean isIs_signed() {
            return is_signed;
        }

        public void setIs_signed(boolean is_signed) {
            this.is_signed = is_signed;
        }

        public String getWorkfloW_ACTIVITY_ID() {
            return workfloW_ACTIVITY_ID;
        }

        public void setWorkfloW_ACTIVITY_ID(String workfloW_ACTIVITY_ID) {
            this.workfloW_ACTIVITY_ID = workfloW_ACTIVITY_ID;
        }

        public String getWorkfloW_ACTIVITY_INSTANCE_ID() {
            return workfloW_ACTIVITY_INSTANCE_ID;
        }

        public void setWorkfloW_ACTIVITY_INSTANCE_ID(String workfloW_ACTIVITY_INSTANCE_ID) {
            this.workfloW_ACTIVITY_INSTANCE_ID = workfloW_ACTIVITY_INSTANCE_ID;
        }

        public String getSmall_class_name() {
            return small_class_name;
        }

        public void setSmall_class_name(String small_class_name) {
            this.small_class_name = small_class_name;
        }

        public String getEvent_source_class() {
            return event_source_class;
        }

        public void setEvent_source_class(String event_source_class) {
            this.event_source_class = event_source_class;
        }

        public String getBig_class_name() {
            return big_class_name;
        }

        public void setBig_class_name(String big_class_name) {
            this.big_class_name = big_class_name;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public String getActivitY_NAME() {
            return activitY_NAME;
        }

        public void setActivitY_NAME(String activitY_NAME) {
            this.activitY_NAME = activitY_NAME;
        }

        public Object getAbS_Y() {
            return abS_Y;
        }

        public void setAbS_Y(Object abS_Y) {
            this.abS_Y = abS_Y;
        }

        public String getEvenT_TITLE() {
            return evenT_TITLE;
        }

        public void setEvenT_TITLE(String evenT_TITLE) {
            this.evenT_TITLE = evenT_TITLE;
        }

        public String getSmalL_CLASS_ID() {
            return smalL_CLASS_ID;
        }

        public void setSmalL_CLASS_ID(String smalL_CLASS_ID) {
            this.smalL_CLASS_ID = smalL_CLASS_ID;
        }

        public String getEvenT_ID() {
            return evenT_ID;
        }

        public void setEvenT_ID(String evenT_ID) {
            this.evenT_ID = evenT_ID;
        }

        public String getEvenT_POSITION() {
            return evenT_POSITION;
        }

        public void setEvenT_POSITION(String evenT_POSITION) {
            this.evenT_POSITION = evenT_POSITION;
        }
    }
}
