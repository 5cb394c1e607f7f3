package com.calvimex.pinche.interfaces;

/**
 * Told which industry was picked in the drawer list.
 */
public interface OnInsdustrySelectListener<T> {

    /**
     * Called with the bean of the picked entry; T is the list's bean type.
     */
    void onInsdustrySelected(T bean);
}
