/*
 * Drives the settings screen against the in-process test server, reading results back from its
 * Store. One test taps the stranger switch row twice and checks the user's strangerSwitch flips to
 * 0, then back to 1. The other follows the user guide row to its safety page and waits for the
 * page title, which loads asynchronously.
 */
package com.calvimex.pinche.ui.pinche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calvimex.pinche.R;
import com.calvimex.pinche.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.PincheServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * The same Store object the server writes to, so its monitor is what reads below synchronize
     * on.
     */
    private static final Store STORE = PincheServer.store();

    /** The stranger switch turns my trips' visibility off and on again on the server. */
    @Test
    public void strangerSwitchReachesServer() {
        Store.User user = TestSupport.signInNewUser();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.ll_set_invite);
        // The toast appears only once the server replies, so the test polls for it rather than
        // checking straight after the click.
        assertTrue(TestSupport.idleUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Starting from a fresh account, the first tap leaves the switch at 0 and the second,
        // below, sets it back to 1.
        assertEquals(0, strangerSwitch(user));

        // Clears the first toast; otherwise the wait below would pass at once on the earlier 操作成功
        // without the second request having finished.
        ShadowToast.reset();
        click(settings, R.id.ll_set_invite);
        assertTrue(TestSupport.idleUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(1, strangerSwitch(user));
    }

    /** A user guide row opens its page, whose title and text come from the server. */
    @Test
    public void guideRowOpensItsPage() {
        TestSupport.signInNewUser();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Intent guide = open(settings, R.id.ll_user_guide, UserGuideActivity.class);
        Activity guideScreen = Robolectric.buildActivity(UserGuideActivity.class, guide).setup().get();
        Intent page = open(guideScreen, R.id.ll_guide_safety, AboutUsActivity.class);
        // The safety row tells the about page which text to fetch through the int extra "type",
        // here 8; 0 is only the fallback when it is absent.
        assertEquals(8, page.getIntExtra("type", 0));
        Activity about = Robolectric.buildActivity(AboutUsActivity.class, page).setup().get();
        TextView title = about.findViewById(R.id.about_title);
        assertTrue(TestSupport.idleUntil(() -> "安全须知".equals(title.getText().toString()), 5000));
    }

    private static int strangerSwitch(Store.User user) {
        // Reads under the store's lock, the same one the server-side code holds, so the value
        // written while handling the request is visible here.
        synchronized (STORE) {
            return user.strangerSwitch;
        }
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs what the click posted to the main looper before the caller inspects results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent open(Activity activity, int id, Class<?> screen) {
        click(activity, id);
        // Null if the click started nothing, which makes the next line fail the test with a
        // NullPointerException.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
