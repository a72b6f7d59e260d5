/*
 * Groups a CisAccount, a CisVisitor and a CisExhibitor in one mutable holder. Each starts null
 * until its setter is called, so readers must expect nulls.
 */
package com.peltevia.android.cis.model;

public class CisUser {
    private CisAccount accountInfo;
    private CisVisitor visitor;
    private CisExhibitor exhibitor;

    public CisAccount getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(CisAccount accountInfo) {
        this.accountInfo = accountInfo;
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
}
