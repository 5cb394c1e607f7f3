package com.calvimex.pinche.ui.pinche;

import static com.calvimex.pinche.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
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
import com.renlavex.widget.MyListView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.PincheServer;
import server.Store;

/** Friends, invitations received, the message centre and the blacklist, signed in as a passenger. */
@RunWith(RobolectricTestRunner.class)
public class FriendsMessagesTest {

    private Store.User driver;
    private Store.User me;
    private int myTrip;
    private int driverTrip;

    /** An approved driver with a to-work trip, then me (signed in last, so the app's user) with mine. */
    private void twoUsers() throws Exception {
        driver = TestSupport.signInNewUser();
        synchronized (PincheServer.store()) {
            driver.driverapply = 2;
        }
        driverTrip = publish(driver, 1);
        me = TestSupport.signInNewUser();
        MyApp.getInstance().setStatus(0);
        myTrip = publish(me, 0);
    }

    private int publish(Store.User u, int role) throws Exception {
        return post(u, "tripInfo/updateTripinfo.json", "usertype", role + "", "triptype", "0",
                "departdate", "1800000", "peoplenum", "1",
                "startarea", "东单", "startarealng", "116.4175", "startarealat", "39.9087",
                "endarea", "中关村", "endarealng", "116.3100", "endarealat", "39.9830")
                .getJSONObject("data").getInt("tripid");
    }

    /** The driver invites me for tomorrow 08:30; answers the invitation id. */
    private int driverInvitesMe() throws Exception {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        c.set(Calendar.HOUR_OF_DAY, 8);
        c.set(Calendar.MINUTE, 30);
        post(driver, "mbInvitation/saveInvitation.json", "tripid", myTrip + "", "type", "0", "triptype", "0",
                "tripstatus", "0", "invitationid", me.userid + "", "departdate", c.getTimeInMillis() + "",
                "carpooldate", c.getTimeInMillis() + "", "peoplenum", "1", "countdetour", "0", "destance", "0",
                "startarea", "东单", "startarealng", "116.4175", "startarealat", "39.9087",
                "endarea", "中关村", "endarealng", "116.3100", "endarealat", "39.9830");
        synchronized (PincheServer.store()) {
            return PincheServer.store().invitations.values().stream()
                    .filter(v -> v.invitee == me.userid).mapToInt(v -> v.id).max().getAsInt();
        }
    }

    private static JSONObject post(Store.User u, String endpoint, String... kv) throws Exception {
        HashMap<String, String> p = new HashMap<>();
        p.put("token", u.token);
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        JSONObject o = new JSONObject(OkhttpHelper.post("http://api.carpool.example/carpool/" + endpoint, p));
        assertEquals(o.toString(), 1, o.getInt("status"));
        return o;
    }

    private static ListView list(Fragment f) {
        return (ListView) f.getView().findViewById(R.id.listview);
    }

    private static Fragment child(FragmentActivity a, String tag, String key, String value) {
        for (Fragment f : a.getSupportFragmentManager().findFragmentByTag(tag).getChildFragmentManager().getFragments())
            if (value.equals(f.getArguments().getString(key))) return f;
        return null;
    }

    private static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void invitationReceivedIsListedAndAgreeingMakesAnOrderToPay() throws Exception {
        twoUsers();
        int invitation = driverInvitesMe();
        FragmentActivity a = Robolectric.buildActivity(CarsharingActivity.class).setup().get();
        ListView strangers = list(child(a, "MessageFragment", "isFriends", "1"));
        assertTrue(idleUntil(() -> strangers.getAdapter().getCount() > 1, 5000));
        ListAdapter adapter = strangers.getAdapter();
        assertEquals(invitation, ((JSONObject) adapter.getItem(0)).getInt("id"));

        adapter.getView(0, null, strangers).findViewById(R.id.agree).performClick();
        Intent[] pay = new Intent[1];
        assertTrue(idleUntil(() -> (pay[0] = nextStarted()) != null, 5000));
        assertEquals(PayActivity.class.getName(), pay[0].getComponent().getClassName());
        Store.Order order = PincheServer.store().order(Integer.parseInt(pay[0].getStringExtra("orderid")));
        assertEquals(me.userid, order.userid);
        assertEquals(driver.userid, order.driverid);
    }

