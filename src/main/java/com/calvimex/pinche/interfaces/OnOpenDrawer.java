package com.calvimex.pinche.interfaces;

/**
 * Implemented by the profile screens that hold the side drawer their pages open.
 */
public interface OnOpenDrawer {

    /**
     * Called by pages that live inside the drawer to open or close it.
     */
    void openDrawerLayout();

    void closeDrawerLayout();
}
