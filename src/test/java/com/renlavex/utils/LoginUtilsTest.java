/*
 * Tests LocationService's poll, which notices the account signing in on another device and shows a
 * prompt that leads back to login. Tests that install TestScheduler as the RxJava IO scheduler
 * move time themselves: 40 seconds covers two 20-second polls. system() stands in for Android,
 * creating, restarting and destroying the service from the app's start and stop requests. The same
 * account signs in elsewhere through direct server calls with appType "2"; tearDown destroys any
 * running service and resets the hooks.
 */
package com.renlavex.utils;

import static com.calvimex.pinche.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calvimex.pinche.R;
import com.calvimex.pinche.TestSupport;
import com.calvimex.pinche.common.MyApp;
import com.calvimex.pinche.service.LocationService;
import com.calvimex.pinche.ui.pinche.MainActivity;
import com.calvimex.pinche.ui.pinche.SettingActivity;
import com.renlavex.common.OkhttpHelper;
import com.renlavex.ui.BaseActivity;
import com.renlavex.user.LoginActivity;
import com.renlavex.user.LoginTest;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import server.PincheServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class LoginUtilsTest {

    /** LocationService's 20-second poll runs on this clock, moved on by the test. */
    private final TestScheduler clock = new TestScheduler();
    /**
     * The service system() is running; null when none is.
     */
    private ServiceController<LocationService> running;

    @After
    public void tearDown() {
        if (running != null) running.destroy();
        // Restores the real schedulers so the clock does not leak into later tests.
        RxJavaHooks.reset();
    }

    @Test
    public void signInOnAnotherDeviceBringsUpThePromptOverTheTopScreen() throws Exception {
        String base = TestSupport.startServer();
        Store.User user = TestSupport.signInNewUser();
        BaseActivity top = Robolectric.buildActivity(BaseActivity.class).setup().get();
        signInOnAnIPhone(base, user.usermobile);

        // This test installs no clock, so the poll runs in real time and the wait allows up to 10
        // seconds.
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null, 10000));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        String msg = ((TextView) prompt.findViewById(R.id.call_dialog_title)).getText().toString();
        // The prompt ends by naming the other device's type.
        assertTrue(msg, msg.endsWith(",设备:苹果"));
        prompt.findViewById(R.id.call_dialog_ok).performClick();
        assertEquals("", MyApp.getInstance().getUserTicket());
        assertEquals("com.renlavex.user.LoginActivity",
                shadowOf(top).getNextStartedActivity().getComponent().getClassName());
    }

    /** After log-out and a new sign-in the poll watches the new session: no false prompt, and each later login elsewhere is noticed. */
    @Test
    public void aSignInAfterLogOutIsPolledAfresh() throws Exception {
        // Installed before any service starts, so the poll subscribes on the test clock.
        RxJavaHooks.setOnIOScheduler(s -> clock);
        String base = TestSupport.startServer();
        Store.User user = TestSupport.signInNewUser();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the service the home screen asked for.
        system();
        // Nobody else has signed in yet, so two polls must show nothing.
        assertFalse(promptAfterTwoPolls());
        // 设置 → 退出登录 → 退出
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.btn_exit).performClick();
        // Confirming log-out makes the app stop the service, which system() then destroys.
        ShadowDialog.getLatestDialog().findViewById(R.id.call_dialog_ok).performClick();
        system();
        signIn(user.usermobile);
        // The poll must check the new session; a prompt here would come from a poll still tied to
        // the old one.
        assertFalse(promptAfterTwoPolls());
        // Two rounds show each new sign-in elsewhere is noticed after the app has signed in again.
        for (int round = 0; round < 2; round++) {
            signInOnAnIPhone(base, user.usermobile);
            assertTrue(promptAfterTwoPolls());
            ShadowDialog.getLatestDialog().findViewById(R.id.call_dialog_ok).performClick();
            system();
            signIn(user.usermobile);
        }
    }

    /** Started twice (a second home screen), the service keeps one poll, which ends with the service. */
    @Test
    public void aServiceStartedTwicePollsNoMoreOnceEnded() throws Exception {
        RxJavaHooks.setOnIOScheduler(s -> clock);
        String base = TestSupport.startServer();
        Store.User user = TestSupport.signInNewUser();
        Robolectric.buildActivity(BaseActivity.class).setup();
        // Two start commands then destroy: after this, no poll may remain.
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1).startCommand(0, 2).destroy();
        signInOnAnIPhone(base, user.usermobile);
        // With the service destroyed, the login elsewhere must go unnoticed.
        assertFalse(promptAfterTwoPolls());
    }

    /** The same account signs in on an iPhone, through the server. */
    private static void signInOnAnIPhone(String base, String phone) throws Exception {
        Map<String, String> p = new HashMap<>();
        p.put("phoneNum", phone);
        OkhttpHelper.post(base + "/carpool/mbUserPer/code.json", p);
        // The code the server issued for this request, read from the store.
        p.put("userCode", PincheServer.store().codes.get(phone));
        p.put("appType", "2");
        OkhttpHelper.post(base + "/carpool/mbuser/login.json", p);
    }

    /** As the system does: runs the LocationService that the app starts, and ends it when stopped. */
    private void system() {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowApplication sys = shadowOf(RuntimeEnvironment.getApplication());
        // Stops are handled before starts, so a stop and a start queued together end with a fresh
        // service rather than a destroyed one.
        for (Intent i; (i = sys.getNextStoppedService()) != null; ) {
            if (running != null && LocationService.class.getName().equals(i.getComponent().getClassName())) {
                running.destroy();
                running = null;
            }
        }
        for (Intent i; (i = sys.getNextStartedService()) != null; ) {
            if (LocationService.class.getName().equals(i.getComponent().getClassName())) {
                // A running service is reused and just gets another start command, as Android
                // does.
                if (running == null) running = Robolectric.buildService(LocationService.class, i).create();
                running.startCommand(0, 1);
            }
        }
    }

    /** Signs in with the phone on the login screen, which opens a new home screen. */
    private void signIn(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginTest.signIn(login, LoginTest.requestCode(login, phone));
        assertTrue(idleUntil(login::isFinishing, 10000));
        Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        system();
    }

    private boolean promptAfterTwoPolls() {
        // Moves the test clock past two 20-second ticks.
        clock.advanceTimeBy(40, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        // The title check tells the other-device prompt from other dialogs, such as the log-out
        // confirmation.
        return d != null && d.isShowing()
                && ((TextView) d.findViewById(R.id.call_dialog_title)).getText().toString().contains("其他设备");
    }
}
