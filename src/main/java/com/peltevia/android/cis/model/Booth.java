package com.peltevia.android.cis.model;

import java.io.Serializable;

public class Booth implements Serializable {
    private static final long serialVersionUID = -4365889599069714727L;

    private GRect rect;
    private int sequence;
    private String boothName;
    private Exhibitor exhibitor;

    public String getBoothName() {
        return boothName;
    }

    public void setBoothName(String boothName) {
        this.boothName = boothName;
    }

    public Booth(int sequence, GRect rect) {
        this.sequence = sequence;
        this.rect = rect;
    }

    public Exhibitor getExhibitor() {
        return exhibitor;
    }

    public void setExhibitor(Exhibitor exhibitor) {
        this.exhibitor = exhibitor;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public GRect getRect() {
        return rect;
    }

    public void setRect(GRect rect) {
        this.rect = rect;
    }
}
