/*
 * Carries a user record as it arrives in JSON, mapped by fastjson onto public fields whose
 * @JSONField names match the keys one for one. It also holds an embedded organization object and a
 * list of post entries, each in a static nested class. A parser fills the fields, either directly
 * or through the setters, and callers read them back through the getters or the public fields;
 * these hold the same values because every accessor only reads or writes its own field. No method
 * validates, converts or copies anything, so a key missing from the JSON leaves its field null.
 */
package com.talmerex.buz.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * No constructor is declared, so Java supplies a public no-argument one and every field starts
 * null until a setter, a direct assignment or a parser fills it; adding a constructor with
 * parameters would remove that implicit one.
 */
public class UserRes {

    /**
     * Boolean wrapper rather than boolean, so it is null when the key is absent; writing if
     * (res.admins) then throws NullPointerException on unboxing, while
     * Boolean.TRUE.equals(res.admins) yields false instead.
     */
    @JSONField(name = "admins")
    public Boolean admins;
    /**
     * Typed Object, like most fields here, so it holds whatever value the parser built for the
     * key: a string, a number, a nested object or null. Check the runtime type with instanceof
     * before casting, since the declared type fixes nothing.
     */
    @JSONField(name = "birthday")
    public Object birthday;
    @JSONField(name = "createPid")
    public Object createPid;
    @JSONField(name = "createTime")
    public Object createTime;
    @JSONField(name = "deleted")
    public Boolean deleted;
    @JSONField(name = "dutyType")
    public Object dutyType;
    @JSONField(name = "email")
    public Object email;
    @JSONField(name = "homeAddress")
    public Object homeAddress;
    @JSONField(name = "identNo")
    public String identNo;
    @JSONField(name = "isLeader")
    public Object isLeader;
    @JSONField(name = "isOnJob")
    public Object isOnJob;
    /**
     * Kept as the raw string from the JSON with no date parsing, whereas createTime and updateTime
     * are typed Object; any format handling is left to the caller.
     */
    @JSONField(name = "lastLoginTime")
    public String lastLoginTime;
    @JSONField(name = "latitude")
    public Object latitude;
    @JSONField(name = "longitude")
    public Object longitude;
    @JSONField(name = "major")
    public Object major;
    @JSONField(name = "marryType")
    public Object marryType;
    @JSONField(name = "nativeAddress")
    public Object nativeAddress;
    @JSONField(name = "num")
    public Object num;
    /**
     * The field keeps the is prefix while its accessors are getOnline and setOnline, so under
     * JavaBeans naming the property is online, and the annotation fixes the JSON key as isOnline
     * on the field. Field access and property access therefore use different names, and renaming
     * either side needs the other checked.
     */
    @JSONField(name = "isOnline")
    public Boolean isOnline;
    @JSONField(name = "orgName")
    public String orgName;
    @JSONField(name = "orgPid")
    public String orgPid;
    @JSONField(name = "orgTypeCode")
    public Object orgTypeCode;
    /**
     * Declared with the nested OrganizationDTO type, so a JSON object under this key is mapped
     * field by field into that class rather than left as a generic map; it is null when the key is
     * absent or null.
     */
    @JSONField(name = "organization")
    public OrganizationDTO organization;
    @JSONField(name = "ownerSys")
    public Object ownerSys;
    @JSONField(name = "param")
    public Object param;
    @JSONField(name = "photoHttpPath")
    public Object photoHttpPath;
    @JSONField(name = "photoPath")
    public Object photoPath;
    @JSONField(name = "place")
    public Object place;
    @JSONField(name = "privatePhone")
    public Object privatePhone;
    @JSONField(name = "pid")
    public String pid;
    @JSONField(name = "qq")
    public Object qq;
    @JSONField(name = "qualifications")
    public Object qualifications;
    @JSONField(name = "race")
    public Object race;
    @JSONField(name = "realName")
    public String realName;
    @JSONField(name = "recordTime")
    public Object recordTime;
    @JSONField(name = "school")
    public Object school;
    @JSONField(name = "sex")
    public Object sex;
    @JSONField(name = "status")
    public Boolean status;
    @JSONField(name = "updateTime")
    public Object updateTime;
    @JSONField(name = "updaterPid")
    public Object updaterPid;
    @JSONField(name = "userType")
    public Object userType;
    @JSONField(name = "username")
    public String username;
    @JSONField(name = "vx")
    public Object vx;
    @JSONField(name = "workPhone")
    public String workPhone;
    /**
     * The generic parameter on the field gives the parser the element type, so each array element
     * becomes a PostListDTO. An absent key leaves null rather than an empty list, so check for
     * null before iterating.
     */
    @JSONField(name = "postList")
    public List<PostListDTO> postList;
    /**
     * Wildcard element type: the field names no element class, so elements are whatever generic
     * values the parser produces and must be type-checked before use.
     */
    @JSONField(name = "roleList")
    public List<?> roleList;
    /**
     * Same naming split as isOnline: the accessors further down are getOwner and setOwner, placed
     * after the list setters, while the annotation keeps the JSON key as isOwner.
     */
    @JSONField(name = "isOwner")
    public Boolean isOwner;

