package com.zenrira.bririlia.model;

import com.alibaba.fastjson.JSON;

/**
 * A choice in the task screens' spinners (a task type or a sort order): type is its number, value
 * the text shown, key the server's code. The task kinds go by key: "0" collect, "1" patrol,
 * "2" check, "3" verify, "4" rollback, "5" daily patrol, "6" assist, "12" city-management check,
 * "13" city-management verify, "14" fire fighting, "20" check of reported events.
 */
public class TaskTypeBean extends BaseBean {
    public int type;
    public String value;
    public String key;

    public TaskTypeBean() {
    }

    public TaskTypeBean(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public TaskTypeBean(int type, String value, String key) {
        this.type = type;
        this.value = value;
        this.key = key;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isCollectTask() {
        return "0".equals(key);
    }

    public boolean isPatrolTask() {
        return "1".equals(key);
    }

    public boolean isCheckTask() {
        return "2".equals(key);
    }

    public boolean isVerifyTask() {
        return "3".equals(key);
    }

    public boolean isRollbackTask() {
        return "4".equals(key);
    }

    public boolean isDailyPatrolTask() {
        return "5".equals(key);
    }

    public boolean isAssistTask() {
        return "6".equals(key);
    }

    public boolean isSolveRoManagementCheck() {
        return "12".equals(key);
    }

    public boolean isSolveRoManagementVerify() {
        return "13".equals(key);
    }

    public boolean isTaskFireFighting() {
        return "14".equals(key);
    }

    public boolean isVerifyReportEventCheck() {
        return "20".equals(key);
    }

    public String toJSON() {
        return JSON.toJSONString(this);
    }

    @Override
    public String toString() {
        return value;
    }
}
