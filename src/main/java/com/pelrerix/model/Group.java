/*
 * Serializable bean of eight string fields with plain getters and setters; nothing is derived,
 * checked or defaulted, so unset values are null.
 */
package com.pelrerix.model;

import java.io.Serializable;

/**
 * 分组实体类
 *
 */
public class Group implements Serializable{

    /**
     * No serialVersionUID is declared, so the serialized form depends on the computed default,
     * which changes with the class structure.
     */
    private String ZMC ;
    private String DWMC ;
    private String SBXXS ;
    private String ZCYS ;
    private String XZCJSJ ;
    private String XZCJR ;
    private String ZID ;
    /**
     * Kept as a String rather than a boolean, so callers must compare its text; getIsGroup and
     * setIsGroup give the bean property the name isGroup.
     */
    private String isGroup ;


    public String getDWMC() {
        return DWMC;
    }

    public String getIsGroup() {
        return isGroup;
    }

    public String getSBXXS() {
        return SBXXS;
    }

    public String getXZCJR() {
        return XZCJR;
    }

    public String getXZCJSJ() {
        return XZCJSJ;
    }

    public String getZCYS() {
        return ZCYS;
    }

    public String getZID() {
        return ZID;
    }

    public String getZMC() {
        return ZMC;
    }

    public void setDWMC(String DWMC) {
        this.DWMC = DWMC;
    }

    public void setIsGroup(String isGroup) {
        this.isGroup = isGroup;
    }

    public void setSBXXS(String SBXXS) {
        this.SBXXS = SBXXS;
    }

    public void setXZCJR(String XZCJR) {
        this.XZCJR = XZCJR;
    }

    public void setXZCJSJ(String XZCJSJ) {
        this.XZCJSJ = XZCJSJ;
    }

    public void setZCYS(String ZCYS) {
        this.ZCYS = ZCYS;
    }

    public void setZID(String ZID) {
        this.ZID = ZID;
    }

    public void setZMC(String ZMC) {
        this.ZMC = ZMC;
    }
}
