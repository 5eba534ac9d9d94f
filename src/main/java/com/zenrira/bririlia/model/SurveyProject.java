package com.zenrira.bririlia.model;

import java.util.List;

/**
 * One inspected question of a form: its title, the ids that tie it to the form, the chosen
 * answers, and whether a hidden danger found on it has been dealt with (reported).
 */
public class SurveyProject extends BaseBean {
    public String title;
    public String questionId;
    public String itemIngridId;
    public boolean deal;
    public String dealId;
    public boolean report;
    public List<ItemRecsBean> itemRecs;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getItemIngridId() {
        return itemIngridId;
    }

    public void setItemIngridId(String itemIngridId) {
        this.itemIngridId = itemIngridId;
    }

    public boolean isDeal() {
        return deal;
    }

    public void setDeal(boolean deal) {
        this.deal = deal;
    }

    public String getDealId() {
        return dealId;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public boolean isReport() {
        return report;
    }

    public void setReport(boolean report) {
        this.report = report;
    }

    public List<ItemRecsBean> getItemRecs() {
        return itemRecs;
    }

    public void setItemRecs(List<ItemRecsBean> itemRecs) {
        this.itemRecs = itemRecs;
    }

    /** One answer option as recorded: its text, filled text, and whether it was checked and correct. */
    public static class ItemRecsBean extends BaseBean {
        public String optionText;
        public String fillText;
        public boolean isChecked;
        public boolean isCorrect;

        public String getOptionText() {
            return optionText;
        }

        public void setOptionText(String optionText) {
            this.optionText = optionText;
        }

        public String getFillText() {
            return fillText;
        }

        public void setFillText(String fillText) {
            this.fillText = fillText;
        }

        public boolean isIsChecked() {
            return isChecked;
        }

        public void setIsChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }

        public boolean isIsCorrect() {
            return isCorrect;
        }

        public void setIsCorrect(boolean isCorrect) {
            this.isCorrect = isCorrect;
        }
    }
}
