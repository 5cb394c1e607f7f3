// Stand-in for the app's backend: published trips, price quotes, matching lists, another user's
// page, invitations and the friends (attention) list.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static server.Out.fail;
import static server.Out.obj;
import static server.Out.ok;
import static server.PincheServer.route;

class Trips {

    private static final Store S = PincheServer.store();
    /** Station key prefixes and name keys, index 0..3 = stations 1..4, 4 = the "new" station. */
    private static final String[] ST = {"one", "two", "three", "four", "new"};
    private static final String[] ST_NAME = {"metrostation1", "metrostation2", "metrostation3", "metrostation4", "newmetrostation"};

    static void routes() {
        route("tripInfo/tripInfoList.json", Trips::tripInfoList);
        route("tripInfo/getTripById.json", Trips::getTripById);
        route("tripInfo/getCount.json", r -> {
            int m = Store.metres(r.p("startarealat"), r.p("startarealng"), r.p("endarealat"), r.p("endarealng"));
            return ok(obj("departdate", r.s("departdate"), "startarea", r.s("startarea"), "endarea", r.s("endarea"),
                    "kilometre", m, "price", Store.price(m)));
        });
        route("tripInfo/updateTripinfo.json", Trips::updateTripinfo);
        route("tripInfo/updateSwitch.json", r -> {
            Store.Trip t = S.trips.get(r.i("tripid"));
            if (t == null) throw fail("行程不存在");
            String key = t.triptype == 0 ? "passengeropenofclose" : "owneropenofclose";
            if (r.has(key)) t.openflag = r.i(key) == 0 ? 0 : 1;
            return ok("操作成功", null);
        });
        for (String n : new String[]{"getMyTripList", "getMetroTripList", "getCarTripList", "getDriverMetro"})
            route("tripInfo/" + n + ".json", Trips::match);
        route("tripInfo/getOtherTripList.json", Trips::lines);
        route("tripInfo/getPassengTripList.json", Trips::lines);
        route("tripInfo/personPage.json", Trips::personPage);

        route("mbInvitation/saveInvitation.json", Trips::saveInvitation);
        route("mbInvitation/invitation.json", Trips::invitations);
        route("mbInvitation/InvitationDetail.json", r -> {
            Store.Invitation v = S.invitations.get(r.i("id"));
            if (v == null) throw fail("邀请不存在");
            return ok(card(v));
        });
        route("mbInvitation/updateInvitation.json", r -> {
            Store.Invitation v = S.invitations.get(r.i("id"));
            if (v == null) throw fail("邀请不存在");
            if (v.state != 0) throw fail(v.state == 1 ? "邀请已同意，请在订单中取消" : "邀请已取消");
            v.state = 2;
            return ok("取消成功", null);
        });
        route("mbInvitation/countMbInvitation.json", r -> {
            Store.User me = r.user();
            int friends = 0, strangers = 0;
            for (Store.Invitation v : received(me, r.i("type")))
                if (S.friends(me.userid, v.inviter)) friends++; else strangers++;
            return ok(obj("countAttention", friends, "countNoFriends", strangers, "countTotal", friends + strangers));
        });
        route("mbAttention/attention.json", Trips::attention);
    }

    // ---- own trips ----

    static JsonObject tripInfoList(Req r) {
        Store.User me = r.user();
        int role = r.i("usertype");
        List<JsonObject> l = new ArrayList<>();
        for (int tt = 0; tt <= 1; tt++) {
            Store.Trip t = S.trip(me.userid, role, tt);
            if (t == null) continue;
            JsonObject o = obj("tripid", t.tripid, "userid", t.userid, "usertype", t.usertype, "triptype", t.triptype,
                    "peoplenum", t.peoplenum, "passengeropenofclose", t.openflag, "owneropenofclose", t.openflag,
                    "departdate", t.departdate, "remarks", t.remarks, "whethernotice", t.whethernotice);
            routeKeys(o, t);
            stations(o, t, false);
            l.add(o);
        }
        return ok(obj("list", l));
    }

    static void routeKeys(JsonObject o, Store.Trip t) {
        Out.put(o, "startarea", t.startarea, "startarealng", t.startarealng, "startarealat", t.startarealat,
                "endarea", t.endarea, "endarealng", t.endarealng, "endarealat", t.endarealat);
    }

    /** Station keys (onelng, onelat, metrostation1 ... newmetrostation), with kilometreN/priceN when quoted. */
    static void stations(JsonObject o, Store.Trip t, boolean quote) {
        for (int i = 0; i < 5; i++) {
            Out.put(o, ST[i] + "lng", t.stLng[i], ST[i] + "lat", t.stLat[i], ST_NAME[i], t.stName[i]);
            if (quote && i < 4) {
                boolean set = t.stLat[i] != null && t.stLng[i] != null;
                int m = Store.metres(t.startarealat, t.startarealng, t.stLat[i], t.stLng[i]);
                Out.put(o, "kilometre" + (i + 1), set ? m : null, "price" + (i + 1), set ? Store.price(m) : null);
            }
        }
    }

