/*
 * Holds one collected record as a flat set of public fields, each also reachable through a getter
 * and setter that read or write it directly, with no checks or conversion. Field names mix upper
 * case, camelCase and snake_case, and every accessor keeps its field's spelling, so the property
 * names seen by JavaBeans-style tools match the fields. All Strings start as null, VERSION starts
 * at 0, and both booleans start as false.
 */
package com.zenrira.bririlia.model;

public class CollectListItemBean extends BaseBean {

    /**
     * Upper-case names survive as property names because JavaBeans decapitalization leaves a name
     * unchanged when its first two letters are both upper case. For example, getID gives ID and
     * getCREATE_TIME gives CREATE_TIME, while getResCode gives resCode.
     */
    public String ID;
    public String GRID;
    public String CREATOR;
    /**
     * CREATE_TIME and setup_date are raw Strings, and nothing here parses or orders them.
     */
    public String CREATE_TIME;
    public String resCode;
    public String name;
    public String address;
    public String cert;
    /**
     * cert and cert_type are stored separately; setting one neither changes nor checks the other.
     */
    public String cert_type;
    public String setup_date;
    public String group_type;
    public String economic_type;
    public String regit_address;
    /**
     * regis_capital is a String, so any numeric comparison needs the caller to parse it and handle
     * null.
     */
    public String regis_capital;
    public String business_limit;
    /**
     * cerdit_code keeps this exact spelling in the field and in both accessors, so renaming any
     * one of them would change the property name derived from the accessors.
     */
    public String cerdit_code;
    public String address_id;
    public String industry_type;
    public String tag;
    /**
     * VERSION is a primitive int, so an unset value reads as 0 rather than null.
     */
    public int VERSION;
    /**
     * IS_COMPLETE and DELETED are primitive booleans that default to false. Their getters use the
     * is prefix (isIS_COMPLETE, isDELETED), which JavaBeans maps to the properties IS_COMPLETE and
     * DELETED.
     */
    public boolean IS_COMPLETE;
    public boolean DELETED;
    public String STREET;
    public String VILLAGES;
    /**
     * OBJADDRESS, OBJDETAILADDRESS, address and regit_address are independent Strings; none is
     * filled from another.
     */
    public String OBJADDRESS;
    public String OBJNAME;
    /**
     * COORDINATE is a single String, and this class neither splits nor validates it.
     */
    public String COORDINATE;
    /**
     * MINCODE and MAXCODE are stored with no check between them, so any pair of Strings is
     * accepted.
     */
    public String MINCODE;
    public String MAXCODE;
    public String OBJDETAILADDRESS;
    public String AREA;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getGRID() {
        return GRID;
    }

    public void setGRID(String GRID) {
        this.GRID = GRID;
    }

    public String getCREATOR() {
        return CREATOR;
    }

    public void setCREATOR(String CREATOR) {
        this.CREATOR = CREATOR;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public String getCert_type() {
        return cert_type;
    }

    public void setCert_type(String cert_type) {
        this.cert_type = cert_type;
    }

    public String getSetup_date() {
        return setup_date;
    }

    public void setSetup_date(String setup_date) {
        this.setup_date = setup_date;
    }

    public String getGroup_type() {
        return group_type;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    public String getEconomic_type() {
        return economic_type;
    }

    public void setEconomic_type(String economic_type) {
        this.economic_type = economic_type;
    }

    public String getRegit_address() {
        return regit_address;
    }

    public void setRegit_address(String regit_address) {
        this.regit_address = regit_address;
    }

    public String getRegis_capital() {
        return regis_capital;
    }

    public void setRegis_capital(String regis_capital) {
        this.regis_capital = regis_capital;
    }

    public String getBusiness_limit() {
        return business_limit;
    }

    public void setBusiness_limit(String business_limit) {
        this.business_limit = business_limit;
    }

    public String getCerdit_code() {
        return cerdit_code;
    }

    public void setCerdit_code(String cerdit_code) {
        this.cerdit_code = cerdit_code;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getIndustry_type() {
        return industry_type;
    }

    public void setIndustry_type(String industry_type) {
        this.industry_type = industry_type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getVERSION() {
        return VERSION;
    }

    public void setVERSION(int VERSION) {
        this.VERSION = VERSION;
    }

    /**
     * Returns false both when unset and when explicitly set to false.
     */
    public boolean isIS_COMPLETE() {
        return IS_COMPLETE;
    }

    public void setIS_COMPLETE(boolean IS_COMPLETE) {
        this.IS_COMPLETE = IS_COMPLETE;
    }

    /**
     * Returns false for a fresh object, since primitive booleans cannot be null.
     */
    public boolean isDELETED() {
        return DELETED;
    }

    public void setDELETED(boolean DELETED) {
        this.DELETED = DELETED;
    }

    public String getSTREET() {
        return STREET;
    }

    public void setSTREET(String STREET) {
        this.STREET = STREET;
    }

    public String getVILLAGES() {
        return VILLAGES;
    }

    public void setVILLAGES(String VILLAGES) {
        this.VILLAGES = VILLAGES;
    }

    public String getOBJADDRESS() {
        return OBJADDRESS;
    }

    public void setOBJADDRESS(String OBJADDRESS) {
        this.OBJADDRESS = OBJADDRESS;
    }

    public String getOBJNAME() {
        return OBJNAME;
    }

    public void setOBJNAME(String OBJNAME) {
        this.OBJNAME = OBJNAME;
    }

    public String getCOORDINATE() {
        return COORDINATE;
    }

    public void setCOORDINATE(String COORDINATE) {
        this.COORDINATE = COORDINATE;
    }

    public String getMINCODE() {
        return MINCODE;
    }

    public void setMINCODE(String MINCODE) {
        this.MINCODE = MINCODE;
    }

    public String getMAXCODE() {
        return MAXCODE;
    }

    public void setMAXCODE(String MAXCODE) {
        this.MAXCODE = MAXCODE;
    }

    public String getOBJDETAILADDRESS() {
        return OBJDETAILADDRESS;
    }

    public void setOBJDETAILADDRESS(String OBJDETAILADDRESS) {
        this.OBJDETAILADDRESS = OBJDETAILADDRESS;
    }

    public String getAREA() {
        return AREA;
    }

    public void setAREA(String AREA) {
        this.AREA = AREA;
    }
}
