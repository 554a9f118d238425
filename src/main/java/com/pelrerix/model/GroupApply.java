/*
 * Serializable bean with ten string fields, each exposed through a getter and setter that store
 * and return the value unchanged. There are no defaults, so unset fields read as null.
 */
package com.pelrerix.model;

import java.io.Serializable;

/**
 * 分组申请实体类
 *
 */
public class GroupApply implements Serializable{

    /**
     * Without a declared serialVersionUID, the serialized form is tied to the computed default,
     * which shifts when fields are added or removed.
     */
    private String BSQRXM ;
    private String SJH ;
    private String SQLY ;
    private String SQRXM ;
    private String SQSJ ;
    private String SQXZBH ;
    private String SQZT ;
    /**
     * A plain String named UUID; no format check is made, and java.util.UUID is not involved.
     */
    private String UUID ;
    private String YXZBH ;
    private String ZMC ;

    public String getBSQRXM() {
        return BSQRXM;
    }

    public String getSJH() {
        return SJH;
    }

    public String getSQLY() {
        return SQLY;
    }

    public String getSQRXM() {
        return SQRXM;
    }

    public String getSQSJ() {
        return SQSJ;
    }

    public String getSQXZBH() {
        return SQXZBH;
    }

    public String getSQZT() {
        return SQZT;
    }

    public String getUUID() {
        return UUID;
    }

    public String getYXZBH() {
        return YXZBH;
    }

    public String getZMC() {
        return ZMC;
    }

    public void setBSQRXM(String BSQRXM) {
        this.BSQRXM = BSQRXM;
    }

    public void setSJH(String SJH) {
        this.SJH = SJH;
    }

    public void setSQLY(String SQLY) {
        this.SQLY = SQLY;
    }

    public void setSQRXM(String SQRXM) {
        this.SQRXM = SQRXM;
    }

    public void setSQSJ(String SQSJ) {
        this.SQSJ = SQSJ;
    }

    public void setSQXZBH(String SQXZBH) {
        this.SQXZBH = SQXZBH;
    }

    public void setSQZT(String SQZT) {
        this.SQZT = SQZT;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public void setYXZBH(String YXZBH) {
        this.YXZBH = YXZBH;
    }

    public void setZMC(String ZMC) {
        this.ZMC = ZMC;
    }
}
