/*
 * Carries one call-history entry plus three UI flags, and can be passed between Android components
 * as a Parcel. writeToParcel and the Parcel constructor must handle the fields in the same order.
 * CREATOR is the hook Android uses to call that constructor, while the public no-arg constructor
 * builds an empty entry for other uses.
 */
package com.zenrira.bririlia.model.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenrira.bririlia.model.BaseBean;

public class CallRecordBean extends BaseBean implements Parcelable {

    public String avatar;
    public String userName;
    public String userId;
    public String userOrg;
    public String userPhone;
    /**
     * callStatus and callType are plain ints with no range check; their codes are decided by
     * whoever fills the bean.
     */
    public int callStatus;
    public String callTime;
    public String callDuring;
    public int callType;
    public String id;
    /**
     * The three flags travel in the parcel as one byte each after id, so they survive a round
     * trip; all start false.
     */
    public boolean isChoose, isMute,isNotClick;

    /**
     * Reads fields in exactly the order writeToParcel writes them: ten values, then three flag
     * bytes. Reading out of order would misassign values, for example putting userName into
     * avatar.
     */
    public CallRecordBean(Parcel in) {
        avatar = in.readString();
        userName = in.readString();
        userId = in.readString();
        userOrg = in.readString();
        userPhone = in.readString();
        callStatus = in.readInt();
        callTime = in.readString();
        callDuring = in.readString();
        callType = in.readInt();
        id = in.readString();
        // Any nonzero byte counts as true. writeToParcel only writes 1 or 0, so an isChoose of
        // true is written as 1 and read back as true.
        isChoose = in.readByte() != 0;
        isMute = in.readByte() != 0;
        isNotClick = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name when unparceling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<CallRecordBean> CREATOR = new Creator<CallRecordBean>() {
        @Override
        public CallRecordBean createFromParcel(Parcel in) {
            return new CallRecordBean(in);
        }

        @Override
        public CallRecordBean[] newArray(int size) {
            return new CallRecordBean[size];
        }
    };

    public boolean isNotClick() {
        return isNotClick;
    }

    /**
     * These setter names drop the is prefix, so bean tools see the properties notClick, choose and
     * mute rather than the field names.
     */
    public void setNotClick(boolean notClick) {
        isNotClick = notClick;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserOrg() {
        return userOrg;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public String getCallTime() {
        return callTime;
    }

    public String getCallDuring() {
        return callDuring;
    }

    public int getCallType() {
        return callType;
    }

    public String getId() {
        return id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserOrg(String userOrg) {
        this.userOrg = userOrg;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public void setCallDuring(String callDuring) {
        this.callDuring = callDuring;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public CallRecordBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatar);
        dest.writeString(this.userName);
        dest.writeString(this.userId);
        dest.writeString(this.userOrg);
        dest.writeString(this.userPhone);
        dest.writeInt(this.callStatus);
        dest.writeString(this.callTime);
        dest.writeString(this.callDuring);
        dest.writeInt(this.callType);
        dest.writeString(this.id);
        dest.writeByte((byte) (this.isChoose ? 1 : 0));
        dest.writeByte((byte) (this.isMute ? 1 : 0));
        dest.writeByte((byte) (this.isNotClick ? 1 : 0));
    }
}
