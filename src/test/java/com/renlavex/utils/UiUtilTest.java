/*
 * Checks under Robolectric that UiUtil's timed helpers undo themselves: two auto-cancel dialogs,
 * both driven by one main-looper handler, must close, and three views disabled by the timer
 * helpers must all be enabled again.
 */
package com.renlavex.utils;

import static com.calvimex.pinche.TestSupport.idleUntil;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UiUtilTest {

    /** Once their time has passed, the timed helpers close their dialog and enable their view again. */
    @Test
    public void timedHelpersCloseTheDialogAndEnableTheViewAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Handler handler = new Handler(Looper.getMainLooper());
        // The first dialog is given a time of 1, while the second comes from the overload that
        // takes no time.
        Dialog[] dialogs = {UiUtil.autoCancelDialog(activity, handler, "已保存", 1),
                UiUtil.autoCancelDialog(activity, handler, "已保存")};
        View[] views = {new View(activity), new View(activity), new View(activity)};
        UiUtil.enableByTimer(views[0], handler, 1);
        UiUtil.stopViewByTimer(views[1], handler);
        UiUtil.stopViewByTimer(views[2], handler, 1);
        for (Dialog d : dialogs) {
            d.show();
        }
        // Each timer helper must disable its view at once, before any of the queued tasks has run.
        assertTrue(Arrays.stream(views).noneMatch(View::isEnabled));
        // The 6000 limit bounds how long the main looper gets for every dialog to close and every
        // view to come back.
        assertTrue(idleUntil(() -> Arrays.stream(dialogs).noneMatch(Dialog::isShowing)
                && Arrays.stream(views).allMatch(View::isEnabled), 6000));
    }
}
