/*
 * Tests the live trip on both sides: the owner's CZTravelActivity, the passenger's
 * PassengerTravelActivity, PhotoProofActivity and the two position services, all running against
 * the in-process server's store. paidOrder builds an order through the server's endpoints and
 * fills passenger and driver; ownerScreen and passengerScreen set the role in MyApp, bind a
 * FetchLocationService poller for the order, then open the screen. RxJava's computation and IO
 * schedulers are replaced by a TestScheduler, so timers fire only when until() moves it on a
 * second per check. Every check reads the store under its lock. Tests push the order along with
 * direct endpoint posts and then assert on the order's fields and on the dialogs, toasts and
 * started screens.
 */
package com.calvimex.pinche.ui.pinche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.calvimex.pinche.R;
import com.calvimex.pinche.TestSupport;
import com.calvimex.pinche.common.MyApp;
import com.calvimex.pinche.service.FetchLocationService;
import com.calvimex.pinche.service.LocationService;
import com.renlavex.common.OkhttpHelper;
import com.renlavex.ui.BaseActivity;
import com.renlavex.widget.MyProcessDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBitmap;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import server.PincheServer;
import server.Store;

/** The live trip: the car owner's and the passenger's screens against the server, and positions. */
@RunWith(RobolectricTestRunner.class)
public class TripTest {

    /**
     * Endpoint paths are appended to this base by post.
     */
    private static final String HOST = "http://appcdn.carpool.example/carpool/";

    /** The services' 20-second timers run on this clock, moved on by the test. */
    private final TestScheduler clock = new TestScheduler();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The store is not reset between these tests; the helpers find records by the ids of freshly
     * signed-in users.
     */
    private final Store store = PincheServer.store();
    /**
     * Only one poller is bound at a time; poll replaces it and tearDown destroys it.
     */
    private ServiceController<FetchLocationService> poller;
    /**
     * Both are set by paidOrder; tests read their mobile number and uploaded position.
     */
    private Store.User passenger, driver;

    @Before
    public void setUp() {
        // Timers and intervals on either scheduler wait for clock.advanceTimeBy instead of real
        // time.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        RxJavaHooks.setOnIOScheduler(s -> clock);
        // Both location permissions are granted, so the screens' and services' permission checks
        // pass.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        // The last bound poller is destroyed so its subscriptions do not outlive the test.
        if (poller != null) poller.destroy();
        // The hooks are restored so other test classes get the real schedulers.
        RxJavaHooks.reset();
    }

    /** The owner starts and confirms arrival; the passenger is asked and confirms; both screens end. */
    @Test
    public void ownerArrivesAndPassengerConfirms() throws Exception {
        Store.Order order = paidOrder(0);
        // The fix is set before the screen opens, so the arrival carries a position.
        deviceAt(39.984, 116.316);
        CZTravelActivity owner = ownerScreen(order);
        TextView btn1 = owner.findViewById(R.id.btn1);
        TextView name = owner.findViewById(R.id.name_txt);
        assertTrue(until(() -> "开始行程".equals(btn1.getText().toString())
                && !name.getText().toString().isEmpty())); // the order's date has come
        btn1.performClick();
        assertTrue(until(() -> "确认到达".equals(btn1.getText().toString()) && btn1.isEnabled()));
        // Starting sets istrip to 1; confirming arrival then sets it to 2.
        assertEquals(1, order.istrip);
        btn1.performClick();
        assertTrue(until(() -> order.istrip == 2));
        // The longitude is the fix from deviceAt, stored as the string sent.
        assertEquals("116.316", order.driverlng);

        // The call dialog's OK starts a CALL intent for the passenger's number.
        owner.findViewById(R.id.call_lin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.call_dialog_ok).performClick();
        Intent call = shadowOf(owner).getNextStartedActivity();
        assertEquals("android.intent.action.CALL", call.getAction());
        assertEquals(Uri.parse("tel:" + passenger.usermobile), call.getData());

        // Switching to the passenger rebinds the poller with ordertype 0.
        PassengerTravelActivity mine = passengerScreen(order);
        assertTrue(until(() -> shown(R.id.advice_txt)));
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_txt).performClick();
        // The passenger's confirm sets orderstatus 1 and istrip 5.
        assertTrue(until(() -> order.orderstatus == 1));
        assertEquals(5, order.istrip);
        assertStarted(mine, FinishOrderActivity.class);

