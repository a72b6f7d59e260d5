package com.peltevia.android.cis.event;

import java.io.Serializable;

public class RefreshTransRecord implements Serializable {

    /**
     * refresh transaction record list item data event
     */
	private static final long serialVersionUID = 2222L;
    public RefreshTransRecord() {

    }
}
