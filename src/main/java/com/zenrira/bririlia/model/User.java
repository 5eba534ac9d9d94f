/*
 * Holds a user record as public fields, most of them paired with a plain getter and setter, plus a
 * nested OrganizationBean for the user's organization. The few methods with logic all read stored
 * fields. getPid falls back to id. The role checks and getDutyType compare currentUseRoleCode with
 * the ROLE_CODE constants, and getDutyType then picks one of the TYPE_FOR codes. getFirstAreaCode
 * takes the head of gridCodes. The role methods rely on currentUseRoleCode being set first, and
 * getDutyType needs it non-null; in the nested class, SerializedName annotations bind plain JSON
 * keys to fields whose Java names end in X.
 */
package com.zenrira.bririlia.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.zenrira.bririlia.model.im.AreaInfo;

import java.util.List;

/**
 * Every field is public and each setter stores the given reference as is, so lists and nested
 * beans set here are shared with whoever passed them in, and a direct field write has the same
 * effect as the matching setter call.
 */
public class User extends BaseBean {
    public String headUrl;
    public String num;//编号
    public String loginName;
    public String realName;
    public String id;
    public String policeType;
    public String dutyLevel;
    public String charge;//岗位
    public String station;
    public boolean isOwner;
    public String imAccount;
    public String mobile;//联系方式
    public String identNo;//身份证号码
    public String workPhone;//工作手机号
    /**
     * userArea and userAreaIds (declared further down) are set independently; nothing in this
     * class derives one from the other, so code that changes one must update the other itself.
     */
    public List<AreaInfo> userArea;

