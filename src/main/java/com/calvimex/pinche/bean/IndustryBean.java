package com.calvimex.pinche.bean;

/**
 * One industry of the profile's industry list.
 */
public class IndustryBean {
    /**
     * Read-only: there are no setters.
     */
    private int industryid;
    private String industryname;

    public int getIndustryid() {
        return industryid;
    }

    public String getIndustryname() {
        return industryname;
    }
}
