// Stand-in for the app's backend: orders made from agreed invitations and their status moves
// (payment, the live trip, completion, objection, cancellation), positions, messages, and the
// referral landing page.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static server.Out.fail;
import static server.Out.obj;
import static server.Out.ok;
import static server.PincheServer.route;

class Orders {

    private static final Store S = PincheServer.store();
    private static final String[][] REASONS = {
            {"我选择了其他交通方式", "我改变了行程", "我的出行时间有变", "车主让我等了很久(大约十分钟)"},
            {"我改变了行程", "我的出行时间有变", "乘客让我等了很久(大约十分钟)", "我的车发生意外情况"}};

    static void routes() {
        route("mbOrder/saveOrder.json", Orders::saveOrder);
        route("mbOrder/orderDetail.json", r -> ok(view(order(r), r.i("ordertype", 0))));
        route("mbOrder/orderList.json", Orders::orderList);
        route("mbOrder/updatePayment.json", Orders::updatePayment);
        route("mbOrder/updateSt.json", Orders::pay);
        route("mbOrder/updateIsTrip.json", r -> {
            Store.Order o = order(r);
            if (o.orderstatus != 3) throw fail(o.orderstatus == 0 ? "乘客尚未付款" : "订单已结束");
            if (o.istrip != 0) throw fail("行程已经开始");
            o.istrip = 1;
            o.updated = System.currentTimeMillis();
            return ok("您开始了行程", null);
        });
        route("mbOrder/updateStatus.json", Orders::arrive);
        route("mbOrder/updateObjectionDoc.json", Orders::objection);
        route("mbOrder/delOrder.json", Orders::cancel);
        route("mbOrder/orderReincarnation.json", r -> {
            Store.Order o = order(r);
            Store.User other = S.user(r.i("ordertype", 0) == 0 ? o.driverid : o.userid);
            return ok(obj("orderstatus", o.orderstatus, "istrip", o.istrip, "userlng", other.lng, "userlat", other.lat));
        });
        route("mbOrder/isCompleted.json", r -> {
            if (!r.has("token")) return ok("0");
            Store.User me = r.user();
            for (Store.Order o : S.ordersOf(me.userid)) if (o.orderstatus == 3 && o.istrip < 3) return ok("1");
            return ok("0");
        });
        route("mbOrder/updateLngLat.json", r -> {
            Store.User me = r.user();
            me.lng = r.s("userlng");
            me.lat = r.s("userlat");
            return ok(null);
        });

        route("sysmsg/usermsgList.json", Orders::messages);
        route("sysmsg/usermsg.json", r -> {
            Store.User me = r.user();
            int role = r.i("usertype", 0);
            List<JsonObject> l = new ArrayList<>();
            for (Store.Msg m : newest(S.messagesOf(me.userid)))
                if (m.role == role && m.msgstatus == 0 && m.msgtype <= 2)
                    l.add(obj("msgid", m.msgid, "msgcontent", m.msgcontent, "targetid", m.targetid, "msgtype", m.msgtype));
            return ok(obj("msglst", l));
        });
        route("sysmsg/systemMsg.json", r -> {
            Store.User me = S.userByToken(r.p("token"));
            List<JsonObject> l = new ArrayList<>();
            for (Store.Msg m : newest(me == null ? S.announcements : S.messagesOf(me.userid)))
                if (m.msgtype == 3) l.add(obj("msgid", m.msgid, "msgcontent", m.msgcontent, "systemmsgcontent", m.systemmsgcontent));
            return ok(obj("msglst", l));
        });
        route("sysmsg/updateSysMsg.json", r -> {
            int id = r.i("msgid");
            for (Store.Msg m : S.msgs)
                if (m.msgid == id) {
                    m.msgstatus = 1;
                    return ok("", null);
                }
            throw fail("消息不存在");
        });
    }

    static Store.Order order(Req r) {
        Store.Order o = S.orders.get(r.i("orderid"));
        if (o == null) throw fail("订单不存在");
        return o;
    }

    static <T> List<T> newest(List<T> l) {
        List<T> c = new ArrayList<>(l);
        Collections.reverse(c);
        return c;
    }

    /** OrderView: the order with the counterpart's brief (ordertype = who asks) and the driver's car. */
    static JsonObject view(Store.Order o, int ordertype) {
        Store.User d = S.user(o.driverid), other = ordertype == 0 ? d : S.user(o.userid);
        Store.Car car = S.carOf(d.userid);
        JsonObject j = obj("orderid", o.orderid, "userid", o.userid, "driverid", o.driverid, "tripid", o.tripid,
                "ordertype", ordertype, "triptype", o.triptype, "gototime", o.gototime, "carpooldate", o.carpooldate,
                "startarea", o.startarea, "startarealng", o.startarealng, "startarealat", o.startarealat,
                "endarea", o.endarea, "endarealng", o.endarealng, "endarealat", o.endarealat,
                "orderpeoplenum", o.orderpeoplenum, "tripdistance", o.tripdistance, "countdetour", o.countdetour,
                "destance", o.destance, "orderprice", o.orderprice, "consumptionmileage", o.consumptionmileage,
                "paymenttype", o.paymenttype, "systemtradeno", o.systemtradeno, "orderreasondoc", o.orderreasondoc,
                "objectiondoc", o.objectiondoc, "refundstatus", o.refundstatus, "usermobile", other.usermobile,
                "carcode", car == null ? "" : car.carcode, "orderstatus", o.orderstatus, "istrip", o.istrip);
        Users.brief(j, other);
        Users.carBrief(j, d);
        return j;
    }

