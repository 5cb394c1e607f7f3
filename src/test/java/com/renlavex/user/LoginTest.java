/*
 * Drives sign-in through the real login and register screens against the test server, reading each
 * SMS code straight from the server's Store. requestCode must run before signIn: it waits for the
 * send toast and then returns the code the server stored. RegisterTest and LoginUtilsTest reuse
 * both helpers. The tests cover a correct code, a wrong code, a malformed phone number, and an
 * unknown open account that binds a phone and can then sign in directly.
 */
package com.renlavex.user;

import static com.calvimex.pinche.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.calvimex.pinche.R;
import com.calvimex.pinche.TestSupport;
import com.calvimex.pinche.common.MyApp;
import com.calvimex.pinche.ui.pinche.AddInfoActivity;
import com.calvimex.pinche.ui.pinche.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.PincheServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Set in setUp; the tests check its stored ticket, uid and mobile.
     */
    private MyApp app;

    @Before
    public void setUp() {
        TestSupport.startServer();
        app = MyApp.getInstance();
    }

    /** The home screen's MyApp.isLogin opens the login screen when nobody is signed in. */
    private LoginActivity openLogin() {
        // A bare Activity is enough as the host, because isLogin only needs a context to start the
        // login screen from.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(app.isLogin(home));
        Intent login = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, login).setup().get();
    }

    /**
     * Reads under the store's lock; null when no code was ever requested for the phone.
     */
    static String code(String phone) {
        Store store = PincheServer.store();
        synchronized (store) {
            return store.codes.get(phone);
        }
    }

    /** Types the phone, taps 获取验证码 and waits for the server's code. */
    public static String requestCode(Activity screen, String phone) {
        ((EditText) screen.findViewById(R.id.edit_phonenumber)).setText(phone);
        // The server answers asynchronously, so the wait below, not the click, marks the code as
        // sent.
        screen.findViewById(R.id.getverifycode).performClick();
        assertTrue(idleUntil(() -> "已发送验证码".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // After a send the button stays disabled, unlike the refused-phone case where it stays
        // enabled.
        assertFalse(screen.findViewById(R.id.getverifycode).isEnabled());
        // Read only after the toast, by which time the server has stored the code.
        return code(phone);
    }

    /**
     * Does not wait; each caller waits for the outcome it expects.
     */
    public static void signIn(Activity screen, String code) {
        ((EditText) screen.findViewById(R.id.edit_verifycode)).setText(code);
        screen.findViewById(R.id.sign_in).performClick();
    }

    @Test
    public void signInWithSmsCode() {
        LoginActivity login = openLogin();
        String phone = "13711110001";
        signIn(login, requestCode(login, phone));

        // Finishing the login screen is the sign of success; only after it are the started intent
        // and stored values checked.
        assertTrue(idleUntil(login::isFinishing, 10000));
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        Store.User user = PincheServer.store().userByMobile(phone);
        assertEquals(user.token, app.getUserTicket());
        // The uid is kept as a string, so the numeric id is compared in that form.
        assertEquals("" + user.userid, app.getUid());
    }

    @Test
    public void wrongCodeIsRefused() {
        LoginActivity login = openLogin();
        requestCode(login, "13711110002");
        // Any code other than the one sent is refused by the server.
        signIn(login, "000000");

        assertTrue(idleUntil(() -> "登录失败，手机号或验证码错误！".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The empty ticket shows nothing was stored on failure.
        assertEquals("", app.getUserTicket());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void invalidPhoneIsRefusedBeforeAnyRequest() {
        LoginActivity login = openLogin();
        String phone = "12345678901";
        ((EditText) login.findViewById(R.id.edit_phonenumber)).setText(phone);
        login.findViewById(R.id.getverifycode).performClick();
        // The condition is always false, so this only gives queued work up to 300 ms to run; its
        // result is ignored.
        idleUntil(() -> false, 300);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.getverifycode).isEnabled());

        signIn(login, "123456");
        idleUntil(() -> false, 300);
        // Exactly two toasts: one from the code button and one from sign in, so sign in is also
        // refused on the device.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(login.isFinishing());
        // No code was stored for this phone, which proves no request reached the server.
        assertNull(code(phone));
        assertEquals("", app.getUserTicket());
    }

    /** Weibo sign-in of an unknown account binds a phone on the register screen; then it signs in. */
    @Test
    public void openAccountSignInOfANewAccountBindsAPhone() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.web).performClick();
        assertTrue(idleUntil(() -> "还没有注册，请先注册".equals(ShadowToast.getTextOfLatestToast()), 10000));
        Intent bind = shadowOf(login).getNextStartedActivity();
        // Open-account type "3" is carried to the register screen, which binds it with the phone.
        assertEquals("3", bind.getStringExtra("userOpenType"));

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, bind).setup().get();
        String phone = "13711110003";
        signIn(register, requestCode(register, phone));
        assertTrue(idleUntil(register::isFinishing, 10000));
        assertEquals(AddInfoActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        Store.User user = PincheServer.store().userByMobile(phone);
        // The server keys bindings as "type:openId" and maps them to the user id.
        assertEquals(Integer.valueOf(user.userid),
                PincheServer.store().openIds.get("3:" + bind.getStringExtra("userOpenId")));

        // Signs out only on the device; the server keeps the binding, so the next open-account
        // sign-in finds the account and finishes at once.
        app.clearUserLogin();
        LoginActivity again = openLogin();
        again.findViewById(R.id.web).performClick();
        assertTrue(idleUntil(again::isFinishing, 10000));
        assertEquals("" + user.userid, app.getUid());
        assertEquals(phone, app.getUserMobile());
        assertEquals(PincheServer.store().userByMobile(phone).token, app.getUserTicket());
    }
}
