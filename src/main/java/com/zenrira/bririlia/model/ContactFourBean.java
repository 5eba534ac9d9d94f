/*
 * Represents a contact person as described by the server: ids, type, phones, names, grid data and
 * a selection flag. As a Parcelable it can pass between Android components. Identity rests on
 * userId and realName alone, since equals and hashCode both use only those two fields, so phone,
 * grid and the isChoose flag never affect set or map membership. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, and CREATOR rebuilds instances through
 * that constructor.
 */
package com.zenrira.bririlia.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * 服务器返回的人员信息
 */
public class ContactFourBean extends BaseBean implements Parcelable {

    public String userId;  //人员id
    public String pid; //网格id
    public String userType; //用户类型
    public String haUserId; //房屋关联id
    public String phone; //手机号码
    public String workPhone; //工作手机
    public String realName; //真实姓名
    /**
     * The field is spelled accounnt, while getAccount and setAccount read and write it, so code
     * that uses the field directly must keep that spelling.
     */
    public String accounnt; //用户名
    public boolean isChoose; //是否选择状态
    public String gridCode; //网格code
    public String gridName; //网格名称
    public String userTypeDesc; //用户类型描述
    public String onlyCode; //包含用户类型、pid、userId 的惟一code



    /**
     * Requires exactly the same class, so a subclass instance never equals a ContactFourBean; two
     * beans with userId u1 and realName A but different phones compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            if (obj != null && ContactFourBean.class == obj.getClass()) {
                ContactFourBean map2 = (ContactFourBean) obj;
                return this.getUserId().equals(map2.getUserId())
                        && this.getRealName().equals(map2.getRealName());
            } else {
                return false;
            }
        }
    }

    public String getAccount() {
        return accounnt;
    }

    public String getGridCode() {
        return gridCode;
    }

    public String getGridName() {
        return gridName;
    }

    public String getHaUserId() {
        return haUserId;
    }

    public String getOnlyCode() {
        return onlyCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getPid() {
        return pid;
    }

    public String getRealName() {
        return realName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserTypeDesc() {
        return userTypeDesc;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    /**
     * Objects.hash over the same two fields as equals places equal beans in the same hash bucket,
     * and it accepts null values.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getUserId(), getRealName());
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setAccount(String account) {
        this.accounnt = account;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setGridCode(String gridCode) {
        this.gridCode = gridCode;
    }

    public void setGridName(String gridName) {
        this.gridName = gridName;
    }

    public void setHaUserId(String haUserId) {
        this.haUserId = haUserId;
    }

    public void setOnlyCode(String onlyCode) {
        this.onlyCode = onlyCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUserTypeDesc(String userTypeDesc) {
        this.userTypeDesc = userTypeDesc;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    public ContactFourBean() {
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all thirteen fields, and this order is the parcel layout, so a new field must be
     * added at the same position in the Parcel constructor. The boolean goes out as one byte: 1
     * for true, 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.pid);
        dest.writeString(this.userType);
        dest.writeString(this.haUserId);
        dest.writeString(this.phone);
        dest.writeString(this.workPhone);
        dest.writeString(this.realName);
        dest.writeString(this.accounnt);
        dest.writeByte(this.isChoose ? (byte) 1 : (byte) 0);
        dest.writeString(this.gridCode);
        dest.writeString(this.gridName);
        dest.writeString(this.userTypeDesc);
        dest.writeString(this.onlyCode);
    }

    public ContactFourBean(Parcel in) {
        this.userId = in.readString();
        this.pid = in.readString();
        this.userType = in.readString();
        this.haUserId = in.readString();
        this.phone = in.readString();
        this.workPhone = in.readString();
        this.realName = in.readString();
        this.accounnt = in.readString();
        // Any nonzero byte reads back as true, matching the 1 written for a chosen contact.
        this.isChoose = in.readByte() != 0;
        this.gridCode = in.readString();
        this.gridName = in.readString();
        this.userTypeDesc = in.readString();
        this.onlyCode = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to unmarshal parcels, and newArray gives typed
     * arrays when a list of these is read.
     */
    public static final Creator<ContactFourBean> CREATOR = new Creator<ContactFourBean>() {
        @Override
        public ContactFourBean createFromParcel(Parcel source) {
            return new ContactFourBean(source);
        }

        @Override
        public ContactFourBean[] newArray(int size) {
            return new ContactFourBean[size];
        }
    };
}
