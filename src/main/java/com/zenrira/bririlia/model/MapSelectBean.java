/*
 * Pairs a text label with a selection flag. The only constructor requires the label and leaves
 * isSelect false, and no no-argument constructor exists.
 */
package com.zenrira.bririlia.model;

public class MapSelectBean extends BaseBean {

    public String content;
    public boolean isSelect;

    public MapSelectBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
