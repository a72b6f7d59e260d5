/*
 * Describes one zwh entry as a CisShape segment plus the refId, zwh, zgh, name, orgid and typeid
 * strings.
 */
package com.peltevia.android.cis.model;

public class CisZwh extends CisShape {
    private static final long serialVersionUID = 1L;
    private String refId;// id
    private String zwh;// 展位号
    private String zgh;// 展馆号
    private String name;// 展位名
    private String orgid;
    private String typeid;

    /**
     * Leaves every field at its default through CisShape's no-argument constructor, so type is 0
     * here too.
     */
    public CisZwh() {
    }

    public CisZwh(String refId, String zwh, String zgh, String name,
            String orgid, String typeid, GPoint from, GPoint to) {
        // Unlike CisMapAisle, which takes its type from the caller, this fixes the type at 0.
        // setType can still change it afterwards, so a type of 0 identifies these shapes only if
        // no caller overwrites it.
        super(0, from, to);

        this.refId = refId;
        this.zwh = zwh;
        this.zgh = zgh;
        this.name = name;
        this.orgid = orgid;
        this.typeid = typeid;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getZwh() {
        return zwh;
    }

    public void setZwh(String zwh) {
        this.zwh = zwh;
    }

    public String getZgh() {
        return zgh;
    }

    public void setZgh(String zgh) {
        this.zgh = zgh;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

}
