/*
 * Models a survey record as a three-level tree of mutable beans. SurveyDetail holds header values,
 * one SignFileBean and a list of HiddenDangerItemsBean, and each item holds its own list of
 * ItemRecsBean. Every field is public with plain getters and setters that pass values and list
 * references through unchanged. A caller walks the data by reading hiddenDangerItems and then each
 * item's itemRecs. The nested classes are static, so each can be created without an enclosing
 * instance.
 */
package com.zenrira.bririlia.model;

import java.util.List;

public class SurveyDetail extends BaseBean {

    public String id;
    public String remark;
    /**
     * createDate and expireDate are long rather than String like the other values, and they read 0
     * when unset.
     */
    public long createDate;
    public String dutyManName;
    public String orgName;
    public String userName;
    public long expireDate;
    public SignFileBean signFile;

    /**
     * The list is held by reference and is null until assigned. getHiddenDangerItems returns this
     * same list, not a copy.
     */
    public List<HiddenDangerItemsBean> hiddenDangerItems;

    public long getCreateDate() {
        return createDate;
    }

    public String getDutyManName() {
        return dutyManName;
    }

    public long getExpireDate() {
        return expireDate;
    }

    public List<HiddenDangerItemsBean> getHiddenDangerItems() {
        return hiddenDangerItems;
    }

    public String getId() {
        return id;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getRemark() {
        return remark;
    }

    public SignFileBean getSignFile() {
        return signFile;
    }

    public String getUserName() {
        return userName;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDutyManName(String dutyManName) {
        this.dutyManName = dutyManName;
    }

    public void setExpireDate(long expireDate) {
        this.expireDate = expireDate;
    }

    public void setHiddenDangerItems(List<HiddenDangerItemsBean> hiddenDangerItems) {
        this.hiddenDangerItems = hiddenDangerItems;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSignFile(SignFileBean signFile) {
        this.signFile = signFile;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Describes one file. Its name, type, url and md5 are plain Strings, and no checks are applied
     * to them here.
     */
    public static class SignFileBean {

        public String fileId;
        public String name;
        public String fileType;
        public String url;
        public String md5;
        /**
         * Because fileSize is an int, values above 2147483647 cannot be stored. It reads 0 when
         * unset.
         */
        public int fileSize;

        public String getFileId() {
            return fileId;
        }

        public int getFileSize() {
            return fileSize;
        }

        public String getFileType() {
            return fileType;
        }

        public String getMd5() {
            return md5;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public void setFileSize(int fileSize) {
            this.fileSize = fileSize;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class HiddenDangerItemsBean {

        public String title;
        /**
         * orderNum is stored as given and nothing here sorts hiddenDangerItems or itemRecs by it,
         * so a caller that wants that order must sort the list itself.
         */
        public int orderNum;
        public List<ItemRecsBean> itemRecs;

        public List<ItemRecsBean> getItemRecs() {
            return itemRecs;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public String getTitle() {
            return title;
        }

        public void setItemRecs(List<ItemRecsBean> itemRecs) {
            this.itemRecs = itemRecs;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Represents one option of an item, carrying the option text, any fill-in text and two
         * independent flags.
         */
        public static class ItemRecsBean {

            public String optionText;
            public int orderNum;
            public String fillText;
            /**
             * isCorrect and isChecked are separate, and nothing here compares them, so the caller
             * decides what a match between them means.
             */
            public boolean isCorrect;
            public boolean isChecked;

            public String getFillText() {
                return fillText;
            }

            public String getOptionText() {
                return optionText;
            }

            public int getOrderNum() {
                return orderNum;
            }

            /**
             * The getter is named isIsChecked because the field name itself starts with is;
             * setIsChecked and isIsCorrect follow the same pattern.
             */
            public boolean isIsChecked() {
                return isChecked;
            }

            public boolean isIsCorrect() {
                return isCorrect;
            }

            public void setFillText(String fillText) {
                this.fillText = fillText;
            }

            public void setIsChecked(boolean isChecked) {
                this.isChecked = isChecked;
            }

            public void setIsCorrect(boolean isCorrect) {
                this.isCorrect = isCorrect;
            }

            public void setOptionText(String optionText) {
                this.optionText = optionText;
            }

            public void setOrderNum(int orderNum) {
                this.orderNum = orderNum;
            }
        }
    }
}
