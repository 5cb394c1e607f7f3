/*
 * Tests the invitation screen's two answers, agree and refuse. The static helpers build a real
 * invitation through the server in steps: one user signs in, publishes a trip in the other role,
 * and keeps its token; then a second user signs in and publishes in its own role; finally the
 * first user's token posts the invitation, and the second user's list is read back. The same
 * helpers turn a row into an Intent that opens a screen as an answer to that invitation. Both
 * tests then check the server's invitation state and the screen's outcome.
 */
package com.calvimex.pinche.ui.pinche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calvimex.pinche.R;
import com.calvimex.pinche.TestSupport;
import com.calvimex.pinche.common.MyApp;
import com.renlavex.common.OkhttpHelper;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.PincheServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class CQTravelDetailTest {

    /**
     * Another user invites the signed-in user (role myRole) to tomorrow's to-work trip through the
     * server; answers the invitation row as the invitee's list gives it.
     */
    static JSONObject receivedInvitation(int myRole) throws Exception {
        // The inviter has to sign in first, and its token has to be captured now, because the next
        // sign-in replaces the app's ticket.
        Store.User other = TestSupport.signInNewUser();
        String otherToken = MyApp.getInstance().getUserTicket();
        synchronized (PincheServer.store()) {
            other.usernick = "邀请人";
            other.usersex = 2;
            // driverapply 2 is the approved state that the DriverFragment test maps to "发布行程", so
            // both users are allowed to publish.
            other.driverapply = 2;
        }
        // The inviter publishes in the opposite role; for myRole 0 it publishes as role 1.
        ResultActivityTest.publish(1 - myRole);
        Store.User me = TestSupport.signInNewUser();
        synchronized (PincheServer.store()) {
            me.driverapply = 2;
        }
        // The app's status is set to the invitee's role before publishing, so that trip is made in
        // that role.
        MyApp.getInstance().setStatus(myRole);
        ResultActivityTest.publish(myRole);

        // Tomorrow at hour 8; only the day and the hour are set, so the other fields keep their
        // current values.
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DATE, 1);
        when.set(Calendar.HOUR_OF_DAY, 8);
        HashMap<String, String> p = new HashMap<>();
        p.put("token", otherToken);
        // The invitation points at the invitee's own trip in myRole with trip type 0, as the store
        // finds it.
        p.put("tripid", PincheServer.store().trip(me.userid, myRole, 0).tripid + "");
        p.put("type", myRole + "");
        p.put("triptype", "0");
        p.put("tripstatus", "0");
        // invitationid carries the invitee's user id, while the token, the inviter's, decides who
        // sends the invitation.
        p.put("invitationid", me.userid + "");
        p.put("departdate", when.getTimeInMillis() + "");
        p.put("carpooldate", when.getTimeInMillis() + "");
        p.put("startarea", "家");
        p.put("startarealat", ResultActivityTest.HOME[0]);
        p.put("startarealng", ResultActivityTest.HOME[1]);
        p.put("endarea", "公司");
        p.put("endarealat", ResultActivityTest.WORK[0]);
        p.put("endarealng", ResultActivityTest.WORK[1]);
        p.put("peoplenum", "1");
        // The inviter's token is posted even though the invitee is now signed in on the app.
        JSONObject sent = new JSONObject(OkhttpHelper.post(ResultActivityTest.HOST + "mbInvitation/auth/saveInvitation.json", p));
        // Status 1 means the server accepted the invitation. The server's message becomes the
        // assertion text on failure.
        assertEquals(sent.getString("message"), 1, sent.getInt("status"));

        // Reads the list with the app's current ticket, which belongs to the invitee.
        return newestInvitation(MyApp.getInstance().getUserTicket(), myRole);
    }

    /** The newest invitation row that the user with that token received in that role, as the invitee's list gives it. */
    static JSONObject newestInvitation(String token, int role) throws Exception {
        HashMap<String, String> q = new HashMap<>();
        q.put("token", token);
        q.put("type", role + "");
        JSONObject list = new JSONObject(OkhttpHelper.post(ResultActivityTest.HOST + "mbInvitation/auth/invitation.json", q));
        // Index 0 of the data array is taken as the newest row; an empty array throws here.
        return list.getJSONArray("data").getJSONObject(0);
    }

    /**
     * Passes the row as a JSON string in "data" and fixes the by, type and isagree extras at 1,
     * the values both tests answer with.
     */
    static Intent fromInvitation(Class<?> screen, JSONObject row) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("data", row.toString());
        intent.putExtra("by", 1);
        intent.putExtra("type", 1);
        intent.putExtra("isagree", 1);
        return intent;
    }

    /** A passenger agrees to a car owner's invitation: the order is made and payment opens. */
    @Test
    public void agreeMakesAnOrderAndOpensPayment() throws Exception {
        // Role 0 makes the signed-in user the passenger, so the inviter is the car owner who
        // becomes the order's driver.
        JSONObject row = receivedInvitation(0);
        CQTravelDetail activity = Robolectric.buildActivity(CQTravelDetail.class,
                fromInvitation(CQTravelDetail.class, row)).setup().get();
        activity.findViewById(R.id.agree_txt).performClick();
        // Peeks without consuming, so the Intent is still there to be read on the next line.
        assertTrue(TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 5000));
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.calvimex.pinche.ui.pinche.PayActivity", pay.getComponent().getClassName());
        Store.Order order = PincheServer.store().order(Integer.parseInt(pay.getStringExtra("orderid")));
        assertEquals(row.getInt("userid"), order.driverid);
        assertEquals(0, order.orderstatus);
        // After agreeing the invitation's state is 1; refusing gives 2 in the next test.
        assertEquals(1, PincheServer.store().invitations.get(row.getInt("id")).state);
    }

    /** Refusing marks the invitation refused and closes the screen. */
    @Test
    public void refuseMarksTheInvitationRefused() throws Exception {
        JSONObject row = receivedInvitation(0);
        CQTravelDetail activity = Robolectric.buildActivity(CQTravelDetail.class,
                fromInvitation(CQTravelDetail.class, row)).setup().get();
        activity.findViewById(R.id.cancle_txt).performClick();
        // Polls isFinishing up to 5000 ms, since the screen closes only after the server answers.
        assertTrue(TestSupport.idleUntil(activity::isFinishing, 5000));
        synchronized (PincheServer.store()) {
            assertEquals(2, PincheServer.store().invitations.get(row.getInt("id")).state);
        }
    }
}