    public String getWorkPhone() {
        return workPhone;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    public String getIdentNo() {
        return identNo;
    }

    public void setIdentNo(String identNo) {
        this.identNo = identNo;
    }

    /**
     * Accessor pair for isOwner is isIsOwner and setIsOwner, with the doubled prefix; both read
     * and write this same field.
     */
    public boolean isIsOwner() {
        return isOwner;
    }

    public void setIsOwner(boolean owner) {
        isOwner = owner;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getDutyLevel() {
        return dutyLevel;
    }

    public void setDutyLevel(String dutyLevel) {
        this.dutyLevel = dutyLevel;
    }

    public List<AreaInfo> getUserArea() {
        return userArea;
    }

    public void setUserArea(List<AreaInfo> userArea) {
        this.userArea = userArea;
    }

    /**
     * Returns the userAreaIds field declared below, which stays null until it is set.
     */
    public List<String> getUserAreaIds() {
        return userAreaIds;
    }

    public void setUserAreaIds(List<String> userAreaIds) {
        this.userAreaIds = userAreaIds;
    }

    public List<String> userAreaIds;
    /**
     * currentUseRoleCode is the input of isStationHeader, isProfessional, isLeader and
     * getDutyType, and of isSolveRoManagement together with cityFlag; lastUseRoleCode is stored
     * alongside it but none of those methods consult it.
     */
    public String currentUseRoleCode;
    public String lastUseRoleCode;
    public String username;
    /**
     * Reading pid directly skips the fallback in getPid, so the field can be null or empty where
     * getPid returns id instead.
     */
    public String pid;//用户id
    public String policeCode;//警员编号
    public String orgPid;//组织pid
    public String orgName;//组织名称
    public boolean deleted;
    public String photoPath;
    public String photoHttpPath;
    /**
     * orgs (a list) and organization (a single OrganizationBean) are stored separately, and
     * nothing in this class links or syncs them.
     */
    public List<PartPoliceStation> orgs;
    public List<PostBean> postList;
    public OrganizationBean organization;

    public OrganizationBean getOrganization() {
        return organization;
    }

    public void setOrganization(OrganizationBean organization) {
        this.organization = organization;
    }

    public List<PostBean> getPostList() {
        return postList;
    }

    public void setPostList(List<PostBean> postList) {
        this.postList = postList;
    }

    public String getImAccount() {
        return imAccount;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public String getCurrentUseRoleCode() {
        return currentUseRoleCode;
    }

    public void setCurrentUseRoleCode(String currentUseRoleCode) {
        this.currentUseRoleCode = currentUseRoleCode;
    }


    /**
     * Shares its name with the boolean field isSubAuditAuth below; Java keeps fields and methods
     * in separate namespaces, so both compile and this getter just returns that field.
     */
    public boolean isSubAuditAuth() {
        return isSubAuditAuth;
    }

    public void setSubAuditAuth(boolean subAuditAuth) {
        isSubAuditAuth = subAuditAuth;
    }

    public boolean isSubAuditAuth;


    public String getLastUseRoleCode() {
        return lastUseRoleCode;
    }

    public void setLastUseRoleCode(String lastUseRoleCode) {
        this.lastUseRoleCode = lastUseRoleCode;
    }

    /**
     * Builds the text from ten fields only, id through identNo in the order listed; pid,
     * currentUseRoleCode, the nested organization and all other fields never appear. A null field
     * prints as the word null inside the quotes, for example realName='null'.
     */
    @NonNull
    @Override
    public String toString() {
        return "User{" +
                "id='" + id + '\'' +
                ", loginName='" + loginName + '\'' +
                ", realName='" + realName + '\'' +
                ", policeType='" + policeType + '\'' +
                ", dutyLevel='" + dutyLevel + '\'' +
                ", charge='" + charge + '\'' +
                ", station='" + station + '\'' +
                ", mobile='" + mobile + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", identNo='" + identNo + '\'' +
                '}';
    }

    public String getImPhorx() {
        return imPhorx;
    }

    public void setImPhorx(String imPhorx) {
        this.imPhorx = imPhorx;
    }

    public String imPhorx;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String updateTime;

    public String getUpdaterPid() {
        return updaterPid;
    }

    public void setUpdaterPid(String updaterPid) {
        this.updaterPid = updaterPid;
    }

    public String updaterPid;

    public boolean isAdmins() {
        return admins;
    }

    public void setAdmins(boolean admins) {
        this.admins = admins;
    }

    public boolean admins;//是不是管理员账户 管理员true 普通用户false

    public Object getBirthday() {
        return birthday;
    }

    public void setBirthday(Object birthday) {
        this.birthday = birthday;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public Object getCreatePid() {
        return createPid;
    }

    public void setCreatePid(Object createPid) {
        this.createPid = createPid;
    }

    /**
     * These three are typed Object rather than String, so whatever was stored comes back as Object
     * and callers must check its runtime type before casting.
     */
    public Object birthday;
    public Object createTime;
    public Object createPid;


    public Object getLevel() {
        return level;
    }

    public void setLevel(Object level) {
        this.level = level;
    }

    public Object getParam() {
        return param;
    }

    public void setParam(Object param) {
        this.param = param;
    }

    public Object getOwnerSys() {
        return ownerSys;
    }

    public void setOwnerSys(Object ownerSys) {
        this.ownerSys = ownerSys;
    }

    public List<?> getRoleList() {
        return roleList;
    }

    public void setRoleList(List<?> roleList) {
        this.roleList = roleList;
    }

    public Object getOrgTypeCode() {
        return orgTypeCode;
    }

    public void setOrgTypeCode(Object orgTypeCode) {
        this.orgTypeCode = orgTypeCode;
    }

    public Object level;
    public Object param;
    public Object ownerSys;
    /**
     * Declared with a wildcard, so elements read back only as Object and nothing but null can be
     * added through this reference.
     */
    public List<?> roleList;
    public Object orgTypeCode;

    public Object getSuperAdmin() {
        return superAdmin;
    }

    public void setSuperAdmin(Object superAdmin) {
        this.superAdmin = superAdmin;
    }

    public Object getPasswd() {
        return passwd;
    }

    public void setPasswd(Object passwd) {
        this.passwd = passwd;
    }

    public Object getOfficeTel() {
        return officeTel;
    }

    public void setOfficeTel(Object officeTel) {
        this.officeTel = officeTel;
    }

    public Object getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(Object orgCode) {
        this.orgCode = orgCode;
    }

    public Object getPoliceRank() {
        return policeRank;
    }

    public void setPoliceRank(Object policeRank) {
        this.policeRank = policeRank;
    }

    public Object getPoliceRankCode() {
        return policeRankCode;
    }

    public void setPoliceRankCode(Object policeRankCode) {
        this.policeRankCode = policeRankCode;
    }

    public Object getRoleRelList() {
        return roleRelList;
    }

    public void setRoleRelList(Object roleRelList) {
        this.roleRelList = roleRelList;
    }

    public Object getPostRelList() {
        return postRelList;
    }

    public void setPostRelList(Object postRelList) {
        this.postRelList = postRelList;
    }

    public Object getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(Object userStatus) {
        this.userStatus = userStatus;
    }

    /**
     * Returns the boxed Boolean, which can be null; unboxing it straight into a boolean throws
     * NullPointerException, a case isSolveRoManagement avoids by comparing with
     * Boolean.TRUE.equals.
     */
    public Boolean getCityFlag() {
        return cityFlag;
    }

    public void setCityFlag(Boolean cityFlag) {
        this.cityFlag = cityFlag;
    }

    public Object getSelectedAreas() {
        return selectedAreas;
    }

    public void setSelectedAreas(Object selectedAreas) {
        this.selectedAreas = selectedAreas;
    }

    public Object getSelectedAreasEntity() {
        return selectedAreasEntity;
    }

    public void setSelectedAreasEntity(Object selectedAreasEntity) {
        this.selectedAreasEntity = selectedAreasEntity;
    }

    public Object superAdmin;
    public Object passwd;
    public Object officeTel;
    public Object orgCode;//组织代码
    public Object policeRank;
    public Object policeRankCode;
    public Object roleRelList;
    public Object postRelList;
    public Object userStatus;

    public String getOrgPid() {
        return orgPid;
    }

    public void setOrgPid(String orgPid) {
        this.orgPid = orgPid;
    }

    public Boolean cityFlag;
    public Object selectedAreas;
    public Object selectedAreasEntity;
    /**
     * Boxed Integer, null until set; check for null or compare with equals before unboxing, since
     * unboxing null throws NullPointerException.
     */
    public Integer isInitLogin;

    public Integer getIsInitLogin() {
        return isInitLogin;
    }

    public void setIsInitLogin(Integer isInitLogin) {
        this.isInitLogin = isInitLogin;
    }


    public String getPoliceType() {
        return policeType;
    }

    public void setPoliceType(String policeType) {
        this.policeType = policeType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUsername() {
        return username;
    }

    /**
     * username, loginName and realName are three independent fields; nothing here fills one from
     * another.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    // Falls back to id when no pid is set
    public String getPid() {
        // TextUtils.isEmpty counts both null and a zero-length string as empty; in either case id
        // is returned, and that result is null when id is null too.
        if (TextUtils.isEmpty(pid)) {
            return id;
        }
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPoliceCode() {
        return policeCode;
    }

    public void setPoliceCode(String policeCode) {
        this.policeCode = policeCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public List<PartPoliceStation> getOrgs() {
        return orgs;
    }

    public void setOrgs(List<PartPoliceStation> orgs) {
        this.orgs = orgs;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoHttpPath() {
        return photoHttpPath;
    }

    public void setPhotoHttpPath(String photoHttpPath) {
        this.photoHttpPath = photoHttpPath;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }


    public boolean isSolveRoManagement() {
        // True only when both hold: currentUseRoleCode equals ROLE_CODE_2 and cityFlag is
        // Boolean.TRUE. Both tests are null-safe: role "2" with cityFlag null gives false, and a
        // null role gives false without throwing.
        if ((ROLE_CODE_2.equals(currentUseRoleCode) && Boolean.TRUE.equals(cityFlag))) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isStationHeader() {
        // The constant sits on the left of equals, so a null currentUseRoleCode yields false
        // instead of throwing; isProfessional and isLeader below follow the same pattern with
        // ROLE_CODE_1 and ROLE_CODE_7.
        return ROLE_CODE_0.equals(currentUseRoleCode);
    }

    public boolean isProfessional() {
        return ROLE_CODE_1.equals(currentUseRoleCode);
    }

    public boolean isLeader() {
        return ROLE_CODE_7.equals(currentUseRoleCode);
    }


    /**
     * These must stay compile-time constant strings, because getDutyType uses ROLE_CODE_7 and
     * ROLE_CODE_1 as case labels. Codes are matched as exact strings, so "07" would not match
     * ROLE_CODE_7.
     */
    public static final String ROLE_CODE_0 = "0";
    public static final String ROLE_CODE_1 = "1";
    public static final String ROLE_CODE_2 = "2";
    public static final String ROLE_CODE_7 = "7";


    public List<String> getGridCodes() {
        return gridCodes;
    }

    public void setGridCodes(List<String> gridCodes) {
        this.gridCodes = gridCodes;
    }

    /**
     * getFirstAreaCode uses only the first element, so the order of this list decides which code
     * it returns.
     */
    public List<String> gridCodes;

    public String getDutyType() {
        // A switch on a String calls hashCode on it, so a null currentUseRoleCode throws
        // NullPointerException here, unlike the equals-based role checks. Trace: "7" returns
        // TYPE_FOR_STATION ("03"), "1" returns TYPE_FOR_DIGITAL ("02"), and every other code,
        // including "0" and "2", falls to TYPE_FOR_PROFESSION ("01").
        switch (currentUseRoleCode) {
            case ROLE_CODE_7:
                return TYPE_FOR_STATION;
            case ROLE_CODE_1:
                return TYPE_FOR_DIGITAL;
            default:
                return TYPE_FOR_PROFESSION;

        }
    }

    public String getFirstAreaCode() {
        // Null and empty lists both yield an empty string rather than null, so callers always get
        // a non-null result. Otherwise the first entry is returned, for example ["a", "b"] gives
        // "a".
        if (gridCodes == null || gridCodes.isEmpty()) {
            return "";
        } else {
            return gridCodes.get(0);
        }
    }


    /**
     * For any non-null role code, getDutyType returns exactly one of these three strings, since
     * its default branch covers every code not listed.
     */
    public static final String TYPE_FOR_STATION = "03";
    public static final String TYPE_FOR_PROFESSION = "01";
    public static final String TYPE_FOR_DIGITAL = "02";

    /**
     * Static nested class, so it can be built and filled without a User instance. Its fields are
     * independent of the similarly named fields in User, for example levelX here is a String while
     * User.level is an Object.
     */
    public static class OrganizationBean  extends BaseBean {

        public Object address;
        public String cityPid;
        public String countyPid;
        /**
         * Gson reads and writes this field under the JSON key createPid, not createPidX. Renaming
         * the Java field leaves the mapping intact, but changing the annotation value changes
         * which key is matched. The same holds for every X-suffixed field below.
         */
        @SerializedName("createPid")
        public String createPidX;
        @SerializedName("createTime")
        public String createTimeX;
        @SerializedName("deleted")
        public boolean deletedX;
        public Object division;
        public String name;
        public Object officialName;
        @SerializedName("orgCode")
        public String orgCodeX;
        public String orgType;
        @SerializedName("orgTypeCode")
        public String orgTypeCodeX;
        public Object parentCode;
        public Object parentOrgName;
        public String parentPid;
        @SerializedName("phone")
        public Object phoneX;
        public Object shortName;
        public String subareaPid;
        @SerializedName("updateTime")
        public String updateTimeX;
        @SerializedName("updaterPid")
        public String updaterPidX;
        public Object latitude;
        public Object longitude;
        @SerializedName("level")
        public String levelX;
        @SerializedName("pid")
        public String pidX;
        public String stationPid;
        /**
         * isCity, isCounty, isStation and isSubarea are separate booleans, each false until set;
         * no code here makes them exclusive, so several can be true at once.
         */
        public boolean isCity;
        public boolean isCounty;
        public boolean isStation;
        public boolean isSubarea;
        public boolean status;
        @SerializedName("selectedAreas")
        public Object selectedAreasX;
        public Object lowestLevel;
        /**
         * Plain int, so it reads as 0 whenever no value has been set.
         */
        public int sort;
        public boolean needImprove;
        public boolean area;

        public Object getAddress() {
            return address;
        }

        public void setAddress(Object address) {
            this.address = address;
        }

        public String getCityPid() {
            return cityPid;
        }

        public void setCityPid(String cityPid) {
            this.cityPid = cityPid;
        }

        public String getCountyPid() {
            return countyPid;
        }

        public void setCountyPid(String countyPid) {
            this.countyPid = countyPid;
        }

        public String getCreatePidX() {
            return createPidX;
        }

        public void setCreatePidX(String createPidX) {
            this.createPidX = createPidX;
        }

        public String getCreateTimeX() {
            return createTimeX;
        }

        public void setCreateTimeX(String createTimeX) {
            this.createTimeX = createTimeX;
        }

        public boolean isDeletedX() {
            return deletedX;
        }

        public void setDeletedX(boolean deletedX) {
            this.deletedX = deletedX;
        }

        public Object getDivision() {
            return division;
        }

        public void setDivision(Object division) {
            this.division = division;
        }



        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Object getOfficialName() {
            return officialName;
        }

        public void setOfficialName(Object officialName) {
            this.officialName = officialName;
        }

        public String getOrgCodeX() {
            return orgCodeX;
        }

        public void setOrgCodeX(String orgCodeX) {
            this.orgCodeX = orgCodeX;
        }

        public String getOrgType() {
            return orgType;
        }

        public void setOrgType(String orgType) {
            this.orgType = orgType;
        }

        public String getOrgTypeCodeX() {
            return orgTypeCodeX;
        }

        public void setOrgTypeCodeX(String orgTypeCodeX) {
            this.orgTypeCodeX = orgTypeCodeX;
        }

        public Object getParentCode() {
            return parentCode;
        }

        public void setParentCode(Object parentCode) {
            this.parentCode = parentCode;
        }

        public Object getParentOrgName() {
            return parentOrgName;
        }

        public void setParentOrgName(Object parentOrgName) {
            this.parentOrgName = parentOrgName;
        }

        public String getParentPid() {
            return parentPid;
        }

        public void setParentPid(String parentPid) {
            this.parentPid = parentPid;
        }

        public Object getPhoneX() {
            return phoneX;
        }

        public void setPhoneX(Object phoneX) {
            this.phoneX = phoneX;
        }

        public Object getShortName() {
            return shortName;
        }

        public void setShortName(Object shortName) {
            this.shortName = shortName;
        }

        public String getSubareaPid() {
            return subareaPid;
        }

        public void setSubareaPid(String subareaPid) {
            this.subareaPid = subareaPid;
        }

        public String getUpdateTimeX() {
            return updateTimeX;
        }

        public void setUpdateTimeX(String updateTimeX) {
            this.updateTimeX = updateTimeX;
        }

        public String getUpdaterPidX() {
            return updaterPidX;
        }

        public void setUpdaterPidX(String updaterPidX) {
            this.updaterPidX = updaterPidX;
        }

        public Object getLatitude() {
            return latitude;
        }

        public void setLatitude(Object latitude) {
            this.latitude = latitude;
        }

        public Object getLongitude() {
            return longitude;
        }

        public void setLongitude(Object longitude) {
            this.longitude = longitude;
        }

        public String getLevelX() {
            return levelX;
        }

        public void setLevelX(String levelX) {
            this.levelX = levelX;
        }

        public String getPidX() {
            return pidX;
        }

        public void setPidX(String pidX) {
            this.pidX = pidX;
        }

        public String getStationPid() {
            return stationPid;
        }

        public void setStationPid(String stationPid) {
            this.stationPid = stationPid;
        }

        /**
         * The flag accessors use a doubled prefix (isIsCity, isIsCounty, isIsStation,
         * isIsSubarea), while the setters are setIsCity and so on.
         */
        public boolean isIsCity() {
            return isCity;
        }

        public void setIsCity(boolean isCity) {
            this.isCity = isCity;
        }

        public boolean isIsCounty() {
            return isCounty;
        }

        public void setIsCounty(boolean isCounty) {
            this.isCounty = isCounty;
        }

        public boolean isIsStation() {
            return isStation;
        }

        public void setIsStation(boolean isStation) {
            this.isStation = isStation;
        }

        public boolean isIsSubarea() {
            return isSubarea;
        }

        public void setIsSubarea(boolean subarea) {
            isSubarea = subarea;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public Object getSelectedAreasX() {
            return selectedAreasX;
        }

        public void setSelectedAreasX(Object selectedAreasX) {
            this.selectedAreasX = selectedAreasX;
        }

        public Object getLowestLevel() {
            return lowestLevel;
        }

        public void setLowestLevel(Object lowestLevel) {
            this.lowestLevel = lowestLevel;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public boolean isNeedImprove() {
            return needImprove;
        }

        public void setNeedImprove(boolean needImprove) {
            this.needImprove = needImprove;
        }

        public boolean isArea() {
            return area;
        }

        public void setArea(boolean area) {
            this.area = area;
        }
    }
}
