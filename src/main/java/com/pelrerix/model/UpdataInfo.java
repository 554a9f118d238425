package com.pelrerix.model;

/**
 * The server's update info (update.xml): the newest version and its download address, and the
 * older version with its own address.
 */
public class UpdataInfo {

    private String version;
    private String url;
    private String old_version;
    private String old_url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOld_version() {
        return old_version;
    }

    public void setOld_version(String old_version) {
        this.old_version = old_version;
    }

    public String getOld_url() {
        return old_url;
    }

    public void setOld_url(String old_url) {
        this.old_url = old_url;
    }
}
