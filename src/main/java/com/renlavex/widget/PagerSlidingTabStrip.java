/*
 * Builds one equally wide, clickable TextView tab per ViewPager page from the adapter's titles,
 * and draws an underline that follows the pager. setViewPager registers a page listener, rebuilds
 * the tabs and marks the current one. The listener's scroll callbacks store position and offset,
 * which onDraw uses to slide the underline between neighbouring tabs. Page selection marks only
 * the matching tab as selected, which drives the colour state list.
 */
package com.renlavex.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs for a ViewPager: one TextView per page showing the adapter's page title, the
 * current tab selected and underlined with the indicator colour; tapping a tab opens its page.
 */
public class PagerSlidingTabStrip extends LinearLayout {

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fixed at construction: 2 dp in pixels, for example 4 px at a density of 2.
     */
    private final int indicatorHeight;
    private ColorStateList textColor;
    private ViewPager pager;
    /**
     * With currentOffset, written by onPageScrolled and read by onDraw: the left tab of the pair
     * being scrolled between, and the fraction moved towards the next one.
     */
    private int currentPosition;
    private float currentOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Layouts skip onDraw by default, and without this call the underline would never be
        // painted.
        setWillNotDraw(false);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        indicatorPaint.setColor(0xFF45A1DB);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Each call adds another listener to the pager, so the strip expects one call per pager.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                // Redraw on every scroll frame so the underline moves with the finger.
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateSelection(position);
            }
        });
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter yields no tabs; an adapter set later shows tabs only after
        // setViewPager runs again.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        // No scroll callback has come yet, so the underline starts under the pager's current item
        // with no offset.
        currentPosition = pager.getCurrentItem();
        currentOffset = 0;
        updateSelection(currentPosition);
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // A colour set before the tabs exist is applied here; a colour set afterwards is applied
        // by setTextColor to the existing tabs.
        if (textColor != null) {
            tab.setTextColor(textColor);
        }
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab captures its own final position, so a tap jumps straight to that page.
                pager.setCurrentItem(position);
            }
        });
        // Zero width with weight 1 splits the strip evenly, for example three tabs in 360 px get
        // 120 px each.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    private void updateSelection(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // The selected state picks the selected colour from a ColorStateList text colour.
            getChildAt(i).setSelected(i == position);
        }
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(ColorStateList textColor) {
        this.textColor = textColor;
        // The cast holds because addTab is the only code shown adding children.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(textColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing when there are no tabs, or when the position lies past the last tab,
        // instead of reading a missing child.
        if (getChildCount() == 0 || currentPosition >= getChildCount()) {
            return;
        }
        View tab = getChildAt(currentPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Interpolates towards the next tab. With tabs at 0–120 and 120–240 and an offset of 0.25,
        // left becomes 30 and right 150. The last tab has no neighbour, so its edges are used as
        // they are.
        if (currentOffset > 0f && currentPosition < getChildCount() - 1) {
            View next = getChildAt(currentPosition + 1);
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        // The bar spans the tab's width along the strip's bottom edge, indicatorHeight pixels
        // tall.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
