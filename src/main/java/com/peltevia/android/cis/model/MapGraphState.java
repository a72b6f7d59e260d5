/*
 * Keeps the current map route: a start and an end CisBooth, a list of booths and the GPoint path.
 * clear resets the route and can optionally keep the start.
 */
package com.peltevia.android.cis.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MapGraphState implements Serializable{
    private static final long serialVersionUID = 1L;
    public List<CisBooth> points;
    public List<GPoint> path;
    public CisBooth from,to;
    
    public MapGraphState(){
        // Both lists are created here and later only emptied, never replaced, so they are not null
        // unless a caller reassigns the public fields.
        path = new ArrayList<GPoint>();
        points = new ArrayList<CisBooth>(); 
    }
    /**
     * Passing false keeps from and clears only to, path and points. Passing true resets
     * everything.
     */
    public void clear(boolean includefrom){
        if(includefrom) from = null;
        to = null;
        path.clear();
        points.clear();
    }
}
