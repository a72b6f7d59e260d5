/*
 * Records a visit by one visitor to one exhibitor at tourTime. It holds both ids, optionally both
 * full objects, and a sync flag.
 */
package com.peltevia.android.cis.model;

import java.io.Serializable;

public class CisTourRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Each object and its id are set separately and nothing keeps them in step. Code that reads
     * visitorId must not assume visitor is loaded.
     */
    private CisVisitor visitor;
    private String visitorId;
    private CisExhibitor exhibitor;
    private String exhibitorId;

    /**
     * tourTime is stored as raw text, in whatever format the caller supplies; nothing here parses
     * or validates it.
     */
    private String tourTime;

    /**
     * Starts at 0, unlike CisFocusRecord, whose flag starts at 1.
     */
    private int synced;

    public String getVisitorId() {
        return visitorId;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

    public String getExhibitorId() {
        return exhibitorId;
    }

    public void setExhibitorId(String exhibitorId) {
        this.exhibitorId = exhibitorId;
    }

    public String getTourTime() {
        return tourTime;
    }

    public void setTourTime(String tourTime) {
        this.tourTime = tourTime;
    }

    public CisVisitor getVisitor() {
        return visitor;
    }

    public void setVisitor(CisVisitor visitor) {
        this.visitor = visitor;
    }

    public CisExhibitor getExhibitor() {
        return exhibitor;
    }

    public void setExhibitor(CisExhibitor exhibitor) {
        this.exhibitor = exhibitor;
    }

    public int getSynced() {
        return synced;
    }

    public void setSynced(int synced) {
        this.synced = synced;
    }
}
