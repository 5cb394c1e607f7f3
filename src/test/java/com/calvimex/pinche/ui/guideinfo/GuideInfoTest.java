/*
 * Drives two guide screens against the test server. One test opens a system message and checks
 * that the server marks it read; the other opens an ad article by its newid and checks that its
 * title and body come from the server.
 */
package com.calvimex.pinche.ui.guideinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.calvimex.pinche.R;
import com.calvimex.pinche.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.PincheServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class GuideInfoTest {

    /**
     * Reads the text of the TextView with that id; the view must exist and be a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A system message shows its title and is marked read on the server. */
    @Test
    public void systemMessageShowsTitleAndIsMarkedRead() {
        Store.User u = TestSupport.signInNewUser();
        // Takes the first message the server holds for the new user; get(0) throws if the list is
        // empty.
        Store.Msg m = PincheServer.store().messagesOf(u.userid).get(0);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderAndScheduleInfoActivity.class)
                .putExtra("msgid", String.valueOf(m.msgid)).putExtra("title", m.msgcontent);
        Activity a = Robolectric.buildActivity(OrderAndScheduleInfoActivity.class, i).setup().get();
        assertEquals(m.msgcontent, text(a, R.id.content_txt));
        // The read mark arrives after the screen's request completes, so the test polls the server
        // record instead of checking it at once.
        assertTrue(TestSupport.idleUntil(() -> m.msgstatus == 1, 5000));
    }

    /** An ad of the article kind shows the article the server keeps under its newid. */
    @Test
    public void adArticleComesFromServer() {
        // No user is signed in here; only the server has to be running for the article request.
        TestSupport.startServer();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RenZAndPersonInfoActivity.class)
                .putExtra("newid", "1");
        Activity a = Robolectric.buildActivity(RenZAndPersonInfoActivity.class, i).setup().get();
        // The title starts empty and is filled from the server, so the test waits for it before
        // checking the body.
        assertTrue(TestSupport.idleUntil(() -> text(a, R.id.title_txt).equals("乘客乘车指南"), 5000));
        assertTrue(text(a, R.id.content_txt).length() > 0);
    }
}
