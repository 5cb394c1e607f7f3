/*
 * Drives the settings screen's exit button through its confirmation dialog and checks the whole
 * logout. The dialog must close, the stored ticket must be emptied, three EventBus tags must fire
 * in a fixed order, and MainActivity must start. The test object registers itself on the default
 * EventBus with private subscriber methods under the home screen's tags. Each method records its
 * tag in heard.
 */
package com.calvimex.pinche.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.calvimex.pinche.R;
import com.calvimex.pinche.TestSupport;
import com.calvimex.pinche.common.MyApp;
import com.calvimex.pinche.ui.pinche.SettingActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    /**
     * Records deliveries in arrival order, so the equality check tests order and count: a repeated
     * post would add a second entry and fail.
     */
    private final List<String> heard = new ArrayList<>();

    // the same tags and parameter type as the home screen's subscribers
    @Subscriber(tag = "exitLogin_customer") private void customer(int i) { heard.add("exitLogin_customer"); }
    @Subscriber(tag = "exitLogin_driver") private void driver(int i) { heard.add("exitLogin_driver"); }
    /**
     * The int parameter must match the posted event's type, or the bus wouldn't deliver to these
     * methods.
     */
    @Subscriber(tag = "clearmsg") private void clearMsg(int i) { heard.add("clearmsg"); }

    @Test
    public void confirmLogsOutTellsTheHomeScreenAndReturnsToIt() {
        MyApp app = MyApp.getInstance();
        TestSupport.signInNewUser();
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Registered only around the clicks, so heard holds just what the exit path posts; the
        // finally unregisters because the default bus outlives the test.
        EventBus.getDefault().register(this);
        try {
            settings.findViewById(R.id.btn_exit).performClick();
            // Runs the click's posted work so the dialog is shown before it is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.call_dialog_ok).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertFalse(dialog.isShowing());
            // An empty ticket, rather than the one sign-in stored, shows the session was cleared.
            assertEquals("", app.getUserTicket());
            assertEquals(Arrays.asList("exitLogin_customer", "exitLogin_driver", "clearmsg"), heard);
            Intent home = shadowOf(settings).getNextStartedActivity();
            assertEquals("com.calvimex.pinche.ui.pinche.MainActivity", home.getComponent().getClassName());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