        // Reopened, the owner's screen shows the passenger's confirmation as a closing dialog.
        owner = ownerScreen(order);
        assertTrue(until(() -> shown(R.id.content_txt)));
        assertEquals("乘客已确认到达，行程结束", text(R.id.content_txt));
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_txt).performClick();
        assertStarted(owner, FinishOrderActivity.class);

        passengerScreen(order); // a finished order, opened again
        assertTrue(until(() -> shown(R.id.content_txt)));
        assertEquals("系统默认已到达！", text(R.id.content_txt));
    }

    /** After the owner's arrival the passenger objects with a reason: the order ends with it. */
    @Test
    public void objectionWithReasonFinishesOrder() throws Exception {
        Store.Order order = paidOrder(0);
        // These two posts move the order on as the owner's start and arrival would, without
        // opening the owner's screen.
        post("mbOrder/updateIsTrip.json", "orderid", order.orderid + "");
        post("mbOrder/updateStatus.json", "orderid", order.orderid + "", "ordertype", "1");
        deviceAt(39.97, 116.33);
        PassengerTravelActivity mine = passengerScreen(order);
        assertTrue(until(() -> shown(R.id.advice_txt)));
        // advice_txt opens the objection choices, and tagImg2 sends the reason stored as
        // objectiondoc 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.advice_txt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tagImg2).performClick();
        assertTrue(until(() -> order.orderstatus == 1));
        assertEquals(2, order.objectiondoc);
        assertEquals(4, order.istrip);
        // The objection carries the passenger's fix set above.
        assertEquals("116.33", order.passengerlng);
        assertStarted(mine, FinishOrderActivity.class);
    }

    /** Before the passenger's device has a fix, the owner's arrival is still put to them; the objection goes without a position. */
    @Test
    public void arrivalIsAskedBeforeTheFirstOwnFix() throws Exception {
        // No deviceAt call here, so the passenger's device has no fix.
        Store.Order order = paidOrder(0);
        post("mbOrder/updateIsTrip.json", "orderid", order.orderid + "");
        post("mbOrder/updateStatus.json", "orderid", order.orderid + "", "ordertype", "1");
        PassengerTravelActivity mine = passengerScreen(order);
        assertTrue(until(() -> shown(R.id.advice_txt)));
        ShadowDialog.getLatestDialog().findViewById(R.id.advice_txt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tagImg2).performClick();
        assertTrue(until(() -> order.orderstatus == 1));
        // With no fix the objection is sent with an empty longitude.
        assertEquals("", order.passengerlng);
        assertStarted(mine, FinishOrderActivity.class);
    }

    /**
     * Out of the server's reach, the passenger's trip screen closes its loading dialog, and an
     * arrival confirm says it failed and leaves the trip open; confirmed again, the trip ends and
     * the dialog closes.
     */
    @Test
    public void failedLoadAndArrivalConfirmAreNotShownAsDone() throws Exception {
        Store.Order order = paidOrder(0);
        // Only the start is posted, so the passenger's button offers 确认到达.
        post("mbOrder/updateIsTrip.json", "orderid", order.orderid + "");
        PassengerTravelActivity mine = passengerScreen(order);
        TextView btn = mine.findViewById(R.id.btn);
        assertTrue(until(() -> "确认到达".equals(btn.getText().toString())));
        TestSupport.offline(() -> {
            // A second screen is opened while offline only to watch its loading dialog close.
            passengerScreen(order);
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(until(() -> !loading.isShowing()));
            // btn belongs to the first screen and is tapped while the server cannot be reached.
            btn.performClick();
            assertTrue(until(() -> "确认失败".equals(ShadowToast.getTextOfLatestToast())));
        });
        // The status is still 3, not the 1 a confirm sets, and no screen was started.
        assertEquals(3, order.orderstatus);
        assertEquals(null, shadowOf(mine).getNextStartedActivity());
        // Back online, the same button works.
        btn.performClick();
        assertStarted(mine, FinishOrderActivity.class);
        assertEquals(1, order.orderstatus);
        assertFalse(spinning());
    }

    /** Behind a network's sign-in page both position services poll on instead of ending the app. */
    @Test
    public void positionServicesBehindASignInPageGoOn() throws Exception {
        Store.Order order = paidOrder(0);
        // TestSupport.behindSignInPage runs the block under its sign-in-page setup for .json
        // requests, and must return null.
        assertEquals(null, TestSupport.behindSignInPage(".json", () -> {
            // The position checker and, through poll, the order poller both run inside the block.
            ServiceController<LocationService> checker = Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
            poll(order, "0");
            TestSupport.waitForReplies();
            // Three 20-second steps, each followed by draining the main looper, give each timer
            // three rounds.
            for (int i = 0; i < 3; i++) {
                clock.advanceTimeBy(20, TimeUnit.SECONDS);
                shadowOf(Looper.getMainLooper()).idle();
            }
            checker.destroy();
        }));
    }

    /** Objection 5, photo proof: the picked photo is uploaded and sent with the objection. */
    @Test
    public void photoProofObjectionCarriesThePicture() throws Exception {
        Store.Order order = paidOrder(0);
        post("mbOrder/updateIsTrip.json", "orderid", order.orderid + "");
        // The type extra 5 becomes the objection type; lng and lat are passed in directly.
        Intent intent = new Intent(app, PhotoProofActivity.class).putExtra("id", order.orderid + "")
                .putExtra("type", "5").putExtra("lng", "116.33").putExtra("lat", "39.97");
        PhotoProofActivity proof = Robolectric.buildActivity(PhotoProofActivity.class, intent).setup().get();
        proof.findViewById(R.id.submit_txt).performClick();
        // Submitting before any photo is picked is refused on the spot.
        assertEquals("请先拍照", ShadowToast.getTextOfLatestToast());

        proof.findViewById(R.id.photo_img).performClick();
        // The photo chooser is posted, so the looper is drained before the dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.pick_album).performClick();
        // A real 40 by 30 PNG is written to the cache so the screen has a file to read and upload.
        File photo = new File(app.getCacheDir(), "proof.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick = shadowOf(proof).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked file is returned as a file Uri with RESULT_OK.
        shadowOf(proof).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        proof.findViewById(R.id.submit_txt).performClick();
        assertTrue(until(() -> order.orderstatus == 1));
        assertEquals(5, order.objectiondoc);
        assertEquals(1, order.refundstatus);
        // The stored picture is the URL returned by the upload, not the local file.
        assertTrue(order.objectionpic.startsWith("http"));
        assertStarted(proof, FinishOrderActivity.class);
    }

    /** A refused arrival confirmation, and then a refused objection, each close their spinner and say why. */
    @Test
    public void refusedConfirmationAndObjectionCloseTheSpinner() throws Exception {
        Store.Order order = paidOrder(0);
        post("mbOrder/updateIsTrip.json", "orderid", order.orderid + "");
        post("mbOrder/updateStatus.json", "orderid", order.orderid + "", "ordertype", "1");
        deviceAt(39.97, 116.33);
        passengerScreen(order);
        assertTrue(until(() -> shown(R.id.advice_txt)));
        // The arrival dialog is kept so its buttons can be used after the order changes underneath
        // it.
        Dialog arrival = ShadowDialog.getLatestDialog();
        post("mbOrder/updateStatus.json", "orderid", order.orderid + "", "ordertype", "0"); // ended meanwhile
        arrival.findViewById(R.id.sure_txt).performClick();
        assertTrue(TestSupport.idleUntil(() -> "订单已完成".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(spinning());
        // The same dialog's objection path is refused next, again without a spinner left open.
        arrival.findViewById(R.id.advice_txt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tagImg2).performClick();
        assertTrue(TestSupport.idleUntil(() -> "当前订单不能提出异议".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(spinning());
    }

    /** The owner's closing message is still shown after the screen is recreated (a rotation). */
    @Test
    public void closingMessageSurvivesRecreation() throws Exception {
        Store.Order order = paidOrder(0);
        post("mbOrder/updateIsTrip.json", "orderid", order.orderid + "");
        post("mbOrder/updateStatus.json", "orderid", order.orderid + "", "ordertype", "1");
        // Start, arrival, then ordertype 0 put the order where the passenger has confirmed.
        post("mbOrder/updateStatus.json", "orderid", order.orderid + "", "ordertype", "0");
        MyApp.getInstance().setStatus(1);
        poll(order, "1");
        // A controller is kept so the activity can be recreated.
        ActivityController<CZTravelActivity> owner = Robolectric.buildActivity(CZTravelActivity.class,
                new Intent(app, CZTravelActivity.class).putExtra("orderid", order.orderid + "")).setup();
        assertTrue(until(() -> shown(R.id.content_txt)));
        owner.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The closing dialog is a DialogFragment tagged unreachDialog, which the fragment manager
        // restores after recreation.
        DialogFragment restored = (DialogFragment) owner.get().getSupportFragmentManager().findFragmentByTag("unreachDialog");
        assertEquals("乘客已确认到达，行程结束",
                ((TextView) restored.getDialog().findViewById(R.id.content_txt)).getText().toString());
    }

    /** The owner says "not arrived": the order is cancelled, and the passenger is told so. */
    @Test
    public void notArrivedCancelsOrderOnBothSides() throws Exception {
        Store.Order order = paidOrder(0);
        post("mbOrder/updateIsTrip.json", "orderid", order.orderid + "");
        deviceAt(39.97, 116.33);
        CZTravelActivity owner = ownerScreen(order);
        TextView btn2 = owner.findViewById(R.id.btn2);
        // btn2 offers 没有到达 once the trip has started.
        assertTrue(until(() -> "没有到达".equals(btn2.getText().toString())));
        btn2.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_txt).performClick();
        // The owner's refusal sets orderstatus 2 and istrip 3 and stores the button's text as the
        // reason.
        assertTrue(until(() -> order.orderstatus == 2));
        assertEquals(3, order.istrip);
        assertEquals("没有到达", order.orderreasondoc);
        assertStarted(owner, OrderDetailActivity.class);
        // The owner's screen finishes after opening the order detail.
        assertTrue(owner.isFinishing());

        PassengerTravelActivity mine = passengerScreen(order);
        assertTrue(until(() -> shown(R.id.content_txt)));
        assertEquals("车主已点击未到达，订单已取消", text(R.id.content_txt));
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_txt).performClick();
        assertStarted(mine, OrderDetailActivity.class);
    }

    /** The owner's device uploads its position while the order is under way; the passenger's map shows it. */
    @Test
    public void ownersPositionAppearsOnPassengersMap() throws Exception {
        Store.Order order = paidOrder(0); // the owner is the one signed in
        deviceAt(39.95, 116.36);
        // paidOrder left the owner signed in, so the service uploads the owner's position.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        try {
            assertTrue(until(() -> "39.95".equals(driver.lat)));
        } finally {
            // The service is destroyed even if the wait fails.
            service.destroy();
        }
        assertEquals("116.36", driver.lng);

        // A new fix for the passenger's own device, apart from the owner's uploaded one.
        deviceAt(39.984, 116.316);
        PassengerTravelActivity mine = passengerScreen(order);
        assertTrue(until(() -> mine.findViewById(R.id.btn).getVisibility() == View.VISIBLE));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20)); // the next own fix redraws the map
        View map = mine.findViewById(R.id.map);
        // The map is drawn into a bitmap of its laid-out size.
        Bitmap drawn = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
        map.draw(new Canvas(drawn));
        // ShadowBitmap.visualize describes what was drawn, including the resource names of the
        // bitmaps.
        assertTrue(ShadowBitmap.visualize(drawn).contains("mipmap/dwcxc_car")); // the car owner's marker
    }

    /** Starting is refused before the trip's day. */
    @Test
    public void startBeforeTripDayIsRefused() throws Exception {
        // The order is dated tomorrow.
        Store.Order order = paidOrder(1);
        CZTravelActivity owner = ownerScreen(order);
        TextView btn1 = owner.findViewById(R.id.btn1);
        assertTrue(until(() -> "开始行程".equals(btn1.getText().toString())
                && !owner.<TextView>findViewById(R.id.name_txt).getText().toString().isEmpty()));
        btn1.performClick();
        assertEquals("还未到达行程开始日期", ShadowToast.getTextOfLatestToast());
        // The refusal is immediate and the trip is not started.
        assertEquals(0, order.istrip);
    }

    /** A start that fails without the server can be tapped again; then the trip starts. */
    @Test
    public void failedStartCanBeTappedAgain() throws Exception {
        Store.Order order = paidOrder(0);
        CZTravelActivity owner = ownerScreen(order);
        TextView btn1 = owner.findViewById(R.id.btn1);
        assertTrue(until(() -> "开始行程".equals(btn1.getText().toString())
                && !owner.<TextView>findViewById(R.id.name_txt).getText().toString().isEmpty()));
        // The server is restarted in finally, so later tests still have it if an assertion fails.
        TestSupport.serverUnreachable();
        try {
            btn1.performClick();
            assertTrue(until(() -> "确认失败".equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            TestSupport.startServer();
        }
        // The failed start leaves the button enabled for another tap.
        assertTrue(btn1.isEnabled());
        btn1.performClick();
        assertTrue(until(() -> order.istrip == 1));
    }

    /** Without the order's detail (an unknown order id) start is refused and call has no number. */
    @Test
    public void withoutTheOrderDetailStartIsRefusedAndCallHasNoNumber() throws Exception {
        Store.Order order = paidOrder(0);
        MyApp.getInstance().setStatus(1);
        // The poller still follows the real order; only the screen gets the unknown id.
        poll(order, "1");
        CZTravelActivity owner = Robolectric.buildActivity(CZTravelActivity.class,
                new Intent(app, CZTravelActivity.class).putExtra("orderid", "0")).setup().get();
        TextView btn1 = owner.findViewById(R.id.btn1);
        assertTrue(until(() -> "开始行程".equals(btn1.getText().toString())));
        btn1.performClick();
        // Without a date the screen gives the same refusal as a start before the trip's day.
        assertEquals("还未到达行程开始日期", ShadowToast.getTextOfLatestToast());
        assertEquals(0, order.istrip);

        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after this one is handled
        owner.findViewById(R.id.call_lin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.call_dialog_ok).performClick();
        // No detail means no phone number to call.
        assertEquals("电话为空", ShadowToast.getTextOfLatestToast());
    }

    /** Without the server the owner's screen still closes its loading dialog. */
    @Test
    public void ownerScreenWithoutTheServerClosesItsDialog() throws Exception {
        Store.Order order = paidOrder(0);
        TestSupport.serverUnreachable();
        try {
            ownerScreen(order);
            assertTrue(until(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            TestSupport.startServer();
        }
        // The loading dialog was closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Arrival confirmed before the device has a fix goes without a position; the dialog closes. */
    @Test
    public void arrivalBeforeAFixIsSentWithoutAPosition() throws Exception {
        Store.Order order = paidOrder(0);
        // No deviceAt call here, so the owner's device has no fix.
        post("mbOrder/updateIsTrip.json", "orderid", order.orderid + "");
        CZTravelActivity owner = ownerScreen(order);
        TextView btn1 = owner.findViewById(R.id.btn1);
        assertTrue(until(() -> "确认到达".equals(btn1.getText().toString())));
        btn1.performClick();
        assertTrue(until(() -> order.istrip == 2));
        // The arrival is sent with an empty longitude.
        assertEquals("", order.driverlng);
        assertTrue(until(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    /** Signed in elsewhere: the position service's check brings up the prompt. */
    @Test
    public void positionServicePromptsWhenSignedInElsewhere() throws Exception {
        Store.User me = TestSupport.signInNewUser();
        // A started BaseActivity is in place when the prompt appears.
        Robolectric.setupActivity(BaseActivity.class);
        // Asking for a code and logging in again with the same number opens a second session, so
        // the current ticket is no longer the latest one.
        post("mbUserPer/code.json", "phoneNum", me.usermobile);
        post("mbuser/login.json", "phoneNum", me.usermobile, "userCode", store.lastCode(me.usermobile));
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null));
        String title = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.call_dialog_title)).getText().toString();
        // The prompt's title names the other session's ip and device.
        assertTrue(title, title.contains("ip:") && title.contains("设备:安卓"));
        ShadowDialog.getLatestDialog().dismiss(); // the prompt is one per app
        service.destroy();
    }

    // ---- helpers ----

    /**
     * A paid order between a new passenger and a new approved car owner, days from today, made
     * through the server's endpoints; the owner is the one signed in.
     */
    private Store.Order paidOrder(int days) throws Exception {
        // The passenger signs in first and the driver second, so the driver's session is the
        // current one.
        passenger = TestSupport.signInNewUser();
        driver = TestSupport.signInNewUser();
        synchronized (store) {
            driver.driverapply = 2;
        }
        Calendar day = Calendar.getInstance();
        // The order's date is today plus days, at 08:30 local time.
        day.add(Calendar.DATE, days);
        day.set(Calendar.HOUR_OF_DAY, 8);
        day.set(Calendar.MINUTE, 30);
        String when = String.valueOf(day.getTimeInMillis());
        String tripid = post("tripInfo/updateTripinfo.json", "token", driver.token, "usertype", "1", "triptype", "0",
                "departdate", when, "startarea", "天安门", "startarealng", "116.404", "startarealat", "39.915",
                "endarea", "中关村", "endarealng", "116.316", "endarealat", "39.984")
                .getJSONObject("data").getString("tripid");
        // invitationid is the owner's user id, so the passenger invites this owner for the trip
        // just published.
        post("mbInvitation/saveInvitation.json", "token", passenger.token, "invitationid", driver.userid + "",
                "tripid", tripid, "type", "1", "triptype", "0", "carpooldate", when, "peoplenum", "1",
                "startarea", "天安门", "startarealng", "116.404", "startarealat", "39.915",
                "endarea", "中关村", "endarealng", "116.316", "endarealat", "39.984");
        int invitation = 0;
        synchronized (store) {
            // The passenger is new, so the only invitation from them is the one just sent.
            for (Store.Invitation v : store.invitations.values()) if (v.inviter == passenger.userid) invitation = v.id;
        }
        // The owner accepts by making an order from the invitation.
        String orderid = post("mbOrder/saveOrder.json", "token", driver.token, "ordertype", "1", "id", invitation + "")
                .getJSONObject("data").getString("orderid");
        post("mbOrder/updateSt.json", "orderid", orderid, "token", passenger.token);
        // The store's own record is returned, and tests read its fields as the server changes
        // them.
        return store.order(Integer.parseInt(orderid));
    }

    private JSONObject post(String endpoint, String... pairs) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        // Arguments alternate key, value; a later duplicate key overwrites an earlier one, and an
        // odd count throws.
        for (int i = 0; i < pairs.length; i += 2) params.put(pairs[i], pairs[i + 1]);
        JSONObject reply = new JSONObject(OkhttpHelper.post(HOST + endpoint, params));
        // The whole reply is the assertion text, so a refusal shows the server's message.
        assertEquals(reply.toString(), 1, reply.getInt("status"));
        return reply;
    }

    private CZTravelActivity ownerScreen(Store.Order order) {
        // The role is set before binding, so the screen starts as the owner.
        MyApp.getInstance().setStatus(1);
        poll(order, "1");
        Intent intent = new Intent(app, CZTravelActivity.class).putExtra("orderid", order.orderid + "");
        return Robolectric.buildActivity(CZTravelActivity.class, intent).setup().get();
    }

    private PassengerTravelActivity passengerScreen(Store.Order order) {
        MyApp.getInstance().setStatus(0);
        poll(order, "0");
        // The passenger screen takes the order id under the extra id; the owner screen uses
        // orderid.
        Intent intent = new Intent(app, PassengerTravelActivity.class).putExtra("id", order.orderid + "");
        return Robolectric.buildActivity(PassengerTravelActivity.class, intent).setup().get();
    }

    /** Stands in for the system's binding: the screen's bindService gets this poller of the order. */
    private void poll(Store.Order order, String ordertype) {
        // The earlier poller is destroyed before a new one replaces it.
        if (poller != null) poller.destroy();
        Intent intent = new Intent().putExtra("orderid", order.orderid + "").putExtra("ordertype", ordertype);
        poller = Robolectric.buildService(FetchLocationService.class, intent).create();
        // Any bindService to this component gets the poller's binder, so the screen talks to the
        // service built here.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FetchLocationService.class), poller.get().onBind(intent));
    }

    /** The device's current fix, as the location provider reports it. */
    private void deviceAt(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // The fix is stamped with the current time.
        fix.setTime(System.currentTimeMillis());
        // The fix is given as the last known GPS location.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Idles the main looper, moving the services' clock on a second at a time, until the condition holds. */
    private boolean until(BooleanSupplier condition) {
        return TestSupport.idleUntil(() -> {
            // Each check moves the clock one second, so a 20-second timer fires after about 20
            // checks.
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            // The condition runs under the store's lock because it reads server-side records.
            synchronized (store) {
                return condition.getAsBoolean();
            }
        }, 10000);
    }

    private static boolean shown(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The newest dialog counts only while it is showing and has the view, which tells apart
        // dialogs built from different layouts.
        return d != null && d.isShowing() && d.findViewById(id) != null;
    }

    private static boolean spinning() {
        // Any showing progress dialog counts, not just the newest dialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof MyProcessDialog && d.isShowing()) return true;
        }
        return false;
    }

    private static String text(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** Waits for the next screen the app starts and checks which it is. */
    private void assertStarted(Activity from, Class<?> screen) {
        // peek waits without taking the intent; the next line takes it, so a later call sees the
        // following screen.
        assertTrue(until(() -> shadowOf(from).peekNextStartedActivity() != null));
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
