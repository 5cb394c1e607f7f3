/*
 * Walks the two-step car owner certification through its real screens against the in-process
 * server, then checks what the server stored for the car. `bothStepsFilledIn` fills both steps the
 * way a user would: texts, a picked album picture, the plate-region dialog, the brand, model and
 * colour drawer and the date dialog. It leaves the second screen ready to submit. The other tests
 * cover a refused session, no network, an empty picture file, a wrong licence number and how the
 * region and model lists behave when reopened. Store fields are read under the store's lock
 * because the server writes them from its own thread.
 */
package com.calvimex.pinche.ui.pinche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvimex.pinche.R;
import com.calvimex.pinche.TestSupport;
import com.calvimex.pinche.bean.CarbrandBean;
import com.calvimex.pinche.common.MyApp;
import com.calvimex.pinche.dialog.PossessionsDialog;
import com.calvimex.pinche.presenter.OwnerCertificationPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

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
public class OwnerCertificationActivityTest {

    /**
     * The server's store, shared with the server thread; every read here holds its lock.
     */
    private static final Store STORE = PincheServer.store();

    /** Both steps filled in and confirmed: the pictures are uploaded and the car is under review. */
    @Test
    public void certificationPutsCarUnderReview() throws Exception {
        Store.User user = TestSupport.signInNewUser();
        OwnerCertificationActivity2 second = bothStepsFilledIn();
        second.findViewById(R.id.submit).performClick();
        // Submitting first asks for confirmation; its OK button sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.call_dialog_ok).performClick();
        assertTrue(TestSupport.idleUntil(() -> {
            synchronized (STORE) {
                // The user's apply flag goes to 1 once the server has stored the car.
                return user.driverapply == 1;
            }
        }, 5000));
        assertTrue(TestSupport.idleUntil(() -> "提交成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        synchronized (STORE) {
            Store.Car car = STORE.carOf(user.userid);
            assertEquals("京A12345", car.carcode);
            assertEquals("110105491231002", car.drivercode);
            // The type, brand and colour ids are the ones chosen in the drawer and dialogs by
            // `bothStepsFilledIn`.
            assertEquals(2, car.cartypeid);
            assertEquals(104, car.carbrandid);
            assertEquals(3, car.carcolourid);
            // Both pictures are stored as links beginning with "http", which shows they were
            // uploaded rather than saved as local paths.
            assertTrue(car.drivercardpic.startsWith("http") && car.vehiclepic.startsWith("http"));
        }
    }

    /**
     * The server refuses the submission (no session meanwhile), or cannot be reached: the form
     * stays, says so, and can be sent again.
     */
    @Test
    public void refusedSubmissionStaysOnTheForm() throws Exception {
        Store.User user = TestSupport.signInNewUser();
        OwnerCertificationActivity2 second = bothStepsFilledIn();
        View submit = second.findViewById(R.id.submit);
        // An empty token makes the server refuse; the form must stay open with the button enabled
        // again.
        MyApp.getInstance().setUserLogin(user.usermobile, "", "", "" + user.userid);
        submit.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.call_dialog_ok).performClick();
        assertTrue(TestSupport.idleUntil(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNull(shadowOf(second).getNextStartedActivity());
        assertTrue(submit.isEnabled());

        TestSupport.offline(() -> {
            submit.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.call_dialog_ok).performClick();
            // The button is disabled while the request is in flight and enabled again after the
            // network failure.
            assertFalse(submit.isEnabled());
            assertTrue(TestSupport.idleUntil(submit::isEnabled, 5000));
        });
        // With the real token back, the same form submits successfully a third time.
        MyApp.getInstance().setUserLogin(user.usermobile, "", user.token, "" + user.userid);
        submit.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.call_dialog_ok).performClick();
        assertTrue(TestSupport.idleUntil(() -> "提交成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /** The signed-in user's way through both steps, up to the second one's submit button. */
    private static OwnerCertificationActivity2 bothStepsFilledIn() throws Exception {
        // Both permissions are granted up front so the picture pickers open instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        OwnerCertificationActivity first = Robolectric.buildActivity(OwnerCertificationActivity.class).setup().get();
        ((EditText) first.findViewById(R.id.name_edt)).setText("王五");
        ((EditText) first.findViewById(R.id.num_edt)).setText("110105491231002");
        first.findViewById(R.id.img_lience).performClick();
        // The licence picture's picker is shown under the tag "dialog".
        pickPicture(first, "dialog");
        first.findViewById(R.id.nextSetup).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();

        OwnerCertificationActivity2 second = Robolectric.buildActivity(OwnerCertificationActivity2.class, next).setup().get();
        second.findViewById(R.id.num_edt).performClick();
        // Touching the region field shows the plate-region dialog; confirming once its list has
        // loaded fills in a region.
        Dialog plates = dialog(second, "PossessionsDialog");
        ListView regions = plates.findViewById(R.id.listview);
        assertTrue(TestSupport.idleUntil(() -> regions.getCount() > 0, 5000));
        plates.findViewById(R.id.btnConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) second.findViewById(R.id.edit_number)).setText("12345");
        ((EditText) second.findViewById(R.id.name_edt)).setText("王五");

        second.findViewById(R.id.car_edt).performClick();
        // The drawer is slid open for the brand, model and colour lists to load.
        ProfileCompileActivityTest.slide(second.findViewById(R.id.drawerlayout));
        View menu = second.findViewById(R.id.menuConent);
        ListView brands = menu.findViewById(R.id.listview0);
        ListView models = menu.findViewById(R.id.listview1);
        ListView colours = menu.findViewById(R.id.listview2);
        assertTrue(TestSupport.idleUntil(() -> brands.getCount() > 1 && colours.getCount() > 2, 5000));
        // Brand at position 1, with id 2; the wait below needs the models to be reloaded for
        // parent 2.
        brands.performItemClick(null, 1, 1); // 北辰, id 2
        assertTrue(TestSupport.idleUntil(() -> models.getCount() > 0
                && ((CarbrandBean) models.getItemAtPosition(0)).getParentid() == 2, 5000));
        // Colour at position 2, with id 3.
        colours.performItemClick(null, 2, 2); // 银色, id 3
        menu.findViewById(R.id.return_lin).performClick();
        // Sliding again closes the drawer, after which the field shows brand, model and colour.
        ProfileCompileActivityTest.slide(second.findViewById(R.id.drawerlayout));
        assertEquals("北辰 北辰星 银色", ((TextView) second.findViewById(R.id.car_edt)).getText().toString());

        second.findViewById(R.id.data_edt).performClick();
        dialog(second, "PickDateDialog").findViewById(R.id.ok).performClick();
        second.findViewById(R.id.add_img).performClick();
        pickPicture(second, "ownerCertification");
        // The picture pickers' intents are dropped from the app's queue so callers see only what
        // submitting starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the pickers'
        return second;
    }

    /**
     * The plate-region dialog: confirm before its list has come closes it without a choice; once
     * shown again after a pause, the list holds each region once.
     */
    @Test
    public void plateRegionDialogBeforeAndAfterItsList() {
        TestSupport.signInNewUser();
        ActivityController<OwnerCertificationActivity2> controller = Robolectric.buildActivity(OwnerCertificationActivity2.class).setup();
        OwnerCertificationActivity2 screen = controller.get();
        TextView region = screen.findViewById(R.id.num_edt);
        region.performClick();
        // Runs the dialog's show transaction without idling the looper, so the list request has
        // not been answered yet.
        screen.getSupportFragmentManager().executePendingTransactions(); // shown, list not yet come
        PossessionsDialog early = (PossessionsDialog) screen.getSupportFragmentManager().findFragmentByTag("PossessionsDialog");
        early.onClick(early.getDialog().findViewById(R.id.btnConfirm));
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming with no list leaves the region field empty.
        assertEquals("", region.getText().toString());

        region.performClick();
        ListView regions = dialog(screen, "PossessionsDialog").findViewById(R.id.listview);
        assertTrue(TestSupport.idleUntil(() -> regions.getCount() > 0, 5000));
        int count = regions.getCount();
        AtomicBoolean reloaded = new AtomicBoolean();
        // Counts any change to the region list's data, so the pause and resume below can be seen
        // to reload it.
        regions.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                reloaded.set(true);
            }
        });
        controller.pause().resume();
        assertTrue(TestSupport.idleUntil(reloaded::get, 5000));
        // The same count after the reload shows the regions were replaced, not appended.
        assertEquals(count, regions.getCount());
    }

    /** Opening the brand drawer again keeps the chosen brand's own models. */
    @Test
    public void reopenedBrandDrawerKeepsModelsOfChosenBrand() {
        TestSupport.signInNewUser();
        OwnerCertificationActivity2 screen = Robolectric.buildActivity(OwnerCertificationActivity2.class).setup().get();
        View menu = screen.findViewById(R.id.menuConent);
        ListView brands = menu.findViewById(R.id.listview0);
        ListView models = menu.findViewById(R.id.listview1);
        screen.findViewById(R.id.car_edt).performClick();
        ProfileCompileActivityTest.slide(screen.findViewById(R.id.drawerlayout));
        assertTrue(TestSupport.idleUntil(() -> brands.getCount() > 1 && models.getCount() > 0, 5000));
        brands.performItemClick(null, 1, 1); // 北辰, id 2
        // The models must belong to brand id 2 before the drawer is closed.
        assertTrue(TestSupport.idleUntil(() -> ((CarbrandBean) models.getItemAtPosition(0)).getParentid() == 2, 5000));
        menu.findViewById(R.id.return_lin).performClick();
        ProfileCompileActivityTest.slide(screen.findViewById(R.id.drawerlayout));

        AtomicBoolean reloaded = new AtomicBoolean();
        // Set before reopening the drawer, so only a reload from the reopening sets it.
        models.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                reloaded.set(true);
            }
        });
        shadowOf(Looper.getMainLooper()).idle(); // lets the click debounce end
        screen.findViewById(R.id.car_edt).performClick();
        ProfileCompileActivityTest.slide(screen.findViewById(R.id.drawerlayout));
        assertTrue(TestSupport.idleUntil(() -> reloaded.get() && models.getCount() > 0, 5000));
        menu.findViewById(R.id.return_lin).performClick();
        ProfileCompileActivityTest.slide(screen.findViewById(R.id.drawerlayout));
        // Only brand and model are checked; the colour text may differ, since none was chosen
        // here.
        assertTrue(((TextView) screen.findViewById(R.id.car_edt)).getText().toString().startsWith("北辰 北辰星 "));
    }

    /** A picture the server refuses (an empty file) stops the certification with a message; no car is stored. */
    @Test
    public void refusedPictureStopsCertification() throws Exception {
        Store.User user = TestSupport.signInNewUser();
        // A zero-byte file, which the server refuses as a picture.
        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "empty.png");
        new FileOutputStream(empty).close();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", MyApp.getInstance().getUserTicket());
        params.put("drivercardpic", empty.getPath());
        params.put("vehiclepic", empty.getPath());
        // The presenter is called directly with just the token and the two picture paths, skipping
        // the form; the view ignores the result code.
        new OwnerCertificationPresenter(new OwnerCertificationPresenter.IView() {
            @Override public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }

            @Override public void onSubmitComplete(String code) {
            }
        }).submit(params);
        assertTrue(TestSupport.idleUntil(() -> "上传图片失败，请重试！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        synchronized (STORE) {
            // Nothing was stored for the car.
            assertNull(STORE.carOf(user.userid));
        }
    }

    /** A licence number that fails the check stops the first step with a message. */
    @Test
    public void wrongLicenceNumberIsRefused() {
        OwnerCertificationActivity activity = Robolectric.buildActivity(OwnerCertificationActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.name_edt)).setText("王五");
        ((EditText) activity.findViewById(R.id.num_edt)).setText("110105194912310021");
        activity.findViewById(R.id.nextSetup).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets the click debounce end
        assertEquals("驾驶证号错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static Dialog dialog(FragmentActivity activity, String tag) {
        // Idling first lets the pending show transaction run, so the fragment and its dialog
        // exist.
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Chooses a picture in the album from the picker dialog shown under tag. */
    private static void pickPicture(FragmentActivity activity, String tag) throws IOException {
        pickPicture(activity, dialog(activity, tag));
    }

    /** Chooses a picture in the album from the picker dialog. */
    static void pickPicture(FragmentActivity activity, Dialog picker) throws IOException {
        picker.findViewById(R.id.pick_album).performClick();
        // The album choice starts an activity for a result, which the test answers itself.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File file = new File(activity.getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A small 40×30 PNG written to the cache is the picture that gets returned.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the file's Uri as the picker's result, then idles so the screen handles it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
