/*
 * Holds license fields as strings under underscore names, with getters and setters that pass
 * values through unchanged. Nothing validates formats, so dates, capital and registration numbers
 * stay as free text. The nested ConfidenceBean mirrors the same field names with mixed types. No
 * field of the outer class references ConfidenceBean, so it has to be created and held separately.
 */
package com.zenrira.bririlia.model;

public class LicenseInfo extends BaseBean {

    /**
     * The accessor names follow the underscored field names exactly, as in getBusiness_scope and
     * setFound_date. Renaming a field therefore means changing the field, its getter and its
     * setter together.
     */
    public String address;
    public String business_scope;
    public String business_term;
    /**
     * Dates are kept as unparsed strings, so their format is whatever the caller supplied, and
     * comparing them needs parsing first.
     */
    public String found_date;
    public String issue_date;
    public String legal_representative;
    public String name;
    /**
     * Capital is kept as text and must be parsed before any arithmetic.
     */
    public String registered_capital;
    public String registration_number;
    public String type;

    public String getAddress() {
        return address;
    }

    public String getBusiness_scope() {
        return business_scope;
    }

    public String getBusiness_term() {
        return business_term;
    }

    public String getFound_date() {
        return found_date;
    }

    public String getIssue_date() {
        return issue_date;
    }

    public String getLegal_representative() {
        return legal_representative;
    }

    public String getName() {
        return name;
    }

    public String getRegistered_capital() {
        return registered_capital;
    }

    public String getRegistration_number() {
        return registration_number;
    }

    public String getType() {
        return type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBusiness_scope(String business_scope) {
        this.business_scope = business_scope;
    }

    public void setBusiness_term(String business_term) {
        this.business_term = business_term;
    }

    public void setFound_date(String found_date) {
        this.found_date = found_date;
    }

    public void setIssue_date(String issue_date) {
        this.issue_date = issue_date;
    }

    public void setLegal_representative(String legal_representative) {
        this.legal_representative = legal_representative;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegistered_capital(String registered_capital) {
        this.registered_capital = registered_capital;
    }

    public void setRegistration_number(String registration_number) {
        this.registration_number = registration_number;
    }

    public void setType(String type) {
        this.type = type;
    }



    /**
     * Uses the outer class's field names, but only address and business_scope are doubles and type
     * is an int. The remaining seven fields are strings.
     */
    public static class ConfidenceBean {

        /**
         * The doubles default to 0.0 when never set, so an unset value reads the same as a real
         * zero.
         */
        public double address;
        public double business_scope;
        public String business_term;
        public String found_date;
        public String issue_date;
        public String legal_representative;
        public String name;
        public String registered_capital;
        public String registration_number;
        /**
         * An int here but a String in the outer class, so the two type fields cannot be copied
         * across without conversion. It reads 0 when unset.
         */
        public int type;

        public double getAddress() {
            return address;
        }

        public double getBusiness_scope() {
            return business_scope;
        }

        public String getBusiness_term() {
            return business_term;
        }

        public String getFound_date() {
            return found_date;
        }

        public String getIssue_date() {
            return issue_date;
        }

        public String getLegal_representative() {
            return legal_representative;
        }

        public String getName() {
            return name;
        }

        public String getRegistered_capital() {
            return registered_capital;
        }

        public String getRegistration_number() {
            return registration_number;
        }

        public int getType() {
            return type;
        }

        public void setAddress(double address) {
            this.address = address;
        }

        public void setBusiness_scope(double business_scope) {
            this.business_scope = business_scope;
        }

        public void setBusiness_term(String business_term) {
            this.business_term = business_term;
        }

        public void setFound_date(String found_date) {
            this.found_date = found_date;
        }

        public void setIssue_date(String issue_date) {
            this.issue_date = issue_date;
        }

        public void setLegal_representative(String legal_representative) {
            this.legal_representative = legal_representative;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRegistered_capital(String registered_capital) {
            this.registered_capital = registered_capital;
        }

        public void setRegistration_number(String registration_number) {
            this.registration_number = registration_number;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
