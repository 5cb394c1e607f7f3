/*
 * Tests ResultActivity, the screen that lists other users' open to-work trips, against the
 * in-process server's store. Each test signs in a car owner who publishes a trip, then usually
 * signs in a second user who publishes their own route, opens the screen and waits for rows to
 * appear. The helpers must run in that order: owner, then the current user, then open. Each test
 * then drives the screen's controls and checks the rows, toasts and dialogs, or reads the store
 * directly under its lock.
 */
package com.calvimex.pinche.ui.pinche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvimex.pinche.R;
import com.calvimex.pinche.TestSupport;
import com.calvimex.pinche.common.MyApp;
import com.renlavex.common.OkhttpHelper;
import com.renlavex.widget.MyListView;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.PincheServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    /**
     * Endpoint paths are appended to this base for OkhttpHelper.post.
     */
    static final String HOST = "http://appcdn.carpool.example/carpool/";
    /**
     * Both roles publish the same start and end points, given as {lat, lng} strings, so a matched
     * row shows 0 metres for both detour and distance.
     */
    static final String[] HOME = {"39.98712", "116.31234"};
    static final String[] WORK = {"39.90123", "116.43210"};

    /** Signs a car owner in and publishes the to-work trip; returns the owner. */
    static Store.User owner(String nick, int sex) throws Exception {
        Store.User u = TestSupport.signInNewUser();
        // Fields are changed under the store's lock, the same lock the tests hold when they read
        // it.
        synchronized (PincheServer.store()) {
            u.usernick = nick;
            u.usersex = sex;
            u.driverapply = 2;
        }
        // publish sends the ticket MyApp holds, so it must run right after this user signs in and
        // before anyone else does.
        publish(1);
        return u;
    }

    /** Publishes the signed-in user's to-work trip in that role, leaving at 23:59, with a station {name, lat, lng} if given. */
    static void publish(int usertype, String... station) throws Exception {
        HashMap<String, String> p = new HashMap<>();
        p.put("token", MyApp.getInstance().getUserTicket());
        p.put("usertype", usertype + "");
        p.put("triptype", "0");
        Calendar at = Calendar.getInstance();
        // The calendar starts from epoch 0, so the date part is the epoch day in the local zone
        // and only the 23:59 time of day is set; the instant is sent as milliseconds.
        at.setTimeInMillis(0);
        at.set(Calendar.HOUR_OF_DAY, 23);
        at.set(Calendar.MINUTE, 59);
        p.put("departdate", at.getTimeInMillis() + "");
        p.put("peoplenum", "1");
        p.put("startarea", "家");
        p.put("startarealat", HOME[0]);
        p.put("startarealng", HOME[1]);
        p.put("endarea", "公司");
        p.put("endarealat", WORK[0]);
        p.put("endarealng", WORK[1]);
        p.put("whethernotice", "0");
        // A station is added only when exactly three values are passed; any other count is
        // ignored.
        if (station.length == 3) {
            p.put("metrostation1", station[0]);
            p.put("onelat", station[1]);
            p.put("onelng", station[2]);
        }
        JSONObject reply = new JSONObject(OkhttpHelper.post(HOST + "tripInfo/auth/updateTripinfo.json", p));
        // The server's message is the assertion text, so a refused publish fails the test with the
        // server's reason; the test treats status 1 as success.
        assertEquals(reply.getString("message"), 1, reply.getInt("status"));
    }

    /** Match lists hold every other user's open trip: start each test from an empty store. */
    @Before
    public void emptyStore() {
        // The store is shared by every test in the run, so without this reset rows left by earlier
        // tests would show up in the list.
        PincheServer.store().reset();
    }

    /**
     * triptype 0 matches the to-work trips that publish creates; setup() takes the activity
     * through create, start and resume.
     */
    static ResultActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class);
        intent.putExtra("triptype", "0");
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    /** The list row showing that name, laid out as on screen, or null. */
    static View row(ResultActivity activity, String name) {
        MyListView list = activity.findViewById(R.id.listview);
        // Before the first layout the width is 0, so 1080 is used instead.
        int width = list.getWidth() > 0 ? list.getWidth() : 1080;
        // An exact 20000-pixel height lets the list create a child for every row of these short
        // lists; only children that exist after layout are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView nick = list.getChildAt(i).findViewById(R.id.name_txt);
            // The first row whose name text matches is returned.
            if (nick != null && name.equals(nick.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** A passenger with a published route sees the owner's trip with its distance; 只看女生 drops this man. */
    @Test
    public void passengerSeesMatchingOwnerTripAndSortBySexDropsIt() throws Exception {
        owner("王师傅", 1);
        TestSupport.signInNewUser();
        // Status 0 goes with usertype 0 below; TripTest's passenger screen uses the same pair.
        MyApp.getInstance().setStatus(0);
        publish(0);
        ResultActivity activity = open();
        assertTrue(TestSupport.idleUntil(() -> row(activity, "王师傅") != null, 5000));
        View row = row(activity, "王师傅");
        // Both trips use HOME and WORK, so both distances come out as 0 metres.
        assertEquals("绕路0米 离我0米", ((TextView) row.findViewById(R.id.distance_txt)).getText().toString());
        assertEquals("家", ((TextView) row.findViewById(R.id.start_txt)).getText().toString());

        // The indicator opens the sort popup; Robolectric's shadow gives the newest PopupWindow.
        activity.findViewById(R.id.linear_indicator).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = popup.getContentView().findViewById(R.id.spinner_popu_list);
        // Item 4 is the entry whose label becomes 只看女生; the owner was published with usersex 1, so
        // the list is reloaded without his row.
        items.performItemClick(null, 4, 4);
        assertEquals("只看女生", ((TextView) activity.findViewById(R.id.tvCondition)).getText().toString());
        assertTrue(TestSupport.idleUntil(() -> row(activity, "王师傅") == null, 5000));
    }

    /** By metro line: the line picked in SelectLineActivity is matched instead of the route. */
    @Test
    public void metroLinePickedInSelectLineIsMatched() throws Exception {
        owner("孙师傅", 1);
        TestSupport.signInNewUser();
        MyApp.getInstance().setStatus(0);
        // Only this passenger's trip carries a station; the owner's route has none.
        publish(0, "五道口地铁站", "39.99261", "116.33780");
        ResultActivity activity = open();
        assertTrue(TestSupport.idleUntil(() -> row(activity, "孙师傅") != null, 5000));
        activity.findViewById(R.id.tvStation).performClick();
        // Robolectric does not launch started activities, so the test builds SelectLineActivity
        // itself from the captured intent.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        SelectLineActivity lines = Robolectric.buildActivity(SelectLineActivity.class, pick).setup().get();
        LinearLayout rows = lines.findViewById(R.id.list_view);
        assertTrue(TestSupport.idleUntil(() -> rows.getChildCount() > 0, 5000));
        // The first line offered is the station published above.
        assertEquals("五道口地铁站", ((TextView) rows.getChildAt(0).findViewById(R.id.end_txt)).getText().toString());
        rows.getChildAt(0).performClick();
        // The picked line's result intent is handed back to ResultActivity as if
        // SelectLineActivity had finished.
        shadowOf(activity).receiveResult(pick, 0, shadowOf(lines).getResultIntent());
        // Matching by the station's point gives a detour of at least 1 metre, while the distance
        // from the shared start stays 0.
        assertTrue(TestSupport.idleUntil(() -> row(activity, "孙师傅") != null && ((TextView) row(activity, "孙师傅")
                .findViewById(R.id.distance_txt)).getText().toString().matches("绕路[1-9]\\d*米 离我0米"), 5000));
    }

    /** The row's button asks for the time, then the invitation reaches the owner on the server; a second one is refused. */
    @Test
    public void invitationFromTheListReachesTheServer() throws Exception {
        Store.User owner = owner("李师傅", 1);
        Store.User me = TestSupport.signInNewUser();
        MyApp.getInstance().setStatus(0);
        publish(0);
        ResultActivity activity = open();
        assertTrue(TestSupport.idleUntil(() -> row(activity, "李师傅") != null, 5000));
        // Switching to tomorrow rebuilds the list, so the row is waited for again.
        activity.findViewById(R.id.tomorrow).performClick();
        assertTrue(TestSupport.idleUntil(() -> row(activity, "李师傅") != null, 5000));
        row(activity, "李师傅").findViewById(R.id.btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's preset time is kept; the sent date is checked below.
        dialog.findViewById(R.id.invitation_ok).performClick();
        assertTrue(TestSupport.idleUntil(() -> "邀请发送成功，您可以邀请多个车主".equals(ShadowToast.getTextOfLatestToast()), 5000));
        Store store = PincheServer.store();
        synchronized (store) {
            // The invitation is found by the sender's id; get() fails the test if none was stored.
            Store.Invitation sent = store.invitations.values().stream()
                    .filter(v -> v.inviter == me.userid).findFirst().get();
            assertEquals(owner.userid, sent.invitee);
            // Type 1 is the same invitation type that TripTest's paidOrder sends.
            assertEquals(1, sent.type);
            assertEquals("家", sent.startarea);
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DATE, 1);
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(sent.carpooldate);
            // Only the day of year is compared, not the time of day.
            assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), day.get(Calendar.DAY_OF_YEAR));
        }

        // A second invitation to the same owner, with the same preset time.
        row(activity, "李师傅").findViewById(R.id.btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.invitation_ok).performClick();
        // activity.dialog is already showing right after the click, while the request is in
        // flight.
        assertTrue(activity.dialog.isShowing());
        assertTrue(TestSupport.idleUntil(() -> "您已邀请过对方，请等待回应".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse("a refusal closes the dialog too", activity.dialog.isShowing());
    }

    /** A departure time already past today is refused before anything is sent. */
    @Test
    public void pastDepartureTimeIsRefused() throws Exception {
        owner("赵师傅", 1);
        Store.User me = TestSupport.signInNewUser();
        MyApp.getInstance().setStatus(0);
        publish(0);
        ResultActivity activity = open();
        assertTrue(TestSupport.idleUntil(() -> row(activity, "赵师傅") != null, 5000));
        row(activity, "赵师傅").findViewById(R.id.btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.invitation_hour)).setValue(0);
        ((NumberPicker) dialog.findViewById(R.id.invitation_minute)).setValue(0);
        dialog.findViewById(R.id.invitation_ok).performClick();
        // The toast is read without idling, so the refusal happens inside the click handler.
        assertEquals("今天时间已过，试试明天把", ShadowToast.getTextOfLatestToast());
        Store store = PincheServer.store();
        synchronized (store) {
            // Nothing was stored for this user.
            assertTrue(store.invitations.values().stream().noneMatch(v -> v.inviter == me.userid));
        }
    }

    /** Out of the server's reach, a retry and a load-more of the matches end: the dialog closes, the footer goes. */
    @Test
    public void failedRetryAndLoadMoreEnd() throws Exception {
        owner("钱师傅", 1);
        TestSupport.signInNewUser();
        MyApp.getInstance().setStatus(0);
        publish(0);
        ResultActivity activity = open();
        assertTrue(TestSupport.idleUntil(() -> row(activity, "钱师傅") != null, 5000));
        // The footer is looked up once and then watched while the server is out of reach.
        MyListView list = activity.findViewById(R.id.listview);
        View footer = list.findViewById(R.id.listview_footer_content);
        // TestSupport.offline runs the block while the server cannot be reached.
        TestSupport.offline(() -> {
            activity.findViewById(R.id.common_click_retry_tv).performClick();
            assertTrue(TestSupport.idleUntil(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()), 5000));
            assertFalse(activity.dialog.isShowing());
            // Reporting an idle scroll state makes the list start a load-more, which shows the
            // footer.
            list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            assertEquals(View.VISIBLE, footer.getVisibility());
            // Delayed work posted up to one second ahead runs before the footer is polled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(TestSupport.idleUntil(() -> footer.getVisibility() == View.GONE, 5000));
        });
    }

    /** Without a published route the screen says so instead of listing trips. */
    @Test
    public void noPublishedRouteIsShown() {
        // The user signs in but publishes nothing, so the screen has no route to match against.
        TestSupport.signInNewUser();
        MyApp.getInstance().setStatus(0);
        ResultActivity activity = open();
        TextView content = activity.findViewById(R.id.content_txt);
        assertTrue(TestSupport.idleUntil(() -> "未发布上班行程".equals(content.getText().toString()), 5000));
        // The no-data layout replaces the list.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.common_no_data_layout).getVisibility());
    }
}
