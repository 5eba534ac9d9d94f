/*
 * Holds one score entry (an answer time kept as an unparsed string, an id and an Integer score)
 * and moves it through an Android Parcel. writeToParcel writes answerTime, id and score in that
 * order, and both the Parcel constructor and readFromParcel read them back in the same order.
 * RankingScoreResponse parcels a list of these through CREATOR.
 */
package com.talmerex.buz.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 排行榜分数item
 */
public class RankingScoreItem implements Parcelable {
    public String answerTime;

    public String id;

    public Integer score;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public String getId() {
        return id;
    }

    public Integer getScore() {
        return score;
    }

    public void readFromParcel(Parcel source) {
        answerTime = source.readString();
        id = source.readString();
        // readValue returns null when null was written, so a missing score stays null rather than
        // becoming 0.
        score = (Integer) source.readValue(Integer.class.getClassLoader());
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(answerTime);
        dest.writeString(id);
        dest.writeValue(score);
    }

    /**
     * RankingScoreResponse passes this to createTypedArrayList to rebuild each record.
     */
    public static final Parcelable.Creator<RankingScoreItem> CREATOR = new Parcelable.Creator<RankingScoreItem>() {
        @Override
        public RankingScoreItem createFromParcel(Parcel source) {
            return new RankingScoreItem(source);
        }

        @Override
        public RankingScoreItem[] newArray(int size) {
            return new RankingScoreItem[size];
        }
    };

    public RankingScoreItem() {

    }

    public RankingScoreItem(Parcel source) {
        answerTime = source.readString();
        id = source.readString();
        score = (Integer) source.readValue(Integer.class.getClassLoader());
    }
}
