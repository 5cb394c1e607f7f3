/*
 * Checks that the home screen's car owner tab labels and routes its publish button by the
 * signed-in user's driverapply value on the server, and that the ads' loading dialog still closes
 * when offline. The first test walks four states in one MainActivity: it writes the state into the
 * server's user record, refreshes the screen, waits for the label, clicks, then checks either the
 * toast or the screen that opened. A helper finds the DriverFragment among the activity's
 * fragments.
 */
package com.calvimex.pinche.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.calvimex.pinche.TestSupport;
import com.calvimex.pinche.ui.pinche.AddInfoActivity;
import com.calvimex.pinche.ui.pinche.MainActivity;
import com.calvimex.pinche.ui.pinche.OwnerCertificationActivity;
import com.calvimex.pinche.ui.pinche.ProfileCompileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.PincheServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class DriverFragmentTest {

    /**
     * The car owner's publish button follows the server's driverapply: under review it only
     * tells so, rejected it reopens the application, none starts it, approved it publishes.
     */
    @Test
    public void publishButtonFollowsDriverApply() {
        // The returned record is the server's own user object, so changing its fields changes what
        // the server reports to the app.
        Store.User u = TestSupport.signInNewUser();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        // The three arrays run in parallel by index; for example at index 1, driverapply 3 must
        // show "审核失败,点击重新申请" and the click must open ProfileCompileActivity.
        int[] states = {1, 3, 0, 2};
        String[] texts = {"审核中", "审核失败,点击重新申请", "加入车主", "发布行程"};
        String[] opens = {null, ProfileCompileActivity.class.getName(),
                OwnerCertificationActivity.class.getName(), AddInfoActivity.class.getName()};
        for (int i = 0; i < states.length; i++) {
            // Store writes are made while holding the store's monitor, as every test here does
            // when it changes store records.
            synchronized (PincheServer.store()) {
                u.driverapply = states[i];
            }
            // Only the first pass builds the activity. Later passes pause and resume the same one,
            // and the test expects the label to follow the new state after that.
            if (i == 0) {
                c.setup();
                // Launching MainActivity starts an activity of its own. Taking it off the queue
                // here lets the next read return only what the click started.
                shadowOf(c.get()).getNextStartedActivity(); // EmptyActivity
            } else {
                c.pause().resume();
            }
            DriverFragment f = driverFragment(c.get());
            String text = texts[i];
            // Waits up to 5000 ms for the label, and reports the expected text if it never
            // appears.
            assertTrue(text, TestSupport.idleUntil(() -> text.equals(f.tvPublish.getText().toString()), 5000));
            f.publishRel.performClick();
            // Runs the main looper so that the click's work finishes before the started activity
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(c.get()).getNextStartedActivity();
            // A null entry means the under-review case: nothing opens, and a toast explains why.
            if (opens[i] == null) {
                assertNull(opened);
                assertEquals("正在审核中，请您耐心稍等！", ShadowToast.getTextOfLatestToast());
            } else {
                assertEquals(opens[i], opened.getComponent().getClassName());
            }
        }
    }

    /** With no network the ads' loading dialog closes all the same. */
    @Test
    public void adLoadingDialogClosesWithoutNetwork() {
        TestSupport.signInNewUser();
        TestSupport.offline(() -> {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            DriverFragment f = driverFragment(main);
            assertTrue(TestSupport.idleUntil(() -> !f.dialog.isShowing(), 5000));
        });
    }

    /**
     * Returns the first DriverFragment that the activity's support fragment manager holds. It
     * throws an AssertionError when there is none, which fails the calling test.
     */
    private static DriverFragment driverFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DriverFragment) {
                return (DriverFragment) f;
            }
        }
        throw new AssertionError("no DriverFragment");
    }
}
