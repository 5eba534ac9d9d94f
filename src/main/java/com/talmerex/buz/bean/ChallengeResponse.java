/*
 * Carries one challenge result (start time, highest answer total, id, percentage, success total
 * and the whetherOverRecord flag) and lets it pass between Android components as a Parcelable.
 * writeToParcel, readFromParcel and the Parcel constructor must use the same field order, because
 * a Parcel is read back strictly in the order it was written. The boxed fields go through
 * writeValue and readValue, which store a type tag, so a null Integer or Boolean survives the
 * round trip.
 */
package com.talmerex.buz.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChallengeResponse implements Parcelable {

    public String challengeStartTime;
    public Integer highestAnswerTotal;
    public String id;
    public String percentage;
    public Integer successTotal;
    public Boolean whetherOverRecord;

    public String getChallengeStartTime() {
        return challengeStartTime;
    }

    public Integer getHighestAnswerTotal() {
        return highestAnswerTotal;
    }

    public String getId() {
        return id;
    }

    public String getPercentage() {
        return percentage;
    }

    public Integer getSuccessTotal() {
        return successTotal;
    }

    public Boolean getWhetherOverRecord() {
        return whetherOverRecord;
    }

    public void setChallengeStartTime(String challengeStartTime) {
        this.challengeStartTime = challengeStartTime;
    }

    public void setHighestAnswerTotal(Integer highestAnswerTotal) {
        this.highestAnswerTotal = highestAnswerTotal;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public void setSuccessTotal(Integer successTotal) {
        this.successTotal = successTotal;
    }

    public void setWhetherOverRecord(Boolean whetherOverRecord) {
        this.whetherOverRecord = whetherOverRecord;
    }

    public ChallengeResponse() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Storing the data to Parcel object
     **Values are stored according to their type
     **/


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the Parcel layout: challengeStartTime, highestAnswerTotal, id,
        // percentage, successTotal, whetherOverRecord. Both readers consume the same sequence.
        dest.writeString(this.challengeStartTime);
        // writeValue is used instead of writeInt so that a null Integer is recorded as null rather
        // than failing on unboxing.
        dest.writeValue(this.highestAnswerTotal);
        dest.writeString(this.id);
        dest.writeString(this.percentage);
        dest.writeValue(this.successTotal);
        dest.writeValue(this.whetherOverRecord);
    }

    /**
     * Reading the fields back from a Parcel object
     **/

    public void readFromParcel(Parcel source) {
        // Overwrites this instance's fields from the Parcel's current position. The data must have
        // been written by writeToParcel, or every later field is read from the wrong offset.
        this.challengeStartTime = source.readString();
        this.highestAnswerTotal = (Integer) source.readValue(Integer.class.getClassLoader());
        this.id = source.readString();
        this.percentage = source.readString();
        this.successTotal = (Integer) source.readValue(Integer.class.getClassLoader());
        this.whetherOverRecord = (Boolean) source.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Called from the CREATOR to create this
     * object from a parcel.
     *
     * @param in parcel from which to re-create object
     */
    public ChallengeResponse(Parcel in) {
        // Same read sequence as readFromParcel. When a field is added, keep both readers in step
        // with writeToParcel.
        this.challengeStartTime = in.readString();
        this.highestAnswerTotal = (Integer) in.readValue(Integer.class.getClassLoader());
        this.id = in.readString();
        this.percentage = in.readString();
        this.successTotal = (Integer) in.readValue(Integer.class.getClassLoader());
        this.whetherOverRecord = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Interface that must be implemented and provided as a public CREATOR
     * field that generates instances of your Parcelable class from a Parcel.
     */
    public static final Parcelable.Creator<ChallengeResponse> CREATOR = new Parcelable.Creator<ChallengeResponse>() {
        @Override
        public ChallengeResponse createFromParcel(Parcel source) {
            // The platform calls this when it unparcels the object. It delegates to the Parcel
            // constructor.
            return new ChallengeResponse(source);
        }

        @Override
        public ChallengeResponse[] newArray(int size) {
            return new ChallengeResponse[size];
        }
    };


}
