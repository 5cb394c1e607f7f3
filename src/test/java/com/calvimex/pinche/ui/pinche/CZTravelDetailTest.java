/*
 * Drives the CZTravelDetail screen under Robolectric against the in-process test server. Each test
 * builds the screen's intent from a fresh invitation row taken from CQTravelDetailTest. One test
 * agrees to the invitation and reads the resulting order from the server's store under the store's
 * lock. Another opens the screen offline and checks that the invite button recovers once the
 * server is back. The last checks that a destroyed screen ignores the agreement broadcast on
 * EventBus.
 */
package com.calvimex.pinche.ui.pinche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.calvimex.pinche.R;
import com.calvimex.pinche.TestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import server.PincheServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class CZTravelDetailTest {

    /** A car owner agrees to a passenger's invitation: the order waits for payment, the note closes the screen. */
    @Test
    public void ownerAgreesAndIsToldThePassengerPaysWithinTenMinutes() throws Exception {
        // The row supplies the screen's extras, and also the invitation id and user id that the
        // server's new order must carry.
        JSONObject row = CQTravelDetailTest.receivedInvitation(1);
        CZTravelDetail activity = Robolectric.buildActivity(CZTravelDetail.class,
                CQTravelDetailTest.fromInvitation(CZTravelDetail.class, row)).setup().get();
        activity.findViewById(R.id.agree_txt).performClick();
        assertTrue(TestSupport.idleUntil(() ->
                activity.getSupportFragmentManager().findFragmentByTag("unreachDialog") != null, 5000));
        // A condition that never holds just runs the looper for about 100 ms, so the note's dialog
        // view exists before its text is read. The false result is ignored.
        TestSupport.idleUntil(() -> false, 100);
        DialogFragment note = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("unreachDialog");
        TextView text = note.getDialog().findViewById(R.id.content_txt);
        assertEquals("乘客10分钟内付款，超时未付，订单将取消。", text.getText().toString());
        int invitation = row.getInt("id");
        // Server threads write the store, so it is read under its own lock. The order is found by
        // its invitationid, which ties it to the row opened above.
        synchronized (PincheServer.store()) {
            Store.Order order = PincheServer.store().orders.values().stream()
                    .filter(o -> o.invitationid == invitation).findFirst().get();
            assertEquals(row.getInt("userid"), order.userid);
            assertEquals(0, order.orderstatus);
        }

        // The confirm button on the note is what finishes the screen; the agreement alone does
        // not.
        note.getDialog().findViewById(R.id.sure_txt).performClick();
        assertTrue(TestSupport.idleUntil(activity::isFinishing, 5000));
    }

    /** Opened without the network, the screen has no own trip to invite from: it says so and asks again. */
    @Test
    public void inviteWaitsForTheOwnTripThatFailedToLoad() throws Exception {
        JSONObject row = CQTravelDetailTest.receivedInvitation(1);
        Intent intent = CQTravelDetailTest.fromInvitation(CZTravelDetail.class, row).putExtra("isagree", 0);
        CZTravelDetail[] screen = new CZTravelDetail[1];
        // The screen is set up inside offline, so its load of the own trip fails. The 1000 ms idle
        // lets that failure arrive before startServer points the app back at the server.
        TestSupport.offline(() -> {
            screen[0] = Robolectric.buildActivity(CZTravelDetail.class, intent).setup().get();
            TestSupport.idleUntil(() -> false, 1000);
        });
        // Clearing the toasts makes the next assertion see only the toast raised by this click.
        ShadowToast.reset();
        screen[0].findViewById(R.id.btn_rel).performClick();
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        // The latest dialog must lack invitation_ok, because the failed load left no trip to
        // invite from.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.invitation_ok));
        // This first click, now with the server reachable, is expected to ask for the trip again.
        // The idle lets that reply land, so the second click finds a trip and opens the invitation
        // dialog.
        TestSupport.idleUntil(() -> false, 1000);
        screen[0].findViewById(R.id.btn_rel).performClick();
        TestSupport.idleUntil(() -> false, 100); // ButterKnife takes the next click after this one is handled
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.invitation_ok));
    }

    /** A closed detail screen no longer hears the agreement broadcast. */
    @Test
    public void closedScreenNoLongerHearsAgreements() throws Exception {
        JSONObject row = CQTravelDetailTest.receivedInvitation(1);
        ActivityController<CZTravelDetail> screen = Robolectric.buildActivity(CZTravelDetail.class,
                CQTravelDetailTest.fromInvitation(CZTravelDetail.class, row)).setup();
        // The screen is destroyed before the post. If it still heard the "argeesuccess" tag, it
        // would finish, and isFinishing would then be true.
        screen.pause().stop().destroy();
        EventBus.getDefault().post(1, "argeesuccess");
        TestSupport.idleUntil(() -> false, 100);
        assertFalse(screen.get().isFinishing());
    }
}
