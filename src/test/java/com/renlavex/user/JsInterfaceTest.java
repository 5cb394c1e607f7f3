/*
 * Tests that the page's print call sends a handover slip to a printer. Each test points
 * Printer.PRINT_PORT at a local socket, calls JsInterface.print, then reads and decodes every byte
 * the printer receives.
 */
package com.renlavex.user;

import static org.junit.Assert.assertTrue;

import com.calvimex.pinche.common.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
public class JsInterfaceTest {

    @Test
    public void printSendsTheSlipToThePrinter() throws Exception {
        String slip = printed("120,100,10,10,0,0,120,张三,18:30");
        assertTrue(slip.contains("交接清单"));
        assertTrue(slip.matches("(?s).*交班员  ： *张三.*"));
        assertTrue(slip.contains("2026-12-12 18:30"));
        assertTrue(slip.contains("备注：夜班"));
    }

    /** A list whose last field is empty (split drops it) is printed with that line blank. */
    @Test
    public void slipWithoutItsLastFieldIsPrinted() throws Exception {
        String slip = printed("120,100,10,10,0,0,120,张三,");
        // (?s) lets each dot span the \r\n line breaks, so this checks that the operation-time
        // line ends right after its padding.
        assertTrue(slip.matches("(?s).*交班员  ： *张三.*操作时间： *\\r\\n.*"));
        assertTrue(slip.contains("备注：夜班"));
    }

    /** What the page's print call sends to a printer on this machine. */
    private static String printed(String qingdan) throws Exception {
        // Port 0 takes any free port, so no fixed printer port is needed.
        try (ServerSocket printer = new ServerSocket(0)) {
            // accept fails with a timeout after ten seconds if print never connects, rather than
            // hanging.
            printer.setSoTimeout(10000);
            // This is a static field, so each call sets it again before printing.
            Printer.PRINT_PORT = printer.getLocalPort();
            MyApp app = (MyApp) RuntimeEnvironment.getApplication();
            new JsInterface(app, app).print("127.0.0.1", qingdan, "2026-12-12 18:30", "夜班");

            ByteArrayOutputStream got = new ByteArrayOutputStream();
            try (Socket s = printer.accept(); InputStream in = s.getInputStream()) {
                s.setSoTimeout(5000);
                // Reads until the sender closes the connection, or fails after the five-second
                // read timeout.
                in.transferTo(got);
            }
            // The bytes are decoded as GBK so the Chinese text can be compared with the Java
            // strings.
            return got.toString("GBK");
        }
    }
}
