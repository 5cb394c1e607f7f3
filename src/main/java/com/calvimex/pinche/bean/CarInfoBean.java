/*
 * Mutable bean for one registered car and its owner, with ids and display names for brand, type
 * and colour, document numbers, picture references, a registration time and several int status
 * fields. Each setter stores its argument as given, so int fields read 0 and String fields read
 * null until set, and nothing keeps an id in step with its matching name.
 */
package com.calvimex.pinche.bean;

public class CarInfoBean {
    private int carid;
    private String brandname;
    private String typename;
    private String drivercode;
    private String carcode;
    /**
     * carbrandid, cartypeid and carcolourid sit beside brandname, typename and carcolourname, and
     * updating one side leaves the other untouched.
     */
    private int carbrandid;
    private int cartypeid;
    private String carcolourname;
    private String drivercardpic;
    /**
     * The three picture fields are plain Strings, and this class neither loads nor checks what
     * they refer to.
     */
    private String vehiclepic;
    private String cardpic;
    /**
     * A raw long; this class fixes no unit for it, so callers convert it themselves.
     */
    private long registrationtime;
    private int carcolourid;
    private String thepersonalname;
    private String itisname;
    /**
     * delmark and toexamine are bare ints with no constants or range checks here, so any value is
     * accepted.
     */
    private int delmark;
    private int toexamine;
    /**
     * Links the car record to a user id, which reads 0 if the setter was never called.
     */
    private int userid;

    public int getCarid() {
        return carid;
    }

    public void setCarid(int carid) {
        this.carid = carid;
    }

    public String getDrivercode() {
        return drivercode;
    }

    public void setDrivercode(String drivercode) {
        this.drivercode = drivercode;
    }

    public String getCarcode() {
        return carcode;
    }

    public void setCarcode(String carcode) {
        this.carcode = carcode;
    }

    public int getCarbrandid() {
        return carbrandid;
    }

    public void setCarbrandid(int carbrandid) {
        this.carbrandid = carbrandid;
    }

    public String getDrivercardpic() {
        return drivercardpic;
    }

    public void setDrivercardpic(String drivercardpic) {
        this.drivercardpic = drivercardpic;
    }

    public String getVehiclepic() {
        return vehiclepic;
    }

    public void setVehiclepic(String vehiclepic) {
        this.vehiclepic = vehiclepic;
    }

    public String getCardpic() {
        return cardpic;
    }

    public void setCardpic(String cardpic) {
        this.cardpic = cardpic;
    }

    public long getRegistrationtime() {
        return registrationtime;
    }

    public void setRegistrationtime(long registrationtime) {
        this.registrationtime = registrationtime;
    }

    public int getCarcolourid() {
        return carcolourid;
    }

    public void setCarcolourid(int carcolourid) {
        this.carcolourid = carcolourid;
    }

    public String getThepersonalname() {
        return thepersonalname;
    }

    public void setThepersonalname(String thepersonalname) {
        this.thepersonalname = thepersonalname;
    }

    public String getItisname() {
        return itisname;
    }

    public void setItisname(String itisname) {
        this.itisname = itisname;
    }

    public int getDelmark() {
        return delmark;
    }

    public void setDelmark(int delmark) {
        this.delmark = delmark;
    }

    public int getToexamine() {
        return toexamine;
    }

    public void setToexamine(int toexamine) {
        this.toexamine = toexamine;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getCartypeid() {
        return cartypeid;
    }

    public void setCartypeid(int cartypeid) {
        this.cartypeid = cartypeid;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public String getCarcolourname() {
        return carcolourname;
    }

    public void setCarcolourname(String carcolourname) {
        this.carcolourname = carcolourname;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }
}
