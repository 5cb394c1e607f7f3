/*
 * Mutable bean for one car brand entry with two ids, a name, a type string, a parent id and sort
 * letters, all stored exactly as given.
 */
package com.calvimex.pinche.bean;

public class CarbrandBean {
    private int carbrandid;
    private int carid;
    private String carbrandname;
    /**
     * An int, so an unset parent reads 0, the same as one explicitly set to 0.
     */
    private int parentid;
    private String carbrandtype;
    /**
     * Nothing here derives this from carbrandname, so whoever fills the bean must set it or it
     * stays null.
     */
    private String sortLetters;

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public int getCarbrandid() {
        return carbrandid;
    }

    public void setCarbrandid(int carbrandid) {
        this.carbrandid = carbrandid;
    }

    public int getCarid() {
        return carid;
    }

    public void setCarid(int carid) {
        this.carid = carid;
    }

    public String getCarbrandname() {
        return carbrandname;
    }

    public void setCarbrandname(String carbrandname) {
        this.carbrandname = carbrandname;
    }

    public int getParentid() {
        return parentid;
    }

    public void setParentid(int parentid) {
        this.parentid = parentid;
    }

    public String getCarbrandtype() {
        return carbrandtype;
    }

    public void setCarbrandtype(String carbrandtype) {
        this.carbrandtype = carbrandtype;
    }
}
