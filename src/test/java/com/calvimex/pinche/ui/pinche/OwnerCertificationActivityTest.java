package com.calvimex.pinche.ui.pinche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.PincheServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class OwnerCertificationActivityTest {

    private static final Store STORE = PincheServer.store();

    /** Both steps filled in and confirmed: the pictures are uploaded and the car is under review. */
    @Test
    public void certificationPutsCarUnderReview() throws Exception {
        Store.User user = TestSupport.signInNewUser();
        OwnerCertificationActivity2 second = bothStepsFilledIn();
        second.findViewById(R.id.submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.call_dialog_ok).performClick();
        assertTrue(TestSupport.idleUntil(() -> {
            synchronized (STORE) {
                return user.driverapply == 1;
            }
        }, 5000));
        assertTrue(TestSupport.idleUntil(() -> "提交成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        synchronized (STORE) {
            Store.Car car = STORE.carOf(user.userid);
            assertEquals("京A12345", car.carcode);
            assertEquals("110105491231002", car.drivercode);
            assertEquals(2, car.cartypeid);
            assertEquals(104, car.carbrandid);
            assertEquals(3, car.carcolourid);
            assertTrue(car.drivercardpic.startsWith("http") && car.vehiclepic.startsWith("http"));
        }
    }

    /** The server refuses the submission (the session ran out meanwhile): the form stays, says so, and can be sent again. */
    @Test
    public void refusedSubmissionStaysOnTheForm() throws Exception {
        Store.User user = TestSupport.signInNewUser();
        OwnerCertificationActivity2 second = bothStepsFilledIn();
        MyApp.getInstance().setUserLogin(user.usermobile, "", "过期的token", "" + user.userid);
        second.findViewById(R.id.submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.call_dialog_ok).performClick();
        assertTrue(TestSupport.idleUntil(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNull(shadowOf(second).getNextStartedActivity());
        assertTrue(second.findViewById(R.id.submit).isEnabled());
    }

    /** The signed-in user's way through both steps, up to the second one's submit button. */
    private static OwnerCertificationActivity2 bothStepsFilledIn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        OwnerCertificationActivity first = Robolectric.buildActivity(OwnerCertificationActivity.class).setup().get();
        ((EditText) first.findViewById(R.id.name_edt)).setText("王五");
        ((EditText) first.findViewById(R.id.num_edt)).setText("110105491231002");
        first.findViewById(R.id.img_lience).performClick();
        pickPicture(first, "dialog");
        first.findViewById(R.id.nextSetup).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();

        OwnerCertificationActivity2 second = Robolectric.buildActivity(OwnerCertificationActivity2.class, next).setup().get();
        second.findViewById(R.id.num_edt).performClick();
        Dialog plates = dialog(second, "PossessionsDialog");
        ListView regions = plates.findViewById(R.id.listview);
        assertTrue(TestSupport.idleUntil(() -> regions.getCount() > 0, 5000));
        plates.findViewById(R.id.btnConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) second.findViewById(R.id.edit_number)).setText("12345");
        ((EditText) second.findViewById(R.id.name_edt)).setText("王五");

        second.findViewById(R.id.car_edt).performClick();
        ProfileCompileActivityTest.slide(second.findViewById(R.id.drawerlayout));
        View menu = second.findViewById(R.id.menuConent);
        ListView brands = menu.findViewById(R.id.listview0);
        ListView models = menu.findViewById(R.id.listview1);
        ListView colours = menu.findViewById(R.id.listview2);
        assertTrue(TestSupport.idleUntil(() -> brands.getCount() > 1 && colours.getCount() > 2, 5000));
        brands.performItemClick(null, 1, 1); // 北辰, id 2
        assertTrue(TestSupport.idleUntil(() -> models.getCount() > 0
                && ((CarbrandBean) models.getItemAtPosition(0)).getParentid() == 2, 5000));
        colours.performItemClick(null, 2, 2); // 银色, id 3
        menu.findViewById(R.id.return_lin).performClick();
        ProfileCompileActivityTest.slide(second.findViewById(R.id.drawerlayout));
        assertEquals("北辰 北辰星 银色", ((TextView) second.findViewById(R.id.car_edt)).getText().toString());

        second.findViewById(R.id.data_edt).performClick();
        dialog(second, "PickDateDialog").findViewById(R.id.ok).performClick();
        second.findViewById(R.id.add_img).performClick();
        pickPicture(second, "ownerCertification");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the pickers'
        return second;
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
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Chooses a picture in the album from the picker dialog shown under tag. */
    private static void pickPicture(FragmentActivity activity, String tag) throws IOException {
        dialog(activity, tag).findViewById(R.id.pick_album).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File file = new File(activity.getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
