/*
 * Plain holder for uuid, fyxxdz and szdq strings with getters and setters; HousingManage has the
 * same three fields plus a selection flag, and nothing here converts between them.
 */
package com.pelrerix.model;

/**
 *
 * 房源信息的实体类
 *
 */
public class HousingInformation {

    private String uuid ;
    private String fyxxdz ;
    private String szdq ;

    public String getFyxxdz() {
        return fyxxdz;
    }

    public String getSzdq() {
        return szdq;
    }

    public String getUuid() {
        return uuid;
    }

    public void setFyxxdz(String fyxxdz) {
        this.fyxxdz = fyxxdz;
    }

    public void setSzdq(String szdq) {
        this.szdq = szdq;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
