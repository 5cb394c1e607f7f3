/*
 * Shrinks a picture's encoded size by re-encoding it as JPEG at falling quality, then decodes the
 * last encoding back into a new Bitmap.
 */
package com.renlavex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    /** Re-encodes the picture as JPEG, lowering the quality until it is at most 100 KB. */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // The size is counted in whole KB, so up to 100 KB plus 1023 bytes still passes. Quality
        // stops at 10, so a large picture may still exceed 100 KB after nine retries.
        while (baos.size() / 1024 > 100 && quality > 10) {
            // The stream is reset so each attempt's bytes replace the previous ones instead of
            // being appended.
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
    }
}
