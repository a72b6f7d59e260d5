/*
 * Serializable record that ties a booth's sequence number and CisShape outline to an optional
 * display name and CisExhibitor. The constructor sets only the sequence and the shape, so
 * boothName and exhibitor stay null until their setters run. No setter checks its argument.
 */
package com.peltevia.android.cis.model;

import java.io.Serializable;

public class Booth implements Serializable {
    private static final long serialVersionUID = -4365889599069714727L;

    private CisShape rect;
    private int sequence;
    private String boothName;
    private CisExhibitor exhibitor;

    public String getBoothName() {
        return boothName;
    }

    public void setBoothName(String boothName) {
        this.boothName = boothName;
    }

    /**
     * Stores the reference it is given, so the booth and the caller share the same CisShape
     * object.
     */
    public Booth(int sequence, CisShape rect) {
        this.sequence = sequence;
        this.rect = rect;
    }

    public CisExhibitor getExhibitor() {
        return exhibitor;
    }

    public void setExhibitor(CisExhibitor exhibitor) {
        this.exhibitor = exhibitor;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public CisShape getRect() {
        return rect;
    }

    public void setRect(CisShape rect) {
        this.rect = rect;
    }
}