    @Test
    public void messageCentreTapMarksReadAndOpensThatInvitation() throws Exception {
        twoUsers();
        int invitation = driverInvitesMe();
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView messages = (ListView) a.findViewById(R.id.common_listview);
        assertTrue(idleUntil(() -> messages.getAdapter().getCount() > 2, 5000));
        int row = 0;
        while (((JSONObject) messages.getAdapter().getItem(row)).getInt("msgtype") != 5) row++;
        Store.Msg msg = PincheServer.store().messagesOf(me.userid).stream().filter(m -> m.msgtype == 5).findFirst().get();
        assertEquals(0, msg.msgstatus);

        messages.getAdapter().getView(row, null, messages).findViewById(R.id.item_rel).performClick();
        Intent[] detail = new Intent[1];
        assertTrue("first tap opens the detail", idleUntil(() -> (detail[0] = nextStarted()) != null, 5000));
        assertEquals(CQTravelDetail.class.getName(), detail[0].getComponent().getClassName());
        assertEquals(invitation, new JSONObject(detail[0].getStringExtra("data")).getInt("id"));
        assertTrue(idleUntil(() -> msg.msgstatus == 1, 5000));
    }

    /** Out of the server's reach, the message centre's load-more ends: its footer goes and the next one may start. */
    @Test
    public void failedLoadMoreOfMessagesEnds() throws Exception {
        twoUsers();
        driverInvitesMe();
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        MyListView messages = a.findViewById(R.id.common_listview);
        assertTrue(idleUntil(() -> messages.getAdapter().getCount() > 2, 5000));
        messages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        messages.layout(0, 0, 1080, 20000);
        View footer = messages.findViewById(R.id.listview_footer_content);
        TestSupport.offline(() -> {
            messages.onScrollStateChanged(messages, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            assertEquals(View.VISIBLE, footer.getVisibility());
            assertTrue(idleUntil(() -> footer.getVisibility() == View.GONE, 5000));
        });
    }

    @Test
    public void carpoolPartnerIsListedForTheDayAndCanBeInvitedAgain() throws Exception {
        twoUsers();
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
        assertTrue("listed for today on opening", idleUntil(() -> toWork.getAdapter().getCount() > 1, 5000));
        a.findViewById(R.id.tomorrow).performClick();
        View row = toWork.getAdapter().getView(0, null, toWork);
        assertEquals(driver.usernick, ((TextView) row.findViewById(R.id.tvName)).getText().toString());

        row.findViewById(R.id.again).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.invitation_ok).performClick();
        assertTrue(idleUntil(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        synchronized (PincheServer.store()) {
            assertTrue(PincheServer.store().invitations.values().stream()
                    .anyMatch(v -> v.inviter == me.userid && v.invitee == driver.userid && v.tripid == driverTrip));
        }
    }

    @Test
    public void removingFromBlacklistDropsTheRowAndTheServerEntry() throws Exception {
        twoUsers();
        post(me, "blacklistKey/saveBlacklist.json", "blacklistid", driver.userid + "");
        Activity a = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        ListView black = (ListView) a.findViewById(R.id.common_listview);
        assertTrue(idleUntil(() -> black.getAdapter().getCount() > 1, 5000));

        black.getAdapter().getView(0, null, black).findViewById(R.id.remove_txt).performClick();
        assertTrue(idleUntil(() -> black.getAdapter().getCount() == 1, 5000));
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
        synchronized (PincheServer.store()) {
            assertFalse(PincheServer.store().blacklist.getOrDefault(me.userid, Set.of()).contains(driver.userid));
        }
    }
}
