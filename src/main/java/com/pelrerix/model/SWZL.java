package com.pelrerix.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 失物招领 / 寻物启事的一条信息（列表回复 swzls 的一项）
 */
public class SWZL implements Serializable {

    private String swzl_uuid;
    /** 物品信息 */
    private String swzl_swxx;
    /** 联系人电话、姓名、地址 */
    private String swzl_lxrdh;
    private String swzl_lxrxm;
    private String swzl_lxrdz;
    /** 状态：未认领、已认领、已撤回 */
    private String swzl_swzt;
    /** 发布时间 */
    private String swzl_fbsj;
    /** 认领人姓名、联系电话、身份证号 */
    private String swzl_rlrxm;
    private String swzl_rlrlxdh;
    private String swzl_rlrsfzh;
    /** 照片地址 */
    private List<String> tpList = new ArrayList<String>();

    public String getSwzl_uuid() {
        return swzl_uuid;
    }

    public void setSwzl_uuid(String swzl_uuid) {
        this.swzl_uuid = swzl_uuid;
    }

    public String getSwzl_swxx() {
        return swzl_swxx;
    }

    public void setSwzl_swxx(String swzl_swxx) {
        this.swzl_swxx = swzl_swxx;
    }

    public String getSwzl_lxrdh() {
        return swzl_lxrdh;
    }

    public void setSwzl_lxrdh(String swzl_lxrdh) {
        this.swzl_lxrdh = swzl_lxrdh;
    }

    public String getSwzl_lxrxm() {
        return swzl_lxrxm;
    }

    public void setSwzl_lxrxm(String swzl_lxrxm) {
        this.swzl_lxrxm = swzl_lxrxm;
    }

    public String getSwzl_lxrdz() {
        return swzl_lxrdz;
    }

    public void setSwzl_lxrdz(String swzl_lxrdz) {
        this.swzl_lxrdz = swzl_lxrdz;
    }

    public String getSwzl_swzt() {
        return swzl_swzt;
    }

    public void setSwzl_swzt(String swzl_swzt) {
        this.swzl_swzt = swzl_swzt;
    }

    public String getSwzl_fbsj() {
        return swzl_fbsj;
    }

    public void setSwzl_fbsj(String swzl_fbsj) {
        this.swzl_fbsj = swzl_fbsj;
    }

    public String getSwzl_rlrxm() {
        return swzl_rlrxm;
    }

    public void setSwzl_rlrxm(String swzl_rlrxm) {
        this.swzl_rlrxm = swzl_rlrxm;
    }

    public String getSwzl_rlrlxdh() {
        return swzl_rlrlxdh;
    }

    public void setSwzl_rlrlxdh(String swzl_rlrlxdh) {
        this.swzl_rlrlxdh = swzl_rlrlxdh;
    }

    public String getSwzl_rlrsfzh() {
        return swzl_rlrsfzh;
    }

    public void setSwzl_rlrsfzh(String swzl_rlrsfzh) {
        this.swzl_rlrsfzh = swzl_rlrsfzh;
    }

    public List<String> getTpList() {
        return tpList;
    }

    public void setTpList(List<String> tpList) {
        this.tpList = tpList;
    }
}
