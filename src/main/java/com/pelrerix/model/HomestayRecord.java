/*
 * Plain holder for fifteen string fields, each with a getter and setter that store values exactly
 * as set. It does not implement Serializable, and nothing here computes or checks any value. The
 * fields fyxxdz and szdq share their names with the housing classes, but no code copies values
 * between them.
 */
package com.pelrerix.model;

/**
 * 接待信息
 *
 */
public class HomestayRecord {

    private String uuid ;

    private String szdq ;
    //房源信息地址
    private String fyxxdz ;
    //姓名
    private String xm ;
    //性别
    private String xb ;
    //国籍
    private String gj ;
    //证件号码
    private String zjhm ;
    //联系方式
    private String lxfs ;
    /**
     * tzrq and sjtzrq are separate strings with no link between them, and neither is checked
     * against rzrq.
     */
    private String tzrq ;
    //入住日期
    private String rzrq ;
    //创建时间
    private String cjsj ;
    //人员照片
    private String ryzp ;
    private String sjtzrq ;
    //住房状态
    private String zfzt ;
    //房源id
    private String fyid ;

    public String getCjsj() {
        return cjsj;
    }

    public String getFyid() {
        return fyid;
    }

    public String getFyxxdz() {
        return fyxxdz;
    }

    public String getGj() {
        return gj;
    }

    public String getLxfs() {
        return lxfs;
    }

    public String getRyzp() {
        return ryzp;
    }

    public String getRzrq() {
        return rzrq;
    }

    public String getSjtzrq() {
        return sjtzrq;
    }

    public String getSzdq() {
        return szdq;
    }

    public String getTzrq() {
        return tzrq;
    }

    public String getUuid() {
        return uuid;
    }

    public String getXb() {
        return xb;
    }

    public String getXm() {
        return xm;
    }

    public String getZfzt() {
        return zfzt;
    }

    public String getZjhm() {
        return zjhm;
    }

    public void setCjsj(String cjsj) {
        this.cjsj = cjsj;
    }

    public void setFyid(String fyid) {
        this.fyid = fyid;
    }

    public void setFyxxdz(String fyxxdz) {
        this.fyxxdz = fyxxdz;
    }

    public void setGj(String gj) {
        this.gj = gj;
    }

    public void setLxfs(String lxfs) {
        this.lxfs = lxfs;
    }

    public void setRyzp(String ryzp) {
        this.ryzp = ryzp;
    }

    public void setRzrq(String rzrq) {
        this.rzrq = rzrq;
    }

    public void setSjtzrq(String sjtzrq) {
        this.sjtzrq = sjtzrq;
    }

    public void setSzdq(String szdq) {
        this.szdq = szdq;
    }

    public void setTzrq(String tzrq) {
        this.tzrq = tzrq;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setXb(String xb) {
        this.xb = xb;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public void setZfzt(String zfzt) {
        this.zfzt = zfzt;
    }

    public void setZjhm(String zjhm) {
        this.zjhm = zjhm;
    }

}
