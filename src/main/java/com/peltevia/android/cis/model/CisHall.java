/*
 * Hall description fixed at construction: id, name, map resource id, center point on the overall
 * map, and sequence number. There are no setters. Equality and hash codes use only the id, so two
 * halls with the same id and different names count as one key in a HashMap or HashSet.
 */
package com.peltevia.android.cis.model;

import java.io.Serializable;

/**
 * 展馆。Copies that travel in separate Intent extras are equal when their ids are.
 */
public class CisHall implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private int mapResId;// 展馆地图的资源ID
	private GPoint centralPointInTotalMap;// 在总平面图上的中心点
	private int seq;// CisConstants.halls中的序号

	public CisHall(String id, String name, int mapResId, GPoint centralPointInTotalMap, int seq) {
		this.id = id;
		this.name = name;
		this.mapResId = mapResId;
		this.centralPointInTotalMap = centralPointInTotalMap;
		this.seq = seq;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getMapId() {
		return mapResId;
	}

	public GPoint getCentralPointInTotalMap() {
		return centralPointInTotalMap;
	}

	public int getSeq() {
		return seq;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof CisHall)) {
			return false;
		}
		CisHall other = (CisHall) o;
		// Null-safe: two halls whose ids are both null are equal.
		return id == null ? other.id == null : id.equals(other.id);
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}
