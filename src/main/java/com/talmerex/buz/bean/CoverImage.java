/*
 * Holds four strings describing a stored course file and carries them between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor handle the fields in the same order,
 * id, name, url, fileType, and must stay matched.
 */
package com.talmerex.buz.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A stored file of a course (cover picture or courseware video): id, name, url, file type code.
 */
public class CoverImage implements Parcelable {
    public String id;
    public String name;
    public String url;
    public String fileType;

    public CoverImage() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; reordering either side would
     * shift values into the wrong fields.
     */
    protected CoverImage(Parcel in) {
        id = in.readString();
        name = in.readString();
        url = in.readString();
        fileType = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays when unparcelling.
     */
    public static final Creator<CoverImage> CREATOR = new Creator<CoverImage>() {
        @Override
        public CoverImage createFromParcel(Parcel in) {
            return new CoverImage(in);
        }

        @Override
        public CoverImage[] newArray(int size) {
            return new CoverImage[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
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

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(fileType);
    }
}