    static JsonObject getTripById(Req r) {
        Store.User me = r.user();
        Store.Trip t = S.trip(me.userid, r.i("usertype"), r.i("triptype"));
        if (t == null) throw fail("暂无行程");
        JsonObject o = obj("tripid", t.tripid, "departdate", t.departdate, "peoplenum", t.peoplenum,
                "kilometre", t.kilometre, "price", t.price, "whetherNotice", t.whethernotice, "whethernotice", t.whethernotice,
                "passengeropenofclose", t.openflag, "owneropenofclose", t.openflag);
        routeKeys(o, t);
        stations(o, t, true);
        return ok(o);
    }

    static JsonObject updateTripinfo(Req r) {
        Store.User me = r.user();
        int role = r.i("usertype"), tt = r.i("triptype");
        if (role < 0 || role > 1 || tt < 0 || tt > 1) throw fail("参数错误");
        if (role == 1 && me.driverapply != 2) throw fail("车主认证通过后才能发布车主行程");
        for (String k : new String[]{"startarea", "startarealng", "startarealat", "endarea", "endarealng", "endarealat", "departdate"})
            if (!r.has(k)) throw fail("请填写完整的出发地、目的地和时间");
        Store.Trip t = S.trip(me.userid, role, tt);
        if (t == null) {
            t = new Store.Trip();
            t.tripid = S.id();
            t.userid = me.userid;
            t.usertype = role;
            t.triptype = tt;
            S.trips.put(t.tripid, t);
        }
        t.departdate = r.l("departdate", 0);
        t.peoplenum = r.i("peoplenum", 1);
        t.startarea = r.s("startarea");
        t.startarealng = r.s("startarealng");
        t.startarealat = r.s("startarealat");
        t.endarea = r.s("endarea");
        t.endarealng = r.s("endarealng");
        t.endarealat = r.s("endarealat");
        if (r.has("whethernotice")) t.whethernotice = r.s("whethernotice");
        String own = role == 0 ? "passengeropenofclose" : "owneropenofclose", other = role == 0 ? "owneropenofclose" : "passengeropenofclose";
        if (r.has(own)) t.openflag = r.i(own) == 0 ? 0 : 1;
        else if (r.has(other)) t.openflag = r.i(other) == 0 ? 0 : 1;
        for (int i = 0; i < 5; i++) {
            t.stLng[i] = r.p(ST[i] + "lng");
            t.stLat[i] = r.p(ST[i] + "lat");
            t.stName[i] = r.p(ST_NAME[i]);
        }
        t.kilometre = Store.metres(t.startarealat, t.startarealng, t.endarealat, t.endarealng);
        t.price = Store.price(t.kilometre);
        return ok("发布成功", obj("tripid", t.tripid));
    }

    /** The caller's trip of that triptype, one row per saved station (start to station), quoted. */
    static JsonObject lines(Req r) {
        Store.User me = r.user();
        Store.Trip t = S.trip(me.userid, r.i("usertype"), r.i("triptype"));
        List<JsonObject> l = new ArrayList<>();
        for (int i = 0; t != null && i < 5; i++) {
            if (t.stLat[i] == null || t.stLng[i] == null) continue;
            int m = Store.metres(t.startarealat, t.startarealng, t.stLat[i], t.stLng[i]);
            l.add(obj("startarea", t.startarea, "startarealng", t.startarealng, "startarealat", t.startarealat,
                    "endarea", t.stName[i] == null ? "" : t.stName[i], "endarealng", t.stLng[i], "endarealat", t.stLat[i],
                    "kilometre", m, "price", Store.price(m)));
        }
        return ok(l);
    }

    // ---- matching ----

