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
        // Port 0 takes any free port, so the test needs no fixed port.
        try (ServerSocket printer = new ServerSocket(0)) {
            // Bounds accept so a print that never connects fails the test instead of hanging it.
            printer.setSoTimeout(10000);
            Printer.PRINT_PORT = printer.getLocalPort();
            MyApp app = (MyApp) RuntimeEnvironment.getApplication();
            // The 张三 field is the name the slip must show after the 交班员 label.
            new JsInterface(app, app).print("127.0.0.1", "120,100,10,10,0,0,120,张三,18:30", "2026-12-12 18:30", "夜班");

            ByteArrayOutputStream got = new ByteArrayOutputStream();
            try (Socket s = printer.accept(); InputStream in = s.getInputStream()) {
                // Reads until the connection closes, so the assertions see the whole slip.
                in.transferTo(got);
            }
            // The printer bytes are GBK, so any other charset garbles the Chinese text.
            String slip = got.toString("GBK");
            assertTrue(slip.contains("交接清单"));
            assertTrue(slip.matches("(?s).*交班员  ： *张三.*"));
            assertTrue(slip.contains("2026-12-12 18:30"));
            assertTrue(slip.contains("备注：夜班"));
        }
    }
}
