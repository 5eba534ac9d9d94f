package com.zenrira.bririlia.model;

/**
 * A task type the server offers for the task list: its number, its name and its code (needCount,
 * the key the list requests go by).
 */
public class TaskTimeInterval extends BaseBean {
    public int type;
    public String name;
    public String needCount;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getNeedCount() {
        return needCount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedCount(String needCount) {
        this.needCount = needCount;
    }
}
