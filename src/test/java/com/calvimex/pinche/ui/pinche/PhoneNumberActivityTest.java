/*
 * Drives the phone-number screen and its change screen against the in-process test server, which
 * holds the signed-in user's record. A fresh user is signed in, the first screen shows the masked
 * number, and its change button starts the change screen with that masked number. There a
 * seven-digit number is refused, then the user's own 11-digit number is validated, the SMS code
 * the store recorded for it is typed in and confirmed. The user's record must then hold the new
 * number, and pausing and resuming the first screen must show it masked.
 */
package com.calvimex.pinche.ui.pinche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.calvimex.pinche.R;
import com.calvimex.pinche.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.PincheServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberActivityTest {

    /**
     * One store is shared by every test in the run; the user's record is read under its lock.
     */
    private static final Store STORE = PincheServer.store();

    /** A bad number gets no code; the new number with its SMS code replaces mine, masked on return. */
    @Test
    public void changesNumberWithSmsCode() {
        Store.User user = TestSupport.signInNewUser();
        String old = user.usermobile;
        ActivityController<PhoneNumberActivity> phone = Robolectric.buildActivity(PhoneNumberActivity.class).setup();
        TextView masked = phone.get().findViewById(R.id.tv_phone_number);
        // The masked number appears only after the server's reply, so the test polls for up to
        // 5000 ms.
        assertTrue(TestSupport.idleUntil(() -> masked.getText().toString().equals(mask(old)), 5000));

        phone.get().findViewById(R.id.btn_change_phonenumber).performClick();
        Intent next = shadowOf(phone.get()).getNextStartedActivity();
        // The change screen is handed the masked old number, not the raw one.
        assertEquals(mask(old), next.getStringExtra("number"));
        ChangeNbActivity change = Robolectric.buildActivity(ChangeNbActivity.class, next).setup().get();
        EditText mobile = change.findViewById(R.id.etxtMobile);
        // Seven digits fall short of a mobile number, so the refusal toast comes without a server
        // request.
        mobile.setText("1234567");
        change.findViewById(R.id.btnValidate).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        // 137 plus the user id padded to eight digits, e.g. user id 42 gives 13700000042; distinct
        // users get distinct numbers.
        String number = String.format("137%08d", user.userid);
        mobile.setText(number);
        // Lets the text change and the first validate click settle before the next click.
        shadowOf(Looper.getMainLooper()).idle();
        change.findViewById(R.id.btnValidate).performClick();
        assertTrue(TestSupport.idleUntil(() -> "已发送验证码".equals(ShadowToast.getTextOfLatestToast()), 5000));
        ((EditText) change.findViewById(R.id.etxtRegValidate)).setText(STORE.lastCode(number));
        change.findViewById(R.id.btnConfirm).performClick();
        // The change screen finishes only once the server accepts the code.
        assertTrue(TestSupport.idleUntil(change::isFinishing, 5000));
        synchronized (STORE) {
            assertEquals(number, user.usermobile);
        }

        // Pausing and resuming makes the first screen ask the server for the number again.
        phone.pause().resume();
        assertTrue(TestSupport.idleUntil(() -> masked.getText().toString().equals(mask(number)), 5000));
    }

    private static String mask(String number) {
        // Keeps the first three and last two digits around six stars, so 13700000042 becomes
        // 137******42.
        return number.substring(0, 3) + "******" + number.substring(number.length() - 2);
    }
}
