/*
 * A code and value pair (codeId, codeVal) arranged in a tree through children, with level, path,
 * sort order and selection state. Identity rests on codeId and codeVal alone: equals and hashCode
 * both use only those two, so beans that differ in id, children, level or selection count as the
 * same in sets, maps and list lookups. toString shows codeVal, so string conversion yields that
 * value alone.
 */
package com.zenrira.bririlia.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Objects;

public class AreaTypeBean extends BaseBean {
    public boolean isSelect;
    public int level;
    public String path;
    //排序
    public int sorted;
    public String parentCodeId;
    public String pid;
    /**
     * Boxed Integer, so unlike the int fields it can be null when unset; unboxing a null value
     * throws.
     */
    public Integer selectType;
    public String resCode;
    public String codeId;
    public String codeVal;
    public int type;
    /**
     * Null until set; the tree is only as deep as callers build it, and nothing here creates an
     * empty list.
     */
    public List<AreaTypeBean> children;
    public String id;
    public String comments;

    public AreaTypeBean() {
    }

    /**
     * Sets only the two fields equality uses, so an instance made here equals any fully filled
     * bean with the same pair.
     */
    public AreaTypeBean(String codeId, String codeVal) {
        this.codeId = codeId;
        this.codeVal = codeVal;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<AreaTypeBean> getChildren() {
        return children;
    }

    public void setChildren(List<AreaTypeBean> children) {
        this.children = children;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getSorted() {
        return sorted;
    }

    public void setSorted(int sorted) {
        this.sorted = sorted;
    }

    public String getParentCodeId() {
        return parentCodeId;
    }

    public void setParentCodeId(String parentCodeId) {
        this.parentCodeId = parentCodeId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public Integer getSelectType() {
        return selectType;
    }

    public void setSelectType(Integer selectType) {
        this.selectType = selectType;
    }

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeVal() {
        return codeVal;
    }

    public void setCodeVal(String codeVal) {
        this.codeVal = codeVal;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public String toString() {
        // Returns codeVal unchanged.
        return codeVal;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal beans always share a hash; for
        // example ("1","A") hashes alike whatever its id or selection.
        return Objects.hash(codeId, codeVal);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Starts as true and is cleared only when a code or value differs.
        boolean isEquals = true;
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // Requires the exact class rather than instanceof, so an instance of a subclass never
        // equals an AreaTypeBean even with matching codes.
        Class otherClass = obj.getClass();
        if (AreaTypeBean.class == otherClass) {
            AreaTypeBean otherTransientPeopleBo = (AreaTypeBean) obj;
            // Objects.equals treats two nulls as equal, so two beans whose codeId and codeVal are
            // both null compare equal.
            if (!Objects.equals(this.codeId, otherTransientPeopleBo.codeId)
                    || !Objects.equals(this.codeVal, otherTransientPeopleBo.codeVal)) {
                isEquals = false;
            }
            return isEquals;
        }
        return false;
    }
}
