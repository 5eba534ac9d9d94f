/*
 * Forms a tree in which each node holds its own entries in other and its nested nodes in children.
 * Walking the tree means recursing until children is null or empty.
 */
package com.zenrira.bririlia.model.im;

import com.zenrira.bririlia.model.AddressBookBean;

import java.util.List;

public class IMAddressBookResponse {
    public List<AddressBookBean> other;
    public List<IMAddressBookResponse> children;

    public List<IMAddressBookResponse> getChildren() {
        return children;
    }

    public List<AddressBookBean> getOther() {
        return other;
    }

    public void setChildren(List<IMAddressBookResponse> children) {
        this.children = children;
    }

    public void setOther(List<AddressBookBean> other) {
        this.other = other;
    }
}
