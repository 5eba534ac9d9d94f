/*
 * Stores one sent-document record as public fields only, with no accessors or logic. Several
 * fields are typed Object, so they accept any value and callers must check the runtime type before
 * casting; version is an int that starts at 0.
 */
package com.zenrira.bririlia.model;

public class CareSendBean extends BaseBean {

        public String backgroundImage;
        public Object comments;
        public String createTime;
        public String creator;
        public String docContent;
        public Object docManagerId;
        public Object docSort;
        public Object docTypeCode;
        public Object docTypeDesc;
        public String fontColor;
        public String fontSize;
        public String id;
        public Object isDeleted;
        public String sendDate;
        public Object sendManagerId;
        public String updateTime;
        public Object updater;
        public String userId;
        public int version;
        public Object weight;


}
