/*
 * Holds one rating entry for a course (text content, course and user ids, the user's name, job and
 * job code, a star value, a thumbs-up count, a creation time and a nested ThumbsUpDTO) and makes
 * both types Parcelable. The Parcel layout used by writeToParcel, readFromParcel and the Parcel
 * constructor differs from declaration order: createTime comes last, after the nested thumbsUp.
 * ThumbsUpDTO is written with writeParcelable, so the reader locates ThumbsUpDTO.CREATOR through
 * its class loader.
 */
package com.talmerex.buz.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseRaterBean implements Parcelable {
    public String content;
    public String courseId;
    public String createTime;
    public String id;
    /**
     * A primitive float, so it can never be null and stays 0.0 when no value was set. It is
     * parcelled with writeFloat and readFloat rather than writeValue.
     */
    public float starNum;
    /**
     * Boxed, so null is possible, and it is parcelled with writeValue to preserve that.
     */
    public Integer thumbsUpNum;
    public String userId;
    public String userJob;
    public String userJobCode;
    public String userName;
    /**
     * Nested object parcelled with its class name, so null round-trips as null.
     */
    public ThumbsUpDTO thumbsUp;

    public String getContent() {
        return content;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public float getStarNum() {
        return starNum;
    }

    public ThumbsUpDTO getThumbsUp() {
        return thumbsUp;
    }

    public Integer getThumbsUpNum() {
        return thumbsUpNum;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserJob() {
        return userJob;
    }

    public String getUserJobCode() {
        return userJobCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStarNum(float starNum) {
        this.starNum = starNum;
    }

    public void setThumbsUp(ThumbsUpDTO thumbsUp) {
        this.thumbsUp = thumbsUp;
    }

    public void setThumbsUpNum(Integer thumbsUpNum) {
        this.thumbsUpNum = thumbsUpNum;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserJob(String userJob) {
        this.userJob = userJob;
    }

    public void setUserJobCode(String userJobCode) {
        this.userJobCode = userJobCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public CourseRaterBean() {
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
        // Layout order: content, courseId, id, starNum, thumbsUpNum, userId, userJob, userJobCode,
        // userName, thumbsUp, createTime. Both readers must consume exactly this sequence.
        dest.writeString(this.content);
        dest.writeString(this.courseId);
        dest.writeString(this.id);
        // Paired with readFloat in the readers. Changing starNum to a boxed Float would require
        // writeValue and readValue on both sides.
        dest.writeFloat(this.starNum);
        dest.writeValue(this.thumbsUpNum);
        dest.writeString(this.userId);
        dest.writeString(this.userJob);
        dest.writeString(this.userJobCode);
        dest.writeString(this.userName);
        // The flags are passed through to ThumbsUpDTO.writeToParcel.
        dest.writeParcelable(this.thumbsUp, flags);
        // Written last although declared third. The readers also read it last, so moving it here
        // alone would misalign the fields.
        dest.writeString(this.createTime);
    }

    /**
     * Reading the fields back from a Parcel object
     **/
    public void readFromParcel(Parcel source) {
        // Refills an existing instance. The Parcel must come from writeToParcel in the same order.
        this.content = source.readString();
        this.courseId = source.readString();
        this.id = source.readString();
        this.starNum = source.readFloat();
        this.thumbsUpNum = (Integer) source.readValue(Integer.class.getClassLoader());
        this.userId = source.readString();
        this.userJob = source.readString();
        this.userJobCode = source.readString();
        this.userName = source.readString();
        // readParcelable returns the generic type, so the cast narrows it to ThumbsUpDTO. It
        // yields null when null was written.
        this.thumbsUp = (ThumbsUpDTO) source.readParcelable(ThumbsUpDTO.class.getClassLoader());
        this.createTime = source.readString();
    }

    /**
     * Called from the CREATOR to create this
     * object from a parcel.
     *
     * @param in parcel from which to re-create object
     */
    public CourseRaterBean(Parcel in) {
        // Same sequence as readFromParcel. When a field is added, update all three methods
        // together.
        this.content = in.readString();
        this.courseId = in.readString();
        this.id = in.readString();
        this.starNum = in.readFloat();
        this.thumbsUpNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userId = in.readString();
        this.userJob = in.readString();
        this.userJobCode = in.readString();
        this.userName = in.readString();
        this.thumbsUp = (ThumbsUpDTO) in.readParcelable(ThumbsUpDTO.class.getClassLoader());
        this.createTime = in.readString();
    }

    /**
     * Carries a thumbs-up state for an evaluation id. It is Parcelable in its own right, with a
     * two-field layout of courseEvaluationId followed by status.
     */
    public static class ThumbsUpDTO implements Parcelable {
        public String courseEvaluationId;
        /**
         * Boxed Boolean, so null is a third possible state besides true and false.
         */
        public Boolean status;

        public String getCourseEvaluationId() {
            return courseEvaluationId;
        }

        public Boolean getStatus() {
            return status;
        }

        public void setCourseEvaluationId(String courseEvaluationId) {
            this.courseEvaluationId = courseEvaluationId;
        }

        public void setStatus(Boolean status) {
            this.status = status;
        }

        public ThumbsUpDTO() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Storing the data to Parcel object
         **Values are stored according to their type
         **/


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order here must match the two readers below: the string first, then the boxed
            // status.
            dest.writeString(this.courseEvaluationId);
            // writeValue keeps a null status as null across the Parcel.
            dest.writeValue(this.status);
        }

        /**
         * Reading the fields back from a Parcel object
         **/
        public void readFromParcel(Parcel source) {
            // Overwrites this instance from the Parcel in write order.
            this.courseEvaluationId = source.readString();
            this.status = (Boolean) source.readValue(Boolean.class.getClassLoader());
        }

        /**
         * Called from the CREATOR to create this
         * object from a parcel.
         *
         * @param in parcel from which to re-create object
         */
        public ThumbsUpDTO(Parcel in) {
            // Used by CREATOR below. It reads the same two fields in the same order.
            this.courseEvaluationId = in.readString();
            this.status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        }

        /**
         * Interface that must be implemented and provided as a public CREATOR
         * field that generates instances of your Parcelable class from a Parcel.
         */
        public static final Creator<ThumbsUpDTO> CREATOR = new Creator<ThumbsUpDTO>() {
            @Override
            public ThumbsUpDTO createFromParcel(Parcel source) {
                // Called through readParcelable in the outer class.
                return new ThumbsUpDTO(source);
            }

            @Override
            public ThumbsUpDTO[] newArray(int size) {
                return new ThumbsUpDTO[size];
            }
        };
    }

    /**
     * Interface that must be implemented and provided as a public CREATOR
     * field that generates instances of your Parcelable class from a Parcel.
     */
    public static final Creator<CourseRaterBean> CREATOR = new Creator<CourseRaterBean>() {
        @Override
        public CourseRaterBean createFromParcel(Parcel source) {
            // Invoked by the platform during unparcelling. It delegates to the Parcel constructor.
            return new CourseRaterBean(source);
        }

        @Override
        public CourseRaterBean[] newArray(int size) {
            return new CourseRaterBean[size];
        }
    };
}
