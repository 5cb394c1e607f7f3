/*
 * Tests the friends screen (CarsharingActivity, with its MessageFragment and FriendsFragment
 * panes), the message centre and the blacklist against the in-process server, signed in as a
 * passenger. Setup goes straight to the server: users are signed in through TestSupport, and
 * trips, invitations, blacklist entries and orders are made with post (using the user's token) or
 * written into PincheServer.store() under its lock. The tests then build screens, run the looper
 * with idleUntil or settle, and compare list adapters and toasts with the store. The fields are
 * filled by twoUsers and read by the helpers, so twoUsers must run before driverInvitesMe. Paging
 * cases cut the server off with TestSupport.offline or serverUnreachable, and restore it before
 * asserting the retry.
 */
package com.calvimex.pinche.ui.pinche;

import static com.calvimex.pinche.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvimex.pinche.R;
import com.calvimex.pinche.TestSupport;
import com.calvimex.pinche.common.MyApp;
import com.renlavex.common.OkhttpHelper;
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.widget.MyListView;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.PincheServer;
import server.Store;

/** Friends, invitations received, the message centre and the blacklist, signed in as a passenger. */
@RunWith(RobolectricTestRunner.class)
public class FriendsMessagesTest {

    /**
     * Filled by twoUsers, or set directly by tests that build their own users. JUnit 4 makes a new
     * instance for each test, so nothing carries over between tests.
     */
    private Store.User driver;
    private Store.User me;
    private int myTrip;
    private int driverTrip;

    /** An approved driver with a to-work trip, then me (signed in last, so the app's user) with mine. */
    private void twoUsers() throws Exception {
        driver = TestSupport.signInNewUser();
        synchronized (PincheServer.store()) {
            // Store objects are shared with the server's threads, so the flag is written under the
            // store's lock.
            driver.driverapply = 2;
        }
        driverTrip = publish(driver, 1);
        me = TestSupport.signInNewUser();
        // The app status is set after my sign-in and before my trip is published with usertype 0.
        MyApp.getInstance().setStatus(0);
        myTrip = publish(me, 0);
    }

    private int publish(Store.User u, int role) throws Exception {
        // Both users publish the same to-work route (triptype 0, same start and end points),
        // differing only in usertype, which is role. The trip id comes from data.tripid in the
        // reply.
        return post(u, "tripInfo/updateTripinfo.json", "usertype", role + "", "triptype", "0",
                "departdate", "1800000", "peoplenum", "1",
                "startarea", "东单", "startarealng", "116.4175", "startarealat", "39.9087",
                "endarea", "中关村", "endarealng", "116.3100", "endarealat", "39.9830")
                .getJSONObject("data").getInt("tripid");
    }

    /** The driver invites me for 08:30 that many days ahead; answers the invitation id. */
    private int driverInvitesMe(int days) throws Exception {
        // Today plus days at 08:30, with seconds and milliseconds taken from now. For example,
        // days = 3 run at 14:05:12 gives three days ahead at 08:30:12.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        c.set(Calendar.HOUR_OF_DAY, 8);
        c.set(Calendar.MINUTE, 30);
        // Sent with the driver's token for myTrip, with invitationid carrying me.userid. The same
        // millis go into both departdate and carpooldate.
        post(driver, "mbInvitation/saveInvitation.json", "tripid", myTrip + "", "type", "0", "triptype", "0",
                "tripstatus", "0", "invitationid", me.userid + "", "departdate", c.getTimeInMillis() + "",
                "carpooldate", c.getTimeInMillis() + "", "peoplenum", "1", "countdetour", "0", "destance", "0",
                "startarea", "东单", "startarealng", "116.4175", "startarealat", "39.9087",
                "endarea", "中关村", "endarealng", "116.3100", "endarealat", "39.9830");
        synchronized (PincheServer.store()) {
            // The highest id among invitations to me is taken as the one just saved. getAsInt
            // throws if the server stored none.
            return PincheServer.store().invitations.values().stream()
                    .filter(v -> v.invitee == me.userid).mapToInt(v -> v.id).max().getAsInt();
        }
    }