    /** Row of a trip seen by a viewer going from (slat, slng) to (elat, elng) on the given day. */
    static JsonObject card(Store.Trip t, String slat, String slng, String elat, String elng, long day) {
        Store.User u = S.user(t.userid);
        boolean rowDriver = t.usertype == 1;
        // the passenger's route is the shared ride; the driver's route is the one that detours
        String[] pax = rowDriver ? new String[]{slat, slng, elat, elng} : new String[]{t.startarealat, t.startarealng, t.endarealat, t.endarealng};
        String[] drv = rowDriver ? new String[]{t.startarealat, t.startarealng, t.endarealat, t.endarealng} : new String[]{slat, slng, elat, elng};
        int km = Store.metres(pax[0], pax[1], pax[2], pax[3]);
        int detour = Math.max(0, Store.metres(drv[0], drv[1], pax[0], pax[1]) + km
                + Store.metres(pax[2], pax[3], drv[2], drv[3]) - Store.metres(drv[0], drv[1], drv[2], drv[3]));
        if (Double.isNaN(Store.num(slat)) || Double.isNaN(Store.num(elat))) detour = 0;
        int destance = Store.metres(slat, slng, t.startarealat, t.startarealng);
        int price = Store.price(km);
        JsonObject o = obj("id", t.tripid, "userid", u.userid, "tripid", t.tripid, "invitationid", u.userid,
                "friendsid", u.userid, "usertype", t.usertype, "triptype", t.triptype, "departdate", t.departdate,
                "carpooldate", day, "peoplenum", t.peoplenum, "kilometre", km, "countdetour", detour, "destance", destance,
                "price", price, "mileagenum", price, "getavailablemileage", price, "doublekey", 0, "tripstatus", 0,
                "invitationstate", 0);
        routeKeys(o, t);
        Users.brief(o, u);
        Users.carBrief(o, rowDriver ? u : null);
        return o;
    }

    /** Is the user taken on that day and triptype: a passenger with an order waiting or under way, a driver with every seat sold? */
    static boolean busy(int userid, int role, int triptype, long day) {
        if (role == 1) {
            Store.Trip t = S.trip(userid, 1, triptype);
            return Orders.seatsTaken(userid, triptype, day) >= (t == null ? 4 : Math.max(1, t.peoplenum));
        }
        for (Store.Order o : S.orders.values())
            if (o.userid == userid && o.triptype == triptype && o.carpooldate == day && (o.orderstatus == 0 || o.orderstatus == 3))
                return true;
        return false;
    }

