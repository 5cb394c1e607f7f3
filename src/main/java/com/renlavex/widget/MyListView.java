/*
 * Adds load-more paging to a ListView. When scrolling stops with the final position visible, it
 * shows the footer's loading content and calls the listener once. The loading flag blocks further
 * calls until onLoadComplete clears it and hides the footer again. A false hasMore, or a listener
 * that was never set, also suppresses calls, so the listener must be set before paging can start.
 */
package com.renlavex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.calvimex.pinche.R;

/**
 * ListView that asks its {@link LoadDataListener} for more rows when the user scrolls to the
 * end, showing a loading footer until {@link #onLoadComplete(boolean)}.
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

    private View footer;
    private View footerContent;
    private LoadDataListener loadDataListener;
    /**
     * Starts true, so the first scroll to the end asks for more until a caller says otherwise.
     */
    private boolean hasMore = true;
    /**
     * Set only by loadMore and cleared only by onLoadComplete; a caller that never calls
     * onLoadComplete leaves paging stuck.
     */
    private boolean loading;

    public MyListView(Context context) {
        super(context);
        init(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflated against this list for its layout params but not attached, because addFooterView
        // does the attaching.
        footer = LayoutInflater.from(context).inflate(R.layout.widget_listview_footer, this, false);
        footerContent = footer.findViewById(R.id.listview_footer_content);
        footerContent.setVisibility(View.GONE);
        // The footer is added once and stays; only its inner content toggles, and the false flag
        // makes it not selectable.
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setLoadDataListener(LoadDataListener loadDataListener) {
        this.loadDataListener = loadDataListener;
    }

    /** false stops further load-more requests until set back to true. */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /** Ends the current load: hides the footer and allows the next one. */
    public void onLoadComplete(boolean complete) {
        loading = false;
        footerContent.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The count includes the footer, so the list must hold a real row first; with 10 rows and
        // 1 footer, getCount is 11 and the last visible position must reach 10, the footer itself.
        if (scrollState == SCROLL_STATE_IDLE && getCount() > getFooterViewsCount()
                && getLastVisiblePosition() >= getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void loadMore() {
        // The three guards make repeated idle events at the bottom harmless: only the first one,
        // while no load is running, reaches the listener.
        if (loading || !hasMore || loadDataListener == null) {
            return;
        }
        loading = true;
        footerContent.setVisibility(View.VISIBLE);
        loadDataListener.onLoadMore();
    }

    public interface LoadDataListener {
        void onLoadMore();
    }
}
