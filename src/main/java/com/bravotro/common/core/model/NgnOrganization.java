/*
 * A Serializable holder for one organization node. Every field is a String, including createtime,
 * so any date handling needs parsing by the caller. Getters and setters give plain access to the
 * public fields.
 */
package com.bravotro.common.core.model;

import java.io.Serializable;

/** One node of the organization tree. */
public class NgnOrganization implements Serializable {
    public String id;
    public String code;
    public String name;
    /**
     * pid and id are both Strings, so matching one against the other must use equals, not ==.
     */
    public String pid;
    public String creater;
    public String createtime;
    public String remarks;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getCode() { return code; }

    public void setCode(String code) { this.code = code; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getPid() { return pid; }

    public void setPid(String pid) { this.pid = pid; }

    public String getCreater() { return creater; }

    public void setCreater(String creater) { this.creater = creater; }

    public String getCreatetime() { return createtime; }

    public void setCreatetime(String createtime) { this.createtime = createtime; }

    public String getRemarks() { return remarks; }

    public void setRemarks(String remarks) { this.remarks = remarks; }
}
