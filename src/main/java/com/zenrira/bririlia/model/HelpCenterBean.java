/*
 * Plain holder for one help-center entry. Unlike the other beans here it does not extend BaseBean.
 * content, sort and updateTime are typed Object, so whatever was assigned is returned unconverted
 * and callers must check the runtime type before casting. The rest are Strings plus the boolean
 * isShow.
 */
package com.zenrira.bririlia.model;

public class HelpCenterBean {
    public Object content;
    public String createDate;
    public String id;
    /**
     * The boolean accessors are isIsShow and setIsShow. Under the JavaBeans is/set naming rule
     * that pair gives the property name isShow, matching the field.
     */
    public boolean isShow;
    /**
     * Typed Object rather than a number, so sorting by it needs a cast or conversion, and an unset
     * value is null.
     */
    public Object sort;
    public String title;
    public Object updateTime;
    public String url;
    public String category;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isIsShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public Object getSort() {
        return sort;
    }

    public void setSort(Object sort) {
        this.sort = sort;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
