/*
 * Tests the referral reward screen and its exchange-record list against the in-process test
 * server. open sets the signed-in user's referral count in the shared store under its lock, starts
 * the reward screen and waits until the total line shows that count, so each test proceeds only
 * after the screen's first reply. click idles the main looper after each tap so the tap's work has
 * run before the next assertion. The tests cover an exchange refused below twenty referrals, with
 * the shown QR code decoded back to the user's referral link, then an exchange at twenty, and
 * paging of the record list through a lost and a refused request.
 */
package com.calvimex.pinche.ui.pinche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvimex.pinche.R;
import com.calvimex.pinche.TestSupport;
import com.calvimex.pinche.common.MyApp;
import com.renlavex.widget.MyListView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.PincheServer;
import server.Store;

/**
 * Native graphics give the shown bitmap real pixels, which the QR reader needs to find a code.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecommendPriceActivityTest {

    private static final Store STORE = PincheServer.store();

    /** The face-to-face code carries my referral link; below 20 referrals no card is asked for. */
    @Test
    public void qrCodeIsMyReferralLinkAndExchangeNeedsTwenty() throws Exception {
        Store.User user = TestSupport.signInNewUser();
        RecommendPriceActivity activity = open(user, 19);
        // Nineteen referrals are below the twenty needed, so the refusal toast comes and the store
        // is left alone.
        click(activity, R.id.changecard_txt);
        assertEquals("人数还没到20个，赶快去推荐吧", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.face_lin);
        ImageView code = ShadowDialog.getLatestDialog().findViewById(R.id.scancode_img);
        Bitmap shown = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        // The bitmap's ARGB pixels become a luminance source; the reader throws if no code is
        // found, which fails the test.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels)))).getText();
        // The link ends with parentid set to this user's id.
        assertEquals("http://appcdn.carpool.example/carpool/mbOrder/recommend.json?parentid=" + user.userid, text);
        synchronized (STORE) {
            // The refused exchange left the user's card count at zero.
            assertEquals(0, user.useroilcardnum);
        }
    }

    /** At 20 referrals a card is exchanged; its record is listed and "see" shows its detail. */
    @Test
    public void exchangeAtTwentyIsListedWithDetail() {
        Store.User user = TestSupport.signInNewUser();
        RecommendPriceActivity activity = open(user, 20);
        click(activity, R.id.changecard_txt);
        // The success toast comes after the server reply, so the test polls; the screen then opens
        // the record list.
        assertTrue(TestSupport.idleUntil(() -> "兑换成功!".equals(ShadowToast.getTextOfLatestToast()), 5000));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChangeRecordActivity.class.getName(), next.getComponent().getClassName());

        ChangeRecordActivity records = Robolectric.buildActivity(ChangeRecordActivity.class, next).setup().get();
        ListView going = records.findViewById(R.id.common_listview);
        // The list carries footer rows for loading, so only rows beyond the footers are counted:
        // exactly one record.
        assertTrue(TestSupport.idleUntil(() -> going.getCount() - going.getFooterViewsCount() == 1, 5000));
        // The row is built straight from the adapter so its views can be read and tapped without a
        // layout pass.
        View row = going.getAdapter().getView(0, null, going);
        assertEquals("加油卡", ((TextView) row.findViewById(R.id.title_txt)).getText().toString());
        assertEquals("分享有奖兑换", ((TextView) row.findViewById(R.id.neednum_txt)).getText().toString());
        row.findViewById(R.id.see_txt).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        WebView doc = detail.findViewById(R.id.webview);
        // the server's HTML is shown as data in an empty origin, not from a local file
        assertTrue(TestSupport.idleUntil(() -> shadowOf(doc).getLastLoadDataWithBaseURL() != null, 5000));
        assertTrue(shadowOf(doc).getLastLoadDataWithBaseURL().data.contains("<h3>加油卡兑换</h3>"));
        // Data loaded with a null base URL has no origin, and no URL was loaded.
        assertNull(shadowOf(doc).getLastLoadDataWithBaseURL().baseUrl);
        assertNull(shadowOf(doc).getLastLoadedUrl());
        assertFalse(doc.getSettings().getAllowFileAccess());
    }

    /** Eleven records: a second page lost to the network or refused ends its loading row and comes later. */
    @Test
    public void recordPageThatFailsIsAskedForAgain() {
        Store.User user = TestSupport.signInNewUser();
        synchronized (STORE) {
            for (int i = 0; i < 11; i++) {
                Store.Apply a = new Store.Apply();
                // Ids are offset by user id times 20 so each user's eleven records stay apart in
                // the shared map, e.g. user id 3 gives 700060 to 700070.
                a.applyid = 700000 + user.userid * 20 + i;
                a.userid = user.userid;
                a.oilcardname = "加油卡";
                a.applydate = System.currentTimeMillis();
                STORE.applies.put(a.applyid, a);
            }
        }
        ChangeRecordActivity records = Robolectric.buildActivity(ChangeRecordActivity.class).setup().get();
        MyListView going = records.findViewById(R.id.common_listview);
        View loading = going.findViewById(R.id.listview_footer_content);
        // The first page holds ten of the eleven records.
        assertTrue(TestSupport.idleUntil(() -> going.getCount() - going.getFooterViewsCount() == 10, 5000));
        // With the network off the second page fails, and the loading footer must still be hidden.
        TestSupport.offline(() -> {
            OrdersTest.loadMore(going);
            assertTrue(TestSupport.idleUntil(() -> loading.getVisibility() == View.GONE, 5000));
        });
        // A blank token makes the server refuse the page with the invalid-token toast, and the
        // footer is hidden again.
        MyApp.getInstance().setUserLogin(user.usermobile, "", "", "" + user.userid);
        OrdersTest.loadMore(going);
        assertTrue(TestSupport.idleUntil(() -> "Token无效".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(View.GONE, loading.getVisibility());

        // Pending replies are drained before the real token is restored, so a late refusal cannot
        // land after it.
        TestSupport.waitForReplies();
        MyApp.getInstance().setUserLogin(user.usermobile, "", user.token, "" + user.userid);
        OrdersTest.loadMore(going);
        // The retried second page brings the eleventh record.
        assertTrue(TestSupport.idleUntil(() -> going.getCount() - going.getFooterViewsCount() == 11, 5000));
    }

    /**
     * Sets the referral count before the screen starts, so the screen's first reply already
     * carries it.
     */
    private static RecommendPriceActivity open(Store.User user, int referrals) {
        synchronized (STORE) {
            user.recommendednum = referrals;
        }
        RecommendPriceActivity activity = Robolectric.buildActivity(RecommendPriceActivity.class).setup().get();
        TextView total = activity.findViewById(R.id.totalnum_txt);
        assertTrue(TestSupport.idleUntil(() -> total.getText().toString()
                .equals("已成功推荐" + referrals + "人，累计获得0油卡"), 5000));
        return activity;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
