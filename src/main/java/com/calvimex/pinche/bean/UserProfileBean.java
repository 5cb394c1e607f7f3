/*
 * Holds one user profile record as plain fields with getter and setter pairs, and lets it be
 * passed between Android components by flattening it into a Parcel and rebuilding it.
 * writeToParcel writes the fields in declaration order, using the write call that matches each
 * field's Java type. The protected Parcel constructor reads them back in that same order, and the
 * platform reaches that constructor through CREATOR. The other way to build one is the no-argument
 * constructor plus setters, which leaves int and long fields at 0 and String fields at null until
 * set. toString renders every field as name=value text.
 */
package com.calvimex.pinche.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Nothing here validates or converts values: every setter stores exactly what it is given,
 * including null for the String fields. Every field is an int, long or String, so the whole object
 * can be written with Parcel's primitive and String calls.
 */
public class UserProfileBean implements Parcelable {
    /**
     * Written first to the parcel and read first back, so it anchors the position of every later
     * field.
     */
    private int userid;
    private String usernick;
    private String carid;
    private String usercountrycode;
    private String usermobile;
    private String userpass;
    private String userstatus;
    private String usertype;
    private String userlogintype;
    private String userweixinid;
    private String userweixintoken;
    private String wixinqrcode;
    private String userxinlangid;
    private String userxinlangtoken;
    private String userqqid;
    private String userqqtoken;
    private String userpic;
    /**
     * Longitude and latitude are kept as text, and no parsing happens in this class, so any
     * numeric use and any handling of bad text belong to the caller.
     */
    private String userlng;
    private String userlat;
    /**
     * One of only two long fields; if its type changes, the matching writeLong and readLong calls
     * must change with it or every later field will be read from the wrong position.
     */
    private long userregisttime;
    private String username;
    private String usernumberpic;
    /**
     * Stored as a bare int with no range check, so any value round-trips through the parcel
     * unchanged.
     */
    private int usersex;
    private String userbirthday;
    private String usermail;
    private String areaid;
    private String provinceid;
    /**
     * This int and the two after it are parcelled with writeInt and readInt in this exact
     * sequence; reordering these declarations is harmless, but reordering their write or read
     * lines is not.
     */
    private int userisapply;
    private int driverapply;
    private int industryid;
    private String userautograph;
    private String userispush;
    private int userapptype;
    /**
     * The second long field, paired with writeLong and readLong; it is 0 when never set.
     */
    private long usercurrentlogintime;
    private String usercurrentloginip;
    private String userrecommendedid;
    private int userisdel;
    /**
     * Kept as a String, so no arithmetic or rounding happens here; a value such as "12.50" travels
     * through the parcel character for character.
     */
    private String availablebalance;
    private String availablemileage;
    private String whethernotice;
    private String recommendednum;
    private int userage;
    private int ispayment;
    private String actualkilometer;
    private String industryname;
    private String carbon;

    /**
     * Returns 0 both when the id was never set and when 0 was set explicitly, because an int field
     * has no unset state.
     */
    public int getUserid() {
        return userid;
    }

    /**
     * No check is made, so negative ids are stored and parcelled as given.
     */
    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUsernick() {
        return usernick;
    }

    public void setUsernick(String usernick) {
        this.usernick = usernick;
    }

    public String getCarid() {
        return carid;
    }

    public void setCarid(String carid) {
        this.carid = carid;
    }

    public String getUsercountrycode() {
        return usercountrycode;
    }

    public void setUsercountrycode(String usercountrycode) {
        this.usercountrycode = usercountrycode;
    }

    public String getUsermobile() {
        return usermobile;
    }

    public void setUsermobile(String usermobile) {
        this.usermobile = usermobile;
    }

    public String getUserpass() {
        return userpass;
    }

    public void setUserpass(String userpass) {
        this.userpass = userpass;
    }

    public String getUserstatus() {
        return userstatus;
    }