    private static JSONObject post(Store.User u, String endpoint, String... kv) throws Exception {
        // The token goes in first, then the arguments as name/value pairs. An odd count of
        // arguments would index past the end of kv.
        HashMap<String, String> p = new HashMap<>();
        p.put("token", u.token);
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        JSONObject o = new JSONObject(OkhttpHelper.post("http://api.carpool.example/carpool/" + endpoint, p));
        // Any status other than 1 fails the test, with the whole reply as the message.
        assertEquals(o.toString(), 1, o.getInt("status"));
        return o;
    }

    private static ListView list(Fragment f) {
        // Every pane tested here shows its rows in a view with the id listview.
        return (ListView) f.getView().findViewById(R.id.listview);
    }

    private static Fragment child(FragmentActivity a, String tag, String key, String value) {
        // Looks among the child fragments of the pane with the given tag, and returns the first
        // whose string argument key equals value, or null. The value is compared first, so a
        // missing argument only gives a non-match.
        for (Fragment f : a.getSupportFragmentManager().findFragmentByTag(tag).getChildFragmentManager().getFragments())
            if (value.equals(f.getArguments().getString(key))) return f;
        return null;
    }

    /** Runs the main looper until no call to the server is under way and its replies are handled. */
    private static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) RemoteDataHandler.THREADPOOL;
        // The one-second idleFor advances the looper clock, so delayed posts run and can start
        // their requests. The pool is then awaited until it has no active or queued call, and a
        // final idle delivers the replies those calls posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(idleUntil(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty(), 5000));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        // Takes the intent off the queue, so each started screen is seen once. Lambdas store it
        // into a one-element array, because a captured local cannot be assigned.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void invitationReceivedIsListedAndAgreeingMakesAnOrderToPay() throws Exception {
        twoUsers();
        int invitation = driverInvitesMe(1);
        FragmentActivity a = Robolectric.buildActivity(CarsharingActivity.class).setup().get();
        // The strangers pane is the child whose isFriends argument is "1". More than one adapter
        // item means the invitation has been listed.
        ListView strangers = list(child(a, "MessageFragment", "isFriends", "1"));
        assertTrue(idleUntil(() -> strangers.getAdapter().getCount() > 1, 5000));
        ListAdapter adapter = strangers.getAdapter();
        assertEquals(invitation, ((JSONObject) adapter.getItem(0)).getInt("id"));

        // getView builds a new row for item 0, and its agree button acts on that item even though
        // the row is not attached to the list.
        adapter.getView(0, null, strangers).findViewById(R.id.agree).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue("shown until the order's reply", loading.isShowing());
        Intent[] pay = new Intent[1];
        // The lambda records each polled intent, so the loop stops on the first screen started
        // after the tap.
        assertTrue(idleUntil(() -> (pay[0] = nextStarted()) != null, 5000));
        assertFalse(loading.isShowing());
        assertEquals(PayActivity.class.getName(), pay[0].getComponent().getClassName());
        // The orderid extra from the pay screen's intent is the key into the server's orders.
        Store.Order order = PincheServer.store().order(Integer.parseInt(pay[0].getStringExtra("orderid")));
        assertEquals(me.userid, order.userid);
        assertEquals(driver.userid, order.driverid);
    }

    /**
     * Eleven invitations from a stranger: a next page lost to the network ends its loading row,
     * the next page comes once, and a return or a declined row reloads from page 1.
     */
    @Test
    public void invitationPagesComeOnceAndReloadFromPageOne() throws Exception {
        twoUsers();
        // Eleven invitations on days 1 to 11, so their ids rise with the day.
        for (int days = 1; days <= 11; days++) {
            driverInvitesMe(days);
        }
        ActivityController<CarsharingActivity> c = Robolectric.buildActivity(CarsharingActivity.class).setup();
        c.get().findViewById(R.id.message_tab1).performClick();
        MyListView strangers = (MyListView) list(child(c.get(), "MessageFragment", "isFriends", "1"));
        // The loading footer is looked up once, and its visibility then tells whether a load-more
        // is still running.
        View loading = strangers.findViewById(R.id.listview_footer_content);
        settle();
        assertEquals(11, strangers.getAdapter().getCount());
        // The footer must go to GONE while the server is still unreachable. Otherwise a failed
        // page would leave the list waiting for a reply that never comes.
        TestSupport.offline(() -> {
            OrdersTest.loadMore(strangers);
            assertTrue(idleUntil(() -> loading.getVisibility() == View.GONE, 5000));
        });
        OrdersTest.loadMore(strangers);
        settle();
        // The page lost offline comes back exactly once: with the server back, one load-more grows
        // the count from 11 to 12.
        assertEquals(12, strangers.getAdapter().getCount());

        // Pausing and resuming stands for a return to the screen. The count falls back to 11, so
        // paging starts over from page 1.
        c.pause().resume();
        settle();
        assertEquals(11, strangers.getAdapter().getCount());
        OrdersTest.loadMore(strangers);
        settle();
        strangers.getAdapter().getView(0, null, strangers).findViewById(R.id.cancel).performClick();
        // The decline's reply triggers a reload from page 1. The second settle lets that reload's
        // request and reply finish before the toast and the count are checked.
        settle();
        settle();
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(11, strangers.getAdapter().getCount());
    }

    @Test
    public void messageCentreTapMarksReadAndOpensThatInvitation() throws Exception {
        twoUsers();
        int invitation = driverInvitesMe(1);
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView messages = (ListView) a.findViewById(R.id.common_listview);
        // More than two items means the invitation's message is among those listed.
        assertTrue(idleUntil(() -> messages.getAdapter().getCount() > 2, 5000));
        int row = 0;
        while (((JSONObject) messages.getAdapter().getItem(row)).getInt("msgtype") != 5) row++;
        // The server's message of type 5 starts unread (msgstatus 0). This object is the one the
        // server later updates, so it can be polled directly.
        Store.Msg msg = PincheServer.store().messagesOf(me.userid).stream().filter(m -> m.msgtype == 5).findFirst().get();
        assertEquals(0, msg.msgstatus);

        // The tap on the row's item_rel must both open the invitation and mark the message read.
        messages.getAdapter().getView(row, null, messages).findViewById(R.id.item_rel).performClick();
        Intent[] detail = new Intent[1];
        assertTrue("first tap opens the detail", idleUntil(() -> (detail[0] = nextStarted()) != null, 5000));
        assertEquals(CQTravelDetail.class.getName(), detail[0].getComponent().getClassName());
        // The detail screen gets the invitation as JSON in its data extra, and its id must match
        // the invitation the driver made.
        assertEquals(invitation, new JSONObject(detail[0].getStringExtra("data")).getInt("id"));
        assertTrue(idleUntil(() -> msg.msgstatus == 1, 5000));
    }

    /**
     * Coming back to the message centre after paging reloads from page 1. Out of the server's
     * reach, its load-more ends: its footer goes and the next one may start.
     */
    @Test
    public void messagesReloadFromPageOneOnReturnAndAFailedLoadMoreEnds() throws Exception {
        twoUsers();
        // Eleven invitations give the message centre more than one page, so load-more has
        // something to fetch.
        for (int days = 1; days <= 11; days++) {
            driverInvitesMe(days);
        }
        ActivityController<MessageActivity> c = Robolectric.buildActivity(MessageActivity.class).setup();
        MyListView messages = c.get().findViewById(R.id.common_listview);
        settle();
        // The count after the first page is the baseline, because the centre may list other
        // messages as well as the invitations.
        int firstPage = messages.getAdapter().getCount();
        OrdersTest.loadMore(messages);
        settle();
        assertTrue(messages.getAdapter().getCount() > firstPage);
        // After a return to the screen, the count must match the first page again, not the first
        // page plus the later ones.
        c.pause().resume();
        settle();
        assertEquals(firstPage, messages.getAdapter().getCount());

        // Measuring and laying the list out 1080 by 20000 gives it a real size, so the idle scroll
        // state alone starts the next page. The footer being VISIBLE at once shows that the page
        // was started.
        messages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        messages.layout(0, 0, 1080, 20000);
        View footer = messages.findViewById(R.id.listview_footer_content);
        // Without the server the request fails, and the footer must go back to GONE so that a
        // later load-more can start.
        TestSupport.offline(() -> {
            messages.onScrollStateChanged(messages, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            assertEquals(View.VISIBLE, footer.getVisibility());
            assertTrue(idleUntil(() -> footer.getVisibility() == View.GONE, 5000));
        });
    }

    /** Behind a network's sign-in page the partners' tab asks for a published route instead of ending the app. */
    @Test
    public void partnersBehindASignInPageAskForARoute() throws Exception {
        twoUsers();
        // Only paths ending in tripInfoList.json get the sign-in page's HTML with status 200;
        // other calls get 404. A null result means nothing thrown on the main thread went
        // uncaught.
        assertNull(TestSupport.behindSignInPage("tripInfoList.json", () -> {
            FragmentActivity a = Robolectric.buildActivity(CarsharingActivity.class).setup().get();
            a.findViewById(R.id.lin1).performClick();
            // The partners pane appears only after lin1 is tapped, so the test waits for its
            // to-work child (triptype "0") before reading it.
            assertTrue(idleUntil(() -> child(a, "FriendsFragment", "triptype", "0") != null, 5000));
            TextView content = child(a, "FriendsFragment", "triptype", "0").getView().findViewById(R.id.content_txt);
            assertTrue(idleUntil(() -> "您还没有发布上班路线，快去发布吧。".equals(content.getText().toString()), 5000));
        }));
    }

    @Test
    public void carpoolPartnerIsListedForTheDayAndCanBeInvitedAgain() throws Exception {
        twoUsers();
        // A finished order (orderstatus 1) between me and the driver is put straight into the
        // store. Its id is 900000 plus my user id, so for user 42 it is 900042.
        Store.Order finished = new Store.Order();
        finished.orderid = 900000 + me.userid;
        finished.userid = me.userid;
        finished.driverid = driver.userid;
        finished.orderstatus = 1;
        synchronized (PincheServer.store()) {
            PincheServer.store().orders.put(finished.orderid, finished);
        }
        FragmentActivity a = Robolectric.buildActivity(CarsharingActivity.class).setup().get();
        a.findViewById(R.id.lin1).performClick();
        assertTrue(idleUntil(() -> child(a, "FriendsFragment", "triptype", "0") != null, 5000));
        ListView toWork = list(child(a, "FriendsFragment", "triptype", "0"));
        // More than one item on opening shows the driver listed for today before any day is
        // picked.
        assertTrue("listed for today on opening", idleUntil(() -> toWork.getAdapter().getCount() > 1, 5000));
        a.findViewById(R.id.tomorrow).performClick();
        // The row is built right after the tomorrow tap, so the name comes from what the adapter
        // holds at that moment.
        View row = toWork.getAdapter().getView(0, null, toWork);
        assertEquals(driver.usernick, ((TextView) row.findViewById(R.id.tvName)).getText().toString());

        row.findViewById(R.id.again).performClick();
        // The latest dialog is the one opened by the again button, and invitation_ok sends the
        // invitation.
        ShadowDialog.getLatestDialog().findViewById(R.id.invitation_ok).performClick();
        assertTrue(idleUntil(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        synchronized (PincheServer.store()) {
            // The new invitation must run from me to the driver on the driver's own trip,
            // driverTrip.
            assertTrue(PincheServer.store().invitations.values().stream()
                    .anyMatch(v -> v.inviter == me.userid && v.invitee == driver.userid && v.tripid == driverTrip));
        }
    }

    /**
     * Ten partners, tomorrow picked: a refused next page ends its loading row, the empty next page
     * keeps the rows, and the invitation made after them is still for tomorrow.
     */
    @Test
    public void partnersKeepTheirRowsAndTheDayAcrossFailedAndEmptyPages() throws Exception {
        // Ten partners, each an approved driver with a to-work trip, and each with a finished
        // order with me. Their order ids are 800000 plus the partner's user id.
        Store.User[] partners = new Store.User[10];
        for (int i = 0; i < partners.length; i++) {
            partners[i] = TestSupport.signInNewUser();
            synchronized (PincheServer.store()) {
                partners[i].driverapply = 2;
            }
            publish(partners[i], 1);
        }
        me = TestSupport.signInNewUser();
        MyApp.getInstance().setStatus(0);
        publish(me, 0);
        synchronized (PincheServer.store()) {
            for (Store.User p : partners) {
                Store.Order finished = new Store.Order();
                finished.orderid = 800000 + p.userid;
                finished.userid = me.userid;
                finished.driverid = p.userid;
                finished.orderstatus = 1;
                PincheServer.store().orders.put(finished.orderid, finished);
            }
        }
        FragmentActivity a = Robolectric.buildActivity(CarsharingActivity.class).setup().get();
        a.findViewById(R.id.lin1).performClick();
        assertTrue(idleUntil(() -> child(a, "FriendsFragment", "triptype", "0") != null, 5000));
        MyListView toWork = (MyListView) list(child(a, "FriendsFragment", "triptype", "0"));
        View loading = toWork.findViewById(R.id.listview_footer_content);
        // Eleven adapter items once the ten partners are listed.
        assertTrue(idleUntil(() -> toWork.getAdapter().getCount() == 11, 5000));

        // The session keeps my mobile and id but gets an empty token. From here every call is
        // refused with a Token无效 toast, which the next taps rely on.
        MyApp.getInstance().setUserLogin(me.usermobile, "", "", "" + me.userid);
        a.findViewById(R.id.tomorrow).performClick();
        assertTrue(idleUntil(() -> "Token无效".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Waiting for the pool to drain keeps the to-home tab's refused reply from arriving after
        // the token is restored. That late reply would otherwise raise the session prompt.
        TestSupport.waitForReplies(); // the to-home tab's reply to the day tap says it too
        ShadowToast.reset();
        OrdersTest.loadMore(toWork);
        assertTrue(idleUntil(() -> "Token无效".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A refused next page must hide its loading footer, just as a lost one does.
        assertEquals(View.GONE, loading.getVisibility());
        TestSupport.waitForReplies();
        // With the real token back, the next load-more reaches the server, which has no further
        // rows.
        MyApp.getInstance().setUserLogin(me.usermobile, "", me.token, "" + me.userid);
        OrdersTest.loadMore(toWork);
        assertTrue(idleUntil(() -> loading.getVisibility() == View.GONE, 5000));
        assertTrue(toWork.isShown());
        // The empty page keeps the list shown and its eleven items.
        assertEquals(11, toWork.getAdapter().getCount());

        toWork.getAdapter().getView(0, null, toWork).findViewById(R.id.again).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.invitation_ok).performClick();
        assertTrue(idleUntil(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Tomorrow at local midnight. The invitation's carpooldate must equal this, showing the
        // day picked before the failed and empty pages was kept.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.set(Calendar.SECOND, 0);
        tomorrow.set(Calendar.MILLISECOND, 0);
        synchronized (PincheServer.store()) {
            assertTrue(PincheServer.store().invitations.values().stream()
                    .anyMatch(v -> v.inviter == me.userid && v.carpooldate == tomorrow.getTimeInMillis()));
        }
    }

    @Test
    public void removingFromBlacklistDropsTheRowAndTheServerEntry() throws Exception {
        twoUsers();
        // The driver is added to my blacklist on the server before the screen opens.
        post(me, "blacklistKey/saveBlacklist.json", "blacklistid", driver.userid + "");
        Activity a = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        ListView black = (ListView) a.findViewById(R.id.common_listview);
        // More than one item means the driver's row is listed.
        assertTrue(idleUntil(() -> black.getAdapter().getCount() > 1, 5000));

        black.getAdapter().getView(0, null, black).findViewById(R.id.remove_txt).performClick();
        // One item left after the removal, with the removed row gone.
        assertTrue(idleUntil(() -> black.getAdapter().getCount() == 1, 5000));
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
        synchronized (PincheServer.store()) {
            // getOrDefault with an empty set covers the server dropping my entry altogether.
            assertFalse(PincheServer.store().blacklist.getOrDefault(me.userid, Set.of()).contains(driver.userid));
        }
    }

    /** Recreated (e.g. turned), the screen finds its two panes again and still opens on messages. */
    @Test
    public void recreatedFriendsScreenKeepsItsPanes() {
        TestSupport.signInNewUser();
        MyApp.getInstance().setStatus(0);
        // setup().recreate() runs the screen through one recreation. The panes must be found again
        // by their tags, with the messages pane shown and the friends pane hidden.
        FragmentActivity a = Robolectric.buildActivity(CarsharingActivity.class).setup().recreate().get();
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("MessageFragment").isVisible());
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("FriendsFragment").isHidden());
    }

    /**
     * Seven people on the blacklist fill a page of six and one more. Coming back to the screen
     * lists them once; a load-more that fails without the server can be done again.
     */
    @Test
    public void blacklistPagesAreListedOnceAndAFailedPageIsAskedAgain() throws Exception {
        Store.User[] blocked = new Store.User[7];
        // Seven blocked users are one more than a page of six, so a second page holds exactly one.
        for (int i = 0; i < blocked.length; i++) blocked[i] = TestSupport.signInNewUser();
        me = TestSupport.signInNewUser();
        MyApp.getInstance().setStatus(0);
        for (Store.User b : blocked) post(me, "blacklistKey/saveBlacklist.json", "blacklistid", b.userid + "");
        ActivityController<BlackListActivity> screen = Robolectric.buildActivity(BlackListActivity.class).setup();
        ListView black = (ListView) screen.get().findViewById(R.id.common_listview);
        // Each count adds 1 for the footer, as the comment on the first page says.
        assertTrue(idleUntil(() -> black.getAdapter().getCount() == 6 + 1, 5000)); // rows and the footer
        loadMore(black);
        assertTrue(idleUntil(() -> black.getAdapter().getCount() == 7 + 1, 5000));

        screen.pause().resume();
        // After a return, only the first page of six is listed again, with no rows repeated.
        assertTrue(idleUntil(() -> black.getAdapter().getCount() == 6 + 1, 5000));
        // A try/finally keeps the server pointed back at the real port even if the toast never
        // comes.
        TestSupport.serverUnreachable();
        try {
            loadMore(black);
            // The toast gets 10000 ms to allow for the refused connection.
            assertTrue(idleUntil(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()), 10000));
        } finally {
            TestSupport.startServer();
        }
        // The page that failed is asked for again, and the seventh row arrives once.
        loadMore(black);
        assertTrue(idleUntil(() -> black.getAdapter().getCount() == 7 + 1, 5000));
    }

    /** Scrolls the list to its end, where it asks for the next page. */
    private static void loadMore(ListView list) {
        // Scrolling ten list heights reaches the end of any page here. The idle applies the scroll
        // before the idle scroll state is reported, which is what asks for the next page.
        list.scrollListBy(list.getHeight() * 10);
        shadowOf(Looper.getMainLooper()).idle();
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
