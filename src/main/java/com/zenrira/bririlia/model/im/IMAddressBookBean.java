/*
 * Groups address book entries into an offline list and an online list. Both start null and are
 * replaced, not merged, by their setters.
 */
package com.zenrira.bririlia.model.im;

import com.zenrira.bririlia.model.AddressBookBean;

import java.util.List;

public class IMAddressBookBean {

    public List<AddressBookBean> offLineList;//离线
    public List<AddressBookBean> onLineList;//在线

    public List<AddressBookBean> getOffLineList() {
        return offLineList;
    }

    public List<AddressBookBean> getOnLineList() {
        return onLineList;
    }

    /**
     * Stores the reference passed in.
     */
    public void setOffLineList(List<AddressBookBean> offLineList) {
        this.offLineList = offLineList;
    }

    public void setOnLineList(List<AddressBookBean> onLineList) {
        this.onLineList = onLineList;
    }
}
