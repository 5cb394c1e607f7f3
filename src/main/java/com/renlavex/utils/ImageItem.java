package com.renlavex.utils;

import android.graphics.Bitmap;

/**
 * A picture picked for upload.
 */
public class ImageItem {
    /**
     * Both paths are public, so they may be set directly as well as through setImagePath.
     */
    public String thumbnailPath;
    public String imagePath;
    private Bitmap bitmap;
    private float orientation;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Degrees to turn the picture by before upload. */
    public float getOrientation() {
        return orientation;
    }
}
