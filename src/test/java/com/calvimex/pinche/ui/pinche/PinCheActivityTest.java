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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.calvimex.pinche.R;
import com.calvimex.pinche.TestSupport;
import com.calvimex.pinche.common.ActivityManager;
import com.calvimex.pinche.common.MapSearchActivity;
import com.calvimex.pinche.common.MyApp;
import com.calvimex.pinche.ui.fragment.CustomerFragment;
import com.calvimex.pinche.ui.fragment.CustomerFragmentTest;
import com.calvimex.pinche.ui.fragment.GoPinCheFragment;
import com.calvimex.pinche.utils.PoiUtils;
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.widget.MyProcessDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import server.PincheServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class PinCheActivityTest {

    /** The device stands at 望京商务中心 in Beijing. */
    @Before
    public void locateInBeijing() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9964);
        fix.setLongitude(116.4810);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * Robolectric never destroys the screens of earlier tests: their home panels, signed out,
     * would answer this test's trip refresh with an empty session. Detach them from the app.
     */
    @Before
    public void detachScreensOfEarlierTests() {
        for (Activity old; (old = ActivityManager.getInstance().getLastActivity()) != null; ) {
            ActivityManager.getInstance().removeActivity(old);
            if (old instanceof FragmentActivity) {
                for (Fragment f : ((FragmentActivity) old).getSupportFragmentManager().getFragments()) {
                    EventBus.getDefault().unregister(f);
                }
            }
        }
    }

    private static boolean until(BooleanSupplier c) {
        return TestSupport.idleUntil(c, 5000);
    }

    /** ButterKnife ignores a click until the previous one is handled: idle after each. */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static PinCheActivity open(Intent intent) {
        assertEquals(PinCheActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PinCheActivity.class, intent).setup().get();
    }

    /** The view of the form page for that triptype. */
    private static View page(PinCheActivity a, String triptype) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof GoPinCheFragment && triptype.equals(f.getArguments().getString("triptype"))) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + triptype);
    }

    /** Taps the row, picks the first place the city search finds for the keyword, returns to the form. */
    private static void search(PinCheActivity a, View row, String keyword) {
        click(row);
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        LocationSelectActivity s = Robolectric.buildActivity(LocationSelectActivity.class, request).setup().get();
        assertTrue(until(() -> "北京".contentEquals(((TextView) s.findViewById(R.id.city)).getText())));
        ((EditText) s.findViewById(R.id.select_edt)).setText(keyword);
        ListView list = s.findViewById(R.id.area_list);
        assertTrue(until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        list.performItemClick(null, 0, 0);
        assertTrue(until(s::isFinishing));
        shadowOf(a).receiveResult(request, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }

    /** Taps the row, moves the map of MapSearchActivity to the point and takes the place there. */
    private static void onMap(PinCheActivity a, View row, double lat, double lng) {
        click(row);
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        MapSearchActivity m = Robolectric.buildActivity(MapSearchActivity.class, request).setup().get();
        TextView address = m.findViewById(R.id.address_txt);
        assertTrue(until(() -> address.getText().length() > 0));
        ((MapView) m.findViewById(R.id.map_view)).getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(new LatLng(lat, lng)).zoom(17f).build()));
        assertTrue(until(() -> address.getText().toString().startsWith("国贸大厦")));
        click(m.findViewById(R.id.ok));
        assertTrue(until(m::isFinishing));
        shadowOf(a).receiveResult(request, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
    }

    /** Opens the time dialog, taps the lower edge of the hour wheel, confirms; returns the form's time text. */
    private static String pickTime(PinCheActivity a, View page, int taps) {
        click(page.findViewById(R.id.linear_picktime));
        DialogFragment d = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getView() == page) {
                d = (DialogFragment) f.getChildFragmentManager().findFragmentByTag("timepick");
            }
        }
        View hour = d.getDialog().findViewById(R.id.hour);
        for (int i = 0; i < taps; i++) {
            long t = SystemClock.uptimeMillis();
            float y = hour.getHeight() - 1;
            hour.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
            hour.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        click(d.getDialog().findViewById(R.id.ok));
        return text(page, R.id.go_txt);
    }

    /** departdate of a "…时间: HH:mm" text: that time on 1970-01-01, local. */
    private static long departdate(String timeText) {
        String hhmm = timeText.substring(timeText.length() - 5);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(0);
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm.substring(0, 2)));
        c.set(Calendar.MINUTE, Integer.parseInt(hhmm.substring(3)));
        return c.getTimeInMillis();
    }

    /**
     * From the home panel a passenger publishes a to-work trip (start by search, end on the map,
     * a nearby station and an extra one, notice off); the server and the home panel hold it and
     * the matches open. Editing loads it back and publishes the new time over the same trip.
     */
    @Test
    public void passengerPublishesThenEditsTrip() {
        Store.User u = TestSupport.signInNewUser();
        synchronized (PincheServer.store()) {
            u.usersex = 1;
            u.userage = 3;
            u.industryid = 1;
        }
        MyApp.getInstance().setStatus(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).getNextStartedActivity(); // EmptyActivity
        View home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CustomerFragment) home = f.getView();
        }
        // the panel lets a passenger publish once the server has said the profile is complete
        TestSupport.waitForReplies();
        click(home.findViewById(R.id.publish_rel));
        PinCheActivity a = open(shadowOf(main).getNextStartedActivity());
        View p = page(a, "0");

        search(a, p.findViewById(R.id.home_lin), "望京商务中心");
        onMap(a, p.findViewById(R.id.companylocal_lin), 39.9096, 116.4600);
        assertEquals("望京商务中心", text(p, R.id.home_txt));
        assertEquals("国贸大厦", text(p, R.id.company_txt));
        assertEquals("望京地铁站", text(p, R.id.check1));
        click(p.findViewById(R.id.check1));
        // extra station: AddExtraStationActivity takes the station nearest the map centre
        click(p.findViewById(R.id.add_txt));
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        AddExtraStationActivity x = Robolectric.buildActivity(AddExtraStationActivity.class, request).setup().get();
        ((MapView) x.findViewById(R.id.baiduMap)).getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(new LatLng(39.9086, 116.4352)).zoom(17f).build()));
        assertTrue(until(() -> ((TextView) x.findViewById(R.id.addressText)).getText().toString().endsWith("建国门")));
        click(x.findViewById(R.id.ok));
        shadowOf(a).receiveResult(request, shadowOf(x).getResultCode(), shadowOf(x).getResultIntent());
        assertEquals("建国门地铁站", text(p, R.id.check5));
        click(p.findViewById(R.id.check5));
        // each checked route and the direct one are priced by the server
        LinearLayout rows = p.findViewById(R.id.list_view);
        assertTrue(until(() -> rows.getChildCount() == 3));
        String time = pickTime(a, p, 1);
        ((EditText) p.findViewById(R.id.num_txt)).setText("1");
        click(p.findViewById(R.id.orderinfo_img));
        click(p.findViewById(R.id.publish_rel));

        // the matches open on the server's reply, which comes after it has stored the trip
        assertTrue(until(() -> {
            Intent next = shadowOf(a).peekNextStartedActivity();
            return next != null && ResultActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        Store.Trip trip = PincheServer.store().trip(u.userid, 0, 0);
        assertEquals("望京商务中心", trip.startarea);
        assertEquals("国贸大厦", trip.endarea);
        assertEquals("望京地铁站", trip.stName[0]);
        assertEquals("建国门地铁站", trip.stName[4]);
        assertEquals(departdate(time), trip.departdate);
        assertEquals("1", trip.whethernotice);
        Intent matches = shadowOf(a).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), matches.getComponent().getClassName());
        assertEquals("0", matches.getStringExtra("triptype"));
        View panel = home.findViewById(R.id.publistafter_lin);
        assertTrue(until(panel::isShown));

        // edit: the saved trip fills the form; a new time is published over the same trip
        click(home.findViewById(R.id.go_updateimg));
        PinCheActivity e = open(shadowOf(main).getNextStartedActivity());
        View q = page(e, "0");
        assertTrue(until(() -> q.findViewById(R.id.check1).isSelected()));
        assertEquals("望京商务中心", text(q, R.id.home_txt));
        assertTrue(q.findViewById(R.id.check5).isSelected());
        assertTrue(text(q, R.id.go_txt).endsWith(time.substring(time.length() - 5)));
        // the 下班 page has no saved trip: its loading dialog closes too
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof MyProcessDialog && d.isShowing());
        }
        String later = pickTime(e, q, 2);
        assertFalse(later.endsWith(time.substring(time.length() - 5)));
        click(q.findViewById(R.id.publish_rel));
        assertTrue(until(() -> trip.departdate == departdate(later)));
        assertEquals("望京地铁站", trip.stName[0]);
        assertEquals("建国门地铁站", trip.stName[4]);
        assertEquals("1", trip.whethernotice);
    }

    /** A car owner switches to 下班 by the tab and publishes it with three seats; the form is red. */
    @Test
    public void carOwnerPublishesWithSeats() {
        Store.User u = TestSupport.signInNewUser();
        synchronized (PincheServer.store()) {
            u.driverapply = 2;
        }
        MyApp.getInstance().setStatus(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PinCheActivity.class)
                .putExtra("tripType", 0).putExtra("isShow", 1);
        PinCheActivity a = open(intent);
        assertEquals(a.getResources().getColor(R.color.title_red),
                ((ColorDrawable) a.findViewById(R.id.title_lin).getBackground()).getColor());
        View tabs = a.findViewById(R.id.lin);
        tabs.draw(new Canvas(Bitmap.createBitmap(tabs.getWidth(), tabs.getHeight(), Bitmap.Config.ARGB_8888)));
        click(a.findViewById(R.id.down_txt));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
        View p = page(a, "1");
        search(a, p.findViewById(R.id.home_lin), "国贸大厦");
        search(a, p.findViewById(R.id.company_lin), "望京商务中心");
        pickTime(a, p, 1);
        click(p.findViewById(R.id.tv_add));
        click(p.findViewById(R.id.tv_add));
        click(p.findViewById(R.id.tv_add));
        assertEquals("3", text(p, R.id.tv_driver_number));
        click(p.findViewById(R.id.publish_rel));
        assertTrue(until(() -> PincheServer.store().trip(u.userid, 1, 1) != null));
        assertEquals(3, PincheServer.store().trip(u.userid, 1, 1).peoplenum);
        assertEquals("国贸大厦", PincheServer.store().trip(u.userid, 1, 1).startarea);
    }

    /** With no station within the first 5 km, the station search widens until it finds one. */
    @Test
    public void stationSearchWidensUntilFound() {
        AtomicReference<List<PoiInfo>> found = new AtomicReference<>();
        PoiUtils.newInstance().latlng(new LatLng(40.0600, 116.4700)).searchStation(found::set); // 7 km north of 望京
        assertTrue(until(() -> found.get() != null));
        assertEquals("望京", found.get().get(0).name);
    }

    /** Without an end the form refuses to publish; a fourth nearby station cannot be checked. */
    @Test
    public void refusesMissingEndAndFourthStation() {
        Store.User u = TestSupport.signInNewUser();
        MyApp.getInstance().setStatus(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PinCheActivity.class)
                .putExtra("tripType", 0).putExtra("isShow", 1);
        PinCheActivity a = open(intent);
        View p = page(a, "0");
        search(a, p.findViewById(R.id.home_lin), "望京商务中心");
        pickTime(a, p, 1);
        ((EditText) p.findViewById(R.id.num_txt)).setText("2");
        click(p.findViewById(R.id.publish_rel));
        assertEquals("请选择家或公司的地址", ShadowToast.getTextOfLatestToast());

        search(a, p.findViewById(R.id.company_lin), "国贸大厦");
        for (int id : new int[]{R.id.check1, R.id.check2, R.id.check3, R.id.check4}) {
            click(p.findViewById(id));
        }
        assertEquals("最多只能选3个地铁站", ShadowToast.getTextOfLatestToast());
        assertFalse(p.findViewById(R.id.check4).isSelected());
        assertTrue(p.findViewById(R.id.check3).isSelected());
        assertNull(PincheServer.store().trip(u.userid, 0, 0));
    }

    /**
     * The extra-station search ends (its dialog closes) when the text is not found, before any
     * fix, leaving the text as typed; and when it finds the station already chosen.
     */
    @Test
    public void extraStationSearchEndsWhenNothingNewIsFound() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        MyApp.getInstance().setStatus(0);
        AddExtraStationActivity x = Robolectric.setupActivity(AddExtraStationActivity.class);
        EditText box = x.findViewById(R.id.addressText);
        box.setText("火星");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(until(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals("火星", box.getText().toString());

        locateInBeijing();
        click(x.findViewById(R.id.locationBtn));
        assertTrue(until(() -> box.getText().toString().endsWith("望京")));
        box.setText("望京");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(until(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    /** Left before a fix came, after a second tap on the location button: no client locates on. */
    @Test
    public void leavingTheStationMapBeforeAFixStopsLocating() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        MyApp.getInstance().setStatus(0);
        ActivityController<AddExtraStationActivity> x = Robolectric.buildActivity(AddExtraStationActivity.class).setup();
        click(x.get().findViewById(R.id.locationBtn));
        x.pause().stop().destroy();
        locateInBeijing();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** A keyword reply that comes after a row was tapped is not returned as the stations. */
    @Test
    public void lateKeywordReplyIsNotTakenForStations() {
        MyApp.getInstance().setStatus(0);
        LocationSelectActivity s = Robolectric.setupActivity(LocationSelectActivity.class);
        assertTrue(until(() -> "北京".contentEquals(((TextView) s.findViewById(R.id.city)).getText())));
        EditText keyword = s.findViewById(R.id.select_edt);
        keyword.setText("望京");
        ListView list = s.findViewById(R.id.area_list);
        assertTrue(until(() -> list.getAdapter().getCount() > 1));
        keyword.setText("国贸");
        list.performItemClick(null, 0, 0);
        // the screen's result is the one it has when it finishes: run the replies one by one
        for (int i = 0; i < 100 && !s.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(s.isFinishing());
        ArrayList<PoiInfo> stations = shadowOf(s).getResultIntent().getParcelableArrayListExtra("data");
        assertFalse(stations.isEmpty());
        for (PoiInfo station : stations) {
            assertEquals(station.name, PoiInfo.POITYPE.SUBWAY_STATION, station.type);
        }
    }

    /**
     * Leaving the form while a checked station's price or, held back, the saved trip is on its
     * way: the late reply is dropped.
     */
    @Test
    public void leavingWhileAReplyIsPending() throws Exception {
        Store.User u = TestSupport.signInNewUser();
        MyApp.getInstance().setStatus(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PinCheActivity.class)
                .putExtra("tripType", 0).putExtra("isShow", 1);
        ActivityController<PinCheActivity> c = Robolectric.buildActivity(PinCheActivity.class, intent).setup();
        View p = page(c.get(), "0");
        search(c.get(), p.findViewById(R.id.home_lin), "望京商务中心");
        search(c.get(), p.findViewById(R.id.company_lin), "国贸大厦");
        LinearLayout rows = p.findViewById(R.id.list_view);
        assertTrue(until(() -> rows.getChildCount() == 1));
        p.findViewById(R.id.check1).performClick();
        c.pause().stop().destroy();
        assertTrue(until(() -> rows.getChildCount() == 0));

        CustomerFragmentTest.publish(u, 0, 0);
        CountDownLatch slowNetwork = new CountDownLatch(1);
        for (int i = 0; i < ((ThreadPoolExecutor) RemoteDataHandler.THREADPOOL).getMaximumPoolSize(); i++) {
            RemoteDataHandler.THREADPOOL.execute(() -> {
                try {
                    slowNetwork.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
        }
        ActivityController<PinCheActivity> edit = Robolectric.buildActivity(PinCheActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PinCheActivity.class).putExtra("tripType", 0)).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof MyProcessDialog && loading.isShowing());
        edit.pause().stop().destroy();
        slowNetwork.countDown();
        assertTrue(until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));
    }
}
