/*
 * Tests the "my page" screen. One test seeds the server's user record with a profile and then
 * checks the figures, badges and menu routing. The other checks that a load failure shows a toast
 * and closes the loading dialog. The open helper clicks a view, idles the main looper, asserts the
 * started class and returns the Intent for checks on its extras.
 */
package com.calvimex.pinche.ui.pinche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
public class MineActivityTest {

    /** My page shows the server's profile, badges and figures; its menu opens the screens. */
    @Test
    public void showsProfileAndOpensMenuScreens() {
        Store.User user = TestSupport.signInNewUser();
        synchronized (PincheServer.store()) {
            user.usernick = "小林";
            user.usersex = 2;
            // userage 3 is shown as "80后".
            user.userage = 3;
            user.userautograph = "早八人";
            user.driverapply = 2;
            user.ispayment = 1;
            // 25000 metres is shown as 25 in the total and as a 5 kg carbon saving.
            user.metres = 25000;
        }
        MineActivity activity = Robolectric.buildActivity(MineActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        assertTrue(TestSupport.idleUntil(() -> "小林".equals(name.getText().toString()), 5000));
        assertEquals("80后", text(activity, R.id.age));
        assertEquals("早八人", text(activity, R.id.tv_gexingqm));
        assertEquals("节约碳排5kg", text(activity, R.id.tv_save_carbon));
        assertEquals("总共里程 : 25里程", text(activity, R.id.tv_total_chainage));
        // These badges follow driverapply 2 and ispayment 1 as set above.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.car_img).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pay_img).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.v_img).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.num_lin).getVisibility());

        // The avatar opens the user's own page, flagged with seemy 1 and the user's id as a
        // string.
        Intent seeMe = open(activity, R.id.head_img, DirverMainActivity.class);
        assertEquals(1, seeMe.getIntExtra("seemy", 0));
        assertEquals("" + user.userid, seeMe.getStringExtra("userid"));
        open(activity, R.id.menu_set, SettingActivity.class);
        open(activity, R.id.btn_editor, ProfileCompileActivity.class);
        open(activity, R.id.ll_my_dingdan, MyOrderActivity.class);
        open(activity, R.id.ll_my_friends, CarsharingActivity.class);
        open(activity, R.id.ll_my_money, MyMoneyActivity.class);
        open(activity, R.id.ll_my_cash, ChangeCardActivity.class);
        open(activity, R.id.ll_my_recommend, RecommendPriceActivity.class);
    }

    /** Out of the server's reach, my page says so and closes its loading dialog. */
    @Test
    public void failedLoadClosesTheDialog() {
        TestSupport.signInNewUser();
        // The whole screen runs inside offline, so its load cannot reach the server.
        TestSupport.offline(() -> {
            MineActivity activity = Robolectric.buildActivity(MineActivity.class).setup().get();
            assertTrue(TestSupport.idleUntil(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()), 5000));
            // Reads the activity's dialog field directly to check that the failure closed it.
            assertFalse(activity.dialog.isShowing());
        });
    }

    private static String text(MineActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Fails the test if nothing started, since next would be null, or if the wrong screen opened.
     */
    private static Intent open(MineActivity activity, int id, Class<?> screen) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
