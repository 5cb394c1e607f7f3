package com.renlavex.modle;

/**
 * An advertisement of the home screen's banner. adtype 1 opens an article (adcontents is its id),
 * 2 opens a web page (adcontents is its address).
 */
public class AdModle {
    private int adid;
    private int adsort;
    private String adtitle;
    private int adstate;
    private int adtype;
    private String adcontents;
    private String adpicture;
    private String adtime;

    /**
     * Stores every argument as given with no checks, so adcontents must hold an article id or an
     * address to match adtype.
     */
    public AdModle(int adid, int adsort, String adtitle, int adstate, int adtype,
                   String adcontents, String adpicture, String adtime) {
        this.adid = adid;
        this.adsort = adsort;
        this.adtitle = adtitle;
        this.adstate = adstate;
        this.adtype = adtype;
        this.adcontents = adcontents;
        this.adpicture = adpicture;
        this.adtime = adtime;
    }

    public int getAdtype() {
        return adtype;
    }

    /**
     * Text in both cases; an article id has to be parsed by the caller.
     */
    public String getAdcontents() {
        return adcontents;
    }

    public String getAdpicture() {
        return adpicture;
    }
}
