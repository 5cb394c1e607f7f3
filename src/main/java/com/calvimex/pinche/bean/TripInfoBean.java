/*
 * Mutable bean for one posted trip: id, user, departure time, start and end places with
 * coordinates, four numbered stations plus a new one with their coordinates, remarks, and int
 * codes for type, passenger count and open state. MiddleBean carries a list of these, and
 * DriverInfoBean repeats each of these field names. Accessors store and return values as given,
 * and no field is derived from another.
 */
package com.calvimex.pinche.bean;

public class TripInfoBean {

    private int tripid;
    private int userid;
    /**
     * A raw long; nothing here fixes its unit or compares it with the current time.
     */
    private long departdate;
    private String startarea;
    /**
     * Every lng/lat value in this class is a String, so a caller doing map or distance work must
     * parse it and handle null or malformed text itself.
     */
    private String startarealng;
    private String startarealat;
    private String endarea;
    private String endarealng;
    private String endarealat;
    private String remarks;
    /**
     * The station names and the five lng/lat pairs below are separate fields with nothing linking
     * them, so updating a station does not move its coordinates.
     */
    private String metrostation1;
    private String metrostation2;
    private String metrostation3;
    private String metrostation4;
    private String newmetrostation;
    private String onelng;
    private String onelat;
    private String twolng;
    private String twolat;
    private String threelng;
    private String threelat;
    private String fourlng;
    private String fourlat;
    private String newlng;
    private String newlat;
    /**
     * An int here, whereas DriverInfoBean stores owneropenofclose as a String, so copying between
     * them needs an explicit conversion.
     */
    private int owneropenofclose;
    /**
     * usertype is an int code with no constants or checks in this class.
     */
    private int usertype;
    /**
     * peoplenum accepts any int, since the setter enforces no lower or upper bound, so 0 and
     * negatives are stored as given.
     */
    private int peoplenum;
    /**
     * triptype and passengeropenofclose have the same int type in DriverInfoBean, so they copy
     * across directly.
     */
    private int triptype;
    private int passengeropenofclose;

    public int getTripid() {
        return tripid;
    }

    public void setTripid(int tripid) {
        this.tripid = tripid;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public long getDepartdate() {
        return departdate;
    }

    /**
     * Stores the value as given, with no range check.
     */
    public void setDepartdate(long departdate) {
        this.departdate = departdate;
    }

    public String getStartarea() {
        return startarea;
    }

    public void setStartarea(String startarea) {
        this.startarea = startarea;
    }

    public String getStartarealng() {
        return startarealng;
    }

    public void setStartarealng(String startarealng) {
        this.startarealng = startarealng;
    }

    public String getStartarealat() {
        return startarealat;
    }

    public void setStartarealat(String startarealat) {
        this.startarealat = startarealat;
    }

    public String getEndarea() {
        return endarea;
    }

    public void setEndarea(String endarea) {
        this.endarea = endarea;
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

    public int getPeoplenum() {
        return peoplenum;
    }

    /**
     * Keeps any int; reading before the first call yields 0.
     */
    public void setPeoplenum(int peoplenum) {
        this.peoplenum = peoplenum;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getMetrostation1() {
        return metrostation1;
    }

    public void setMetrostation1(String metrostation1) {
        this.metrostation1 = metrostation1;
    }

    public String getMetrostation2() {
        return metrostation2;
    }

    public void setMetrostation2(String metrostation2) {
        this.metrostation2 = metrostation2;
    }

    public String getMetrostation3() {
        return metrostation3;
    }

    public void setMetrostation3(String metrostation3) {
        this.metrostation3 = metrostation3;
    }

    public String getMetrostation4() {
        return metrostation4;
    }

    public void setMetrostation4(String metrostation4) {
        this.metrostation4 = metrostation4;
    }

    public String getNewmetrostation() {
        return newmetrostation;
    }

    public void setNewmetrostation(String newmetrostation) {
        this.newmetrostation = newmetrostation;
    }

    public int getTriptype() {
        return triptype;
    }

    public void setTriptype(int triptype) {
        this.triptype = triptype;
    }

    public int getPassengeropenofclose() {
        return passengeropenofclose;
    }

    public void setPassengeropenofclose(int passengeropenofclose) {
        this.passengeropenofclose = passengeropenofclose;
    }

    public String getOnelng() {
        return onelng;
    }

    /**
     * Stores the coordinate text unchanged, and onelat is set through its own setter, so the two
     * values can be updated out of step.
     */
    public void setOnelng(String onelng) {
        this.onelng = onelng;
    }

    public String getOnelat() {
        return onelat;
    }

    public void setOnelat(String onelat) {
        this.onelat = onelat;
    }

    public String getTwolng() {
        return twolng;
    }

    public void setTwolng(String twolng) {
        this.twolng = twolng;
    }

    public String getTwolat() {
        return twolat;
    }

    public void setTwolat(String twolat) {
        this.twolat = twolat;
    }

    public String getThreelng() {
        return threelng;
    }

    public void setThreelng(String threelng) {
        this.threelng = threelng;
    }

    public String getThreelat() {
        return threelat;
    }

    public void setThreelat(String threelat) {
        this.threelat = threelat;
    }

    public String getFourlng() {
        return fourlng;
    }

    public void setFourlng(String fourlng) {
        this.fourlng = fourlng;
    }

    public String getFourlat() {
        return fourlat;
    }

    public void setFourlat(String fourlat) {
        this.fourlat = fourlat;
    }

    public String getNewlng() {
        return newlng;
    }

    public void setNewlng(String newlng) {
        this.newlng = newlng;
    }

    public String getNewlat() {
        return newlat;
    }

    public void setNewlat(String newlat) {
        this.newlat = newlat;
    }

    public int getOwneropenofclose() {
        return owneropenofclose;
    }

    /**
     * Takes an int, so DriverInfoBean's String value has to be parsed before it can be passed
     * here.
     */
    public void setOwneropenofclose(int owneropenofclose) {
        this.owneropenofclose = owneropenofclose;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

}