    public Boolean getAdmins() {
        return admins;
    }

    public Object getBirthday() {
        return birthday;
    }

    public Object getCreatePid() {
        return createPid;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public Object getDutyType() {
        return dutyType;
    }

    public Object getEmail() {
        return email;
    }

    public Object getHomeAddress() {
        return homeAddress;
    }

    public String getIdentNo() {
        return identNo;
    }

    public Object getIsLeader() {
        return isLeader;
    }

    public Object getIsOnJob() {
        return isOnJob;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public Object getLatitude() {
        return latitude;
    }

    public Object getLongitude() {
        return longitude;
    }

    public Object getMajor() {
        return major;
    }

    public Object getMarryType() {
        return marryType;
    }

    public Object getNativeAddress() {
        return nativeAddress;
    }

    public Object getNum() {
        return num;
    }

    /**
     * Named after the online property rather than the isOnline field; with a Boolean wrapper
     * return type the JavaBeans is-prefix form does not apply, so get is the prefix used.
     */
    public Boolean getOnline() {
        return isOnline;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgPid() {
        return orgPid;
    }

    public Object getOrgTypeCode() {
        return orgTypeCode;
    }

    public OrganizationDTO getOrganization() {
        return organization;
    }

    public Object getOwnerSys() {
        return ownerSys;
    }

    public Object getParam() {
        return param;
    }

    public Object getPhotoHttpPath() {
        return photoHttpPath;
    }

    public Object getPhotoPath() {
        return photoPath;
    }

    public Object getPlace() {
        return place;
    }

    public Object getPrivatePhone() {
        return privatePhone;
    }

    public String getPid() {
        return pid;
    }

    public Object getQq() {
        return qq;
    }

    public Object getQualifications() {
        return qualifications;
    }

    public Object getRace() {
        return race;
    }

    public String getRealName() {
        return realName;
    }

    public Object getRecordTime() {
        return recordTime;
    }

    public Object getSchool() {
        return school;
    }

    public Object getSex() {
        return sex;
    }

    public Boolean getStatus() {
        return status;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public Object getUpdaterPid() {
        return updaterPid;
    }

    public Object getUserType() {
        return userType;
    }

    public String getUsername() {
        return username;
    }

    public Object getVx() {
        return vx;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show through
     * this object and through any other holder of the same reference.
     */
    public List<PostListDTO> getPostList() {
        return postList;
    }

    public List<?> getRoleList() {
        return roleList;
    }

    public void setAdmins(Boolean admins) {
        this.admins = admins;
    }

    public void setBirthday(Object birthday) {
        this.birthday = birthday;
    }

    public void setCreatePid(Object createPid) {
        this.createPid = createPid;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setDutyType(Object dutyType) {
        this.dutyType = dutyType;
    }

    public void setEmail(Object email) {
        this.email = email;
    }

    public void setHomeAddress(Object homeAddress) {
        this.homeAddress = homeAddress;
    }

    public void setIdentNo(String identNo) {
        this.identNo = identNo;
    }

    public void setIsLeader(Object isLeader) {
        this.isLeader = isLeader;
    }

    public void setIsOnJob(Object isOnJob) {
        this.isOnJob = isOnJob;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLatitude(Object latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Object longitude) {
        this.longitude = longitude;
    }

    public void setMajor(Object major) {
        this.major = major;
    }

    public void setMarryType(Object marryType) {
        this.marryType = marryType;
    }

    public void setNativeAddress(Object nativeAddress) {
        this.nativeAddress = nativeAddress;
    }

    public void setNum(Object num) {
        this.num = num;
    }

    /**
     * Assigns without this. because the parameter name online differs from the field name
     * isOnline, so nothing is shadowed.
     */
    public void setOnline(Boolean online) {
        isOnline = online;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOrgPid(String orgPid) {
        this.orgPid = orgPid;
    }

    public void setOrgTypeCode(Object orgTypeCode) {
        this.orgTypeCode = orgTypeCode;
    }

    public void setOrganization(OrganizationDTO organization) {
        this.organization = organization;
    }

    public void setOwnerSys(Object ownerSys) {
        this.ownerSys = ownerSys;
    }

    public void setParam(Object param) {
        this.param = param;
    }

    public void setPhotoHttpPath(Object photoHttpPath) {
        this.photoHttpPath = photoHttpPath;
    }

    public void setPhotoPath(Object photoPath) {
        this.photoPath = photoPath;
    }

    public void setPlace(Object place) {
        this.place = place;
    }

    public void setPrivatePhone(Object privatePhone) {
        this.privatePhone = privatePhone;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setQq(Object qq) {
        this.qq = qq;
    }

    public void setQualifications(Object qualifications) {
        this.qualifications = qualifications;
    }

    public void setRace(Object race) {
        this.race = race;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRecordTime(Object recordTime) {
        this.recordTime = recordTime;
    }

    public void setSchool(Object school) {
        this.school = school;
    }

    public void setSex(Object sex) {
        this.sex = sex;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdaterPid(Object updaterPid) {
        this.updaterPid = updaterPid;
    }

    public void setUserType(Object userType) {
        this.userType = userType;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVx(Object vx) {
        this.vx = vx;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    public void setPostList(List<PostListDTO> postList) {
        this.postList = postList;
    }

    public void setRoleList(List<?> roleList) {
        this.roleList = roleList;
    }

    /**
     * Accessor pair for isOwner, kept apart from the other getters; like getOnline it drops the is
     * prefix, so the bean property is owner while the field stays isOwner.
     */
    public Boolean getOwner() {
        return isOwner;
    }

    public void setOwner(Boolean owner) {
        isOwner = owner;
    }

    /**
     * Static, so it can be created with new UserRes.OrganizationDTO() and needs no enclosing
     * UserRes object. It holds the organization object embedded in a user record, with the same
     * public annotated fields and plain accessors as the outer class.
     */
    public static class OrganizationDTO {

        @JSONField(name = "address")
        public Object address;
        @JSONField(name = "createPid")
        public Object createPid;
        @JSONField(name = "createTime")
        public Object createTime;
        @JSONField(name = "deleted")
        public Boolean deleted;
        @JSONField(name = "division")
        public Object division;
        @JSONField(name = "latitude")
        public Object latitude;
        /**
         * A String here, so numeric-looking levels stay text and compare as text, where "10" sorts
         * before "9".
         */
        @JSONField(name = "level")
        public String level;
        @JSONField(name = "longitude")
        public Object longitude;
        @JSONField(name = "lowestLevel")
        public Object lowestLevel;
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "needImprove")
        public Boolean needImprove;
        @JSONField(name = "officialName")
        public Object officialName;
        @JSONField(name = "orgCode")
        public String orgCode;
        @JSONField(name = "orgType")
        public String orgType;
        /**
         * Typed String in this class, while UserRes.orgTypeCode and PostListDTO.orgTypeCode are
         * Object, so reading the same key at different levels needs different handling.
         */
        @JSONField(name = "orgTypeCode")
        public String orgTypeCode;
        @JSONField(name = "parentCode")
        public Object parentCode;
        @JSONField(name = "parentPid")
        public String parentPid;
        @JSONField(name = "phone")
        public Object phone;
        @JSONField(name = "pid")
        public String pid;
        @JSONField(name = "shortName")
        public Object shortName;
        /**
         * Integer wrapper, so an absent sort is null, and a comparator using
         * Integer.compare(a.sort, b.sort) throws NullPointerException on unboxing unless nulls are
         * handled first.
         */
        @JSONField(name = "sort")
        public Integer sort;
        @JSONField(name = "status")
        public Boolean status;
        /**
         * A String here, while the outer updateTime and this class's own createTime are Object.
         */
        @JSONField(name = "updateTime")
        public String updateTime;
        @JSONField(name = "updaterPid")
        public String updaterPid;

        public Object getAddress() {
            return address;
        }

        public Object getCreatePid() {
            return createPid;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public Boolean getDeleted() {
            return deleted;
        }

        public Object getDivision() {
            return division;
        }

        public Object getLatitude() {
            return latitude;
        }

        public String getLevel() {
            return level;
        }

        public Object getLongitude() {
            return longitude;
        }

        public Object getLowestLevel() {
            return lowestLevel;
        }

        public String getName() {
            return name;
        }

        public Boolean getNeedImprove() {
            return needImprove;
        }

        public Object getOfficialName() {
            return officialName;
        }

        public String getOrgCode() {
            return orgCode;
        }

        public String getOrgType() {
            return orgType;
        }

        public String getOrgTypeCode() {
            return orgTypeCode;
        }

        public Object getParentCode() {
            return parentCode;
        }

        public String getParentPid() {
            return parentPid;
        }

        public Object getPhone() {
            return phone;
        }

        public String getPid() {
            return pid;
        }

        public Object getShortName() {
            return shortName;
        }

        public Integer getSort() {
            return sort;
        }

        public Boolean getStatus() {
            return status;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUpdaterPid() {
            return updaterPid;
        }

        /**
         * Setters in this class accept any value, including null, and keep no other field in step.
         * For example, setting orgTypeCode here leaves UserRes.orgTypeCode unchanged, as the two
         * are separate fields.
         */
        public void setAddress(Object address) {
            this.address = address;
        }

        public void setCreatePid(Object createPid) {
            this.createPid = createPid;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public void setDeleted(Boolean deleted) {
            this.deleted = deleted;
        }

        public void setDivision(Object division) {
            this.division = division;
        }

        public void setLatitude(Object latitude) {
            this.latitude = latitude;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setLongitude(Object longitude) {
            this.longitude = longitude;
        }

        public void setLowestLevel(Object lowestLevel) {
            this.lowestLevel = lowestLevel;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNeedImprove(Boolean needImprove) {
            this.needImprove = needImprove;
        }

        public void setOfficialName(Object officialName) {
            this.officialName = officialName;
        }

        public void setOrgCode(String orgCode) {
            this.orgCode = orgCode;
        }

        public void setOrgType(String orgType) {
            this.orgType = orgType;
        }

        public void setOrgTypeCode(String orgTypeCode) {
            this.orgTypeCode = orgTypeCode;
        }

        public void setParentCode(Object parentCode) {
            this.parentCode = parentCode;
        }

        public void setParentPid(String parentPid) {
            this.parentPid = parentPid;
        }

        public void setPhone(Object phone) {
            this.phone = phone;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setShortName(Object shortName) {
            this.shortName = shortName;
        }

        public void setSort(Integer sort) {
            this.sort = sort;
        }

        public void setStatus(Boolean status) {
            this.status = status;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUpdaterPid(String updaterPid) {
            this.updaterPid = updaterPid;
        }
    }

    /**
     * Element type of UserRes.postList: each JSON array element maps onto one instance. It is
     * static for the same reason as OrganizationDTO and follows the same pattern of annotated
     * public fields and plain accessors.
     */
    public static class PostListDTO {

        /**
         * Typed Object here, whereas OrganizationDTO.orgCode is a String; a string value read
         * through this field needs a cast after an instanceof check.
         */
        @JSONField(name = "orgCode")
        public Object orgCode;
        @JSONField(name = "orgName")
        public String orgName;
        @JSONField(name = "orgPid")
        public String orgPid;
        @JSONField(name = "orgTypeCode")
        public Object orgTypeCode;
        @JSONField(name = "orgTypeName")
        public Object orgTypeName;
        @JSONField(name = "postCode")
        public String postCode;
        @JSONField(name = "postName")
        public String postName;
        @JSONField(name = "postPid")
        public String postPid;
        /**
         * Integer wrapper like OrganizationDTO.sort: null when the key is missing, so unbox only
         * after a null check.
         */
        @JSONField(name = "postType")
        public Integer postType;

        public Object getOrgCode() {
            return orgCode;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getOrgPid() {
            return orgPid;
        }

        public Object getOrgTypeCode() {
            return orgTypeCode;
        }

        public Object getOrgTypeName() {
            return orgTypeName;
        }

        public String getPostCode() {
            return postCode;
        }

        public String getPostName() {
            return postName;
        }

        public String getPostPid() {
            return postPid;
        }

        public Integer getPostType() {
            return postType;
        }

        public void setOrgCode(Object orgCode) {
            this.orgCode = orgCode;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setOrgPid(String orgPid) {
            this.orgPid = orgPid;
        }

        public void setOrgTypeCode(Object orgTypeCode) {
            this.orgTypeCode = orgTypeCode;
        }

        public void setOrgTypeName(Object orgTypeName) {
            this.orgTypeName = orgTypeName;
        }

        public void setPostCode(String postCode) {
            this.postCode = postCode;
        }

        public void setPostName(String postName) {
            this.postName = postName;
        }

        public void setPostPid(String postPid) {
            this.postPid = postPid;
        }

        /**
         * Stores the wrapper as given, so null is accepted and kept, and nothing limits postType
         * to any range.
         */
        public void setPostType(Integer postType) {
            this.postType = postType;
        }
    }
}
