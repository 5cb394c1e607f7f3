/*
 * Tests MainActivity's home screen signed out and signed in, its no-network bar and its double
 * back press to exit. Helpers read and consume the next started activity and idle the main looper
 * after each click. The signed-in test puts an invitation into the store and uses the user's first
 * message, then checks the badges, the banner, the owner tab's hint dialog, the mileage label and
 * the screens the header opens.
 */
package com.calvimex.pinche.ui.pinche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calvimex.pinche.R;
import com.calvimex.pinche.TestSupport;
import com.calvimex.pinche.common.MyApp;
import com.calvimex.pinche.ui.guideinfo.OrderAndScheduleInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.PincheServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Consumes the next started activity and returns its class name, or null if nothing was
     * started.
     */
    private static String next(MainActivity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** ButterKnife ignores a click until the previous one is handled: idle after each. */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Signed out the home screen shows; taps that need a session open the login screen. */
    @Test
    public void signedOutShowsHomeAndGuardsTaps() {
        // Only the server is started; no user is signed in.
        TestSupport.startServer();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Launching always starts EmptyActivity first, and reading it here clears the queue.
        assertEquals(EmptyActivity.class.getName(), next(a));
        // Each tap is read right after it is made, so each assertion checks that tap's own screen.
        for (int id : new int[]{R.id.head_lin, R.id.message_lin, R.id.friend_img, R.id.num_txt}) {
            click(a.findViewById(id));
            assertEquals("com.renlavex.user.LoginActivity", next(a));
        }
    }

    /**
     * Signed in: the badges show the server's unread messages and invitations, the banner its
     * announcement; the car owner tab shows the mileage and its hint the first three times.
     */
    @Test
    public void signedInHeaderShowsServerCounts() {
        Store.User inviter = TestSupport.signInNewUser();
        Store.User user = TestSupport.signInNewUser();
        Store store = PincheServer.store();
        Store.Msg notice;
        synchronized (store) {
            Store.Invitation v = new Store.Invitation();
            // Adding 900000 to the user's id gives an invitation id that belongs to this test's
            // user.
            v.id = 900000 + user.userid;
            v.invitee = user.userid;
            v.inviter = inviter.userid;
            store.invitations.put(v.id, v);
            notice = store.messagesOf(user.userid).get(0);
        }
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for both badges and the banner together, since each comes from its own server
        // answer.
        assertTrue(TestSupport.idleUntil(() -> a.findViewById(R.id.friendmsg_txt).isShown()
                && a.findViewById(R.id.msg_txt).isShown()
                && text(a, R.id.message_txt).equals(notice.msgcontent), 5000));
        assertEquals("1", text(a, R.id.friendmsg_txt));
        assertEquals("1", text(a, R.id.msg_txt));
        // Discards the EmptyActivity start so the next read is the banner's screen.
        next(a);
        click(a.findViewById(R.id.message_rel));
        Intent info = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderAndScheduleInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(String.valueOf(notice.msgid), info.getStringExtra("msgid"));

        TextView owner = a.findViewById(R.id.carsowner_txt);
        // Switches from passenger to owner four times. The hint dialog is expected on rounds 0 to
        // 2 and not on round 3, and each shown dialog is dismissed so the next round only sees a
        // new one as showing.
        for (int i = 0; i < 4; i++) {
            click(a.findViewById(R.id.customer_txt));
            click(owner);
            assertEquals(i < 3, ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            if (ShadowDialog.getLatestDialog() != null) {
                ShadowDialog.getLatestDialog().dismiss();
            }
        }
        assertEquals(1, MyApp.getInstance().getStatus());
        assertEquals(1, ((android.support.v4.view.ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
        // The label joins "可用里程" with the store's starting mileage.
        assertTrue(TestSupport.idleUntil(() -> text(a, R.id.num_txt).equals("可用里程" + Store.START_MILEAGE), 5000));
        assertTrue(a.findViewById(R.id.num_txt).isShown());
        // Signed in, the header taps open real screens instead of the login screen.
        click(a.findViewById(R.id.num_txt));
        assertEquals(ChangeCardActivity.class.getName(), next(a));
        click(a.findViewById(R.id.friend_img));
        assertEquals(CarsharingActivity.class.getName(), next(a));
        click(a.findViewById(R.id.head_lin));
        assertEquals(MineActivity.class.getName(), next(a));
        click(a.findViewById(R.id.message_lin));
        assertEquals(MessageActivity.class.getName(), next(a));
    }

    /** The no-network bar follows connectivity broadcasts. */
    @Test
    public void noNetworkBarFollowsConnectivity() {
        TestSupport.startServer();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View bar = a.findViewById(R.id.rlNoNet);
        assertFalse(bar.isShown());
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network and then sending the connectivity broadcast is what the bar
        // reacts to.
        shadowOf(cm).setActiveNetworkInfo(null);
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The condition never holds and the result is ignored; the call is there so the broadcast
        // is handled.
        TestSupport.idleUntil(() -> false, 0);
        assertTrue(bar.isShown());
    }

    /** Back once warns, back again within two seconds closes the app. */
    @Test
    public void backTwiceExits() {
        TestSupport.startServer();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press only warns.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // The second press comes right away, well inside two seconds, so the activity finishes.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }
}
