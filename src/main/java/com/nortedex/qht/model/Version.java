/*
 * Holds a release's version code, change description, file URL and whether the update is forced,
 * read through getters.
 */
package com.nortedex.qht.model;

/**
 * 最新版本信息
 */
public class Version {
    private int versionCode;
    private String description;
    private String fileUrl;
    private boolean forceUpdate;

    public boolean getForceUpdate() {
        return forceUpdate;
    }

    public String getDescription() {
        return description;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
