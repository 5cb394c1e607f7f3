// Stand-in for the app's backend: accounts, SMS codes, profiles, cars and certification, reference
// tables, blacklist, feedback, mileage and oil cards, uploads and the small info endpoints.
package server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static server.Out.fail;
import static server.Out.obj;
import static server.Out.ok;
import static server.PincheServer.route;

/**
 * Maps request paths to handlers with route; each handler reads parameters from Req, reads or
 * changes the shared in-memory Store, and either returns a JSON reply built with Out.ok or throws
 * the error built by Out.fail. For sign-in, sendCode keeps a six-digit code for each phone in
 * S.codes and prints it to standard output instead of sending it. signIn then consumes that code
 * and finds or creates the user before issuing a token through S.login. Saving or editing a car
 * sets driverapply to 1, and admin/review can then set it to 2 or 3. Redeeming an oil card uses up
 * 20 recommendations and records an Apply.
 */
class Users {

    private static final Store S = PincheServer.store();
    private static final SecureRandom RANDOM = new SecureRandom();

    static void routes() {
        route("mbUserPer/code.json", Users::sendCode);
        route("mbUserPer/getCode.json", Users::sendCode);
        route("mbUserPer/checkCode.json", Users::checkCode);
        route("mbuser/login.json", r -> signIn(r, r.p("phoneNum"), r.p("userCode")));
        route("mbuser/regSetPassword.json", r -> signIn(r, r.p("phoneNum"), r.p("userCode")));
        route("mbuser/registByOpen.json", Users::registByOpen);
        route("mbuser/loginByOpenNew.json", Users::loginByOpen);
        route("mbuser/messagePush.json", r -> {
            r.user().push = 1;
            return ok("", null);
        });
        route("mbuser/getUser.json", r -> {
            Store.User u = r.user();
            return ok(u.usersex > 0 && u.userage > 0 && u.industryid > 0 ? "1" : "0");
        });
        route("mbuser/getUserInfo.json", r -> ok(profile(r.user())));
        route("mbuser/updateUserInfo.json", Users::updateUserInfo);
        route("mbuser/updateUser.json", Users::updateUser);
        route("mbuser/updateStrangerSwitch.json", r -> {
            r.user().strangerSwitch = r.i("strangerSwitch") == 0 ? 0 : 1;
            return ok("操作成功", null);
        });
        route("mbuser/updateUserMobile.json", Users::updateMobile);

        route("mbCarinfo/getCarInfoById.json", Users::carInfo);
        route("mbCarinfo/saveCar.json", Users::saveCar);
        route("mbCarinfo/updateCar.json", Users::updateCar);
        route("mbCarBrand/getAll.json", r -> ok(brands(0)));
        route("mbCarBrand/getCarBrandListByParentId.json", r -> ok(brands(r.i("parentid"))));
        route("mbCarColour/getAllColour.json", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (int i = 0; i < Ref.COLOURS.length; i++) l.add(obj("carcolourid", i + 1, "carcolourname", Ref.COLOURS[i], "carid", 0));
            return ok(l);
        });
        route("mbAllpossessions/getAll.json", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (int i = 0; i < Ref.POSSESSIONS.length; i++) l.add(obj("allpossessionsid", i + 1, "allpossessionsname", Ref.POSSESSIONS[i]));
            return ok(l);
        });
        route("mbIndustry/industry.json", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (int i = 0; i < Ref.INDUSTRIES.length; i++) l.add(obj("industryid", i + 1, "industryname", Ref.INDUSTRIES[i]));
            return ok(l);
        });
        route("admin/review.json", Users::review);

        route("blacklistKey/saveBlacklist.json", Users::saveBlacklist);
        route("blacklistKey/blackList.json", Users::blackList);
        route("blacklistKey/delBlacklist.json", r -> {
            Store.User u = r.user();
            if (!S.blockedBy(u.userid).remove(r.i("blacklistid"))) throw fail("该用户不在黑名单中");
            return ok("移除成功", null);
        });
        route("mbfeedback/saveFeedback.json", Users::saveFeedback);

        route("mbOilcard/oilcard.json", r -> {
            Store.User u = r.user();
            return ok(obj("user", obj("userid", u.userid, "availablemileage", u.availablemileage)));
        });
        route("mbApply/saveOilcar.json", Users::saveOilcard);
        route("mbApply/apply.json", Users::applyList);
        route("mbApply/applyDetail.json", r -> {
            Store.Apply a = S.applies.get(r.i("applyid"));
            if (a == null) throw fail("记录不存在");
            return ok(obj("appdoc", a.appdoc, "qrcodepic", r.base() + "/pinche/pic/qrcode" + a.applyid + ".png"));
        });
        route("tool/uploadAPI.json", Users::upload);

        route("sysAd/getAdList.json", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (Object[] a : Ref.ADS) {
                if ((int) a[1] != r.i("type", 0)) continue;
                String contents = (int) a[3] == 2 ? r.base() + a[4] : (String) a[4];
                l.add(obj("adid", a[0], "adtitle", a[2], "adtype", a[3], "adcontents", contents,
                        "adpicture", r.base() + "/pinche/pic/" + a[5] + "_mid.png"));
            }
            return ok(l);
        });
        route("sysAd/getAdDetail.json", r -> {
            int id = r.i("newid");
            if (id < 1 || id > Ref.ARTICLES.length) throw fail("文章不存在");
            return ok(obj("title", Ref.ARTICLES[id - 1][0], "content", Ref.ARTICLES[id - 1][1]));
        });
        route("sysAbout/getAbout.json", r -> {
            int t = r.i("type");
            if (t < 1 || t > Ref.ABOUT.length) throw fail("内容不存在");
            return ok(obj("title", Ref.ABOUT[t - 1][0], "content", Ref.ABOUT[t - 1][1]));
        });
        route("sysVersion/getVersion.json", r -> ok(obj("versioncode", 1, "versionname", "1.0", "downloadurl", "")));
    }

    // ---- SMS codes and sign-in ----

    static JsonObject sendCode(Req r) {
        String phone = r.s("phoneNum");
        if (!phone.matches("1\\d{10}")) throw fail("手机号格式不正确");
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        S.codes.put(phone, code);
        System.out.println("[pinche-server] SMS code for " + phone + ": " + code);
        return ok("验证码已发送", null);
    }

    static JsonObject checkCode(Req r) {
        r.user();
        String phone = r.p("newphoneNum");
        if (phone == null || !r.s("userCode").equals(S.codes.get(phone))) throw fail("验证码错误");
        return ok("验证成功", null);
    }

    private static void takeCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(S.codes.get(phone))) throw fail("手机号或验证码错误");
        S.codes.remove(phone);
    }

    /** Login and register alike: check the code, find or create the user by phone, new token. */
    static JsonObject signIn(Req r, String phone, String code) {
        takeCode(phone, code);
        Store.User u = S.userByMobile(phone);
        boolean created = u == null;
        if (created) {
            u = S.newUser(phone);
            Store.User parent = S.user(r.i("parentid", 0));
            if (parent != null) {
                u.parentid = parent.userid;
                parent.recommendednum++;
            }
        }
        String token = S.login(u, r.ip, r.p("appType"));
        return ok(created ? "注册成功" : "登录成功", obj("uid", "" + u.userid, "token", token, "isRegister", created ? "1" : "0"));
    }

    static JsonObject registByOpen(Req r) {
        String type = r.p("userOpenType"), id = r.p("userOpenId");
        if (type == null || id == null) throw fail("缺少第三方账号");
        String code = r.has("code") ? r.p("code") : r.p("userCode");
        JsonObject reply = signIn(r, r.p("userMobile"), code);
        S.openIds.put(type + ":" + id, S.userByMobile(r.p("userMobile")).userid);
        return reply;
    }

    static JsonObject loginByOpen(Req r) {
        Integer id = S.openIds.get(r.s("userOpenType") + ":" + r.s("userOpenId"));
        if (id == null) throw fail(2, "还没有注册");
        Store.User u = S.user(id);
        String token = S.login(u, r.ip, r.p("appType"));
        return ok("登录成功", obj("uid", "" + u.userid, "token", token, "account", u.usermobile,
                "thirdid", r.s("userOpenId"), "userNick", u.usernick, "isRegister", "0"));
    }

    // ---- profile ----

    static String industry(int id) {
        return id >= 1 && id <= Ref.INDUSTRIES.length ? Ref.INDUSTRIES[id - 1] : "";
    }

    /** The UserBrief keys of a user shown to someone else. */
    static JsonObject brief(JsonObject o, Store.User u) {
        return Out.put(o, "usernick", u.usernick, "userpic", u.userpic, "usersex", u.usersex, "userage", u.userage,
                "industryname", industry(u.industryid), "userisapply", u.userisapply, "driverapply", u.driverapply,
                "ispayment", u.ispayment);
    }

    /** The CarBrief keys of a driver's car (empty texts when there is none). */
    static JsonObject carBrief(JsonObject o, Store.User driver) {
        Store.Car c = driver == null ? null : S.carOf(driver.userid);
        String sub = c == null ? "" : brandName(c.carbrandid);
        return Out.put(o, "typename", c == null ? "" : brandName(c.cartypeid), "brandname", sub, "carbrandname", sub,
                "carcolourname", c == null ? "" : colour(c.carcolourid));
    }

    static JsonObject profile(Store.User u) {
        Store.Car c = S.carOf(u.userid);
        JsonObject o = obj("userid", u.userid, "usermobile", u.usermobile, "userautograph", u.userautograph,
                "industryid", u.industryid, "userapptype", "1".equals(u.apptype) ? 1 : 2, "userisdel", 0,
                "userregisttime", u.registtime, "usercurrentlogintime", u.logintime,
                "carbon", u.metres / 5000, "availablemileage", u.availablemileage,
                "actualmileage", u.metres / 1000, "actualkilometer", u.metres / 1000, "ordernumber", u.ordernumber,
                "recommendednum", u.recommendednum, "useroilcardnum", u.useroilcardnum, "whethernotice", "0",
                "carid", c == null ? 0 : c.carid, "parentid", u.parentid);
        return brief(o, u);
    }

    static JsonObject updateUserInfo(Req r) {
        Store.User u = r.user();
        int sex = r.i("usersex"), age = r.i("userage"), ind = r.i("industryid");
        if (sex < 1 || sex > 2 || age < 1 || age > 5 || industry(ind).isEmpty()) throw fail("资料不完整");
        u.usersex = sex;
        u.userage = age;
        u.industryid = ind;
        return ok("编辑资料成功!", null);
    }

    static JsonObject updateUser(Req r) {
        Store.User u = r.user();
        if (r.params.containsKey("usernick")) u.usernick = r.s("usernick");
        if (r.params.containsKey("userautograph")) u.userautograph = r.s("userautograph");
        if (r.has("usersex")) u.usersex = r.i("usersex");
        if (r.has("userage")) u.userage = r.i("userage");
        if (r.has("industryid")) u.industryid = r.i("industryid");
        if (r.has("userpic")) u.userpic = r.s("userpic");
        return ok("修改成功", null);
    }

    static JsonObject updateMobile(Req r) {
        Store.User u = r.user();
        String phone = r.s("userMobile");
        if (!phone.matches("1\\d{10}")) throw fail("手机号格式不正确");
        Store.User other = S.userByMobile(phone);
        if (other != null && other != u) throw fail("该手机号已被使用");
        takeCode(phone, r.p("userCode"));
        u.usermobile = phone;
        return ok("更换手机号成功", null);
    }

    // ---- cars and certification ----

    static String brandName(int id) {
        for (Object[] b : Ref.BRANDS) if ((int) b[0] == id) return (String) b[2];
        return "";
    }

    static String colour(int id) {
        return id >= 1 && id <= Ref.COLOURS.length ? Ref.COLOURS[id - 1] : "";
    }

    static List<JsonObject> brands(int parent) {
        List<JsonObject> l = new ArrayList<>();
        for (Object[] b : Ref.BRANDS)
            if ((int) b[1] == parent) l.add(obj("carbrandid", b[0], "carbrandname", b[2], "parentid", b[1], "carbrandtype", "", "carid", 0));
        return l;
    }

    static JsonObject carInfo(Req r) {
        Store.User u = r.user();
        Store.Car c = S.carOf(u.userid);
        if (c == null) throw fail("暂无车辆信息");
        return ok(obj("carid", c.carid, "userid", c.userid, "carbrandid", c.carbrandid, "cartypeid", c.cartypeid,
                "carcolourid", c.carcolourid, "delmark", 0, "toexamine", u.driverapply, "registrationtime", c.registrationtime,
                "itisname", c.itisname, "drivercode", c.drivercode, "carcode", c.carcode, "thepersonalname", c.thepersonalname,
                "typename", brandName(c.cartypeid), "brandname", brandName(c.carbrandid), "carcolourname", colour(c.carcolourid),
                "drivercardpic", c.drivercardpic, "vehiclepic", c.vehiclepic, "cardpic", ""));
    }

    private static void fillCar(Store.Car c, Req r) {
        if (r.has("itisname")) c.itisname = r.s("itisname");
        if (r.has("drivercode")) c.drivercode = r.s("drivercode");
        if (r.has("carcode")) c.carcode = r.s("carcode");
        if (r.has("thepersonalname")) c.thepersonalname = r.s("thepersonalname");
        if (r.has("drivercardpic")) c.drivercardpic = r.s("drivercardpic");
        if (r.has("vehiclepic")) c.vehiclepic = r.s("vehiclepic");
        if (r.has("parentid")) c.cartypeid = r.i("parentid");
        if (r.has("carbrandid")) c.carbrandid = r.i("carbrandid");
        if (r.has("carcolourid")) c.carcolourid = r.i("carcolourid");
        if (r.has("registrationtime")) {
            String[] ymd = r.s("registrationtime").split("-");
            try {
                Calendar cal = Calendar.getInstance();
                cal.clear();
                cal.set(Integer.parseInt(ymd[0].trim()), Integer.parseInt(ymd[1].trim()) - 1, Integer.parseInt(ymd[2].trim()));
                c.registrationtime = cal.getTimeInMillis();
            } catch (RuntimeException e) {
                throw fail("注册日期格式不正确");
            }
        }
    }

    static JsonObject saveCar(Req r) {
        Store.User u = r.user();
        Store.Car c = S.carOf(u.userid);
        if (c != null && (u.driverapply == 1 || u.driverapply == 2)) throw fail(2, "您已提交认证，请等待审核");
        for (String k : new String[]{"itisname", "drivercode", "carcode", "thepersonalname", "registrationtime", "carbrandid", "parentid", "carcolourid"})
            if (!r.has(k)) throw fail("提交失败，缺少" + k);
        if (c == null) {
            c = new Store.Car();
            c.carid = S.id();
            c.userid = u.userid;
            c.drivercardpic = c.vehiclepic = "";
            S.cars.put(c.carid, c);
        }
        fillCar(c, r);
        u.driverapply = 1;
        return ok("提交成功，请等待审核", null);
    }

    static JsonObject updateCar(Req r) {
        Store.User u = r.user();
        Store.Car c = S.carOf(u.userid);
        if (c == null || (r.has("carid") && r.i("carid") != c.carid)) throw fail("车辆不存在");
        fillCar(c, r);
        u.driverapply = 1;
        return ok("编辑成功", null);
    }

    /** admin/review.json?userid=N (or mobile=...) &driverapply=2|3: the review done outside the app. */
    static JsonObject review(Req r) {
        Store.User u = r.has("userid") ? S.user(r.i("userid")) : S.userByMobile(r.s("mobile"));
        if (u == null) throw fail("用户不存在");
        int v = r.i("driverapply");
        if (v != 2 && v != 3) throw fail("driverapply 只能是 2 或 3");
        if (S.carOf(u.userid) == null) throw fail("该用户没有提交车辆认证");
        u.driverapply = v;
        return ok(v == 2 ? "审核通过" : "审核未通过", obj("userid", u.userid, "driverapply", v));
    }

    // ---- blacklist, feedback ----

    static JsonObject saveBlacklist(Req r) {
        Store.User u = r.user();
        Store.User b = S.user(r.i("blacklistid"));
        if (b == null) throw fail("用户不存在");
        if (b == u) throw fail("不能把自己加入黑名单");
        S.blockedBy(u.userid).add(b.userid);
        return ok("加入黑名单成功", null);
    }

    static JsonObject blackList(Req r) {
        Store.User u = r.user();
        List<JsonObject> l = new ArrayList<>();
        List<Integer> ids = new ArrayList<>(S.blockedBy(u.userid));
        java.util.Collections.reverse(ids);
        for (int id : ids) l.add(brief(obj("blacklistid", id), S.user(id)));
        return ok(r.page(l));
    }

    static JsonObject saveFeedback(Req r) {
        Store.User u = r.user();
        int p = r.i("feedbackproblem");
        if (p < 1 || p > 6) throw fail("请选择问题类型");
        Store.Feedback f = new Store.Feedback();
        f.userid = u.userid;
        f.feedbackproblem = p;
        f.feedbackcontent = r.s("feedbackcontent");
        f.feedbackpic = r.s("feedbackpic");
        f.created = System.currentTimeMillis();
        S.feedbacks.add(f);
        return ok("提交成功", null);
    }

    // ---- oil cards ----

    static JsonObject saveOilcard(Req r) {
        Store.User u = r.user();
        if (u.recommendednum - u.usedrecommend < 20) throw fail("推荐满20人才能兑换油卡");
        u.usedrecommend += 20;
        u.useroilcardnum++;
        Store.Apply a = new Store.Apply();
        a.applyid = S.id();
        a.userid = u.userid;
        a.oilcardname = "加油卡";
        a.applydate = System.currentTimeMillis();
        a.appdoc = "<html><body><h3>加油卡兑换</h3><p>您已用20次推荐兑换一张加油卡，工作人员会在3个工作日内与您联系发放。</p></body></html>";
        S.applies.put(a.applyid, a);
        return ok("兑换成功!", null);
    }

    static JsonObject applyList(Req r) {
        Store.User u = r.user();
        List<JsonObject> l = new ArrayList<>();
        List<Store.Apply> all = new ArrayList<>(S.applies.values());
        java.util.Collections.reverse(all);
        for (Store.Apply a : all)
            if (a.userid == u.userid && (!r.has("cardstatus") || r.i("cardstatus") == a.cardstatus))
                l.add(obj("applyid", a.applyid, "oilcardname", a.oilcardname, "needmileage", a.needmileage,
                        "applydate", a.applydate, "cardstatus", a.cardstatus));
        return ok(r.page(l));
    }

    // ---- uploads ----

    static JsonObject upload(Req r) {
        Store.Upload f = r.files.get("file");
        if (f == null || f.data.length == 0) throw fail("没有收到文件");
        String ext = f.name.matches(".*\\.[A-Za-z0-9]{1,5}") ? f.name.substring(f.name.lastIndexOf('.')).toLowerCase() : "";
        if (f.type.equals("application/octet-stream")) {
            if (ext.equals(".png")) f.type = "image/png";
            if (ext.equals(".jpg") || ext.equals(".jpeg")) f.type = "image/jpeg";
        }
        f.filemark = r.s("filemark");
        String key = S.id() + ext;
        S.uploads.put(key, f);
        return ok("上传成功", r.base() + "/pinche/upload/" + key);
    }
}
