/*
 * Wraps a list of household member records, each held in the nested DataBean. The outer data list
 * is null until set, and its getter returns the stored reference. DataBean is a static nested
 * class, so records can be created without an outer instance. Every field is public, with get/set
 * pairs whose names repeat the field's snake_case or upper-case spelling, and nothing is validated
 * or converted.
 */
package com.zenrira.bririlia.model;

import java.util.List;

public class HouseholdInfoBean extends BaseBean {

    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Extends BaseBean like the wrapper. All getters are grouped first and all setters after, one
     * pair per field.
     */
    public static class DataBean extends BaseBean {
        /**
         * Field names are kept exactly as written (max_code, CREATOR, IS_COMPLETE), and each
         * accessor repeats that spelling. Renaming a field therefore means renaming its get/set
         * pair to match.
         */
        public String max_code;
        public String ident_no;
        public String phone;
        public String name;
        public String sex;
        public String nation;
        public String household_register;
        public String politics;
        public String education;
        public String marriage;
        public String job_status;
        public String live_type;
        public String live_source;
        public String out_id;
        /**
         * Dates such as birthday, filling_date and CREATE_TIME are held as raw Strings; no format
         * is enforced, so comparing or sorting them as dates needs parsing first.
         */
        public String birthday;
        /**
         * Stored separately from ident_no, as hw_phone is from phone; the class never copies or
         * checks one against the other.
         */
        public String hw_ident_no;
        public String live_address;
        public String hw_phone;
        public String filling_date;
        public String house_owner;
        public String follow_person;
        public String CREATOR;
        public String CREATE_TIME;
        /**
         * A primitive int, so it is 0 when never set.
         */
        public int VERSION;
        public String ID;
        /**
         * DELETED and IS_COMPLETE are primitive booleans that default to false, so an unset flag
         * cannot be told apart from an explicit false.
         */
        public boolean DELETED;
        public boolean IS_COMPLETE;

        public String getMax_code() {
            return max_code;
        }

        public String getIdent_no() {
            return ident_no;
        }

        public String getPhone() {
            return phone;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getNation() {
            return nation;
        }

        public String getHousehold_register() {
            return household_register;
        }

        public String getPolitics() {
            return politics;
        }

        public String getEducation() {
            return education;
        }

        public String getMarriage() {
            return marriage;
        }

        public String getJob_status() {
            return job_status;
        }

        public String getLive_type() {
            return live_type;
        }

        public String getLive_source() {
            return live_source;
        }

        public String getOut_id() {
            return out_id;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getHw_ident_no() {
            return hw_ident_no;
        }

        public String getLive_address() {
            return live_address;
        }

        public String getHw_phone() {
            return hw_phone;
        }

        public String getFilling_date() {
            return filling_date;
        }

        public String getHouse_owner() {
            return house_owner;
        }

        public String getFollow_person() {
            return follow_person;
        }

        public String getCREATOR() {
            return CREATOR;
        }

        public String getCREATE_TIME() {
            return CREATE_TIME;
        }

        public int getVERSION() {
            return VERSION;
        }

        public String getID() {
            return ID;
        }

        /**
         * Boolean getters use the "is" prefix (isDELETED, isIS_COMPLETE), while every other field
         * uses "get".
         */
        public boolean isDELETED() {
            return DELETED;
        }

        public boolean isIS_COMPLETE() {
            return IS_COMPLETE;
        }

        public void setMax_code(String max_code) {
            this.max_code = max_code;
        }

        public void setIdent_no(String ident_no) {
            this.ident_no = ident_no;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public void setHousehold_register(String household_register) {
            this.household_register = household_register;
        }

        public void setPolitics(String politics) {
            this.politics = politics;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public void setMarriage(String marriage) {
            this.marriage = marriage;
        }

        public void setJob_status(String job_status) {
            this.job_status = job_status;
        }

        public void setLive_type(String live_type) {
            this.live_type = live_type;
        }

        public void setLive_source(String live_source) {
            this.live_source = live_source;
        }

        public void setOut_id(String out_id) {
            this.out_id = out_id;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setHw_ident_no(String hw_ident_no) {
            this.hw_ident_no = hw_ident_no;
        }

        public void setLive_address(String live_address) {
            this.live_address = live_address;
        }

        public void setHw_phone(String hw_phone) {
            this.hw_phone = hw_phone;
        }

        public void setFilling_date(String filling_date) {
            this.filling_date = filling_date;
        }

        public void setHouse_owner(String house_owner) {
            this.house_owner = house_owner;
        }

        public void setFollow_person(String follow_person) {
            this.follow_person = follow_person;
        }

        public void setCREATOR(String CREATOR) {
            this.CREATOR = CREATOR;
        }

        public void setCREATE_TIME(String CREATE_TIME) {
            this.CREATE_TIME = CREATE_TIME;
        }

        public void setVERSION(int VERSION) {
            this.VERSION = VERSION;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setDELETED(boolean DELETED) {
            this.DELETED = DELETED;
        }

        public void setIS_COMPLETE(boolean IS_COMPLETE) {
            this.IS_COMPLETE = IS_COMPLETE;
        }
    }
}
