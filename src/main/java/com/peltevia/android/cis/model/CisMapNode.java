/*
 * Represents one vertex of a map graph: a numbered point inside zgh where an x aisle and a y aisle
 * meet, plus an adjacency list. Aisles are held twice. Their ids are set in the constructor, while
 * the CisMapAisle objects stay null until setXaisle or setYaisle is called. Equality and hashing
 * use only zgh and seq, so two nodes with the same pair count as one vertex in sets and maps
 * whatever their point or neighbours.
 */
package com.peltevia.android.cis.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图节点
 */
public class CisMapNode implements Serializable {
    private static final long serialVersionUID = 1L;
    private int seq;
    private String zgh;
    private GPoint point;
    private CisMapAisle xaisle;
    private CisMapAisle yaisle;
    private String xaisleId;
    private String yaisleId;
    /**
     * Starts empty. getNeighbours returns this same list rather than a copy, so callers add edges
     * by mutating it directly.
     */
    private List<CisMapNode> neighbours = new ArrayList<CisMapNode>();

    public CisMapNode(int seq, String zgh, GPoint point, String xaisleId,
            String yaisleId) {
        this.seq = seq;
        this.zgh = zgh;
        this.point = point;
        this.xaisleId = xaisleId;
        this.yaisleId = yaisleId;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CisMapNode)) {
            return false;
        }
        CisMapNode another = (CisMapNode) obj;
        // Both keys join zgh and seq with an underscore; zgh "A" and seq 12 give "A_12". A null
        // zgh turns into the text "null" through string concatenation, so the comparison never
        // throws.
        String key1 = zgh + "_" + seq;
        String key2 = another.zgh + "_" + another.seq;
        return key1.equals(key2);
    }

    @Override
    public int hashCode() {
        // Builds the same key as equals, so equal nodes share a hash. Changing zgh or seq after
        // the node is placed in a HashSet or HashMap leaves it under the old hash.
        String key1 = zgh + "_" + seq;
        return key1.hashCode();
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getZgh() {
        return zgh;
    }

    public void setZgh(String zgh) {
        this.zgh = zgh;
    }

    public GPoint getPoint() {
        return point;
    }

    public void setPoint(GPoint point) {
        this.point = point;
    }

    public CisMapAisle getXaisle() {
        return xaisle;
    }

    public void setXaisle(CisMapAisle xaisle) {
        this.xaisle = xaisle;
    }

    public CisMapAisle getYaisle() {
        return yaisle;
    }

    public void setYaisle(CisMapAisle yaisle) {
        this.yaisle = yaisle;
    }

    public String getXaisleId() {
        return xaisleId;
    }

    public void setXaisleId(String xaisleId) {
        this.xaisleId = xaisleId;
    }

    public String getYaisleId() {
        return yaisleId;
    }

    public void setYaisleId(String yaisleId) {
        this.yaisleId = yaisleId;
    }

    public List<CisMapNode> getNeighbours() {
        return neighbours;
    }

    public void setNeighbours(List<CisMapNode> neighbours) {
        this.neighbours = neighbours;
    }
}
