/*
 * Holds one route as plain strings: start and end names, each end's longitude and latitude,
 * distance, price and time. There is one getter and setter per field, with no parsing or checks.
 */
package com.calvimex.pinche.model;

/**
 * One route row of the trip form: start, end, distance, price and departure time.
 */
public class LineModel {

    /**
     * Coordinates are kept as text; callers must parse them before doing any math.
     */
    private String startarealng;
    private String startarea;
    private String startarealat;
    private String endarealng;
    private String endarealat;
    /**
     * Distance and price are not parsed, so their units and format are whatever the caller stored.
     */
    private String kilometre;
    private String price;
    private String endarea;
    private String time;

    /**
     * Leaves every field null until the setters run.
     */
    public LineModel() {
    }

    /**
     * The parameter order mixes the groups: the start's longitude, name and latitude, then the
     * end's longitude and latitude, with the end name second to last. All are strings, so a
     * swapped argument still compiles.
     */
    public LineModel(String startarealng, String startarea, String startarealat, String endarealng, String endarealat, String kilometre, String price, String endarea, String time) {
        this.startarealng = startarealng;
        this.startarea = startarea;
        this.startarealat = startarealat;
        this.endarealng = endarealng;
        this.endarealat = endarealat;
        this.kilometre = kilometre;
        this.price = price;
        this.endarea = endarea;
        this.time = time;
    }

    public String getStartarealng() {
        return startarealng;
    }

    public void setStartarealng(String startarealng) {
        this.startarealng = startarealng;
    }

    public String getStartarea() {
        return startarea;
    }

    public void setStartarea(String startarea) {
        this.startarea = startarea;
    }

    public String getStartarealat() {
        return startarealat;
    }

    public void setStartarealat(String startarealat) {
        this.startarealat = startarealat;
    }

    public String getEndarealng() {
        return endarealng;
    }

    public void setEndarealng(String endarealng) {
        this.endarealng = endarealng;
    }

    public String getEndarealat() {
        return endarealat;
    }

    public void setEndarealat(String endarealat) {
        this.endarealat = endarealat;
    }

    public String getKilometre() {
        return kilometre;
    }

    public void setKilometre(String kilometre) {
        this.kilometre = kilometre;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getEndarea() {
        return endarea;
    }

    public void setEndarea(String endarea) {
        this.endarea = endarea;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
