/*
 * Mutable bean pairing a user's coordinates, kept as two Strings, with two int status fields, plus
 * a readable toString.
 */
package com.calvimex.pinche.bean;

public class LocBean {
    private int orderstatus;
    private String userlng,userlat;
    private int istrip;

    public int getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(int orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getUserlng() {
        return userlng;
    }

    public void setUserlng(String userlng) {
        this.userlng = userlng;
    }

    public String getUserlat() {
        return userlat;
    }

    public void setUserlat(String userlat) {
        this.userlat = userlat;
    }

    public int getIstrip() {
        return istrip;
    }

    public void setIstrip(int istrip) {
        this.istrip = istrip;
    }

    @Override
    public String toString() {
        // Quotes the two coordinate strings but not the ints, so an unset bean prints as
        // LocBean{orderstatus=0, userlng='null', userlat='null', istrip=0}.
        return "LocBean{" +
                "orderstatus=" + orderstatus +
                ", userlng='" + userlng + '\'' +
                ", userlat='" + userlat + '\'' +
                ", istrip=" + istrip +
                '}';
    }
}