    public void setUserstatus(String userstatus) {
        this.userstatus = userstatus;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getUserlogintype() {
        return userlogintype;
    }

    public void setUserlogintype(String userlogintype) {
        this.userlogintype = userlogintype;
    }

    public String getUserweixinid() {
        return userweixinid;
    }

    public void setUserweixinid(String userweixinid) {
        this.userweixinid = userweixinid;
    }

    public String getUserweixintoken() {
        return userweixintoken;
    }

    public void setUserweixintoken(String userweixintoken) {
        this.userweixintoken = userweixintoken;
    }

    public String getWixinqrcode() {
        return wixinqrcode;
    }

    public void setWixinqrcode(String wixinqrcode) {
        this.wixinqrcode = wixinqrcode;
    }

    public String getUserxinlangid() {
        return userxinlangid;
    }

    public void setUserxinlangid(String userxinlangid) {
        this.userxinlangid = userxinlangid;
    }

    public String getUserxinlangtoken() {
        return userxinlangtoken;
    }

    public void setUserxinlangtoken(String userxinlangtoken) {
        this.userxinlangtoken = userxinlangtoken;
    }

    public String getUserqqid() {
        return userqqid;
    }

    public void setUserqqid(String userqqid) {
        this.userqqid = userqqid;
    }

    public String getUserqqtoken() {
        return userqqtoken;
    }

    public void setUserqqtoken(String userqqtoken) {
        this.userqqtoken = userqqtoken;
    }

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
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

    /**
     * Returns 0 when never set; the unit of the stored number is not fixed by this class.
     */
    public long getUserregisttime() {
        return userregisttime;
    }

    public void setUserregisttime(long userregisttime) {
        this.userregisttime = userregisttime;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsernumberpic() {
        return usernumberpic;
    }

    public void setUsernumberpic(String usernumberpic) {
        this.usernumberpic = usernumberpic;
    }

    /**
     * Any int comes back exactly as it was set, because the setter below does no range check.
     */
    public int getUsersex() {
        return usersex;
    }

    public void setUsersex(int usersex) {
        this.usersex = usersex;
    }

    public String getUserbirthday() {
        return userbirthday;
    }

    public void setUserbirthday(String userbirthday) {
        this.userbirthday = userbirthday;
    }

    public String getUsermail() {
        return usermail;
    }

    public void setUsermail(String usermail) {
        this.usermail = usermail;
    }

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public int getUserisapply() {
        return userisapply;
    }

    public void setUserisapply(int userisapply) {
        this.userisapply = userisapply;
    }

    public int getDriverapply() {
        return driverapply;
    }

    public void setDriverapply(int driverapply) {
        this.driverapply = driverapply;
    }

    public int getIndustryid() {
        return industryid;
    }

    public void setIndustryid(int industryid) {
        this.industryid = industryid;
    }

    public String getUserautograph() {
        return userautograph;
    }

    public void setUserautograph(String userautograph) {
        this.userautograph = userautograph;
    }

    public String getUserispush() {
        return userispush;
    }

    public void setUserispush(String userispush) {
        this.userispush = userispush;
    }

    public int getUserapptype() {
        return userapptype;
    }

    public void setUserapptype(int userapptype) {
        this.userapptype = userapptype;
    }

    public long getUsercurrentlogintime() {
        return usercurrentlogintime;
    }

    public void setUsercurrentlogintime(long usercurrentlogintime) {
        this.usercurrentlogintime = usercurrentlogintime;
    }

    public String getUsercurrentloginip() {
        return usercurrentloginip;
    }

    public void setUsercurrentloginip(String usercurrentloginip) {
        this.usercurrentloginip = usercurrentloginip;
    }

    public String getUserrecommendedid() {
        return userrecommendedid;
    }

    public void setUserrecommendedid(String userrecommendedid) {
        this.userrecommendedid = userrecommendedid;
    }

    /**
     * Stored as an int rather than a boolean, so values other than 0 and 1 are kept and parcelled
     * unchanged.
     */
    public int getUserisdel() {
        return userisdel;
    }

    public void setUserisdel(int userisdel) {
        this.userisdel = userisdel;
    }

    /**
     * Returns the raw text; null is possible when the field was never set or was parcelled as
     * null.
     */
    public String getAvailablebalance() {
        return availablebalance;
    }

    public void setAvailablebalance(String availablebalance) {
        this.availablebalance = availablebalance;
    }

    public String getAvailablemileage() {
        return availablemileage;
    }

    public void setAvailablemileage(String availablemileage) {
        this.availablemileage = availablemileage;
    }

    public String getWhethernotice() {
        return whethernotice;
    }

    public void setWhethernotice(String whethernotice) {
        this.whethernotice = whethernotice;
    }

    public String getRecommendednum() {
        return recommendednum;
    }

    public void setRecommendednum(String recommendednum) {
        this.recommendednum = recommendednum;
    }

    public int getUserage() {
        return userage;
    }

    public void setUserage(int userage) {
        this.userage = userage;
    }

    public int getIspayment() {
        return ispayment;
    }

    public void setIspayment(int ispayment) {
        this.ispayment = ispayment;
    }

    public String getActualkilometer() {
        return actualkilometer;
    }

    public void setActualkilometer(String actualkilometer) {
        this.actualkilometer = actualkilometer;
    }

    public String getIndustryname() {
        return industryname;
    }

    public void setIndustryname(String industryname) {
        this.industryname = industryname;
    }

    public String getCarbon() {
        return carbon;
    }

    public void setCarbon(String carbon) {
        this.carbon = carbon;
    }

    /**
     * Returns 0 because the fields written below are only ints, longs and Strings, and none of
     * them is a file descriptor, so the descriptor flag does not apply.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence of calls from here to the end of the method is the entire format: a Parcel
        // stores no field names, so the constructor below must read the same types in the same
        // order. For example, if an extra writeString went right after userid with no matching
        // read, usernick would receive that extra value and every later field would shift by one.
        dest.writeInt(this.userid);
        // writeString accepts null, and readString returns null for it, so unset String fields
        // round-trip as null rather than as empty text.
        dest.writeString(this.usernick);
        dest.writeString(this.carid);
        dest.writeString(this.usercountrycode);
        dest.writeString(this.usermobile);
        dest.writeString(this.userpass);
        dest.writeString(this.userstatus);
        dest.writeString(this.usertype);
        dest.writeString(this.userlogintype);
        dest.writeString(this.userweixinid);
        dest.writeString(this.userweixintoken);
        dest.writeString(this.wixinqrcode);
        dest.writeString(this.userxinlangid);
        dest.writeString(this.userxinlangtoken);
        dest.writeString(this.userqqid);
        dest.writeString(this.userqqtoken);
        dest.writeString(this.userpic);
        dest.writeString(this.userlng);
        dest.writeString(this.userlat);
        // A long takes more space in the parcel than an int, so writing this with writeInt while
        // reading it with readLong, or the other way round, would misalign every field after it.
        dest.writeLong(this.userregisttime);
        dest.writeString(this.username);
        dest.writeString(this.usernumberpic);
        dest.writeInt(this.usersex);
        dest.writeString(this.userbirthday);
        dest.writeString(this.usermail);
        dest.writeString(this.areaid);
        dest.writeString(this.provinceid);
        dest.writeInt(this.userisapply);
        dest.writeInt(this.driverapply);
        dest.writeInt(this.industryid);
        dest.writeString(this.userautograph);
        dest.writeString(this.userispush);
        dest.writeInt(this.userapptype);
        dest.writeLong(this.usercurrentlogintime);
        dest.writeString(this.usercurrentloginip);
        dest.writeString(this.userrecommendedid);
        dest.writeInt(this.userisdel);
        dest.writeString(this.availablebalance);
        dest.writeString(this.availablemileage);
        dest.writeString(this.whethernotice);
        dest.writeString(this.recommendednum);
        dest.writeInt(this.userage);
        dest.writeInt(this.ispayment);
        dest.writeString(this.actualkilometer);
        dest.writeString(this.industryname);
        // This is the last write, and it must match the last read, carbon, in the Parcel
        // constructor.
        dest.writeString(this.carbon);
    }

    /**
     * Must be declared explicitly, because adding the Parcel constructor removes Java's implicit
     * default constructor, and callers that build a profile field by field with setters depend on
     * it.
     */
    public UserProfileBean() {
    }

    /**
     * Rebuilds an instance by consuming values in exactly the order writeToParcel produced them.
     * It is protected and reached through CREATOR, and it assumes the Parcel is positioned at the
     * start of this object's data.
     */
    protected UserProfileBean(Parcel in) {
        // Reads the int written first by writeToParcel; each following line takes the next value
        // in sequence, so one misplaced line here corrupts every field below it.
        this.userid = in.readInt();
        this.usernick = in.readString();
        this.carid = in.readString();
        this.usercountrycode = in.readString();
        this.usermobile = in.readString();
        this.userpass = in.readString();
        this.userstatus = in.readString();
        this.usertype = in.readString();
        this.userlogintype = in.readString();
        this.userweixinid = in.readString();
        this.userweixintoken = in.readString();
        this.wixinqrcode = in.readString();
        this.userxinlangid = in.readString();
        this.userxinlangtoken = in.readString();
        this.userqqid = in.readString();
        this.userqqtoken = in.readString();
        this.userpic = in.readString();
        this.userlng = in.readString();
        this.userlat = in.readString();
        // readLong pairs with the writeLong for userregisttime, keeping the read position aligned
        // for username and the fields after it.
        this.userregisttime = in.readLong();
        this.username = in.readString();
        this.usernumberpic = in.readString();
        this.usersex = in.readInt();
        this.userbirthday = in.readString();
        this.usermail = in.readString();
        this.areaid = in.readString();
        this.provinceid = in.readString();
        this.userisapply = in.readInt();
        this.driverapply = in.readInt();
        this.industryid = in.readInt();
        this.userautograph = in.readString();
        this.userispush = in.readString();
        this.userapptype = in.readInt();
        // Pairs with the second writeLong, for usercurrentlogintime; the ints on either side use
        // readInt.
        this.usercurrentlogintime = in.readLong();
        this.usercurrentloginip = in.readString();
        this.userrecommendedid = in.readString();
        this.userisdel = in.readInt();
        this.availablebalance = in.readString();
        this.availablemileage = in.readString();
        this.whethernotice = in.readString();
        this.recommendednum = in.readString();
        this.userage = in.readInt();
        this.ispayment = in.readInt();
        this.actualkilometer = in.readString();
        this.industryname = in.readString();
        // The final read, matching the final write; nothing follows, so any data left in the
        // Parcel after this belongs to whatever the caller reads next.
        this.carbon = in.readString();
    }

    /**
     * The Parcelable contract requires a public static final field with exactly this name, which
     * the platform looks up when it unparcels this type. Renaming it, or making it non-static,
     * breaks unparcelling.
     */
    public static final Creator<UserProfileBean> CREATOR = new Creator<UserProfileBean>() {
        @Override
        public UserProfileBean createFromParcel(Parcel source) {
            // Hands the whole Parcel to the protected constructor, which reads this object's
            // fields in writeToParcel order.
            return new UserProfileBean(source);
        }

        @Override
        public UserProfileBean[] newArray(int size) {
            // Returns an array of the requested length with every slot null, ready for the
            // platform to fill when reading typed arrays. A size of 0 gives an empty array, and a
            // negative size throws NegativeArraySizeException.
            return new UserProfileBean[size];
        }
    };

    @Override
    public String toString() {
        // Numeric fields are printed bare and String fields inside single quotes, so a new
        // instance starts as UserProfileBean{userid=0, usernick='null', and so on. An unset String
        // prints as 'null', which looks the same as a field holding the four-letter text null. The
        // text is built by string concatenation and does not change any field.
        return "UserProfileBean{" +
                "userid=" + userid +
                ", usernick='" + usernick + '\'' +
                ", carid='" + carid + '\'' +
                ", usercountrycode='" + usercountrycode + '\'' +
                ", usermobile='" + usermobile + '\'' +
                ", userpass='" + userpass + '\'' +
                ", userstatus='" + userstatus + '\'' +
                ", usertype='" + usertype + '\'' +
                ", userlogintype='" + userlogintype + '\'' +
                ", userweixinid='" + userweixinid + '\'' +
                ", userweixintoken='" + userweixintoken + '\'' +
                ", wixinqrcode='" + wixinqrcode + '\'' +
                ", userxinlangid='" + userxinlangid + '\'' +
                ", userxinlangtoken='" + userxinlangtoken + '\'' +
                ", userqqid='" + userqqid + '\'' +
                ", userqqtoken='" + userqqtoken + '\'' +
                ", userpic='" + userpic + '\'' +
                ", userlng='" + userlng + '\'' +
                ", userlat='" + userlat + '\'' +
                ", userregisttime=" + userregisttime +
                ", username='" + username + '\'' +
                ", usernumberpic='" + usernumberpic + '\'' +
                ", usersex=" + usersex +
                ", userbirthday='" + userbirthday + '\'' +
                ", usermail='" + usermail + '\'' +
                ", areaid='" + areaid + '\'' +
                ", provinceid='" + provinceid + '\'' +
                ", userisapply=" + userisapply +
                ", driverapply=" + driverapply +
                ", industryid=" + industryid +
                ", userautograph='" + userautograph + '\'' +
                ", userispush='" + userispush + '\'' +
                ", userapptype=" + userapptype +
                ", usercurrentlogintime=" + usercurrentlogintime +
                ", usercurrentloginip='" + usercurrentloginip + '\'' +
                ", userrecommendedid='" + userrecommendedid + '\'' +
                ", userisdel=" + userisdel +
                ", availablebalance='" + availablebalance + '\'' +
                ", availablemileage='" + availablemileage + '\'' +
                ", whethernotice='" + whethernotice + '\'' +
                ", recommendednum='" + recommendednum + '\'' +
                ", userage=" + userage +
                ", ispayment=" + ispayment +
                ", actualkilometer='" + actualkilometer + '\'' +
                ", industryname='" + industryname + '\'' +
                ", carbon='" + carbon + '\'' +
                '}';
    }
}
