/*
 * Exercises the passenger home fragment against the bundled server. Each test first prepares
 * server data, either by publishing through the HTTP endpoint or by editing the shared Store under
 * its lock. It then builds MainActivity, finds the CustomerFragment and idles until the fragment
 * shows the expected state. Clicks are followed by idling. Started intents are read from the
 * activity's shadow in the order they were queued.
 */
package com.calvimex.pinche.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvimex.pinche.R;
import com.calvimex.pinche.TestSupport;
import com.calvimex.pinche.ui.guideinfo.RenZAndPersonInfoActivity;
import com.calvimex.pinche.ui.pinche.AddInfoActivity;
import com.calvimex.pinche.ui.pinche.MainActivity;
import com.calvimex.pinche.ui.pinche.MyOrderActivity;
import com.calvimex.pinche.ui.pinche.PinCheActivity;
import com.calvimex.pinche.ui.pinche.ResultActivity;
import com.renlavex.common.OkhttpHelper;
import com.renlavex.ui.BrowseActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.PincheServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class CustomerFragmentTest {

    /**
     * Kept so a test can pause and resume the same activity to make the fragment reload.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    private CustomerFragment start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Takes the start that MainActivity queues on its own during setup, so next returns only
        // starts caused by the test.
        shadowOf(main).getNextStartedActivity(); // EmptyActivity
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CustomerFragment) {
                return (CustomerFragment) f;
            }
        }
        throw new AssertionError("no CustomerFragment");
    }

    /** ButterKnife ignores a click until the previous one is handled: idle after each. */
    private static void click(View v) {
        // Idles only the current looper queue; server replies still need idleUntil.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    /** Publishes a trip through the server's publish endpoint. */
    public static void publish(Store.User u, int usertype, int triptype) throws IOException {
        // Builds the form for the publish endpoint; triptype 0 goes from 望京 to 国贸 and any other
        // value the reverse, with each place's fixed coordinates.
        Map<String, String> p = new HashMap<>();
        p.put("token", u.token);
        p.put("usertype", String.valueOf(usertype));
        p.put("triptype", String.valueOf(triptype));
        // A fixed departure time in milliseconds, one hour.
        p.put("departdate", "3600000");
        p.put("peoplenum", "1");
        p.put("startarea", triptype == 0 ? "望京" : "国贸");
        p.put("startarealng", triptype == 0 ? "116.480" : "116.461");
        p.put("startarealat", triptype == 0 ? "39.996" : "39.909");
        p.put("endarea", triptype == 0 ? "国贸" : "望京");
        p.put("endarealng", triptype == 0 ? "116.461" : "116.480");
        p.put("endarealat", triptype == 0 ? "39.909" : "39.996");
        // Sent with the app's own HTTP helper, so it follows the same server setting as the app.
        String reply = OkhttpHelper.post("http://api.carpool.example/carpool/tripInfo/auth/updateTripinfo.json", p);
        // The reply is used as the failure message, so a rejected publish shows what the server
        // said.
        assertTrue(reply, reply.contains("\"status\":1"));
    }

    /**
     * Both published routes show; a route's switch turns it off on the server; an open route
     * opens its matches, a closed one cannot be edited.
     */
    @Test
    public void routesShowAndSwitchOffOnServer() throws IOException {
        Store.User u = TestSupport.signInNewUser();
        publish(u, 0, 0);
        publish(u, 0, 1);
        CustomerFragment f = start();
        // Waits for both the route list to show and the second trip's id to arrive, which means
        // both routes have loaded.
        assertTrue(TestSupport.idleUntil(() -> f.publistafter_lin.isShown() && f.tripid2 != 0, 5000));
        assertTrue(f.goLin.isEnabled() && f.downLin.isEnabled());
        // Taken before the click so the wait can watch this record change on the server.
        Store.Trip go = PincheServer.store().trip(u.userid, 0, 0);

        click(f.goOffimg);
        // openflag 1 marks the route closed; the fragment then disables the route's row.
        assertTrue(TestSupport.idleUntil(() -> go.openflag == 1, 5000));
        assertFalse(f.goLin.isEnabled());
        // The other route must be untouched.
        assertEquals(0, PincheServer.store().trip(u.userid, 0, 1).openflag);
        click(f.goUpdateimg);
        // A closed route's edit button starts nothing.
        assertNull(next());

        click(f.downLin);
        Intent result = next();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // The reverse route was published with triptype 1 from 国贸, so its start longitude is
        // 116.461, passed as strings.
        assertEquals("1", result.getStringExtra("triptype"));
        assertEquals("116.461", result.getStringExtra("startarealng"));
        click(f.downUpdateimg);
        Intent edit = next();
        assertEquals(PinCheActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen gets the trip type as an int under tripType, unlike the string extra
        // triptype the result screen gets.
        assertEquals(1, edit.getIntExtra("tripType", -1));
    }

    /** Publishing first needs a complete profile. */
    @Test
    public void publishNeedsCompleteProfile() {
        Store.User u = TestSupport.signInNewUser();
        CustomerFragment f = start();
        // The new user has no sex, age or industry yet, so publishing goes to the profile form
        // first.
        click(f.publishRel);
        Intent add = next();
        assertEquals(AddInfoActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(1, add.getIntExtra("isshow", 0));

        // Locked on the store because the server's threads read it too.
        synchronized (PincheServer.store()) {
            u.usersex = 1;
            u.userage = 3;
            u.industryid = 1;
        }
        // Pause and resume make the fragment fetch the profile again; flag "1" marks it complete.
        controller.pause().resume();
        assertTrue(TestSupport.idleUntil(() -> "1".equals(f.flag), 5000));
        click(f.publishRel);
        Intent publish = next();
        assertEquals(PinCheActivity.class.getName(), publish.getComponent().getClassName());
        // The extra key here is isShow, while the profile form's key is isshow; each screen reads
        // its own spelling.
        assertEquals(1, publish.getIntExtra("isShow", 0));
    }

    /** The server's ads turn every four seconds; a tap opens the article or the web page. */
    @Test
    public void adsAdvanceAndOpenArticleOrPage() {
        TestSupport.startServer();
        CustomerFragment f = start();
        assertTrue(TestSupport.idleUntil(() -> f.viewPager.getAdapter() != null, 5000));
        // The carousel starts on item 1, not 0.
        assertEquals(1, f.viewPager.getCurrentItem());
        // Moving the looper clock 4 s runs the scheduled turn once, moving to item 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(2, f.viewPager.getCurrentItem());

        ViewPager pager = f.viewPager;
        // Only the pages the pager has attached are tapped, each with the ad bound to it in its
        // ViewHolder tag.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            CustomerFragment.ViewHolder h = (CustomerFragment.ViewHolder) page.getTag();
            page.performClick();
            Intent opened = next();
            // Ad type 1 opens an article, with the ad's contents as newid; any other type opens
            // the browser on an http URL.
            if (h.adModle.getAdtype() == 1) {
                assertEquals(RenZAndPersonInfoActivity.class.getName(), opened.getComponent().getClassName());
                assertEquals(h.adModle.getAdcontents(), opened.getStringExtra("newid"));
            } else {
                assertEquals(BrowseActivity.class.getName(), opened.getComponent().getClassName());
                assertTrue(opened.getStringExtra("url").startsWith("http"));
            }
        }
    }

    /** With no network the ads' loading dialog closes all the same. */
    @Test
    public void adLoadingDialogClosesWithoutNetwork() {
        // Signed in before going offline; offline restores the server afterwards even if the wait
        // fails.
        TestSupport.signInNewUser();
        TestSupport.offline(() -> {
            CustomerFragment f = start();
            // The dialog must close even when the ad request fails.
            assertTrue(TestSupport.idleUntil(() -> !f.dialog.isShowing(), 5000));
        });
    }

    /** Unread order messages become "你有N个…订单" rows that open the passenger's orders. */
    @Test
    public void orderNoticesOpenMyOrders() {
        Store.User u = TestSupport.signInNewUser();
        Store store = PincheServer.store();
        synchronized (store) {
            // Two messages of type 0 and one of type 1, all for this user.
            for (int type : new int[]{0, 0, 1}) {
                Store.Msg m = new Store.Msg();
                // Ids stay distinct from each other. From an empty list they come out as 800000,
                // 800001 and 800012.
                m.msgid = 800000 + type * 10 + store.msgs.size();
                m.userid = u.userid;
                m.role = 0;
                m.msgtype = type;
                store.msgs.add(m);
            }
        }
        CustomerFragment f = start();
        // One row per message type, with the count in its text.
        assertTrue(TestSupport.idleUntil(() -> f.message_lin.getChildCount() == 2, 5000));
        View pay = f.message_lin.getChildAt(1);
        // The type 1 message gives the first row, one pending-completion order; the two type 0
        // messages give the second row, two pending-payment orders.
        assertEquals("你有1个待完成订单",
                ((TextView) f.message_lin.getChildAt(0).findViewById(R.id.content_txt)).getText().toString());
        assertEquals("你有2个待支付订单", ((TextView) pay.findViewById(R.id.content_txt)).getText().toString());
        ((LinearLayout) pay.findViewById(R.id.item_lin)).performClick();
        Intent orders = next();
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        // The payment row opens the order list with type 2.
        assertEquals(2, orders.getIntExtra("type", 0));
    }
}
