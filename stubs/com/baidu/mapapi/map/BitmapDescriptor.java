// Stand-in for the Baidu map SDK: a marker icon, read from the app's resources or assets when drawn.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapDescriptor {
    private final int resourceId;
    private final String assetName;
    private Bitmap bitmap;
    private boolean loaded;

    BitmapDescriptor(int resourceId, String assetName) {
        this.resourceId = resourceId;
        this.assetName = assetName;
    }

    /** The icon's picture, or null when it cannot be read. */
    Bitmap load(Context context) {
        if (!loaded) {
            loaded = true;
            if (assetName != null) {
                try (InputStream in = context.getAssets().open(assetName)) {
                    // No density scaling here, unlike the SDK's fromAssetWithDpi.
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    bitmap = null;
                }
            } else {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
            }
        }
        return bitmap;
    }
}
