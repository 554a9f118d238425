/*
 * Plain holder for the same three strings as HousingInformation plus a selection flag, with
 * getters and setters that store values unchanged.
 */
package com.pelrerix.model;

/**
 *
 * 房源管理的实体类
 *
 */
public class HousingManage {

    private String uuid ;
    private String fyxxdz ;
    private String szdq ;
    /**
     * Starts false; isSelection and setSelection give the bean property the name selection.
     */
    private boolean isSelection ;

    public String getFyxxdz() {
        return fyxxdz;
    }

    public String getSzdq() {
        return szdq;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isSelection() {
        return isSelection;
    }

    public void setFyxxdz(String fyxxdz) {
        this.fyxxdz = fyxxdz;
    }

    public void setSelection(boolean selection) {
        isSelection = selection;
    }

    public void setSzdq(String szdq) {
        this.szdq = szdq;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
