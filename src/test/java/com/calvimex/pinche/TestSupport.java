package com.calvimex.pinche;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.calvimex.pinche.presenter.LoginAndRegisterPresenter;
import com.renlavex.handler.RemoteDataHandler;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import server.PincheServer;
import server.Store;

/** Shared by the tests: the server, a signed-in user, waiting for replies. */
public final class TestSupport {

    private static final AtomicLong PHONES = new AtomicLong(13900000000L);

    private TestSupport() {
    }

    /** Starts the server once per JVM and points the app's HTTP at it; returns its base URL. */
    public static String startServer() {
        String base = PincheServer.start(0);
        System.setProperty("pinche.server", base);
        return base;
    }

    /** Points the app's HTTP at a closed port, as when the server cannot be reached; startServer points it back. */
    public static void serverUnreachable() {
        System.setProperty("pinche.server", "http://127.0.0.1:1");
    }

    /**
     * Runs the step with a network's sign-in page in the server's place: calls whose path ends with
     * endpoint get its HTML, the others are refused. Answers what the main thread threw and did not
     * catch (on a device that ends the app), or null.
     */
    public static Throwable behindSignInPage(String endpoint, Runnable step) throws IOException {
        HttpServer portal = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        portal.createContext("/", ex -> {
            byte[] page = "<html>请先登录网络</html>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(ex.getRequestURI().getPath().endsWith(endpoint) ? 200 : 404, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        portal.start();
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((t, e) -> crash.set(e));
        System.setProperty("pinche.server", "http://127.0.0.1:" + portal.getAddress().getPort());
        try {
            step.run();
        } finally {
            main.setUncaughtExceptionHandler(handler);
            startServer();
            portal.stop(0);
        }
        return crash.get();
    }

    /** Runs the step with no network: every call to the server fails. */
    public static void offline(Runnable step) {
        serverUnreachable();
        try {
            step.run();
        } finally {
            startServer();
        }
    }

    /**
     * Signs a new user in through the server as the login screen does (SMS code, then login, by
     * LoginAndRegisterPresenter, which stores the session in MyApp). Returns the server's user.
     */
    public static Store.User signInNewUser() {
        startServer();
        String phone = String.valueOf(PHONES.incrementAndGet());
        AtomicReference<String> uid = new AtomicReference<>();
        AtomicReference<String> sent = new AtomicReference<>();
        LoginAndRegisterPresenter presenter = new LoginAndRegisterPresenter(new LoginAndRegisterPresenter.IView() {
            @Override public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }

            @Override public void onGetVerifyCodeComplete(String info) {
                sent.set(info);
            }

            @Override public void onSignInOrRegisterComplete(String id) {
                uid.set(id);
            }

            @Override public void onSignInOrRegisterError(String code) {
                throw new AssertionError(code);
            }
        });
        presenter.getVerifyCode(phone, 0);
        assertTrue("no SMS code", idleUntil(() -> sent.get() != null, 5000));
        Store store = PincheServer.store();
        String code;
        synchronized (store) {
            code = store.codes.get(phone);
        }
        presenter.signInOrRegister(phone, code, 0);
        assertTrue("no login", idleUntil(() -> uid.get() != null, 5000));
        return store.user(Integer.parseInt(uid.get()));
    }

    /**
     * Runs the main looper until no request is on its way, then their last replies: a reply is
     * checked against the session of its arrival, so one sent with a refused token and answered
     * after the session is given back would raise the session prompt, which stays up over later
     * tests.
     */
    public static void waitForReplies() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) RemoteDataHandler.THREADPOOL;
        assertTrue("requests on their way", idleUntil(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty(), 5000));
        shadowOf(Looper.getMainLooper()).idle(); // the last replies, posted after the looper's last run
    }

    /** Runs the main looper until the condition holds or the time is up; answers the condition. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }
}
