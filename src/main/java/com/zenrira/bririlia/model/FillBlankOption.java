/*
 * Holds one fill-in-the-blank option: its label text, the text entered, its item id and whether
 * filling it is required.
 */
package com.zenrira.bririlia.model;

/**
 * 填空题选项
 */

public class FillBlankOption extends BaseBean {
    public boolean isMustFilled;
    public String optionText;
    public String fillText;
    public String fillBlankItemId;

    public String getFillBlankItemId() {
        return fillBlankItemId;
    }

    public String getFillText() {
        return fillText;
    }

    /**
     * getMustFilled and setMustFilled read and write isMustFilled, which defaults to false, so an
     * option counts as optional unless set.
     */
    public boolean getMustFilled() {
        return isMustFilled;
    }

    public String getOptionText() {
        return optionText;
    }

    public void setFillBlankItemId(String fillBlankItemId) {
        this.fillBlankItemId = fillBlankItemId;
    }

    public void setFillText(String fillText) {
        this.fillText = fillText;
    }

    public void setMustFilled(boolean mustFilled) {
        isMustFilled = mustFilled;
    }

    public void setOptionText(String optionText) {
        this.optionText = optionText;
    }
}
