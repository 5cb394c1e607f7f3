/*
 * Checks MyApp.isLogin in both session states, reading which activity it asked to start from
 * Robolectric's shadow of the application.
 */
package com.calvimex.pinche.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calvimex.pinche.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    /** Signed out, isLogin opens the login screen and answers false; signed in it answers true. */
    @Test
    public void isLoginOpensLoginScreenOnlyWithoutSession() {
        MyApp app = MyApp.getInstance();
        // Each Robolectric test starts with a fresh application, so no session is stored yet.
        assertFalse(app.isLogin(app));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.renlavex.user.LoginActivity", started.getComponent().getClassName());

        TestSupport.signInNewUser();
        assertTrue(app.isLogin(app));
        // Null shows that the signed-in call queued no further start after the login intent was
        // taken.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
