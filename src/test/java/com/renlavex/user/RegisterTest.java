/*
 * Walks a new user from the login screen through registration into the first-run profile screen,
 * then fills the profile and checks the server's user record. Skip is tapped first and its
 * MainActivity start is consumed, so the later check sees only the start caused by saving. Sex,
 * age, industry and an album picture are chosen through the real widgets, and the saved values are
 * read back from the live Store user.
 */
package com.renlavex.user;

import static com.calvimex.pinche.TestSupport.idleUntil;
import static com.renlavex.user.LoginTest.requestCode;
import static com.renlavex.user.LoginTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvimex.pinche.R;
import com.calvimex.pinche.TestSupport;
import com.calvimex.pinche.common.MyApp;
import com.calvimex.pinche.ui.pinche.AddInfoActivity;
import com.calvimex.pinche.ui.pinche.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.PincheServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private static void tap(View v) {
        // Idles the main looper so whatever the click posted has run before the caller looks.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String startedClass(Activity a) {
        // Consumes the next started intent, so each call sees a later start.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void registerThenFillTheFirstRunProfile() throws Exception {
        TestSupport.startServer();
        MyApp app = MyApp.getInstance();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.new_user));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        String phone = "13711110004";
        signIn(register, requestCode(register, phone));
        assertTrue(idleUntil(register::isFinishing, 10000));
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(AddInfoActivity.class.getName(), next.getComponent().getClassName());
        Store.User user = PincheServer.store().userByMobile(phone);
        assertEquals(user.token, app.getUserTicket());

        AddInfoActivity info = Robolectric.buildActivity(AddInfoActivity.class, next).setup().get();
        // Skip starts MainActivity but the screen stays usable; the rest of the test fills the
        // same screen.
        tap(info.findViewById(R.id.right_txt)); // 跳过
        assertEquals(MainActivity.class.getName(), startedClass(info));

        tap(info.findViewById(R.id.rbtn_woman));
        tap(info.findViewById(R.id.linear_age));
        ListView ages = shadowOf(info.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.spiner_list);
        // Position 2 shows 80后 and is sent as userage 3, checked at the end.
        ages.performItemClick(null, 2, 2);
        assertEquals("80后", ((TextView) info.findViewById(R.id.tv_age)).getText().toString());

        ListView industries = info.findViewById(R.id.listview);
        // The industry list arrives from the server; more than one row means it has loaded.
        assertTrue(idleUntil(() -> industries.getCount() > 1, 10000));
        tap(info.findViewById(R.id.linear_class));
        // Position 1 is saved as industryid 2.
        industries.performItemClick(null, 1, 1);

        // Granted ahead so the picker can go straight to the album.
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(info.findViewById(R.id.linear_head));
        DialogFragment pick = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("pickimage");
        pick.getDialog().findViewById(R.id.pick_album).performClick();
        // A real 40×40 PNG in the cache stands for the picked picture, so the screen has a file to
        // read.
        File png = new File(info.getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the picker's pending startActivityForResult as if the album returned that file.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        tap(info.findViewById(R.id.sava_rel));
        assertTrue(idleUntil(() -> ShadowToast.showedToast("编辑资料成功!"), 10000));
        assertEquals(MainActivity.class.getName(), startedClass(info));
        // The picture URL is waited for on its own, since the toast alone is not relied on to mean
        // it is stored.
        assertTrue(idleUntil(() -> user.userpic.startsWith("http"), 10000));
        assertEquals(2, user.usersex);
        assertEquals(3, user.userage);
        assertEquals(2, user.industryid);
    }
}
