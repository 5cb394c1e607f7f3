package com.calvimex.pinche.model;

/**
 * One choice of a drop-down list: the id sent to the server and the text shown.
 */
public class ParamsModle {

    private int id;
    private String desc;

    /**
     * There are no setters, so the id and its text stay paired.
     */
    public ParamsModle(int id, String desc) {
        this.id = id;
        this.desc = desc;
    }

    public int getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }
}
