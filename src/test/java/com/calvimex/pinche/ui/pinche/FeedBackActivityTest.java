/*
 * Tests the feedback screen end to end against the test server. Each test picks a problem type
 * from the popup list and a photo through AlbumActivity, passing the results between the screens
 * by hand, then submits and checks the saved feedback and its upload in the shared store. The
 * second test first fails the submit, once with no network and once with the server unreachable,
 * then sends it again. It checks that the failures close the dialog and save nothing.
 */
package com.calvimex.pinche.ui.pinche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calvimex.pinche.R;
import com.calvimex.pinche.TestSupport;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.PincheServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    /**
     * A single reference to the server's store, shared by both tests. Reads of the saved rows take
     * its monitor.
     */
    private static final Store STORE = PincheServer.store();

    /**
     * Without a problem type nothing is sent; with one, the text and a photo picked on the device
     * are sent: the photo is uploaded and its URL stored with the feedback.
     */
    @Test
    public void feedbackWithPhotoIsUploadedAndSaved() throws Exception {
        Store.User user = TestSupport.signInNewUser();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // With no problem type picked, submitting only shows a toast.
        click(feedback, R.id.btnSubmit);
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());

        click(feedback, R.id.ll_kuang);
        // The type list lives in the latest popup window. Position 4 is chosen there, and the
        // saved problem is 5, one more than the position.
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) types.getContentView().findViewById(R.id.spiner_list)).performItemClick(null, 4, 4);
        ((EditText) feedback.findViewById(R.id.custom_message)).setText("车主迟到了十分钟");

        ((GridView) feedback.findViewById(R.id.img_grid)).performItemClick(null, 0, 0);
        // Tapping the first grid cell starts AlbumActivity. It is built from that Intent so it
        // sees the same extras.
        Intent toAlbum = shadowOf(feedback).getNextStartedActivity();
        Activity album = Robolectric.buildActivity(AlbumActivity.class, toAlbum).setup().get();
        click(album, R.id.album_pick);
        Intent pick = shadowOf(album).getNextStartedActivity();
        // Returns the device photo to the album as a successful pick; the album then finishes with
        // its own result.
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        assertTrue(album.isFinishing());
        // Hands the album's result code and Intent back to the feedback screen as the answer to
        // its request.
        shadowOf(feedback).receiveResult(toAlbum, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());

        click(feedback, R.id.btnSubmit);
        // The wait is 10000 ms because the photo is uploaded before the feedback is saved.
        assertTrue(TestSupport.idleUntil(feedback::isFinishing, 10000));
        synchronized (STORE) {
            Store.Feedback saved = STORE.feedbacks.get(STORE.feedbacks.size() - 1);
            assertEquals(user.userid, saved.userid);
            assertEquals(5, saved.feedbackproblem);
            assertEquals("车主迟到了十分钟", saved.feedbackcontent);
            // The picture field is the upload's local URL, with a numeric file name and a trailing
            // comma.
            assertTrue(saved.feedbackpic, saved.feedbackpic.matches("http://127\\.0\\.0\\.1:\\d+/pinche/upload/\\d+\\.jpg,"));
            // Cuts the URL down to the upload key; for example ".../upload/17.jpg," becomes
            // "17.jpg".
            String key = saved.feedbackpic.substring(saved.feedbackpic.lastIndexOf('/') + 1).replace(",", "");
            assertTrue(STORE.uploads.get(key).data.length > 0);
        }
    }

    /**
     * Without a network, or when the photo's upload fails, the dialog closes and nothing is sent;
     * sent again with the server back, the feedback is saved with that one photo.
     */
    @Test
    public void failedSubmitClosesTheDialogAndCanBeSentAgain() throws Exception {
        Store.User user = TestSupport.signInNewUser();
        ActivityController<FeedBackActivity> screen = Robolectric.buildActivity(FeedBackActivity.class).setup();
        FeedBackActivity feedback = screen.get();
        click(feedback, R.id.ll_kuang);
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) types.getContentView().findViewById(R.id.spiner_list)).performItemClick(null, 1, 1);
        // The current network info is kept so it can be restored after the no-network submit.
        ConnectivityManager network = (ConnectivityManager) feedback.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        click(feedback, R.id.btnSubmit);
        // With no active network the submit stops at once, with a toast and no open dialog.
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(network).setActiveNetworkInfo(connected);

        ((GridView) feedback.findViewById(R.id.img_grid)).performItemClick(null, 0, 0);
        Intent toAlbum = shadowOf(feedback).getNextStartedActivity();
        Activity album = Robolectric.buildActivity(AlbumActivity.class, toAlbum).setup().get();
        click(album, R.id.album_pick);
        shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo())));
        shadowOf(feedback).receiveResult(toAlbum, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        // Counts the saved feedback before the failing submit, so that a save there would show up.
        int saved = STORE.feedbacks.size();
        // The finally block restarts the server even if the wait fails, so the retry and later
        // tests can reach it.
        TestSupport.serverUnreachable();
        try {
            click(feedback, R.id.btnSubmit);
            assertTrue(TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000));
        } finally {
            TestSupport.startServer();
        }
        // The failed upload added no feedback.
        assertEquals(saved, STORE.feedbacks.size());
        click(feedback, R.id.btnSubmit);
        assertTrue(TestSupport.idleUntil(feedback::isFinishing, 10000));
        synchronized (STORE) {
            Store.Feedback sent = STORE.feedbacks.get(STORE.feedbacks.size() - 1);
            assertEquals(user.userid, sent.userid);
            assertTrue(sent.feedbackpic, sent.feedbackpic.matches("http://127\\.0\\.0\\.1:\\d+/pinche/upload/\\d+\\.jpg,"));
        }
        screen.destroy(); // the picked photos are the app's, kept until the screen goes
    }

    /**
     * Writes a 640 by 480 PNG into the app's cache directory. It stands for a photo on the device,
     * and its file URI is handed back as the pick.
     */
    private static File photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "device_photo.png");
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /**
     * Runs the main looper after the click, so whatever the click posted has happened before the
     * caller checks.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
