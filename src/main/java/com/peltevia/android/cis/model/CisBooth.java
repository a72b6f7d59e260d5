/*
 * Booth placed on a hall map. It pairs a CisExhibitor with a location that
 * CisBizHelper.scalePointDimension has scaled for its CisHall. Booths sort by the sequence number
 * of their hall.
 */
package com.peltevia.android.cis.model;

import com.peltevia.android.cis.util.CisBizHelper;

import java.io.Serializable;

public class CisBooth implements Serializable,Comparable<CisBooth> {
	private static final long serialVersionUID = 1L;
    private String name;
    private GPoint location;
    private CisExhibitor exhibitor;
    private CisHall hall;

    /**
     * The name is copied from the exhibitor only here. A null exhibitor leaves it null, and a
     * later setExhibitor call does not refresh it. The location is scaled with the hall argument
     * before the hall field is assigned, but setLocation later stores its point unscaled.
     */
    public CisBooth(CisExhibitor exhibitor, GPoint location, CisHall hall) {
        this.exhibitor = exhibitor;
        if(exhibitor != null){
        	this.name = exhibitor.getName();
        }
        this.location = CisBizHelper.scalePointDimension(location, hall);
        this.hall = hall;
    }

    public CisExhibitor getExhibitor() {
        return exhibitor;
    }

    public void setExhibitor(CisExhibitor exhibitor) {
        this.exhibitor = exhibitor;
    }

    public GPoint getLocation() {
        return location;
    }

    public void setLocation(GPoint location) {
        this.location = location;
    }

    public CisHall getHall() {
        return hall;
    }

    public void setHall(CisHall hall) {
        this.hall = hall;
    }

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int compareTo(CisBooth another) {
		 if(this.hall!=null && another.hall!=null){
             return this.hall.getSeq()-another.hall.getSeq();
         }
		return 0;
	}
}
