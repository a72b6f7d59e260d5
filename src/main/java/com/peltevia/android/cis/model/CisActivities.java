/*
 * Data holder for one fair activity, stored as plain strings: name, place, start and end times,
 * organizer, participation category, type name, page url, update and creation times, and
 * background, plus a guest list and a topic list. ctime, background and both lists have setters
 * only, so through this class they can be filled but not read back.
 */
package com.peltevia.android.cis.model;

import java.util.List;

/**
 * 展会活动
 */
public class CisActivities {
	private String id;
	private String parentid;
	private String hdname;// 活动名称
	private String hdaddress;// 活动地点
	/**
	 * Start and end times are kept as text; nothing here parses or compares them.
	 */
	private String hdkssj;// 开始时间
	private String hdjssj;// 结束时间
	private String utime;
	private String zbdw;// 主办单位
	private String hdcylb;// 参与类别
	private String typename;
	/**
	 * Not validated or normalized here.
	 */
	private String url;
	private String ctime;
	private String background;
	/**
	 * Guests of the whole activity. Each CisActivitiesTopic in ytList also carries its own guest
	 * list.
	 */
	private List<CisHonouredGuest> honouredGuestList;
	private List<CisActivitiesTopic> ytList;// 议题

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getHdname() {
		return hdname;
	}

	public void setHdname(String hdname) {
		this.hdname = hdname;
	}

	public String getHdaddress() {
		return hdaddress;
	}

	public void setHdaddress(String hdaddress) {
		this.hdaddress = hdaddress;
	}

	public String getHdkssj() {
		return hdkssj;
	}

	public void setHdkssj(String hdkssj) {
		this.hdkssj = hdkssj;
	}

	public String getHdjssj() {
		return hdjssj;
	}

	public void setHdjssj(String hdjssj) {
		this.hdjssj = hdjssj;
	}

	public String getUtime() {
		return utime;
	}

	public void setUtime(String utime) {
		this.utime = utime;
	}

	public String getZbdw() {
		return zbdw;
	}

	public void setZbdw(String zbdw) {
		this.zbdw = zbdw;
	}

	public String getHdcylb() {
		return hdcylb;
	}

	public void setHdcylb(String hdcylb) {
		this.hdcylb = hdcylb;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public void setHonouredGuestList(List<CisHonouredGuest> honouredGuestList) {
		this.honouredGuestList = honouredGuestList;
	}

	public void setYtList(List<CisActivitiesTopic> ytList) {
		this.ytList = ytList;
	}
}
