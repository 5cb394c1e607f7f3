/*
 * Round-trips a referral link through the app's QR encoder and ZXing's decoder, checking the
 * decoded text equals the URL exactly. NATIVE graphics mode makes Robolectric draw real pixels,
 * which the decode needs.
 */
package com.calvimex.pinche.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EncodingHandlerTest {

    @Test
    public void referralQrCodeDecodesToItsUrl() throws Exception {
        String url = "http://appcdn.carpool.example/carpool/mbOrder/recommend.json?parentid=42";
        Bitmap qr = EncodingHandler.createQRCode(url, 600);

        // drawn on white, as the invite dialog shows it
        Bitmap shown = Bitmap.createBitmap(qr.getWidth(), qr.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shown);
        // RGBLuminanceSource reads only the RGB channels, so painting the code over opaque white
        // keeps transparent pixels from counting as dark.
        canvas.drawColor(0xffffffff);
        canvas.drawBitmap(qr, 0, 0, null);
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        // Row stride equals the width, so the packed ARGB array holds the rows back to back.
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());

        // HybridBinarizer thresholds the luminance into black and white; decode throws if no code
        // is found, and the test fails through its throws clause.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels)));
        assertEquals(url, new QRCodeReader().decode(image).getText());
    }
}
