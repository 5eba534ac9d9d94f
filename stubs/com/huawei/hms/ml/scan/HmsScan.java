package com.huawei.hms.ml.scan;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for Huawei HMS Scan Kit's HmsScan (kit not served): one decoded code, parcelable like the kit's. */
public class HmsScan extends HmsScanBase implements Parcelable {
    public String originalValue;
    public int scanType;

    public HmsScan(String originalValue, int scanType) {
        this.originalValue = originalValue;
        this.scanType = scanType;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public int getScanType() {
        return scanType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the value and type are parcelled; the kit's HmsScan also carries corner points and
     * parsed details.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originalValue);
        dest.writeInt(scanType);
    }

    public static final Creator<HmsScan> CREATOR = new Creator<HmsScan>() {
        @Override
        public HmsScan createFromParcel(Parcel in) {
            return new HmsScan(in.readString(), in.readInt());
        }

        @Override
        public HmsScan[] newArray(int size) {
            return new HmsScan[size];
        }
    };
}
