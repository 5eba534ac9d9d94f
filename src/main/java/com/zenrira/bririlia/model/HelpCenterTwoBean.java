/*
 * Holds one help article entry as id, name and url strings; the TreeDataType annotation names
 * HelpCenterTwoItem as the tree list item class that displays it.
 */
package com.zenrira.bririlia.model;

import com.zenrira.bririlia.util.treeitem.HelpCenterTwoItem;

import com.baozi.treerecyclerview.annotation.TreeDataType;

/**
 * A help article: id, name, url of its page.
 */
@TreeDataType(iClass = HelpCenterTwoItem.class)
public class HelpCenterTwoBean extends BaseBean {
    public String id;
    public String name;
    /**
     * The page url is kept as given, with no check or encoding.
     */
    public String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
