/*
 * Describes one course (classification, count, cover image, creator, description, sale time,
 * recommend and status flags, weight and a list of CoursewareBean entries) and makes it
 * Parcelable, which is also how CourseHistoryBean nests it. Only twelve of the fifteen fields
 * travel through the Parcel. classificationCodeName, coverImageId and list are not written, so a
 * copy rebuilt through CREATOR has them null. The writer, readFromParcel and the Parcel
 * constructor share one fixed field order.
 */
package com.talmerex.buz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CourseItemBean implements Parcelable {
    public String classificationCode;
    /**
     * Not written to the Parcel, so it is null after an unparcel.
     */
    public String classificationCodeName;
    /**
     * Held as a String, so numeric comparisons or arithmetic need parsing first.
     */
    public String count;
    public CoverImage coverImage;
    /**
     * Not written to the Parcel. Only the coverImage object itself travels.
     */
    public String coverImageId;
    public String createTime;
    public String creatorName;
    public String description;
    public String id;
    public String name;
    public String onSaleTime;
    public Boolean recommend;
    public Boolean status;
    public Integer weight;
    /**
     * Not written to the Parcel. Instances rebuilt by CREATOR have a null list even if the
     * sender's list was populated.
     */
    public List<CoursewareBean> list;
    public String getClassificationCode() {
        return classificationCode;
    }

    public String getClassificationCodeName() {
        return classificationCodeName;
    }

    public String getCount() {
        return count;
    }

    public CoverImage getCoverImage() {
        return coverImage;
    }

    public String getCoverImageId() {
        return coverImageId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public List<CoursewareBean> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public String getOnSaleTime() {
        return onSaleTime;
    }

    public Boolean getRecommend() {
        return recommend;
    }

    public Boolean getStatus() {
        return status;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setClassificationCode(String classificationCode) {
        this.classificationCode = classificationCode;
    }

    public void setClassificationCodeName(String classificationCodeName) {
        this.classificationCodeName = classificationCodeName;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCoverImage(CoverImage coverImage) {
        this.coverImage = coverImage;
    }

    public void setCoverImageId(String coverImageId) {
        this.coverImageId = coverImageId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setList(List<CoursewareBean> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnSaleTime(String onSaleTime) {
        this.onSaleTime = onSaleTime;
    }

    public void setRecommend(Boolean recommend) {
        this.recommend = recommend;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }


    public CourseItemBean() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Storing the data to Parcel object
     **Values are stored according to their type
     **/


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel layout in order: classificationCode, count, coverImage, createTime, creatorName,
        // description, id, name, onSaleTime, recommend, status, weight. Both readers follow this
        // sequence exactly.
        dest.writeString(this.classificationCode);
        dest.writeString(this.count);
        // writeParcelable records the object's class name before its data, or a null marker, so
        // readParcelable can rebuild it with CoverImage's class loader. A null coverImage comes
        // back as null.
        dest.writeParcelable(this.coverImage, flags);
        dest.writeString(this.createTime);
        dest.writeString(this.creatorName);
        dest.writeString(this.description);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.onSaleTime);
        // The boxed Boolean and Integer fields use writeValue so null is kept. writeInt on a null
        // weight would throw on unboxing.
        dest.writeValue(this.recommend);
        dest.writeValue(this.status);
        dest.writeValue(this.weight);
    }

    /**
     * Reading the fields back from a Parcel object
     **/

    public void readFromParcel(Parcel source) {
        // Reads into an existing instance. Any change in order here, compared with writeToParcel,
        // shifts every following field onto the wrong data.
        this.classificationCode = source.readString();
        this.count = source.readString();
        this.coverImage = source.readParcelable(CoverImage.class.getClassLoader());
        this.createTime = source.readString();
        this.creatorName = source.readString();
        this.description = source.readString();
        this.id = source.readString();
        this.name = source.readString();
        this.onSaleTime = source.readString();
        this.recommend = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.status = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.weight = (Integer) source.readValue(Integer.class.getClassLoader());
    }

    /**
     * Called from the CREATOR to create this
     * object from a parcel.
     *
     * @param in parcel from which to re-create object
     */
    public CourseItemBean(Parcel in) {
        // Mirrors readFromParcel. Fields not in the layout keep their Java defaults, which are
        // null.
        this.classificationCode = in.readString();
        this.count = in.readString();
        this.coverImage = in.readParcelable(CoverImage.class.getClassLoader());
        this.createTime = in.readString();
        this.creatorName = in.readString();
        this.description = in.readString();
        this.id = in.readString();
        this.name = in.readString();
        this.onSaleTime = in.readString();
        this.recommend = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.weight = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Interface that must be implemented and provided as a public CREATOR
     * field that generates instances of your Parcelable class from a Parcel.
     */
    public static final Parcelable.Creator<CourseItemBean> CREATOR = new Parcelable.Creator<CourseItemBean>() {
        @Override
        public CourseItemBean createFromParcel(Parcel source) {
            // Invoked by the platform during unparcelling. It delegates to the Parcel constructor.
            return new CourseItemBean(source);
        }

        @Override
        public CourseItemBean[] newArray(int size) {
            return new CourseItemBean[size];
        }
    };


}
