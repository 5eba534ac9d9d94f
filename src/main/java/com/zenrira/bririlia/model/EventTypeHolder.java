/*
 * Holds one item with its big, index and small type ids and names as a flat record, with plain
 * getters and setters that only assign or return fields. Unlike the catalogue classes, it
 * overrides neither equals nor hashCode.
 */
package com.zenrira.bririlia.model;

public class EventTypeHolder extends BaseBean {

    /**
     * Item name, paired with itemId further down; each setter sets one field alone, so the id and
     * name stay consistent only if callers set both.
     */
    public String itemName;
    // 大类事件id
    public String bigTypeId;
    // 大类事件名称
    public String bigTypeName;
    // 类别事件id
    public String indexTypeId;
    // 类别事件名称
    public String indexTypeName;
    // 中类事件id
    public String smallTypeId;
    // 中类事件名称
    public String smallTypeName;
    // 包含事项id
    public String itemId;

    public void setBigTypeId(String bigTypeId) {
        this.bigTypeId = bigTypeId;
    }

    public void setBigTypeName(String bigTypeName) {
        this.bigTypeName = bigTypeName;
    }

    public void setIndexTypeId(String indexTypeId) {
        this.indexTypeId = indexTypeId;
    }

    public void setIndexTypeName(String indexTypeName) {
        this.indexTypeName = indexTypeName;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setSmallTypeId(String smallTypeId) {
        this.smallTypeId = smallTypeId;
    }

    public void setSmallTypeName(String smallTypeName) {
        this.smallTypeName = smallTypeName;
    }

    /**
     * Returns null for any field that was never set, since every field here is a String with no
     * initial value.
     */
    public String getBigTypeId() {
        return bigTypeId;
    }

    public String getBigTypeName() {
        return bigTypeName;
    }

    public String getIndexTypeId() {
        return indexTypeId;
    }

    public String getIndexTypeName() {
        return indexTypeName;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getSmallTypeId() {
        return smallTypeId;
    }

    public String getSmallTypeName() {
        return smallTypeName;
    }
}