    /** Seats the driver has sold on that day and triptype (orders waiting or under way). */
    static int seatsTaken(int driverid, int triptype, long day) {
        int n = 0;
        for (Store.Order o : S.orders.values())
            if (o.driverid == driverid && o.triptype == triptype && o.carpooldate == day && (o.orderstatus == 0 || o.orderstatus == 3))
                n += o.orderpeoplenum;
        return n;
    }

    static JsonObject saveOrder(Req r) {
        Store.User me = r.user();
        Store.Invitation v = S.invitations.get(r.i("id"));
        if (v == null) throw fail("邀请不存在");
        if (v.invitee != me.userid) throw fail("只能同意发给您的邀请");
        if (v.state != 0) throw fail(v.state == 1 ? "该邀请已同意" : "该邀请已取消");
        if (S.blocked(v.inviter, v.invitee)) throw fail("对方暂时无法拼车");
        int pax = v.type == 0 ? v.invitee : v.inviter, drv = v.type == 0 ? v.inviter : v.invitee;
        if (Trips.busy(pax, 0, v.triptype, v.carpooldate)) throw fail("乘客当天该时段已有订单");
        if (Trips.busy(drv, 1, v.triptype, v.carpooldate)) throw fail("车主座位已满");
        Store.Order o = new Store.Order();
        o.orderid = S.id();
        o.userid = pax;
        o.driverid = drv;
        o.tripid = v.tripid;
        o.invitationid = v.id;
        o.triptype = v.triptype;
        o.gototime = v.departdate;
        o.carpooldate = v.carpooldate;
        o.startarea = v.startarea;
        o.startarealng = v.startarealng;
        o.startarealat = v.startarealat;
        o.endarea = v.endarea;
        o.endarealng = v.endarealng;
        o.endarealat = v.endarealat;
        // a passenger's invitation from the matches carries the owner's seat count: book the passenger's own
        Store.Trip own = S.trip(pax, 0, v.triptype);
        o.orderpeoplenum = own == null ? v.peoplenum : own.peoplenum;
        o.tripdistance = Store.metres(o.startarealat, o.startarealng, o.endarealat, o.endarealng);
        o.countdetour = v.countdetour;
        o.destance = v.destance;
        o.orderprice = o.consumptionmileage = Store.price(o.tripdistance);
        o.systemtradeno = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + o.orderid;
        o.created = o.updated = System.currentTimeMillis();
        S.orders.put(o.orderid, o);
        v.state = 1;
        S.orderMsg(o, 0, "拼车订单已生成，请在10分钟内付款", false);
        return ok("已同意邀请", obj("orderid", o.orderid));
    }

    static JsonObject orderList(Req r) {
        Store.User me = r.user();
        int role = r.i("ordertype", 0);
        List<JsonObject> l = new ArrayList<>();
        for (Store.Order o : newest(new ArrayList<>(S.orders.values())))
            if ((role == 0 ? o.userid : o.driverid) == me.userid && (!r.has("orderstatus") || r.i("orderstatus") == o.orderstatus))
                l.add(view(o, role));
        return ok(r.page(l));
    }

    /** Before paying: is the passenger's order with that driver, triptype and day still unpaid? */
    static JsonObject updatePayment(Req r) {
        int uid = r.i("userid"), did = r.i("driverid"), tt = r.i("triptype", -1);
        long day = Store.midnight(r.l("carpooldate", 0));
        Store.Order found = null;
        for (Store.Order o : S.orders.values())
            if (o.userid == uid && o.driverid == did && (tt < 0 || o.triptype == tt) && o.carpooldate == day
                    && (found == null || o.orderstatus == 0)) found = o;
        if (found == null) throw fail("订单不存在");
        if (found.orderstatus == 2) throw fail("订单已取消");
        if (found.orderstatus != 0) throw fail("订单已付款");
        return ok("", null);
    }

    /** Payment: with mileage (deducted now, credited to the driver on completion) or a reported money payment. */
    static JsonObject pay(Req r) {
        Store.User me = r.user();
        Store.Order o = order(r);
        if (o.userid != me.userid) throw fail("只有乘客可以付款");
        if (o.orderstatus == 2) throw fail("订单已取消");
        if (o.orderstatus != 0) throw fail("订单已付款");
        int type = r.i("paymenttype", 1);
        if (type == 1) {
            if (me.availablemileage < o.orderprice) throw fail("可用里程不足");
            me.availablemileage -= o.orderprice;
        }
        o.paymenttype = type;
        o.orderstatus = 3;
        o.updated = System.currentTimeMillis();
        me.ispayment = 1;
        S.orderMsg(o, 1, "乘客已付款，订单待完成", true);
        return ok("付款成功", null);
    }

