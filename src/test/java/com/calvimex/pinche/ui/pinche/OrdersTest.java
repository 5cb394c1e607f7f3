/*
 * Drives the order screens of both roles against an in-process server whose shared `Store` the
 * tests seed and read. The `order` helper puts an order straight into the store, and each test
 * then builds the screen under test with Robolectric. It clicks through the screen and idles the
 * main looper until a toast, a list count or a store value shows the result. Every read or write
 * of store objects holds the store's lock, because the server side changes them from its own
 * thread. Several tests switch the session token or the network off and back on to check how
 * failures are handled.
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
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvimex.pinche.R;
import com.calvimex.pinche.TestSupport;
import com.calvimex.pinche.common.MyApp;
import com.renlavex.widget.MyListView;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.PincheServer;
import server.Store;

/** My orders, paying, cancelling, cancelled and finished orders. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Source of order and trip ids; `incrementAndGet` makes the first id 900001, and each later
     * call yields a new id that is not reused while this counter lives.
     */
    private static final AtomicInteger IDS = new AtomicInteger(900000);

    /**
     * The same store object the server answers from, so orders put here are what the screens load.
     */
    private final Store store = PincheServer.store();
    private final MyApp app = MyApp.getInstance();
    private Store.User driver;
    private Store.User passenger;

    @Before
    public void signIn() {
        // Two fresh accounts per test; the second sign-in leaves the passenger as the app's
        // current user, which is why owner tests log the driver in again.
        driver = TestSupport.signInNewUser();
        passenger = TestSupport.signInNewUser();
        // Status 0 is the passenger side; the owner tests switch it to 1 before opening owner
        // screens.
        app.setStatus(0);
    }

    /** The passenger's order with the driver for today's to-work trip, price 6, in the given status. */
    private Store.Order order(int orderstatus, String startarea) {
        // Midnight of today, so `carpooldate` is the trip day and `gototime` below lands at 08:00
        // of it.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        Store.Order o = new Store.Order();
        o.orderid = IDS.incrementAndGet();
        o.userid = passenger.userid;
        o.driverid = driver.userid;
        o.carpooldate = day.getTimeInMillis();
        o.gototime = o.carpooldate + 8 * 3600000L;
        o.startarea = startarea;
        o.startarealat = "39.90";
        o.startarealng = "116.40";
        o.endarea = "终点";
        o.endarealat = "39.95";
        o.endarealng = "116.45";
        o.orderpeoplenum = 1;
        o.tripdistance = 5400;
        // Price and mileage are both 6, which the payment tests subtract from or compare with a
        // balance of 5.
        o.orderprice = o.consumptionmileage = 6;
        // Only unpaid orders (status 0) carry payment type 0; every other status is given type 1.
        o.paymenttype = orderstatus == 0 ? 0 : 1;
        o.orderstatus = orderstatus;
        o.systemtradeno = "T" + o.orderid;
        o.created = o.updated = System.currentTimeMillis();
        // The server reads `orders` from its own thread, so the put happens under its lock.
        synchronized (store) {
            store.orders.put(o.orderid, o);
        }
        return o;
    }

    private int status(Store.Order o) {
        // The field is written by the server thread, so it is read under the same lock to see the
        // latest value.
        synchronized (store) {
            return o.orderstatus;
        }
    }

    private int mileage(Store.User u) {
        synchronized (store) {
            return u.availablemileage;
        }
    }

    private static void click(View v) {
        v.performClick();
        // Runs whatever the click posted to the main looper, such as dialogs, toasts and started
        // activities, before the test looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static void waitFor(BooleanSupplier done) {
        // Fails the test if the condition is still false when `idleUntil` gives up at its 5000
        // limit.
        assertTrue(TestSupport.idleUntil(done, 5000));
    }

    private static void toast(String text) {
        // Passes as soon as the latest toast has this text, so it compares against the newest
        // toast only, not against every toast shown.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String next(FragmentActivity from) {
        // Takes the intent off Robolectric's started-activity queue, so a second call returns the
        // next one or null; the payment tests rely on this.
        Intent started = shadowOf(from).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    /** The rows of a tab's list, once it has loaded after the tab was opened. */
    private static ListAdapter openTab(FragmentActivity host, int tab, int rows) {
        ((ViewPager) host.findViewById(R.id.viewpager)).setCurrentItem(tab);
        // One second of looper time lets the tab's delayed list request go out before the list is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView list = page(host, tab).findViewById(R.id.common_listview);
        // The list carries a header or footer, so the rows are read from the wrapped adapter; the
        // wait then needs the exact count, not just at least that many.
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor(() -> adapter.getCount() == rows);
        return adapter;
    }

    private static View page(FragmentActivity host, int tab) {
        // The pager's fragments are found under the tag format `FragmentPagerAdapter` gives them,
        // "android:switcher:<pager id>:<position>"; the view is only there once the page has been
        // created.
        Fragment page = host.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab);
        return page.getView();
    }

    /** Scrolls the list to its end and stops there, which asks for the next page. */
    static void loadMore(MyListView list) {
        // Scrolls by half a screen at a time until the last row shows, with 50 steps as a cap so a
        // list that cannot reach its end does not loop forever.
        for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(list.getHeight() / 2);
        }
        // Stopping the scroll is the event the list reacts to; the visible footer shows that it
        // has started loading the next page.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(View.VISIBLE, list.findViewById(R.id.listview_footer_content).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Leaves the screen and comes back, then lets the list's delayed request go out. */
    private static void leaveAndReturn(ActivityController<?> screen) {
        // Pausing and resuming is what the list screens treat as a return, which reloads from page
        // 1.
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static SwipeRefreshLayout swipe(FragmentActivity host) {
        // Only tab 0's refresh layout is checked; the failure tests load that tab first.
        return page(host, 0).findViewById(R.id.common_swiperefresh);
    }

    /**
     * Each tab must hold exactly the one order made with the start text at the same index.
     * Clicking the row opens that tab's screen, and clicking the avatar opens the other party's
     * profile with their user id as a string.
     */
    private void checkTabs(FragmentActivity host, String[] starts, Class<?>[] screens, Store.User other) {
        for (int tab = 0; tab < starts.length; tab++) {
            ListAdapter rows = openTab(host, tab, 1);
            // A null parent is enough to build the row view for reading its texts and clicking it.
            View row = rows.getView(0, null, null);
            assertEquals(starts[tab], text(row, R.id.start_txt));
            click(row.findViewById(R.id.item_lin));
            assertEquals(screens[tab].getName(), next(host));
            click(row.findViewById(R.id.image_head));
            // The row click's intent was already taken by `next`, so this is the avatar's.
            Intent page = shadowOf(host).getNextStartedActivity();
            assertEquals(DirverMainActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("" + other.userid, page.getStringExtra("userid"));
        }
    }

    @Test
    public void passengerListsShowEachOrderUnderItsStatusAndOpenItsScreen() {
        // The starts sit in the passenger tab order: unfinished, unpaid, cancelled, finished; the
        // statuses below pair 3, 0, 2 and 1 with them.
        String[] starts = {"待完成的起点", "待付款的起点", "已取消的起点", "已完成的起点"};
        int[] statuses = {3, 0, 2, 1};
        for (int i = 0; i < starts.length; i++) {
            order(statuses[i], starts[i]);
        }
        // the home notice of unpaid orders opens the 待付款 tab
        MyOrderActivity host = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        // Type 2 makes the screen open on tab 1, the unpaid orders.
        assertEquals(1, ((ViewPager) host.findViewById(R.id.viewpager)).getCurrentItem());
        checkTabs(host, starts, new Class<?>[]{PassengerTravelActivity.class, PayActivity.class,
                OrderDetailActivity.class, FinishOrderActivity.class}, driver);
    }

    @Test
    public void ownerListsShowEachOrderUnderItsStatusAndOpenItsScreen() {
        String[] starts = {"待完成的起点", "已取消的起点", "已完成的起点"};
        int[] statuses = {3, 2, 1};
        // The unpaid order matches no owner tab: every tab below must still hold exactly one row,
        // so it is never listed.
        order(0, "待付款的起点");
        for (int i = 0; i < starts.length; i++) {
            order(statuses[i], starts[i]);
        }
        app.setUserLogin(driver.usermobile, "", driver.token, "" + driver.userid);
        app.setStatus(1);
        CZMyOrderActivity host = Robolectric.buildActivity(CZMyOrderActivity.class).setup().get();
        checkTabs(host, starts, new Class<?>[]{CZTravelActivity.class, OrderDetailActivity.class,
                FinishOrderActivity.class}, passenger);
    }

    /**
     * Twelve unfinished orders: a refused session and a page lost to the network end their
     * spinners, the lost page is asked for again, and coming back reloads page 1 without repeats.
     */
    @Test
    public void passengerListRecoversFromFailedPagesAndReloadsOnReturn() {
        // Twelve orders are two more than the first page: it shows 10 rows and a second page adds
        // the remaining 2.
        for (int i = 0; i < 12; i++) {
            order(3, "起点" + i);
        }
        // An empty token makes the server refuse the session, and the refresh must stop spinning
        // after the "Token无效" toast.
        app.setUserLogin(passenger.usermobile, "", "", "" + passenger.userid);
        ActivityController<MyOrderActivity> c = Robolectric.buildActivity(MyOrderActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        toast("Token无效");
        assertFalse(swipe(c.get()).isRefreshing());

        // Lets answers still in flight from the refused session arrive before the real token is
        // restored, so they cannot land on the reloaded list.
        TestSupport.waitForReplies();
        app.setUserLogin(passenger.usermobile, "", passenger.token, "" + passenger.userid);
        leaveAndReturn(c);
        ListAdapter rows = openTab(c.get(), 0, 10);
        MyListView list = page(c.get(), 0).findViewById(R.id.common_listview);
        // The page asked for while offline fails and its footer hides; the rows stay at 10.
        TestSupport.offline(() -> {
            loadMore(list);
            waitFor(() -> list.findViewById(R.id.listview_footer_content).getVisibility() == View.GONE);
        });
        // the lost page is asked for again; a return reloads page 1 instead of adding page 2 again
        loadMore(list);
        waitFor(() -> rows.getCount() == 12);
        // A return after both pages are in resets the list to page 1, going from 12 rows back to
        // 10 rather than to 12 plus repeats.
        leaveAndReturn(c);
        waitFor(() -> rows.getCount() == 10);
    }

    /** A refused session and no network end the owner's refresh; the list loads on the next return. */
    @Test
    public void ownerListStopsSpinningOnFailedPagesAndLoadsLater() {
        order(3, "待完成的起点");
        // Same refused-session start as the passenger list, but for the owner's list screen.
        app.setUserLogin(driver.usermobile, "", "", "" + driver.userid);
        app.setStatus(1);
        ActivityController<CZMyOrderActivity> c = Robolectric.buildActivity(CZMyOrderActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        toast("Token无效");
        assertFalse(swipe(c.get()).isRefreshing());
        // A return while offline must also end the refresh with the network toast.
        TestSupport.offline(() -> {
            leaveAndReturn(c);
            toast("网络连接失败，请检查网络");
        });
        assertFalse(swipe(c.get()).isRefreshing());

        TestSupport.waitForReplies();
        app.setUserLogin(driver.usermobile, "", driver.token, "" + driver.userid);
        // With the token back and the network on, the next return loads the one unfinished order.
        leaveAndReturn(c);
        openTab(c.get(), 0, 1);
    }

    private PayActivity openPay(Store.Order o) {
        // The pay screen shows the balance kept in the app, so it is set from the store as the
        // home screen would have done.
        app.setMilege(mileage(passenger)); // the balance the home screen keeps
        PayActivity pay = Robolectric.buildActivity(PayActivity.class,
                new Intent().putExtra("orderid", "" + o.orderid)).setup().get();
        // A non-empty start text shows the order has been loaded from the server.
        waitFor(() -> text(pay, R.id.start_txt).length() > 0);
        return pay;
    }

    @Test
    public void payByMileageMovesTheOrderToWaitingAndLowersTheBalance() {
        Store.Order o = order(0, "付款的起点");
        int before = mileage(passenger);
        PayActivity pay = openPay(o);
        assertEquals("" + before, text(pay, R.id.balance_txt));
        // Mileage is the method chosen by default, so pressing pay straight away pays with it.
        assertTrue(pay.findViewById(R.id.milege_pay).isSelected());
        click(pay.findViewById(R.id.pay_rel));
        toast("付款成功");
        assertEquals(3, status(o));
        // Balance minus the price of 6; for example, 100 before gives 94 after.
        assertEquals(before - 6, mileage(passenger));
        assertEquals(MainActivity.class.getName(), next(pay));

        MyOrderActivity host = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        assertEquals("付款的起点", text(openTab(host, 0, 1).getView(0, null, null), R.id.start_txt));
    }

    /** The server refuses the mileage (spent since the home screen read it) and says why; the left screen ignores a later payment. */
    @Test
    public void refusedMileagePaymentSaysWhyAndALeftScreenIgnoresLaterPayments() {
        Store.Order o = order(0, "余额变了的起点");
        // The app's balance is copied before the store is lowered below. The client therefore sees
        // enough mileage and sends the payment, and the server refuses it.
        app.setMilege(mileage(passenger));
        ActivityController<PayActivity> left = Robolectric.buildActivity(PayActivity.class,
                new Intent().putExtra("orderid", "" + o.orderid)).setup();
        PayActivity refused = left.get();
        waitFor(() -> text(refused, R.id.start_txt).length() > 0);
        synchronized (store) {
            passenger.availablemileage = 5;
        }
        click(refused.findViewById(R.id.pay_rel));
        toast("可用里程不足");
        // The refusal must also close the loading dialog and leave the order unpaid with no screen
        // opened.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, status(o));
        assertNull(next(refused));

        // Destroying the first screen before paying again checks that its pending handlers react
        // to nothing afterwards.
        left.pause().stop().destroy();
        synchronized (store) {
            passenger.availablemileage = 100;
        }
        PayActivity pay = openPay(o);
        click(pay.findViewById(R.id.pay_rel));
        toast("付款成功");
        assertEquals(MainActivity.class.getName(), next(pay));
        // The started-activity queue belongs to the app, not to one screen, so null here also
        // shows that the destroyed screen opened nothing.
        assertNull(next(pay)); // the left screen opened nothing
    }

    @Test
    public void alipayAnswersUnpaidSoTheOrderStaysUnpaid() {
        Store.Order o = order(0, "支付宝的起点");
        int before = mileage(passenger);
        PayActivity pay = openPay(o);
        // Chooses the other payment method; its answer in this test setup is unpaid, so the screen
        // stays and nothing changes.
        click(pay.findViewById(R.id.alipy_txt));
        click(pay.findViewById(R.id.pay_rel));
        toast("支付失败");
        assertEquals(0, status(o));
        assertEquals(before, mileage(passenger));
        assertNull(next(pay));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void aPaidWeChatAnswerIsReportedWithoutTakingMileage() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registers the package so the app sees the wallet app as installed and offers that
        // payment.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        Store.Order o = order(0, "微信的起点");
        int before = mileage(passenger);
        PayActivity pay = openPay(o);
        // The pay answer is set to success for this test only; the finally block puts back the
        // failure code other tests expect.
        WXAPIFactory.setPayErrCode(BaseResp.ErrCode.ERR_OK);
        try {
            click(pay.findViewById(R.id.wx_txt));
            click(pay.findViewById(R.id.pay_rel));
            toast("付款成功");
        } finally {
            WXAPIFactory.setPayErrCode(BaseResp.ErrCode.ERR_COMM);
        }
        assertEquals(3, status(o));
        synchronized (store) {
            // Payment type 3 is what the server records for this method, and no mileage is taken.
            assertEquals(3, o.paymenttype);
        }
        assertEquals(before, mileage(passenger));
        assertEquals(MainActivity.class.getName(), next(pay));
    }

    @Test
    public void mileageShortOfThePriceIsRefused() {
        // The balance is lowered before the pay screen opens, so the app already holds 5 against
        // the price of 6. The client refuses with its own message and sends nothing.
        synchronized (store) {
            passenger.availablemileage = 5;
        }
        Store.Order o = order(0, "里程不够的起点");
        PayActivity pay = openPay(o);
        click(pay.findViewById(R.id.milege_pay));
        click(pay.findViewById(R.id.pay_rel));
        toast("悦行里程不够支付,请重新选择支付方式");
        assertEquals(0, status(o));
        assertEquals(5, mileage(passenger));
    }

    @Test
    public void cancelWithAReasonShowsItOnTheCancelledOrderWhichFindsNewOwners() {
        // The passenger's own published trip is what the cancelled order's search for new owners
        // starts from.
        Store.Trip trip = new Store.Trip();
        trip.tripid = IDS.incrementAndGet();
        trip.userid = passenger.userid;
        trip.startarea = "我的起点";
        trip.startarealat = "39.90";
        trip.startarealng = "116.40";
        trip.endarea = "我的终点";
        trip.endarealat = "39.95";
        trip.endarealng = "116.45";
        trip.peoplenum = 1;
        synchronized (store) {
            store.trips.put(trip.tripid, trip);
        }
        Store.Order o = order(3, "取消的起点");
        ExitTripActivity exit = Robolectric.buildActivity(ExitTripActivity.class,
                new Intent().putExtra("orderid", "" + o.orderid)).setup().get();
        click(exit.findViewById(R.id.publish_rel));
        // Without a chosen reason the screen refuses at once, so the toast is read directly
        // without waiting.
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
        click(exit.findViewById(R.id.tagImg2));
        click(exit.findViewById(R.id.publish_rel));
        toast("取消成功!");
        assertEquals(2, status(o));

        Intent detail = shadowOf(exit).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        OrderDetailActivity cancelled = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        waitFor(() -> text(cancelled, R.id.becase_txt).equals("取消原因：我改变了行程"));
        assertEquals("取消的起点", text(cancelled, R.id.start_txt));
        assertEquals("查找新车主", text(cancelled, R.id.search_txt));
        click(cancelled.findViewById(R.id.search_txt));
        // The search asks the server first, so the started activity shows up only after its
        // answer.
        waitFor(() -> shadowOf(cancelled).peekNextStartedActivity() != null);
        Intent result = shadowOf(cancelled).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("我的起点", result.getStringExtra("startarea"));
        // Trip type "0" and the trip's start area are passed to the results screen.
        assertEquals("0", result.getStringExtra("triptype"));
    }

    /** Out of the server's reach, a cancelled order's detail, its search for new owners and the pay screen close their loading dialogs. */
    @Test
    public void orderScreensCloseTheirDialogsWhenTheServerIsOutOfReach() {
        Store.Order o = order(2, "断网的起点");
        Intent open = new Intent().putExtra("id", "" + o.orderid);
        // Loaded once while online, so this screen's search button can be pressed after the
        // network goes.
        OrderDetailActivity online = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        waitFor(() -> text(online, R.id.start_txt).equals("断网的起点"));
        TestSupport.offline(() -> {
            // A second detail screen opened offline must show the network toast and close its
            // dialog.
            Robolectric.buildActivity(OrderDetailActivity.class, open).setup();
            toast("网络连接失败，请检查网络");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            click(online.findViewById(R.id.search_txt));
            Dialog searching = ShadowDialog.getLatestDialog();
            waitFor(() -> !searching.isShowing());
            Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("orderid", "" + o.orderid)).setup();
            Dialog loading = ShadowDialog.getLatestDialog();
            waitFor(() -> !loading.isShowing());
        });
        // The failed search opened no results screen.
        assertNull(next(online));
    }

    @Test
    public void finishedOrderShowsWhatWasPaidOrEarned() {
        Store.Order o = order(1, "完成的起点");
        Intent open = new Intent().putExtra("id", "" + o.orderid);
        FinishOrderActivity paid = Robolectric.buildActivity(FinishOrderActivity.class, open).setup().get();
        // On the passenger side the finished order shows the 6 paid.
        waitFor(() -> text(paid, R.id.pay_txt).equals("付款里程:6里程"));
        assertEquals("完成的起点", text(paid, R.id.start_txt));

        // the owner earns it, held back while an objection of type 1 waits for its refund
        app.setStatus(1);
        FinishOrderActivity earned = Robolectric.buildActivity(FinishOrderActivity.class, open).setup().get();
        waitFor(() -> text(earned, R.id.pay_txt).equals("获得里程:6里程"));
        synchronized (store) {
            // With an objection of type 1 and refund status 1 set on the order, the earned amount
            // shows as 0.
            o.objectiondoc = 1;
            o.refundstatus = 1;
        }
        FinishOrderActivity held = Robolectric.buildActivity(FinishOrderActivity.class, open).setup().get();
        waitFor(() -> text(held, R.id.pay_txt).equals("获得里程:0里程"));
    }

    /** Without the server the finished order's and the cancel screen's loading dialogs close. */
    @Test
    public void withoutTheServerTheLoadingDialogsClose() {
        Store.Order o = order(3, "无网络的起点");
        // Unlike `offline`, this stops the server itself until `startServer` runs in the finally
        // block, so later tests get it back.
        TestSupport.serverUnreachable();
        try {
            Robolectric.buildActivity(FinishOrderActivity.class, new Intent().putExtra("id", "" + o.orderid)).setup();
            toast("网络连接失败，请检查网络");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            ExitTripActivity exit = Robolectric.buildActivity(ExitTripActivity.class,
                    new Intent().putExtra("orderid", "" + o.orderid)).setup().get();
            click(exit.findViewById(R.id.tagImg2));
            click(exit.findViewById(R.id.publish_rel));
            // With the server stopped, this is the toast the cancel screen shows, and its dialog
            // still closes.
            toast("该行程已经取消过了");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            TestSupport.startServer();
        }
        // The cancel never reached the server, so the order stays unfinished.
        assertEquals(3, status(o));
    }

    /** A passenger invites a 3-seat owner from the matches and he agrees: the order books the passenger's 1 seat. */
    @Test
    public void anOrderBooksThePassengersOwnSeatCount() throws Exception {
        // Cleared so the only order afterwards is the one made by the owner's agreement, which the
        // final check reads as the first value.
        store.reset();
        Store.User owner = ResultActivityTest.owner("周师傅", 1);
        synchronized (store) {
            // The owner's trip offers 3 seats while the passenger asks for 1; the order must book
            // 1.
            store.trip(owner.userid, 1, 0).peoplenum = 3;
        }
        // A new user is signed in after the owner, so the passenger side acts as them.
        TestSupport.signInNewUser();
        app.setStatus(0);
        ResultActivityTest.publish(0); // for 1 person
        ResultActivity matches = ResultActivityTest.open();
        // Matches are listed under the tomorrow tab, where the owner's trip is found by name.
        click(matches.findViewById(R.id.tomorrow));
        waitFor(() -> ResultActivityTest.row(matches, "周师傅") != null);
        click(ResultActivityTest.row(matches, "周师傅").findViewById(R.id.btn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.invitation_ok));
        toast("邀请发送成功，您可以邀请多个车主");

        // Signs in as the owner to open the newest invitation and agree to it.
        app.setUserLogin(owner.usermobile, "", owner.token, "" + owner.userid);
        app.setStatus(1);
        JSONObject row = CQTravelDetailTest.newestInvitation(owner.token, 1);
        CZTravelDetail detail = Robolectric.buildActivity(CZTravelDetail.class,
                CQTravelDetailTest.fromInvitation(CZTravelDetail.class, row)).setup().get();
        click(detail.findViewById(R.id.agree_txt));
        // The agreement is handled by the server, so the test waits under the store lock until an
        // order exists.
        waitFor(() -> {
            synchronized (store) {
                return !store.orders.isEmpty();
            }
        });
        synchronized (store) {
            assertEquals(1, store.orders.values().iterator().next().orderpeoplenum);
        }
    }
}
