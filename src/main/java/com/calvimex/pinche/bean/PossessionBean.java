/*
 * Id-and-name pair with plain accessors; the id reads 0 and the name null until set, and neither
 * setter checks its argument.
 */
package com.calvimex.pinche.bean;

public class PossessionBean {
    private int allpossessionsid;
    private String allpossessionsname;

    public int getAllpossessionsid() {
        return allpossessionsid;
    }

    public void setAllpossessionsid(int allpossessionsid) {
        this.allpossessionsid = allpossessionsid;
    }

    public String getAllpossessionsname() {
        return allpossessionsname;
    }

    public void setAllpossessionsname(String allpossessionsname) {
        this.allpossessionsname = allpossessionsname;
    }
}
