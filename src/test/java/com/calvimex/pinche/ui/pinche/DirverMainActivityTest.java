/*
 * Opens a car owner's page as a passenger, checks that the owner's name, the page title, the route
 * block and the start area come from the server, then taps the blacklist entry. It checks the
 * toast and the server's blacklist.
 */
package com.calvimex.pinche.ui.pinche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calvimex.pinche.R;
import com.calvimex.pinche.TestSupport;
import com.calvimex.pinche.common.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.PincheServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class DirverMainActivityTest {

    /** A passenger opens a car owner's page, sees the route, and adds the owner to the blacklist. */
    @Test
    public void ownerPageShowsTheRouteAndBlacklistsTheOwner() throws Exception {
        // The owner is created before the passenger signs in, so the passenger's session is the
        // one the app uses.
        Store.User owner = ResultActivityTest.owner("周师傅", 1);
        Store.User me = TestSupport.signInNewUser();
        // Status 0 puts the app in the passenger role for this page.
        MyApp.getInstance().setStatus(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DirverMainActivity.class);
        intent.putExtra("triptype", "0");
        // The page reads the owner's id as a string extra.
        intent.putExtra("userid", owner.userid + "");
        intent.putExtra("isshow", 1);
        DirverMainActivity activity = Robolectric.buildActivity(DirverMainActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.name_txt);
        // The name is filled after the server answers, so the checks that follow wait on it.
        assertTrue(TestSupport.idleUntil(() -> "周师傅".equals(name.getText().toString()), 5000));
        assertEquals("车主主页", ((TextView) activity.findViewById(R.id.Info_txt)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.go_lin).getVisibility());
        // The start area shown is the owner's route start as the server returns it.
        assertEquals("家", ((TextView) activity.findViewById(R.id.start_txt)).getText().toString());

        activity.findViewById(R.id.add_lin).performClick();
        assertTrue(TestSupport.idleUntil(() -> "加入黑名单成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The server's blacklist is keyed by the user who blocks, and holds the ids that user
        // blocked.
        synchronized (PincheServer.store()) {
            assertTrue(PincheServer.store().blacklist.get(me.userid).contains(owner.userid));
        }
    }
}
