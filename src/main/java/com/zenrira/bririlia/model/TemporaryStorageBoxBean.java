/*
 * Carries one record of an inspected object, with its codes, relation fields and times, as public
 * fields. Its getters and setters only read and assign; no method checks, parses or derives any
 * value.
 */
package com.zenrira.bririlia.model;

import com.zenrira.bririlia.model.im.RelData;

public class TemporaryStorageBoxBean extends BaseBean {

        public String id;
        /**
         * Dates and times, here and in updateTime, are kept as text with no format check, so
         * ordering or comparing them is left to the caller.
         */
        public String inspecteDate;
        public String inspecteObjAddress;
        public String inspecteObjId;
        public String inspecteObjName;
        public String inspecteObjResCode;
        /**
         * maxcode and mincode are set independently, and nothing checks one against the other.
         */
        public String maxcode;
        public String mincode;
        /**
         * The setter keeps the given RelData instance itself, so later changes made through that
         * reference show up here.
         */
        public RelData relData;
        /**
         * relId, relName and relType are separate from relData, and no setter keeps the two in
         * step.
         */
        public String relId;
        public String relName;
        public String relType;
        public String updateTime;

        /**
         * All fields are public, so the accessors add nothing beyond bean-style access; a write
         * through the field has the same effect as a write through the setter.
         */
        public String getId() {
            return id;
        }

        public String getInspecteDate() {
            return inspecteDate;
        }

        public String getInspecteObjAddress() {
            return inspecteObjAddress;
        }

        public String getInspecteObjId() {
            return inspecteObjId;
        }

        public String getInspecteObjName() {
            return inspecteObjName;
        }

        public String getInspecteObjResCode() {
            return inspecteObjResCode;
        }

        public String getMaxcode() {
            return maxcode;
        }

        public String getMincode() {
            return mincode;
        }

        public RelData getRelData() {
            return relData;
        }

        public String getRelId() {
            return relId;
        }

        public String getRelName() {
            return relName;
        }

        public String getRelType() {
            return relType;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInspecteDate(String inspecteDate) {
            this.inspecteDate = inspecteDate;
        }

        public void setInspecteObjAddress(String inspecteObjAddress) {
            this.inspecteObjAddress = inspecteObjAddress;
        }

        public void setInspecteObjId(String inspecteObjId) {
            this.inspecteObjId = inspecteObjId;
        }

        public void setInspecteObjName(String inspecteObjName) {
            this.inspecteObjName = inspecteObjName;
        }

        public void setInspecteObjResCode(String inspecteObjResCode) {
            this.inspecteObjResCode = inspecteObjResCode;
        }

        public void setMaxcode(String maxcode) {
            this.maxcode = maxcode;
        }

        public void setMincode(String mincode) {
            this.mincode = mincode;
        }

        public void setRelData(RelData relData) {
            this.relData = relData;
        }

        public void setRelId(String relId) {
            this.relId = relId;
        }

        public void setRelName(String relName) {
            this.relName = relName;
        }

        public void setRelType(String relType) {
            this.relType = relType;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
