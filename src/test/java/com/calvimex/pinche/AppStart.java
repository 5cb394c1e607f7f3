/*
 * Launches the app end to end under Robolectric for inspection by hand; it asserts nothing, and a
 * problem shows only as a thrown exception. Setting pinche.server to the started server's base URL
 * points the app's HTTP at it. The main looper is then idled until both home fragments have their
 * ad pagers filled. After the texts of the main screen and of each started activity are printed,
 * the main window is drawn into a PNG.
 */
package com.calvimex.pinche;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvimex.pinche.ui.pinche.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.PincheServer;

/**
 * Starts the app: the server (port 8080 if free), then the launcher screen in Robolectric. Prints
 * the texts on screen and writes target/screen.png. Not a test (run it with -Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws IOException {
        // Port 0 lets the server take any free port; the returned base URL is what the app must
        // use.
        String base = PincheServer.start(free(8080) ? 8080 : 0);
        // Set before MainActivity is built, so its first requests already go to this server.
        System.setProperty("pinche.server", base);
        System.out.println("server: " + base);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives up after 10 s without failing and carries on with whatever has loaded.
        TestSupport.idleUntil(() -> adsLoaded(main), 10000);
        // A condition that is never true makes idleUntil run the looper for the whole 1.5 s, time
        // for replies posted back to the main thread to be shown.
        TestSupport.idleUntil(() -> false, 1500); // ad pictures
        System.out.println("== " + main.getClass().getSimpleName());
        printTexts(main.getWindow().getDecorView());

        Intent next;
        // Takes each recorded start off the queue once, in order; the loop ends when none is left.
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            // Each started activity is built with its own intent, so it sees the same extras.
            Activity top = Robolectric.buildActivity(classOf(next), next).setup().get();
            System.out.println("== started " + top.getClass().getSimpleName()
                    + (top.isFinishing() ? " (closed itself)" : ""));
            // An activity that finishes during setup has no screen worth printing.
            if (!top.isFinishing()) {
                printTexts(top.getWindow().getDecorView());
            }
        }

        View decor = main.getWindow().getDecorView();
        // Takes the decor's laid-out size, which the qualifiers fix at 360×640 dp; at xhdpi, 2 px
        // per dp, that is 720×1280 px.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static boolean free(int port) {
        try (ServerSocket s = new ServerSocket(port, 1, InetAddress.getByName("127.0.0.1"))) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Both home pages have their ad carousel from the server. */
    private static boolean adsLoaded(MainActivity main) {
        // With no fragments the loop is skipped and the answer is true.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            View v = f.getView();
            // A fragment whose view isn't created yet, or whose pager has no adapter, means the
            // ads haven't arrived.
            if (v == null || ((ViewPager) v.findViewById(R.id.viewPager)).getAdapter() == null) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // Needs an explicit intent, since the class name comes from its component.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Texts of the TextViews that are shown and on screen, in layout order. */
    private static void printTexts(View v) {
        // Hidden views, and views clipped entirely off screen, are skipped with their whole
        // subtree.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are left out so only visible wording is printed.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
