/*
 * Holds the view and the context taken from it at construction, and has no other behavior.
 */
package com.calvimex.pinche.presenter;

import android.content.Context;

public class ResultPresenter {
    private IView mIView;
    private Context mContext;

    public ResultPresenter(IView view) {
        this.mIView = view;
        mContext = mIView.getContext();
    }

    public interface IView {
        Context getContext();
    }
}
