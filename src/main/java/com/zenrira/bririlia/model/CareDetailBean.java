/*
 * Holds one document entry, with its weight and flags and a nested DocManager record of content
 * and display values. Everything is public fields, with no accessors or logic.
 */
package com.zenrira.bririlia.model;

public class CareDetailBean extends BaseBean {

        public String buriedPointCode;
        public String buriedPointValue;
        public String docId;
        public DocManager docManager;
        public String docType;
        public String id;
        public boolean isEnable;
        public boolean isSpecial;
        public int weight;


        /**
         * DocManager is a non-static inner class, so each instance needs an enclosing
         * CareDetailBean and is created as outer.new DocManager().
         */
        public class DocManager extends BaseBean{

            public String backgroundImage;
            public String comments;
            public String createTime;
            public String creator;
            public String docContent;
            public String docTypeCode;
            public String fontColor;
            public String fontSize;
            public String id;
            public boolean isDeleted;
            public boolean isQuote;
            public boolean isSpecial;
            public String updateTime;
            public String updater;
            public String version;
        }


}
