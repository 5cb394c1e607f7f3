// Stand-in for the app's backend: the in-memory data of stubs/server (users, trips, invitations,
// orders, messages, cars, uploads...). Every request runs while holding this object's lock.
package server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {

    /** Mileage a new user starts with, so that paying with mileage can be tried. */
    public static final int START_MILEAGE = 100;
    public static final long PAY_TIMEOUT = 10 * 60 * 1000L;
    public static final long CONFIRM_TIMEOUT = 30 * 60 * 1000L;

    public static class User {
        public int userid;
        public String usermobile;
        public String token;
        public String currentip = "", apptype = "1";
        public String usernick = "", userpic = "", userautograph = "";
        public int usersex, userage, industryid, userisapply, driverapply, ispayment;
        public int availablemileage = START_MILEAGE;
        public long metres; // distance travelled in finished orders
        public int ordernumber, recommendednum, usedrecommend, useroilcardnum, parentid;
        public int strangerSwitch = 1, push;
        public String lng = "", lat = "";
        public long registtime, logintime;
    }

    public static class Trip {
        public int tripid, userid, usertype, triptype, peoplenum, openflag;
        public long departdate;
        public String startarea, startarealng, startarealat, endarea, endarealng, endarealat;
        public String remarks = "", whethernotice = "0";
        /** Stations one..four and "new": name, lng, lat (null when unused). */
        public String[] stName = new String[5], stLng = new String[5], stLat = new String[5];
        public int kilometre, price;
    }

    public static class Invitation {
        public int id, inviter, invitee, type, tripid, triptype, tripstatus, peoplenum;
        public int countdetour, destance, mileagenum, state;
        public long departdate, carpooldate;
        public String startarea, startarealng, startarealat, endarea, endarealng, endarealat;
    }

    public static class Order {
        public int orderid, userid, driverid, tripid, invitationid, triptype, orderpeoplenum;
        public int tripdistance, countdetour, destance, orderprice, consumptionmileage;
        public int paymenttype, orderstatus, istrip, objectiondoc, refundstatus;
        public long gototime, carpooldate, created, updated;
        public String startarea, startarealng, startarealat, endarea, endarealng, endarealat;
        public String systemtradeno, orderreasondoc = "", objectionpic = "";
        public String driverlng = "", driverlat = "", passengerlng = "", passengerlat = "";
    }

    public static class Msg {
        public int msgid, userid, role, msgtype, msgstatus, targetid, triptype;
        public long gototime, carpooldate;
        public String msgcontent = "", systemmsgcontent = "", startarea = "", endarea = "";
    }

    public static class Car {
        public int carid, userid, cartypeid, carbrandid, carcolourid;
        public long registrationtime;
        public String itisname, drivercode, carcode, thepersonalname, drivercardpic, vehiclepic;
    }

    public static class Apply {
        public int applyid, userid, needmileage, cardstatus;
        public long applydate;
        public String oilcardname, appdoc;
    }

    public static class Feedback {
        public int userid, feedbackproblem;
        public String feedbackcontent, feedbackpic;
        public long created;
    }

    public static class Upload {
        public String name, type, filemark;
        public byte[] data;
    }

    public final Map<Integer, User> users = new LinkedHashMap<>();
    /** phone -> the last SMS code sent to it. */
    public final Map<String, String> codes = new HashMap<>();
    /** live token -> userid; a newer login removes the old token into {@link #superseded}. */
    public final Map<String, Integer> tokens = new HashMap<>();
    public final Map<String, Integer> superseded = new HashMap<>();
    /** "openType:openId" -> userid. */
    public final Map<String, Integer> openIds = new HashMap<>();
    public final Map<Integer, Trip> trips = new LinkedHashMap<>();
    public final Map<Integer, Invitation> invitations = new LinkedHashMap<>();
    public final Map<Integer, Order> orders = new LinkedHashMap<>();
    public final List<Msg> msgs = new ArrayList<>();
    /** System announcements (msgtype 3); each new user gets a copy of each. */
    public final List<Msg> announcements = new ArrayList<>();
    /** owner -> blocked user ids. */
    public final Map<Integer, Set<Integer>> blacklist = new HashMap<>();
    public final Map<Integer, Car> cars = new LinkedHashMap<>();
    public final Map<Integer, Apply> applies = new LinkedHashMap<>();
    public final List<Feedback> feedbacks = new ArrayList<>();
    public final Map<String, Upload> uploads = new HashMap<>();

    private int nextId = 1000;

    Store() {
        seed();
    }

    int id() {
        return ++nextId;
    }

    private void seed() {
        Msg m = new Msg();
        m.msgid = id();
        m.msgtype = 3;
        m.role = -1;
        m.msgcontent = "系统公告：上下班拼车上线啦";
        m.systemmsgcontent = "欢迎使用上下班拼车。发布上班和下班路线，系统为您匹配顺路的车主和乘客；"
                + "车主同意邀请后请在10分钟内付款，行程结束后记得确认到达。";
        announcements.add(m);
    }

    /** Empties everything but the reference tables and re-seeds the announcement. */
    public synchronized void reset() {
        users.clear(); codes.clear(); tokens.clear(); superseded.clear(); openIds.clear();
        trips.clear(); invitations.clear(); orders.clear(); msgs.clear(); announcements.clear();
        blacklist.clear(); cars.clear(); applies.clear(); feedbacks.clear(); uploads.clear();
        seed();
    }

    // ---- lookups (tests use these) ----

    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public synchronized User user(int userid) {
        return users.get(userid);
    }

    public synchronized User userByMobile(String mobile) {
        for (User u : users.values()) if (u.usermobile.equals(mobile)) return u;
        return null;
    }

    public synchronized User userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    public synchronized Trip trip(int userid, int usertype, int triptype) {
        for (Trip t : trips.values())
            if (t.userid == userid && t.usertype == usertype && t.triptype == triptype) return t;
        return null;
    }

    public synchronized Order order(int orderid) {
        return orders.get(orderid);
    }

    public synchronized List<Order> ordersOf(int userid) {
        List<Order> l = new ArrayList<>();
        for (Order o : orders.values()) if (o.userid == userid || o.driverid == userid) l.add(o);
        return l;
    }

    public synchronized List<Msg> messagesOf(int userid) {
        List<Msg> l = new ArrayList<>();
        for (Msg m : msgs) if (m.userid == userid) l.add(m);
        return l;
    }

    public synchronized Car carOf(int userid) {
        for (Car c : cars.values()) if (c.userid == userid) return c;
        return null;
    }

    // ---- operations shared by the endpoints ----

    User newUser(String mobile) {
        User u = new User();
        u.userid = id();
        u.usermobile = mobile;
        u.usernick = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        u.registtime = System.currentTimeMillis();
        users.put(u.userid, u);
        for (Msg a : announcements) {
            Msg m = msg(u.userid, -1, 3, 0);
            m.msgcontent = a.msgcontent;
            m.systemmsgcontent = a.systemmsgcontent;
        }
        return u;
    }

    /** A new token for the user; the older one now answers 602. */
    String login(User u, String ip, String apptype) {
        if (u.token != null) {
            tokens.remove(u.token);
            superseded.put(u.token, u.userid);
        }
        u.token = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u.userid);
        u.currentip = ip;
        u.apptype = apptype == null ? "1" : apptype;
        u.logintime = System.currentTimeMillis();
        return u.token;
    }

    Msg msg(int userid, int role, int type, int targetid) {
        Msg m = new Msg();
        m.msgid = id();
        m.userid = userid;
        m.role = role;
        m.msgtype = type;
        m.targetid = targetid;
        msgs.add(m);
        return m;
    }

    /** Order message of the given type to both parties (or the passenger only); older notices of the order are read. */
    void orderMsg(Order o, int type, String text, boolean both) {
        for (Msg m : msgs)
            if (m.targetid == o.orderid && m.msgtype != 5 && m.msgtype != 3) m.msgstatus = 1;
        int[][] to = both ? new int[][]{{o.userid, 0}, {o.driverid, 1}} : new int[][]{{o.userid, 0}};
        for (int[] t : to) {
            Msg m = msg(t[0], t[1], type, o.orderid);
            m.msgcontent = text;
            m.gototime = o.gototime;
            m.carpooldate = o.carpooldate;
            m.triptype = o.triptype;
            m.startarea = o.startarea;
            m.endarea = o.endarea;
        }
    }

    /** Friends share a finished order. */
    boolean friends(int a, int b) {
        for (Order o : orders.values())
            if (o.orderstatus == 1 && ((o.userid == a && o.driverid == b) || (o.userid == b && o.driverid == a)))
                return true;
        return false;
    }

    boolean blocked(int a, int b) {
        return blacklist.getOrDefault(a, Set.of()).contains(b) || blacklist.getOrDefault(b, Set.of()).contains(a);
    }

    Set<Integer> blockedBy(int owner) {
        return blacklist.computeIfAbsent(owner, k -> new LinkedHashSet<>());
    }

    /** Ends an order as completed: the driver is credited unless held back, both count the trip. */
    void finish(Order o, int istrip, boolean credit) {
        o.orderstatus = 1;
        o.istrip = istrip;
        o.updated = System.currentTimeMillis();
        User p = users.get(o.userid), d = users.get(o.driverid);
        if (credit) d.availablemileage += o.consumptionmileage;
        for (User u : new User[]{p, d}) {
            u.ordernumber++;
            u.metres += o.tripdistance;
        }
        orderMsg(o, 4, "订单已完成", true);
    }

    /** Unpaid orders expire after 10 minutes; a driver's arrival unanswered for 30 minutes is confirmed. */
    void sweep(long now) {
        for (Order o : orders.values()) {
            if (o.orderstatus == 0 && now - o.created > PAY_TIMEOUT) {
                o.orderstatus = 2;
                o.updated = now;
                o.orderreasondoc = "超时未付款，订单已取消";
                orderMsg(o, 2, "乘客超时未付款，订单已取消", true);
            } else if (o.orderstatus == 3 && o.istrip == 2 && now - o.updated > CONFIRM_TIMEOUT) {
                finish(o, 5, true);
            }
        }
    }

    // ---- distances, prices, days ----

    static double num(String s) {
        try {
            return s == null ? Double.NaN : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** Great-circle distance in metres between two lat/lng points given as strings; 0 when unknown. */
    static int metres(String lat1, String lng1, String lat2, String lng2) {
        double a1 = num(lat1), o1 = num(lng1), a2 = num(lat2), o2 = num(lng2);
        if (Double.isNaN(a1) || Double.isNaN(o1) || Double.isNaN(a2) || Double.isNaN(o2)) return 0;
        double p1 = Math.toRadians(a1), p2 = Math.toRadians(a2);
        double dp = p2 - p1, dl = Math.toRadians(o2 - o1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h))));
    }

    /** The one price formula: 1 yuan (or mileage unit) per started kilometre, at least 3. */
    static int price(int metres) {
        int km = (metres + 999) / 1000;
        return Math.max(3, km);
    }

    static long midnight(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static long dayFromToday(int days) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(midnight(System.currentTimeMillis()));
        c.add(Calendar.DATE, days);
        return c.getTimeInMillis();
    }
}