    /** Arrival: the driver's (ordertype 1) moves istrip to 2; the passenger's (0) completes the order. */
    static JsonObject arrive(Req r) {
        Store.Order o = order(r);
        int role = r.i("ordertype");
        if (o.orderstatus != 3) throw fail(o.orderstatus == 1 ? "订单已完成" : "订单不在进行中");
        if (role == 1) {
            if (o.istrip != 1) throw fail(o.istrip == 0 ? "行程尚未开始" : "您已确认到达");
            o.istrip = 2;
            o.driverlng = r.s("passengercurrentlng");
            o.driverlat = r.s("passengercurrentlat");
            o.updated = System.currentTimeMillis();
        } else {
            if (o.istrip != 1 && o.istrip != 2) throw fail("行程尚未开始");
            S.finish(o, 5, true);
        }
        return ok("确认到达成功", null);
    }

    static JsonObject objection(Req r) {
        Store.Order o = order(r);
        int n = r.has("ObjectionDoc") ? r.i("ObjectionDoc") : r.i("objectiondoc");
        if (n < 1 || n > 7) throw fail("请选择异议类型");
        if (o.orderstatus != 3 || (o.istrip != 1 && o.istrip != 2)) throw fail("当前订单不能提出异议");
        o.objectiondoc = n;
        o.objectionpic = r.s("objectionpic");
        o.passengerlng = r.s("passengercurrentlng");
        o.passengerlat = r.s("passengercurrentlat");
        o.refundstatus = n == 1 || n == 5 ? 1 : 0;
        S.finish(o, 4, o.refundstatus != 1);
        return ok("您已提交有异议", null);
    }

    static JsonObject cancel(Req r) {
        Store.Order o = order(r);
        int role = r.i("ordertype");
        if (o.orderstatus == 2) throw fail(-3, "已经取消过了!");
        if (o.orderstatus == 1) throw fail("订单已完成，不能取消");
        String reason = r.p("orderdesc");
        if (reason == null) {
            int code = r.i("orderreason", 0);
            if (code < 1 || code > 4) throw fail("请选择取消原因");
            reason = REASONS[role == 1 ? 1 : 0][code - 1];
        }
        if (o.orderstatus == 3 && o.paymenttype == 1) S.user(o.userid).availablemileage += o.orderprice;
        o.orderstatus = 2;
        if (role == 1) o.istrip = 3;
        o.orderreasondoc = reason;
        o.updated = System.currentTimeMillis();
        S.orderMsg(o, 2, (role == 1 ? "车主" : "乘客") + "取消了订单：" + reason, true);
        return ok("取消成功!", null);
    }

    static JsonObject messages(Req r) {
        Store.User me = r.user();
        int role = r.i("usertype", 0);
        List<JsonObject> l = new ArrayList<>();
        for (Store.Msg m : newest(S.messagesOf(me.userid)))
            if (m.role == -1 || m.role == role)
                l.add(obj("msgid", m.msgid, "msgtype", m.msgtype, "msgstatus", m.msgstatus, "targetid", m.targetid,
                        "msgcontent", m.msgcontent, "systemmsgcontent", m.systemmsgcontent, "gototime", m.gototime,
                        "carpooldate", m.carpooldate, "triptype", m.triptype, "startarea", m.startarea, "endarea", m.endarea));
        return ok(obj("msglst", r.page(l)));
    }

    /** The referral landing page: a sign-up form whose registration credits parentid. */
    static String recommendPage(Req r) {
        Store.User parent = S.user(r.i("parentid", 0));
        String who = parent == null ? "好友" : parent.usernick.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        String hidden = parent == null ? "" : "<input type=\"hidden\" name=\"parentid\" value=\"" + parent.userid + "\">";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>一起拼车上下班</title></head><body><h3>" + who + " 邀请您一起拼车上下班</h3>"
                + "<p>注册后即可发布上下班路线，匹配顺路的车主和乘客。</p>"
                + "<form method=\"post\" action=\"../mbuser/regSetPassword.json\">" + hidden
                + "<p>手机号 <input name=\"phoneNum\" id=\"phone\"></p>"
                + "<p>验证码 <input name=\"userCode\"> <button type=\"button\" onclick=\"fetch('../mbUserPer/getCode.json',"
                + "{method:'POST',headers:{'Content-Type':'application/x-www-form-urlencoded'},"
                + "body:'forwhat=1&phoneNum='+encodeURIComponent(document.getElementById('phone').value)})\">获取验证码</button></p>"
                + "<p><button type=\"submit\">注册</button></p></form></body></html>";
    }
}
