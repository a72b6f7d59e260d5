/*
 * Holds one recommended entry as string fields: the ids lxczsid and lineid, a line name, an area,
 * zsname, zwh, sftz and mj, plus a sync flag. The setters store values as given, with no checks.
 */
package com.peltevia.android.cis.model;

import java.io.Serializable;

public class CisRecommendItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String lxczsid;
    private String lineid;
    private String linename;
    private String area;
    private String zsname;// 展位号或商品名称
    private String zwh;
    private String sftz;
    /**
     * mj is kept as text. Any numeric use must parse it and deal with null or non-numeric values.
     */
    private String mj;// 面积

    // 0=synced,1=needSync
    private int synced = 1;

    public String getLinename() {
        return linename;
    }

    public void setLinename(String linename) {
        this.linename = linename;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getLxczsid() {
        return lxczsid;
    }

    public void setLxczsid(String lxczsid) {
        this.lxczsid = lxczsid;
    }

    public String getLineid() {
        return lineid;
    }

    public void setLineid(String lineid) {
        this.lineid = lineid;
    }

    public String getZsname() {
        return zsname;
    }

    public void setZsname(String zsname) {
        this.zsname = zsname;
    }

    public String getZwh() {
        return zwh;
    }

    public void setZwh(String zwh) {
        this.zwh = zwh;
    }

    public String getSftz() {
        return sftz;
    }

    public void setSftz(String sftz) {
        this.sftz = sftz;
    }

    public String getMj() {
        return mj;
    }

    public void setMj(String mj) {
        this.mj = mj;
    }

    /**
     * The flag starts at 1, so a freshly built item reads as pending until set to 0. CisTourPlan
     * and CisTourRecord instead start their flag at 0.
     */
    public int getSynced() {
        return synced;
    }

    public void setSynced(int synced) {
        this.synced = synced;
    }

}
