/*
 * Mutable bean for one trip with its driver and car details attached. It repeats the trip fields
 * of TripInfoBean by the same names, from tripid through passengeropenofclose, and adds distance,
 * detour and price text, user profile fields, car brand, type and colour names, and several int
 * flags. Each field has a plain getter and setter that store and return the value as given, so
 * Strings read null and numbers read 0 until set, and no field is derived from another.
 */
package com.calvimex.pinche.bean;

public class DriverInfoBean {
    private int tripid;
    private int userid;
    /**
     * Held as a long rather than a date type; its unit is whatever the filler used, since nothing
     * here converts it.
     */
    private long departdate;
    private String startarea;
    /**
     * Every lng/lat field in this class is text, not a number, so any map or distance use has to
     * parse it first, and a null or non-numeric string is passed through untouched.
     */
    private String startarealng;
    private String startarealat;
    private String endarea;
    private String endarealng;
    private String endarealat;
    private String remarks;
    /**
     * Four numbered station names plus newmetrostation, matching in count the five lng/lat pairs
     * that follow; nothing in this class ties a name to a pair, so callers must keep them aligned.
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
     * Typed String here, while TripInfoBean declares owneropenofclose as int and this class keeps
     * passengeropenofclose as int, so copying between the two beans needs an explicit conversion.
     */
    private String owneropenofclose;
    private int usertype;
    /**
     * kilometre and kilometre1 to kilometre5 are six separate Strings, as are price and price1 to
     * price5; none is computed from another, and changing one leaves the rest as they were.
     */
    private String kilometre;
    private String kilometre1;
    private String kilometre2;
    private String kilometre3;
    private String kilometre4;
    private String kilometre5;
    /**
     * detour, destance and countdetour are also text, so arithmetic on them requires parsing, and
     * an empty or null value is not defaulted to zero.
     */
    private String detour;
    private String destance;
    private String countdetour;
    private String price;
    private String price1;
    private String price2;
    private String price3;
    private String price4;
    private String price5;
    private String usernick;
    /**
     * usersex is an int code with no constants or range check in this class.
     */
    private int usersex;
    private String brandname;
    private String carcolourname;
    private String userpic;
    /**
     * driverapply and userisapply are independent int flags; setting one never changes the other.
     */
    private int driverapply;
    private int userisapply;
    private int userage;
    private String industryname;
    /**
     * ispayment is an int, not a boolean, so any value is accepted and an unset one reads 0.
     */
    private int ispayment;
    private String typename;
    /**
     * Spelled in camel case, unlike the other fields, so code that maps fields by name must use
     * whetherNotice exactly.
     */
    private String whetherNotice;
    private String userautograph;
    /**
     * peoplenum is an int, so it can hold 0 or negative values, and the setter enforces no bound.
     */
    private int peoplenum;
    /**
     * triptype and passengeropenofclose are int codes with the same names and types as in
     * TripInfoBean, so they copy across without conversion.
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
     * Stores the long as given, with no check against the current time.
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
     * Accepts any int, including 0 and negatives.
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

    public String getOwneropenofclose() {
        return owneropenofclose;
    }

    /**
     * Takes a String, so passing TripInfoBean's int owneropenofclose needs String.valueOf or
     * similar; a null argument is stored as null.
     */
    public void setOwneropenofclose(String owneropenofclose) {
        this.owneropenofclose = owneropenofclose;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public String getKilometre() {
        return kilometre;
    }

    /**
     * Stores the distance text verbatim; kilometre1 to kilometre5 are set independently through
     * their own setters.
     */
    public void setKilometre(String kilometre) {
        this.kilometre = kilometre;
    }

    public String getKilometre1() {
        return kilometre1;
    }

    public void setKilometre1(String kilometre1) {
        this.kilometre1 = kilometre1;
    }

    public String getKilometre2() {
        return kilometre2;
    }

    public void setKilometre2(String kilometre2) {
        this.kilometre2 = kilometre2;
    }

    public String getKilometre3() {
        return kilometre3;
    }

    public void setKilometre3(String kilometre3) {
        this.kilometre3 = kilometre3;
    }

    public String getKilometre4() {
        return kilometre4;
    }

    public void setKilometre4(String kilometre4) {
        this.kilometre4 = kilometre4;
    }

    public String getKilometre5() {
        return kilometre5;
    }

    public void setKilometre5(String kilometre5) {
        this.kilometre5 = kilometre5;
    }

    public String getDetour() {
        return detour;
    }

    public void setDetour(String detour) {
        this.detour = detour;
    }

    public String getDestance() {
        return destance;
    }

    public void setDestance(String destance) {
        this.destance = destance;
    }

    public String getCountdetour() {
        return countdetour;
    }

    public void setCountdetour(String countdetour) {
        this.countdetour = countdetour;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Stores the price text verbatim with no number-format check, and the same holds for price1 to
     * price5.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice1() {
        return price1;
    }

    public void setPrice1(String price1) {
        this.price1 = price1;
    }

    public String getPrice2() {
        return price2;
    }

    public void setPrice2(String price2) {
        this.price2 = price2;
    }

    public String getPrice3() {
        return price3;
    }

    public void setPrice3(String price3) {
        this.price3 = price3;
    }

    public String getPrice4() {
        return price4;
    }

    public void setPrice4(String price4) {
        this.price4 = price4;
    }

    public String getPrice5() {
        return price5;
    }

    public void setPrice5(String price5) {
        this.price5 = price5;
    }

    public String getUsernick() {
        return usernick;
    }

    public void setUsernick(String usernick) {
        this.usernick = usernick;
    }

    public int getUsersex() {
        return usersex;
    }

    public void setUsersex(int usersex) {
        this.usersex = usersex;
    }

    /**
     * Brand name text only; unlike CarInfoBean, this bean has no brand id to keep in step with it.
     */
    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    /**
     * A display name only, since this bean has no colour id field alongside it.
     */
    public String getCarcolourname() {
        return carcolourname;
    }

    public void setCarcolourname(String carcolourname) {
        this.carcolourname = carcolourname;
    }

    public int getDriverapply() {
        return driverapply;
    }

    public void setDriverapply(int driverapply) {
        this.driverapply = driverapply;
    }

    /**
     * Returned as stored; this class does not load or validate the picture it names.
     */
    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public int getUserisapply() {
        return userisapply;
    }

    public void setUserisapply(int userisapply) {
        this.userisapply = userisapply;
    }

    public int getUserage() {
        return userage;
    }

    public void setUserage(int userage) {
        this.userage = userage;
    }

    public String getIndustryname() {
        return industryname;
    }

    public void setIndustryname(String industryname) {
        this.industryname = industryname;
    }

    public int getIspayment() {
        return ispayment;
    }

    public void setIspayment(int ispayment) {
        this.ispayment = ispayment;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getUserautograph() {
        return userautograph;
    }

    public void setUserautograph(String userautograph) {
        this.userautograph = userautograph;
    }

    /**
     * Returns the stored String, which is null if the setter was never called.
     */
    public String getWhetherNotice() {
        return whetherNotice;
    }

    public void setWhetherNotice(String whetherNotice) {
        this.whetherNotice = whetherNotice;
    }
}
