/*
 * Holds one car colour as a mutable bean with its own id, a car id and a display name; no setter
 * checks its argument.
 */
package com.calvimex.pinche.bean;

public class CarColorBean {
    private int carcolourid;
    private int carid;
    private String carcolourname;

    public int getCarcolourid() {
        return carcolourid;
    }

    public void setCarcolourid(int carcolourid) {
        this.carcolourid = carcolourid;
    }

    public int getCarid() {
        return carid;
    }

    public void setCarid(int carid) {
        this.carid = carid;
    }

    public String getCarcolourname() {
        return carcolourname;
    }

    public void setCarcolourname(String carcolourname) {
        this.carcolourname = carcolourname;
    }
}
