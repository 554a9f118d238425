/*
 * Plain holder of eight user profile strings with a getter and setter each. Values are kept
 * exactly as set, and each field is null until its setter runs.
 */
package com.pelrerix.domain;

public class UserInfo {

    private String YHID; // 用户id
    private String DLZH; // 用户登录账号
    private String XM; // 用户名
    private String JH; // 用户警号
    private String DWMC; // 单位名称
    /**
     * Identity and phone numbers are kept as String rather than a numeric type. Leading zeros and
     * non-digit characters therefore survive, and long digit runs cannot overflow.
     */
    private String SFZHM; // 身份证
    private String SJH; // 手机号
    /**
     * TPMC carries no comment; like the other fields, it is a plain String with no format check.
     */
    private String TPMC;


    public String getYHID() {
        return YHID;
    }

    public void setYHID(String yHID) {
        YHID = yHID;
    }

    public String getDLZH() {
        return DLZH;
    }

    public void setDLZH(String dLZH) {
        DLZH = dLZH;
    }

    public String getXM() {
        return XM;
    }

    public void setXM(String xM) {
        XM = xM;
    }

    public String getJH() {
        return JH;
    }

    public void setJH(String jH) {
        JH = jH;
    }

    public String getDWMC() {
        return DWMC;
    }

    public void setDWMC(String dWMC) {
        DWMC = dWMC;
    }

    public String getSFZHM() {
        return SFZHM;
    }

    public void setSFZHM(String sFZHM) {
        SFZHM = sFZHM;
    }

    public String getSJH() {
        return SJH;
    }

    public void setSJH(String sJH) {
        SJH = sJH;
    }

    public String getTPMC() {
        return TPMC;
    }

    public void setTPMC(String tPMC) {
        TPMC = tPMC;
    }
}
