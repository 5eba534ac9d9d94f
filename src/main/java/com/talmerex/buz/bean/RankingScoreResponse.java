/*
 * Holds five counters and flags (current, pages, searchCount, size, total) and a records list of
 * RankingScoreItem, and carries them through an Android Parcel. The list goes through
 * writeTypedList and createTypedArrayList, which call each item's own writeToParcel and
 * RankingScoreItem.CREATOR, so the item's field order is part of this parcel's layout. Any change
 * in field order must be copied across writeToParcel, the Parcel constructor and readFromParcel.
 */
package com.talmerex.buz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 排行榜返回分数数据
 */
public class RankingScoreResponse implements Parcelable {
    public Integer current;

    public Integer pages;

    public List<RankingScoreItem> records;

    public Boolean searchCount;

    public Integer size;

    public Integer total;

    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getCurrent() {
        return current;
    }

    public Integer getPages() {
        return pages;
    }

    /**
     * Returns the stored list itself, so a caller's changes affect this object.
     */
    public List<RankingScoreItem> getRecords() {
        return records;
    }

    public Boolean getSearchCount() {
        return searchCount;
    }

    public Integer getSize() {
        return size;
    }

    public Integer getTotal() {
        return total;
    }

    public void readFromParcel(Parcel source) {
        current = (Integer) source.readValue(Integer.class.getClassLoader());
        pages = (Integer) source.readValue(Integer.class.getClassLoader());
        // createTypedArrayList builds a new ArrayList: a list written as null comes back null, and
        // an empty one comes back empty.
        records = source.createTypedArrayList(RankingScoreItem.CREATOR);
        searchCount = (Boolean) source.readValue(Boolean.class.getClassLoader());
        size = (Integer) source.readValue(Integer.class.getClassLoader());
        total = (Integer) source.readValue(Integer.class.getClassLoader());
    }

    public void setCurrent(Integer current) {
        this.current = current;
    }

    public void setPages(Integer pages) {
        this.pages = pages;
    }

    public void setRecords(List<RankingScoreItem> records) {
        this.records = records;
    }

    public void setSearchCount(Boolean searchCount) {
        this.searchCount = searchCount;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(current);
        dest.writeValue(pages);
        // writeTypedList writes the count (or -1 for null) and then each item without its class
        // name, so the reader must supply RankingScoreItem.CREATOR to know the element type.
        dest.writeTypedList(records);
        dest.writeValue(searchCount);
        dest.writeValue(size);
        dest.writeValue(total);
    }

    public static final Parcelable.Creator<RankingScoreResponse> CREATOR = new Parcelable.Creator<RankingScoreResponse>() {
        @Override
        public RankingScoreResponse createFromParcel(Parcel source) {
            return new RankingScoreResponse(source);
        }

        @Override
        public RankingScoreResponse[] newArray(int size) {
            return new RankingScoreResponse[size];
        }
    };

    public RankingScoreResponse() {

    }

    /**
     * Must match writeToParcel step for step: two Integer values, the typed list, the Boolean,
     * then two more Integer values.
     */
    public RankingScoreResponse(Parcel source) {
        current = (Integer) source.readValue(Integer.class.getClassLoader());
        pages = (Integer) source.readValue(Integer.class.getClassLoader());
        records = source.createTypedArrayList(RankingScoreItem.CREATOR);
        searchCount = (Boolean) source.readValue(Boolean.class.getClassLoader());
        size = (Integer) source.readValue(Integer.class.getClassLoader());
        total = (Integer) source.readValue(Integer.class.getClassLoader());
    }
}
