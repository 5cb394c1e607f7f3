/*
 * Renders text as a QR code bitmap. ZXing encodes the content with UTF-8 into a module matrix.
 * Each set module becomes an opaque black pixel, and every other pixel is left transparent.
 */
package com.calvimex.pinche.widget;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/**
 * QR code bitmaps: black modules on a transparent ground.
 */
public class EncodingHandler {

    /**
     * The bitmap takes its width and height from the matrix, not from size, because the writer may
     * return a larger matrix when size is too small for the code. Encoding failures surface as
     * WriterException.
     */
    public static Bitmap createQRCode(String content, int size) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Pixels are stored row by row: for a 200-pixel-wide matrix, module (3, 2)
                    // lands at index 2 × 200 + 3 = 403. Unset entries keep the array default 0,
                    // which in ARGB is fully transparent.
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }
        // ARGB_8888 keeps the alpha channel, so the transparent background survives.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
