/*
 * Carries one exhibitor record as mostly string fields with getters and setters, and plugs into
 * scanning code through IScanable, which reports it as type "3". Identity rests on id alone:
 * equals and hashCode both read only id. Two records with the same id are therefore equal however
 * much their other fields differ. compareTo orders exhibitors by the hall index that CisBizHelper
 * derives from czzg. A pair with either czzg missing counts as equal, so sorting keeps such pairs
 * as they stand.
 */
package com.peltevia.android.cis.model;

import com.peltevia.android.cis.util.CisBizHelper;

public class CisExhibitor implements IScanable, Comparable<CisExhibitor> {

    /**
     * Pins the serialized form's version at 1, since IScanable extends Serializable. Instances
     * written earlier still read back after compatible field changes only while this stays the
     * same.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String zwh;
    private String lastAreaid;
    /**
     * A boxed Integer, unlike the string fields, so it is null until set. Any caller that unboxes
     * it to int must handle that null first.
     */
    private Integer zg_index;
    private String areaname;
    private String districtid;
    private String districtname;
    private String provinceid;
    private String countryid;
    private String name;
    private String name_en;
    private String countryname;
    private String fathername_en;
    private String contact;
    private String phone;
    private String memo;
    private String memo_en;
    private String logo;
    private String barcode;
    private String savecgjh;
    private String tradeid;
    private String tradename;
    private String website;
    private String czzg;
    private String qq;
    private String address;
    private String address_en;
    private String levelname;
    private String shzt;
    private String _row_num;
    private String createdate;
    private String utime;
    private String insertorcreate;
    private String rownumm;
    private String registerdate;
    private String provincename;

    public Integer getZg_index() {
        return zg_index;
    }

    public void setZg_index(Integer zg_index) {
        this.zg_index = zg_index;
    }

    public String getProvincename() {
        return provincename;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getSavecgjh() {
        return savecgjh;
    }

    public void setSavecgjh(String savecgjh) {
        this.savecgjh = savecgjh;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public String getDistrictname() {
        return districtname;
    }

    public void setDistrictname(String districtname) {
        this.districtname = districtname;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String get_row_num() {
        return _row_num;
    }

    public void set_row_num(String _row_num) {
        this._row_num = _row_num;
    }

    public String getCountryid() {
        return countryid;
    }

    public void setCountryid(String countryid) {
        this.countryid = countryid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInsertorcreate() {
        return insertorcreate;
    }

    public void setInsertorcreate(String insertorcreate) {
        this.insertorcreate = insertorcreate;
    }

    public String getTradename() {
        return tradename;
    }

    public void setTradename(String tradename) {
        this.tradename = tradename;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMemo_en() {
        return memo_en;
    }

    public void setMemo_en(String memo_en) {
        this.memo_en = memo_en;
    }

    public String getCountryname() {
        return countryname;
    }

    public void setCountryname(String countryname) {
        this.countryname = countryname;
    }

    public String getAddress_en() {
        return address_en;
    }

    public void setAddress_en(String address_en) {
        this.address_en = address_en;
    }

    public String getShzt() {
        return shzt;
    }

    public void setShzt(String shzt) {
        this.shzt = shzt;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTradeid() {
        return tradeid;
    }

    public void setTradeid(String tradeid) {
        this.tradeid = tradeid;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getRownumm() {
        return rownumm;
    }

    public void setRownumm(String rownumm) {
        this.rownumm = rownumm;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public String getZwh() {
        return zwh;
    }

    public void setZwh(String zwh) {
        this.zwh = zwh;
    }

    public String getFathername_en() {
        return fathername_en;
    }

    public void setFathername_en(String fathername_en) {
        this.fathername_en = fathername_en;
    }

    public String getRegisterdate() {
        return registerdate;
    }

    public void setRegisterdate(String registerdate) {
        this.registerdate = registerdate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistrictid() {
        return districtid;
    }

    public void setDistrictid(String districtid) {
        this.districtid = districtid;
    }

    public String getLevelname() {
        return levelname;
    }

    public void setLevelname(String levelname) {
        this.levelname = levelname;
    }

    /**
     * Returns the same constant whatever the field values hold. Callers dispatch on this string to
     * tell exhibitors from the other scannable kinds.
     */
    @Override
    public String getType() {
        // 3 企业
        return "3";
    }

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public String getLastAreaid() {
        return lastAreaid;
    }

    public void setLastAreaid(String lastAreaid) {
        this.lastAreaid = lastAreaid;
    }

    public String getCzzg() {
        return czzg;
    }

    public void setCzzg(String czzg) {
        this.czzg = czzg;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Compares ids only. A null id on this object throws NullPointerException, while a null id on
     * the other object just yields false.
     */
    @Override
    public boolean equals(Object other) {
        if ((other == null) || !(other instanceof CisExhibitor))
            return false;
        return this.id.equals(((CisExhibitor) other).getId());
    }

    /**
     * Hashes the same id that equals compares, so equal exhibitors share a bucket in HashMap or
     * HashSet. A null id throws here. Changing id after insertion leaves the entry stranded under
     * its old hash.
     */
    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    /**
     * Orders exhibitors by the hall index derived from czzg; for example, indexes 2 and 5 give 2 -
     * 5 = -3, which puts this exhibitor first.
     */
    @Override
    public int compareTo(CisExhibitor another) {
        // Returning before the lookup means getHallIndex is never handed a null czzg from this
        // method.
        if (this.czzg == null || another.czzg == null) {
            return 0;
        }
        int idx1 = CisBizHelper.getHallIndex(czzg);
        int idx2 = CisBizHelper.getHallIndex(another.czzg);
        // Only the sign of the difference matters to sorters; 5 - 2 = 3 places this exhibitor
        // after the other.
        return idx1 - idx2;
    }
}