    static JsonObject match(Req r) {
        Store.User me = r.user();
        int role = r.i("usertype"), tt = r.i("triptype"), sort = r.i("type", 1);
        int days = Math.max(1, Math.min(4, r.i("matchdatetype", 1))) - 1;
        long day = Store.dayFromToday(days);
        String slat = r.p("lat"), slng = r.p("lng"), elat = r.p("endarealat"), elng = r.p("endarealng");
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Trip t : S.trips.values()) {
            if (t.usertype != role || t.triptype != tt || t.userid == me.userid || t.openflag != 0) continue;
            Store.User u = S.user(t.userid);
            if (S.blocked(me.userid, u.userid)) continue;
            if (u.strangerSwitch == 0 && !S.friends(me.userid, u.userid)) continue;
            if (role == 1 && u.driverapply != 2) continue;
            if ((sort == 4 && u.usersex != 1) || (sort == 5 && u.usersex != 2)) continue;
            if (busy(u.userid, role, tt, day)) continue;
            rows.add(card(t, slat, slng, elat, elng, day));
        }
        String key = sort == 1 ? "countdetour" : sort == 3 ? "departdate" : "destance";
        rows.sort(Comparator.comparingLong(o -> o.get(key).getAsLong()));
        return ok(r.page(rows));
    }

    static JsonObject personPage(Req r) {
        Store.User u = S.user(r.i("userid"));
        if (u == null) throw fail("用户不存在");
        int role = r.i("usertype");
        List<JsonObject> l = new ArrayList<>();
        for (int tt = 0; tt <= 1; tt++) {
            Store.Trip t = S.trip(u.userid, role, tt);
            if (t == null) continue;
            JsonObject o = obj("triptype", t.triptype, "startarea", t.startarea, "endarea", t.endarea, "departdate", t.departdate,
                    "userid", u.userid, "userautograph", u.userautograph, "carbon", u.metres / 5000,
                    "availablemileage", u.availablemileage, "ordernumber", u.ordernumber);
            Users.brief(o, u);
            Users.carBrief(o, role == 1 ? u : null);
            l.add(o);
        }
        return ok(l);
    }

    // ---- invitations ----

    static JsonObject saveInvitation(Req r) {
        Store.User me = r.user();
        Store.User to = S.user(r.i("invitationid", 0));
        Store.Trip t = S.trips.get(r.i("tripid", 0));
        if (to == null || t == null || t.userid != to.userid) throw fail(3, "该行程已不存在");
        if (to == me) throw fail(3, "不能邀请自己");
        if (S.blocked(me.userid, to.userid)) throw fail(3, "对方暂时无法接受您的邀请");
        if (to.strangerSwitch == 0 && !S.friends(me.userid, to.userid)) throw fail(3, "对方只接受好友的邀请");
        int type = r.i("type", t.usertype);
        if (type == 0 && me.driverapply != 2) throw fail(3, "车主认证通过后才能邀请乘客");
        long when = r.has("carpooldate") ? r.l("carpooldate", 0) : r.l("departdate", 0);
        if (when == 0) throw fail(3, "请选择出发时间");
        long day = Store.midnight(when);
        int tt = r.i("triptype", t.triptype);
        for (Store.Invitation v : S.invitations.values())
            if (v.inviter == me.userid && v.invitee == to.userid && v.triptype == tt && v.carpooldate == day && v.state == 0)
                throw fail(3, "您已邀请过对方，请等待回应");
        Store.Invitation v = new Store.Invitation();
        v.id = S.id();
        v.inviter = me.userid;
        v.invitee = to.userid;
        v.type = type;
        v.tripid = t.tripid;
        v.triptype = tt;
        v.tripstatus = r.i("tripstatus", 0);
        v.departdate = when;
        v.carpooldate = day;
        v.startarea = r.s("startarea");
        v.startarealng = r.s("startarealng");
        v.startarealat = r.s("startarealat");
        v.endarea = r.s("endarea");
        v.endarealng = r.s("endarealng");
        v.endarealat = r.s("endarealat");
        v.peoplenum = r.i("peoplenum", 1);
        v.countdetour = r.i("countdetour", 0);
        v.destance = r.i("destance", 0);
        v.mileagenum = r.i("mileagenum", Store.price(Store.metres(v.startarealat, v.startarealng, v.endarealat, v.endarealng)));
        S.invitations.put(v.id, v);
        Store.Msg m = S.msg(to.userid, type, 5, v.id);
        m.msgcontent = me.usernick + "邀请您一起拼车";
        m.gototime = v.departdate;
        m.carpooldate = v.carpooldate;
        m.triptype = v.triptype;
        m.startarea = v.startarea;
        m.endarea = v.endarea;
        return ok("邀请发送成功", null);
    }

    /** Pending invitations to the user in that role, newest first, blocked inviters left out. */
    static List<Store.Invitation> received(Store.User me, int role) {
        List<Store.Invitation> l = new ArrayList<>();
        for (Store.Invitation v : S.invitations.values())
            if (v.invitee == me.userid && v.type == role && v.state == 0 && !S.blocked(me.userid, v.inviter)) l.add(v);
        Collections.reverse(l);
        return l;
    }

    /** Row of an invitation, seen by the invitee: the inviter's brief, the route, the quote. */
    static JsonObject card(Store.Invitation v) {
        Store.User u = S.user(v.inviter);
        int km = Store.metres(v.startarealat, v.startarealng, v.endarealat, v.endarealng);
        JsonObject o = obj("id", v.id, "userid", u.userid, "tripid", v.tripid, "invitationid", v.invitee,
                "friendsid", u.userid, "usertype", 1 - v.type, "triptype", v.triptype, "departdate", v.departdate,
                "carpooldate", v.carpooldate, "startarea", v.startarea, "startarealng", v.startarealng,
                "startarealat", v.startarealat, "endarea", v.endarea, "endarealng", v.endarealng, "endarealat", v.endarealat,
                "peoplenum", v.peoplenum, "kilometre", km, "countdetour", v.countdetour, "destance", v.destance,
                "price", Store.price(km), "mileagenum", v.mileagenum, "getavailablemileage", v.mileagenum,
                "doublekey", 0, "tripstatus", v.tripstatus, "invitationstate", v.state);
        Users.brief(o, u);
        Users.carBrief(o, S.user(v.type == 0 ? v.inviter : v.invitee));
        return o;
    }

    static JsonObject invitations(Req r) {
        Store.User me = r.user();
        List<JsonObject> l = new ArrayList<>();
        for (Store.Invitation v : received(me, r.i("type"))) {
            boolean f = S.friends(me.userid, v.inviter);
            if (!r.has("isfriends") || (r.i("isfriends") == 0) == f) l.add(card(v));
        }
        return ok(r.page(l));
    }

    // ---- friends ----

    static JsonObject attention(Req r) {
        Store.User me = r.user();
        int role = r.i("type"), tt = r.i("triptype", 0);
        Store.Trip mine = S.trip(me.userid, 1 - role, tt);
        long today = Store.dayFromToday(0);
        List<JsonObject> l = new ArrayList<>();
        for (Store.Trip t : S.trips.values()) {
            if (t.usertype != role || t.triptype != tt || t.userid == me.userid || t.openflag != 0) continue;
            if (!S.friends(me.userid, t.userid) || S.blocked(me.userid, t.userid)) continue;
            l.add(mine == null ? card(t, t.startarealat, t.startarealng, t.endarealat, t.endarealng, today)
                    : card(t, mine.startarealat, mine.startarealng, mine.endarealat, mine.endarealng, today));
        }
        return ok(r.page(l));
    }
}
