/*
 * Robolectric tests that drive the profile-editing screen against an in-process server whose
 * shared Store is read back to check what each edit saved. Most tests sign in a fresh user, build
 * the activity, then poll with TestSupport.idleUntil until a view or the Store reaches the
 * expected state within five seconds. The car tests first post a car and an approval through
 * approvedCar, then edit the car through the drawer, picture pickers and the confirm dialog before
 * submitting. The helpers click, childDialog and slide each run the main looper so that posted UI
 * work, child dialogs and drawer animations finish before the next step reads views.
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
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvimex.pinche.R;
import com.calvimex.pinche.TestSupport;
import com.calvimex.pinche.bean.CarColorBean;
import com.calvimex.pinche.bean.CarInfoBean;
import com.calvimex.pinche.bean.CarbrandBean;
import com.calvimex.pinche.bean.IndustryBean;
import com.calvimex.pinche.common.MyApp;
import com.calvimex.pinche.presenter.CarInfoPresenter;
import com.calvimex.pinche.ui.fragment.CarInfoFragment;
import com.renlavex.common.OkhttpHelper;
import com.renlavex.widget.MyProcessDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.PincheServer;
import server.Store;

/**
 * Runs under Robolectric, so the activities, dialogs and main looper are simulated in the JVM, and
 * each test must idle the looper itself to let posted work run.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileCompileActivityTest {

    /**
     * The in-process server's store, shared by all tests; the checks below read it inside a
     * synchronized block on this object.
     */
    private static final Store STORE = PincheServer.store();

    /** A nickname typed on the profile tab reaches the server and shows on my page. */
    @Test
    public void nicknameEditReachesServerAndMyPage() {
        Store.User user = TestSupport.signInNewUser();
        ProfileCompileActivity activity = Robolectric.buildActivity(ProfileCompileActivity.class).setup().get();
        EditText nick = activity.findViewById(R.id.user_nick);
        String old = user.usernick;
        // Waits until the loaded nickname fills the field, so the profile load has finished and
        // cannot overwrite the text typed next.
        assertTrue(TestSupport.idleUntil(() -> old.equals(nick.getText().toString()), 5000));

        nick.setText("周末司机");
        // The done action on the keyboard is what sends the edit; setting the text alone does not.
        nick.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(TestSupport.idleUntil(() -> {
            synchronized (STORE) {
                return "周末司机".equals(user.usernick);
            }
        }, 5000));

        // A freshly built MineActivity loads the profile again, so its name view shows what the
        // server now holds rather than local state.
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        TextView name = mine.findViewById(R.id.tv_name);
        assertTrue(TestSupport.idleUntil(() -> "周末司机".equals(name.getText().toString()), 5000));
    }

    /** A new colour picked in the drawer is submitted after the confirm; the car goes back to review. */
    @Test
    public void carColourEditPutsCarUnderReview() throws Exception {
        Store.User user = TestSupport.signInNewUser();
        approvedCar(user);
        // Opened with the tripType extra set to 1, as every car-form test in this class does.
        ProfileCompileActivity activity = Robolectric.buildActivity(ProfileCompileActivity.class,
                new Intent().putExtra("tripType", 1)).setup().get();
        EditText realName = activity.findViewById(R.id.realName);
        View menu = activity.findViewById(R.id.menu2);
        ListView colours = menu.findViewById(R.id.listview2);
        ListView children = menu.findViewById(R.id.listview1);
        // Both drawer lists must be loaded before the drawer opens, otherwise position 4 below
        // would not exist.
        assertTrue(TestSupport.idleUntil(() -> "王五".equals(realName.getText().toString())
                && colours.getCount() > 0 && children.getCount() > 0, 5000));

        activity.findViewById(R.id.carTypeAndColor).performClick();
        slide(activity.findViewById(R.id.drawerlayout));
        // The bean is read before the click so its name and id can be compared later with the
        // summary view and the stored car.
        CarColorBean red = (CarColorBean) colours.getItemAtPosition(4);
        // Clicks position 4 with no row view and id 4, which is enough for the list's item
        // listener.
        colours.performItemClick(null, 4, 4);
        menu.findViewById(R.id.return_lin).performClick();
        // The close via return_lin only starts the animation; a second slide lets it finish before
        // the summary text is checked.
        slide(activity.findViewById(R.id.drawerlayout));
        TextView typeAndColor = activity.findViewById(R.id.carTypeAndColor);
        assertTrue(TestSupport.idleUntil(() -> typeAndColor.getText().toString().endsWith(red.getCarcolourname()), 5000));

        activity.findViewById(R.id.submit_car_compile).performClick();
        // Submitting shows a confirm dialog first; the update is sent only after its OK button is
        // clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.call_dialog_ok).performClick();
        assertTrue(TestSupport.idleUntil(() -> {
            synchronized (STORE) {
                return STORE.carOf(user.userid).carcolourid == red.getCarcolourid();
            }
        }, 5000));
        synchronized (STORE) {
            // approvedCar set driverapply to 2; after the edit the user is back at 1, meaning the
            // car is awaiting review again.
            assertEquals(1, user.driverapply);
        }

        // A second screen instance reloads the user from the server, proving that the review state
        // persisted.
        ProfileCompileActivity again = Robolectric.buildActivity(ProfileCompileActivity.class,
                new Intent().putExtra("tripType", 1)).setup().get();
        TextView join = again.findViewById(R.id.join_driver_text);
        // Expects the label shown for a car awaiting review, with the apply section hidden.
        assertTrue(TestSupport.idleUntil(() -> "审核中".equals(join.getText().toString()), 5000));
        assertEquals(View.GONE, again.findViewById(R.id.linear_apply).getVisibility());
    }

    /** A reload of the old car that answers before the update is posted leaves the confirmed form as it was. */
    @Test
    public void carEditIsSentAsConfirmedWhenAReloadAnswersFirst() throws Exception {
        Store.User user = TestSupport.signInNewUser();
        approvedCar(user);
        // Granted up front so the picture picker used at img_lience1 does not stop at a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ProfileCompileActivity activity = Robolectric.buildActivity(ProfileCompileActivity.class,
                new Intent().putExtra("tripType", 1)).setup().get();
        // Finds the car tab's fragment among the activity's fragments; get() throws if the screen
        // did not add one.
        CarInfoFragment car = (CarInfoFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CarInfoFragment).findFirst().get();
        AtomicReference<CarInfoBean> loaded = new AtomicReference<>();
        // A separate presenter fetches the car as approved, before any edit, so it can be replayed
        // later as a stale reload.
        new CarInfoPresenter(new CarInfoPresenter.IView() {
            @Override public Context getContext() {
                return activity;
            }

            @Override public void onError() {
            }

            @Override public void getCarInfo(CarInfoBean carInfoBean) {
                loaded.set(carInfoBean);
            }

            @Override public void updateCarInfoComplete(int status) {
            }
        }).getCarInfo();
        View menu = activity.findViewById(R.id.menu2);
        ListView colours = menu.findViewById(R.id.listview2);
        EditText realName = activity.findViewById(R.id.realName);
        // Waits for the stale copy, the filled form and the colour list together, so that none of
        // them arrives in the middle of the edit.
        assertTrue(TestSupport.idleUntil(() -> loaded.get() != null && "王五".equals(realName.getText().toString())
                && colours.getCount() > 0, 5000));

        click(activity, R.id.carTypeAndColor);
        slide(activity.findViewById(R.id.drawerlayout));
        CarColorBean red = (CarColorBean) colours.getItemAtPosition(4);
        colours.performItemClick(null, 4, 4);
        menu.findViewById(R.id.return_lin).performClick();
        slide(activity.findViewById(R.id.drawerlayout));
        click(activity, R.id.img_lience1);
        // The second licence picture opens a dialog hosted in the fragment's child manager under
        // tag ownerCertification1.
        OwnerCertificationActivityTest.pickPicture(activity, childDialog(car, "ownerCertification1"));
        click(activity, R.id.submit_car_compile);
        // Holding the store's monitor while confirming and then feeding the fragment the stale car
        // is meant to deliver the old car to the form before the server can process the update;
        // the check then requires the stored colour to be the picked one, not the reloaded one.
        synchronized (STORE) {
            ShadowDialog.getLatestDialog().findViewById(R.id.call_dialog_ok).performClick();
            car.getCarInfo(loaded.get());
        }
        assertTrue(TestSupport.idleUntil(() -> {
            synchronized (STORE) {
                return STORE.carOf(user.userid).carcolourid == red.getCarcolourid();
            }
        }, 5000));
    }

    /** With a session token the server refuses (none), the profile's loading spinner still closes. */
    @Test
    public void refusedProfileLoadClosesSpinner() {
        Store.User user = TestSupport.signInNewUser();
        // Overwrites the stored login for the same user so the profile request carries a token the
        // server refuses.
        MyApp.getInstance().setUserLogin(user.usermobile, "", "", "" + user.userid);
        Robolectric.buildActivity(ProfileCompileActivity.class).setup();
        // Passes only once no progress dialog is still showing, so a refused reply must still
        // dismiss it.
        assertTrue(TestSupport.idleUntil(() -> !spinning(), 5000));
    }

    /**
     * A car update whose new picture the server refuses (an empty file), or that lacks a picture,
     * ends as a failure with the spinner closed; the stored car keeps its picture.
     */
    @Test
    public void carUpdateWithRefusedOrMissingPictureFails() throws Exception {
        Store.User user = TestSupport.signInNewUser();
        // The returned map still holds the token and every field, so it can be posted again as a
        // car update below.
        HashMap<String, String> car = approvedCar(user);
        ProfileCompileActivity activity = Robolectric.buildActivity(ProfileCompileActivity.class).setup().get();
        List<Integer> results = new ArrayList<>();
        CarInfoPresenter presenter = new CarInfoPresenter(new CarInfoPresenter.IView() {
            @Override public Context getContext() {
                return activity;
            }

            @Override public void onError() {
            }

            @Override public void getCarInfo(CarInfoBean carInfoBean) {
            }

            @Override public void updateCarInfoComplete(int status) {
                results.add(status);
            }
        });
        // A zero-byte file in the cache directory serves as the picture the server turns down.
        File empty = new File(activity.getCacheDir(), "empty.png");
        new FileOutputStream(empty).close();
        car.put("vehiclepic", empty.getPath());
        presenter.updateCarInfo(car);
        // Each update is awaited separately, so the second cannot overlap the first and results
        // keep their order.
        assertTrue(TestSupport.idleUntil(() -> results.size() == 1, 5000));
        // The second attempt sends the same car with no picture field at all.
        car.remove("vehiclepic");
        presenter.updateCarInfo(car);
        assertTrue(TestSupport.idleUntil(() -> results.size() == 2, 5000));
        // Status 0 for both attempts, which the view receives as failures.
        assertEquals(Arrays.asList(0, 0), results);
        assertFalse(spinning());
        synchronized (STORE) {
            // The picture posted by approvedCar is still stored, so neither failed update replaced
            // it.
            assertEquals("http://127.0.0.1/pic/b.png", STORE.carOf(user.userid).vehiclepic);
        }
    }

    /**
     * True while any shown dialog that is a MyProcessDialog is still visible; dialogs dismissed
     * earlier are skipped.
     */
    private static boolean spinning() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof MyProcessDialog && d.isShowing()) return true;
        }
        return false;
    }

    /** A user with no car on record fills in the whole car form (type 1) and submits it. */
    @Test
    public void carFormWithoutALoadedCarCanBeSubmitted() throws Exception {
        TestSupport.signInNewUser();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ProfileCompileActivity activity = Robolectric.buildActivity(ProfileCompileActivity.class,
                new Intent().putExtra("tripType", 1).putExtra("type", 1)).setup().get();
        Fragment car = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CarInfoFragment).findFirst().get();
        View menu = activity.findViewById(R.id.menu2);
        ListView brands = menu.findViewById(R.id.listview0);
        ListView models = menu.findViewById(R.id.listview1);
        ListView colours = menu.findViewById(R.id.listview2);
        // More than one brand is needed because position 1 is clicked below.
        assertTrue(TestSupport.idleUntil(() -> brands.getCount() > 1 && colours.getCount() > 0, 5000));
        ((EditText) activity.findViewById(R.id.realName)).setText("王五");
        ((EditText) activity.findViewById(R.id.licenceNumber)).setText("110105491231002");
        ((EditText) activity.findViewById(R.id.edit_car_num)).setText("12345");
        ((EditText) activity.findViewById(R.id.carOwnerName)).setText("王五");
        click(activity, R.id.plateNumber);
        Dialog plates = childDialog(car, "PossessionsDialog");
        ListView regions = plates.findViewById(R.id.listview);
        // The plate dialog is confirmed only after its region list has loaded, since the confirm
        // uses that list.
        assertTrue(TestSupport.idleUntil(() -> regions.getCount() > 0, 5000));
        plates.findViewById(R.id.btnConfirm).performClick();
        // Lets the dialog's dismissal and its update of the form run before the drawer opens.
        shadowOf(Looper.getMainLooper()).idle();
        click(activity, R.id.carTypeAndColor);
        slide(activity.findViewById(R.id.drawerlayout));
        brands.performItemClick(null, 1, 1);
        // Models whose parentid is 2 show that the model list was reloaded for the brand at
        // position 1, not left from before.
        assertTrue(TestSupport.idleUntil(() -> models.getCount() > 0
                && ((CarbrandBean) models.getItemAtPosition(0)).getParentid() == 2, 5000));
        colours.performItemClick(null, 2, 2);
        menu.findViewById(R.id.return_lin).performClick();
        slide(activity.findViewById(R.id.drawerlayout));
        TextView typeAndColor = activity.findViewById(R.id.carTypeAndColor);
        assertTrue(TestSupport.idleUntil(() -> typeAndColor.getText().length() > 0, 5000));
        click(activity, R.id.carRegisterTime);
        // Confirms the date dialog with its preset value.
        childDialog(car, "PickDateDialog").findViewById(R.id.ok).performClick();
        click(activity, R.id.img_lience0);
        OwnerCertificationActivityTest.pickPicture(activity,
                ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ownerCertification")).getDialog());
        click(activity, R.id.img_lience1);
        OwnerCertificationActivityTest.pickPicture(activity, childDialog(car, "ownerCertification1"));

        click(activity, R.id.submit_car_compile);
        // The test stops at the confirm dialog; its title is the prompt that appears only after
        // the form has passed its checks.
        assertEquals("修改后需要重新审核",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.call_dialog_title)).getText().toString());
    }

    /**
     * Idles after the click so that dialogs, fragment transactions and other posted work exist
     * before the caller looks for them.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so that the pending child fragment transaction has committed; otherwise
     * findFragmentByTag returns null and the cast call throws.
     */
    private static Dialog childDialog(Fragment host, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) host.getChildFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Behind a network's sign-in page a nickname edit says it failed instead of ending the app. */
    @Test
    public void nicknameEditBehindASignInPageFails() throws Exception {
        TestSupport.signInNewUser();
        ProfileCompileActivity activity = Robolectric.buildActivity(ProfileCompileActivity.class).setup().get();
        // Lets the initial profile requests finish, so only the nickname update meets the sign-in
        // page.
        TestSupport.waitForReplies();
        EditText nick = activity.findViewById(R.id.user_nick);
        assertNull(TestSupport.behindSignInPage("updateUser.json", () -> {
            nick.setText("周末司机");
            nick.onEditorAction(EditorInfo.IME_ACTION_DONE);
            // A failed update must show a toast with status 0 and leave the app running, rather
            // than throw.
            assertTrue(TestSupport.idleUntil(() -> "上传失败 status = 0".equals(ShadowToast.getTextOfLatestToast()), 5000));
        }));
    }

    /** Recreated (a rotation), the screen puts a picked industry on the profile page it shows. */
    @Test
    public void recreatedScreenPutsThePickedIndustryOnItsProfilePage() {
        Store.User user = TestSupport.signInNewUser();
        // recreate() destroys and rebuilds the activity before get(), so every lookup below is on
        // the second instance.
        ProfileCompileActivity activity = Robolectric.buildActivity(ProfileCompileActivity.class).setup().recreate().get();
        ListView industries = activity.findViewById(R.id.listview);
        assertTrue(TestSupport.idleUntil(() -> industries.getCount() > 0, 5000));
        IndustryBean picked = (IndustryBean) industries.getItemAtPosition(0);
        industries.performItemClick(null, 0, 0);
        // The pick updates the label at once, while the server write is polled for afterwards.
        assertEquals(picked.getIndustryname(), ((TextView) activity.findViewById(R.id.tvClass)).getText().toString());
        assertTrue(TestSupport.idleUntil(() -> {
            synchronized (STORE) {
                return user.industryid == picked.getIndustryid();
            }
        }, 5000));
    }

    /** A permission request cut short answers with no results; the screen carries on. */
    @Test
    public void cancelledPermissionRequestIsSurvived() {
        TestSupport.signInNewUser();
        ProfileCompileActivity activity = Robolectric.buildActivity(ProfileCompileActivity.class).setup().get();
        // Request code 2 with empty permission and result arrays, as the platform reports a
        // request the user cancels.
        activity.onRequestPermissionsResult(2, new String[0], new int[0]);
        // One simulated second lets any work posted from the callback run before the finishing
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.isFinishing());
    }

    /** A reply that is not JSON (a network's sign-in page) leaves the industry drawer empty. */
    @Test
    public void unreadableIndustryListLeavesTheDrawerEmpty() throws Exception {
        TestSupport.signInNewUser();
        // Holds the activity built inside the lambda, since a local variable assigned there would
        // not be effectively final.
        AtomicReference<ProfileCompileActivity> activity = new AtomicReference<>();
        assertNull(TestSupport.behindSignInPage("industry.json", () -> {
            activity.set(Robolectric.buildActivity(ProfileCompileActivity.class).setup().get());
            TestSupport.waitForReplies();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }));
        // The drawer list must stay empty rather than show stale or partial rows.
        assertEquals(0, ((ListView) activity.get().findViewById(R.id.listview)).getCount());
    }

    /** Runs a drawer's slide as a device's frames would (Robolectric draws no frames). */
    static void slide(DrawerLayout drawer) {
        // Forty steps of 20 ms each give 800 ms of simulated time; computeScroll advances the
        // drawer's scroller once per step, as each drawn frame would.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    /** The user's car as certification leaves it, approved by the review outside the app; returns what was sent. */
    private static HashMap<String, String> approvedCar(Store.User user) throws Exception {
        // The keys mirror the certification form's fields and include the signed-in user's ticket
        // as the token.
        HashMap<String, String> car = new HashMap<>();
        car.put("token", MyApp.getInstance().getUserTicket());
        car.put("itisname", "王五");
        car.put("drivercode", "110105491231002");
        car.put("carcode", "京A12345");
        car.put("thepersonalname", "王五");
        car.put("registrationtime", "2016-5-1");
        car.put("parentid", "2");
        car.put("carbrandid", "104");
        car.put("carcolourid", "1");
        car.put("drivercardpic", "http://127.0.0.1/pic/a.png");
        car.put("vehiclepic", "http://127.0.0.1/pic/b.png");
        // Saves the car as the user, then posts an admin review that sets driverapply to 2 for
        // that user id, so the car starts approved.
        OkhttpHelper.post("http://appcdn.carpool.example/carpool/mbCarinfo/auth/saveCar.json", car);
        HashMap<String, String> review = new HashMap<>();
        review.put("userid", "" + user.userid);
        review.put("driverapply", "2");
        OkhttpHelper.post("http://appcdn.carpool.example/carpool/admin/review.json", review);
        return car;
    }
}
