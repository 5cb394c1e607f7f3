package com.renlavex.utils;

import java.util.ArrayList;

/**
 * The pictures picked so far for the feedback form.
 */
public class Bimp {
    /**
     * Static, so the picks persist across screens until something clears the list.
     */
    public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
