/*
 * Serializable bean that mixes seven string fields with three boolean flags. Its getters and
 * setters only store and return values, and nothing links the flags to the strings.
 */
package com.pelrerix.model;

import java.io.Serializable;

/**
 * 分组成员信息实体类
 *
 */
public class GroupMemberMessage implements Serializable {

    /**
     * The strings default to null, and nothing trims or validates them.
     */
    private String BZXM ;
    private String SBXXS ;
    private String SJH ;
    private String URL ;
    private String XM ;
    private String isbs ;
    private String jcbdsl ;
    /**
     * The three flags start false and change only through their setters.
     */
    private boolean power ;
    /**
     * The accessors isChecked/setChecked and isTransfer/setTransfer expose these as bean
     * properties named checked and transfer, which matters to tools that map beans by accessor
     * name.
     */
    private boolean isChecked ;
    private boolean isTransfer  ;

    public String getBZXM() {
        return BZXM;
    }

    public String getIsbs() {
        return isbs;
    }

    public String getJcbdsl() {
        return jcbdsl;
    }

    public String getSBXXS() {
        return SBXXS;
    }

    public String getSJH() {
        return SJH;
    }

    public String getURL() {
        return URL;
    }

    public String getXM() {
        return XM;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isPower() {
        return power;
    }

    public boolean isTransfer() {
        return isTransfer;
    }

    public void setBZXM(String BZXM) {
        this.BZXM = BZXM;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setIsbs(String isbs) {
        this.isbs = isbs;
    }

    public void setJcbdsl(String jcbdsl) {
        this.jcbdsl = jcbdsl;
    }

    public void setPower(boolean power) {
        this.power = power;
    }

    public void setSBXXS(String SBXXS) {
        this.SBXXS = SBXXS;
    }

    public void setSJH(String SJH) {
        this.SJH = SJH;
    }

    public void setTransfer(boolean transfer) {
        isTransfer = transfer;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public void setXM(String XM) {
        this.XM = XM;
    }
}
