/*
 * Describes one corridor on the map as a CisShape segment between two GPoints, tagged with refId,
 * zgh and name.
 */
package com.peltevia.android.cis.model;

/**
 * 通道
 */
public class CisMapAisle extends CisShape {
    private static final long serialVersionUID = 1L;
    private String refId;
    private String zgh;
    private String name;

    /**
     * Leaves every field at its default (type 0, null points and strings) for code that fills the
     * corridor in through setters.
     */
    public CisMapAisle() {
        super();
    }

    public CisMapAisle(String refId, String zgh, String name, int type,
                       GPoint from, GPoint to) {
        // Hands type and both endpoints to CisShape, which stores them unchanged; the caller, not
        // this class, decides the type.
        super(type, from, to);
        this.refId = refId;
        this.zgh = zgh;
        this.name = name;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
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
}
