/*
 * Serializable record of an app version and its update details. setContext and setUptext each
 * write both uptext and context, so after either setter the two fields hold the same text; a
 * direct field assignment can still make them differ.
 */
package com.bravotro.common.core.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure, and changing the
 * class can stop older serialized instances from loading.
 */
public class NgnVersionInfo implements Serializable {
    // App edition
    public String versionname;
    // App Version
    public int versioncode;
    // app Update Description
    public String uptext;
    // Update URL
    public String updateurl;
    // app Update Description
    public String context;

    public String getContext() {
        return context;
    }

    public String getUpdateUrl() {
        return updateurl;
    }

    public int getVersionCode() {
        return versioncode;
    }

    /**
     * Version Name
     */
    public String getVersionName() {
        return versionname;
    }

    public void setContext(String context) {
        this.context = context;
        this.uptext = context;
    }

    public void setUpdateUrl(String updateurl) {
        this.updateurl = updateurl;
    }

    public void setUptext(String uptext) {
        this.uptext = uptext;
        this.context = uptext;
    }

    public void setVersionCode(int versioncode) {
        this.versioncode = versioncode;
    }

    public void setVersionName(String versionname) {
        this.versionname = versionname;
    }
}
