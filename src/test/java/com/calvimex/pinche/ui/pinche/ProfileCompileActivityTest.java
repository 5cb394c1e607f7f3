package com.calvimex.pinche.ui.pinche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvimex.pinche.R;
import com.calvimex.pinche.TestSupport;
import com.calvimex.pinche.bean.CarColorBean;
import com.calvimex.pinche.common.MyApp;
import com.renlavex.common.OkhttpHelper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.PincheServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class ProfileCompileActivityTest {

    private static final Store STORE = PincheServer.store();

    /** A nickname typed on the profile tab reaches the server and shows on my page. */
    @Test
    public void nicknameEditReachesServerAndMyPage() {
        Store.User user = TestSupport.signInNewUser();
        ProfileCompileActivity activity = Robolectric.buildActivity(ProfileCompileActivity.class).setup().get();
        EditText nick = activity.findViewById(R.id.user_nick);
        String old = user.usernick;
        assertTrue(TestSupport.idleUntil(() -> old.equals(nick.getText().toString()), 5000));

        nick.setText("周末司机");
        nick.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(TestSupport.idleUntil(() -> {
            synchronized (STORE) {
                return "周末司机".equals(user.usernick);
            }
        }, 5000));

        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        TextView name = mine.findViewById(R.id.tv_name);
        assertTrue(TestSupport.idleUntil(() -> "周末司机".equals(name.getText().toString()), 5000));
    }

    /** A new colour picked in the drawer is submitted after the confirm; the car goes back to review. */
    @Test
    public void carColourEditPutsCarUnderReview() throws Exception {
        Store.User user = TestSupport.signInNewUser();
        approvedCar(user);
        ProfileCompileActivity activity = Robolectric.buildActivity(ProfileCompileActivity.class,
                new Intent().putExtra("tripType", 1)).setup().get();
        EditText realName = activity.findViewById(R.id.realName);
        View menu = activity.findViewById(R.id.menu2);
        ListView colours = menu.findViewById(R.id.listview2);
        ListView children = menu.findViewById(R.id.listview1);
        assertTrue(TestSupport.idleUntil(() -> "王五".equals(realName.getText().toString())
                && colours.getCount() > 0 && children.getCount() > 0, 5000));

        activity.findViewById(R.id.carTypeAndColor).performClick();
        slide(activity.findViewById(R.id.drawerlayout));
        CarColorBean red = (CarColorBean) colours.getItemAtPosition(4);
        colours.performItemClick(null, 4, 4);
        menu.findViewById(R.id.return_lin).performClick();
        slide(activity.findViewById(R.id.drawerlayout));
        TextView typeAndColor = activity.findViewById(R.id.carTypeAndColor);
        assertTrue(TestSupport.idleUntil(() -> typeAndColor.getText().toString().endsWith(red.getCarcolourname()), 5000));

        activity.findViewById(R.id.submit_car_compile).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.call_dialog_ok).performClick();
        assertTrue(TestSupport.idleUntil(() -> {
            synchronized (STORE) {
                return STORE.carOf(user.userid).carcolourid == red.getCarcolourid();
            }
        }, 5000));
        synchronized (STORE) {
            assertEquals(1, user.driverapply);
        }

        ProfileCompileActivity again = Robolectric.buildActivity(ProfileCompileActivity.class,
                new Intent().putExtra("tripType", 1)).setup().get();
        TextView join = again.findViewById(R.id.join_driver_text);
        assertTrue(TestSupport.idleUntil(() -> "审核中".equals(join.getText().toString()), 5000));
        assertEquals(View.GONE, again.findViewById(R.id.linear_apply).getVisibility());
    }

    /** A permission request cut short answers with no results; the screen carries on. */
    @Test
    public void cancelledPermissionRequestIsSurvived() {
        TestSupport.signInNewUser();
        ProfileCompileActivity activity = Robolectric.buildActivity(ProfileCompileActivity.class).setup().get();
        activity.onRequestPermissionsResult(2, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.isFinishing());
    }

    /** A reply that is not JSON (a network's sign-in page) leaves the industry drawer empty. */
    @Test
    public void unreadableIndustryListLeavesTheDrawerEmpty() throws Exception {
        TestSupport.signInNewUser();
        AtomicBoolean asked = new AtomicBoolean();
        HttpServer portal = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        portal.createContext("/", ex -> {
            byte[] page = "<html>请先登录网络</html>".getBytes(StandardCharsets.UTF_8);
            boolean industries = ex.getRequestURI().getPath().endsWith("industry.json");
            ex.sendResponseHeaders(industries ? 200 : 404, page.length);
            ex.getResponseBody().write(page);
            ex.close();
            asked.compareAndSet(false, industries);
        });
        portal.start();
        String base = System.getProperty("pinche.server");
        System.setProperty("pinche.server", "http://127.0.0.1:" + portal.getAddress().getPort());
        // on a device an exception the main thread does not catch ends the app
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((t, e) -> crash.set(e));
        try {
            ProfileCompileActivity activity = Robolectric.buildActivity(ProfileCompileActivity.class).setup().get();
            assertTrue(TestSupport.idleUntil(asked::get, 5000));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNull(crash.get());
            assertEquals(0, ((ListView) activity.findViewById(R.id.listview)).getCount());
        } finally {
            main.setUncaughtExceptionHandler(handler);
            System.setProperty("pinche.server", base);
            portal.stop(0);
        }
    }

    /** Runs a drawer's slide as a device's frames would (Robolectric draws no frames). */
    static void slide(DrawerLayout drawer) {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    /** The user's car as certification leaves it, approved by the review outside the app. */
    private static void approvedCar(Store.User user) throws Exception {
        HashMap<String, String> car = new HashMap<>();
        car.put("token", MyApp.getInstance().getUserTicket());
        car.put("itisname", "王五");
        car.put("drivercode", "110105491231002");
        car.put("carcode", "京A12345");
        car.put("thepersonalname", "王五");
        car.put("registrationtime", "2016-5-1");
        car.put("parentid", "2");
        car.put("carbrandid", "104");
        car.put("carcolourid", "1");
        car.put("drivercardpic", "http://127.0.0.1/pic/a.png");
        car.put("vehiclepic", "http://127.0.0.1/pic/b.png");
        OkhttpHelper.post("http://appcdn.carpool.example/carpool/mbCarinfo/auth/saveCar.json", car);
        HashMap<String, String> review = new HashMap<>();
        review.put("userid", "" + user.userid);
        review.put("driverapply", "2");
        OkhttpHelper.post("http://appcdn.carpool.example/carpool/admin/review.json", review);
    }
}
