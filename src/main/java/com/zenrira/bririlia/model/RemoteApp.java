/*
 * Describes one application offered remotely: its name, version, package, image and apk files,
 * text details, and launch and login data. Equality and hashing rest on appName alone, and
 * isThirdApp works out its answer from packageName.
 */
package com.zenrira.bririlia.model;

import android.text.TextUtils;

import java.util.Objects;

public class RemoteApp extends BaseBean {

    /**
     * The only key for equals and hashCode. Two instances with the same appName, including both
     * null, are equal even if every other field differs, so a HashSet keeps only one of them.
     */
    public String appName;
    //版本号
    public String versionCode;
    //包名
    public String packageName;
    //应用图片
    public CommonMediaFile imageFile;
    //应用apk
    public CommonMediaFile apkFile;
    //应用介绍
    public String appIntroduction;
    //公司名称
    public String corporateName;
    //是否在桌面上
    public boolean onDesktop;
    //更新时间
    public long updateDate;
    //子应用id
    public String subAppId;
    //应用启动标识
    public String startSign;
    //登录接口
    public String loginApi;

    //是否第三方接入的应用
    public boolean thirdApp;


    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Comparing getClass() instead of using instanceof means an instance of a subclass is
        // never equal to a plain RemoteApp.
        if (obj == null || RemoteApp.class != obj.getClass()) return false;
        RemoteApp remoteApp = (RemoteApp) obj;
        return Objects.equals(appName, remoteApp.appName);
    }

    @Override
    public int hashCode() {

        // Hashes the same single field that equals compares, so equal objects get equal hash
        // codes; a null appName hashes without error.
        return Objects.hash(appName);
    }

    public CommonMediaFile getApkFile() {
        return apkFile;
    }

    public String getAppIntroduction() {
        return appIntroduction;
    }

    public String getAppName() {
        return appName;
    }

    public String getCorporateName() {
        return corporateName;
    }

    public CommonMediaFile getImageFile() {
        return imageFile;
    }

    public String getLoginApi() {
        return loginApi;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getStartSign() {
        return startSign;
    }

    public String getSubAppId() {
        return subAppId;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public boolean isOnDesktop() {
        return onDesktop;
    }

    //包名为空或为本地应用时返回false
    public boolean isThirdApp() {
        // TextUtils.isEmpty is true for null and for a zero-length string, so either one yields
        // false before any comparison.
        if(TextUtils.isEmpty(packageName)){
            return false;
        }
        // Any other non-empty package name yields true, for example "a.b". The result comes from
        // packageName alone, so a value stored through setThirdApp does not change it.
        return !"com.zenrira.local".equals(packageName);
    }

    public void setApkFile(CommonMediaFile apkFile) {
        this.apkFile = apkFile;
    }

    public void setAppIntroduction(String appIntroduction) {
        this.appIntroduction = appIntroduction;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCorporateName(String corporateName) {
        this.corporateName = corporateName;
    }

    public void setImageFile(CommonMediaFile imageFile) {
        this.imageFile = imageFile;
    }

    public void setLoginApi(String loginApi) {
        this.loginApi = loginApi;
    }

    public void setOnDesktop(boolean onDesktop) {
        this.onDesktop = onDesktop;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setStartSign(String startSign) {
        this.startSign = startSign;
    }

    public void setSubAppId(String subAppId) {
        this.subAppId = subAppId;
    }

    public void setThirdApp(boolean thirdApp) {
        this.thirdApp = thirdApp;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
