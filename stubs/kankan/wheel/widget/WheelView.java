// Stand-in for the Android-wheel library: a vertical picker that shows its adapter's items with
// the current one centred and drawn in full, and moves the current item by drag, fling or a tap
// above or below the centre.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * This stub has no setCurrentItem, setVisibleItems or setCyclic and no change, scroll or click
 * listeners, so a drag, fling or tap moves the current item silently, unlike the Android-wheel
 * WheelView, which offers all of these.
 */
public class WheelView extends View {

    /**
     * The number of visible rows is fixed here, whereas the library starts at five but lets
     * setVisibleItems change it.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int SHADOW_COLOR = 0xCCFFFFFF;
    private static final int SIDE_ALPHA = 110;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    /** Pixels the items are moved down from their rest position, within half an item. */
    private int scrollingOffset;
    private boolean drawShadows = true;
    private Drawable centerDrawable;
    private final GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{SHADOW_COLOR, 0x00FFFFFF});
    private final GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
            new int[]{SHADOW_COLOR, 0x00FFFFFF});
    private final Paint linePaint = new Paint();

    private final FrameLayout itemParent;
    private final SparseArray<View> items = new SparseArray<>();
    private int itemHeight;

    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    private int lastScrollY;
    private boolean scrolling;

    private final Runnable animation = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            int delta = lastScrollY - y;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            if (more && !scroller.isFinished()) {
                postOnAnimation(this);
            } else if (scrollingOffset != 0) {
                justify();
            } else {
                scrolling = false;
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemParent = new FrameLayout(context);
        scroller = new Scroller(context);
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                stopScrolling();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                int max = 0x7FFFFFF;
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -max, max);
                startScrollAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int h = getItemHeight();
                float fromCenter = e.getY() - getHeight() / 2f - scrollingOffset;
                int steps = Math.round(fromCenter / h);
                int target = Math.max(0, Math.min(getItemsCount() - 1, currentItem + steps));
                if (target != currentItem) {
                    scrollItems((target - currentItem) * h + scrollingOffset);
                }
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        items.clear();
        itemHeight = 0;
        stopScrolling();
        scrollingOffset = 0;
        currentItem = Math.max(0, Math.min(currentItem, getItemsCount() - 1));
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    public void setWheelForeground(int resource) {
        centerDrawable = getResources().getDrawable(resource, getContext().getTheme());
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private View getItemView(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = items.get(index);
        if (view == null) {
            // This stub always passes null as convertView and keeps every built item view until
            // the adapter is replaced, whereas the library hands recycled item views back to the
            // adapter.
            view = viewAdapter.getItem(index, null, itemParent);
            if (view == null) {
                return null;
            }
            items.put(index, view);
        }
        return view;
    }

    private void measureItem(View view, int width) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int widthSpec = width > 0
                ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
    }

    private int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        View first = getItemView(0);
        if (first != null) {
            measureItem(first, 0);
            itemHeight = first.getMeasuredHeight();
        }
        if (itemHeight <= 0) {
            itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int count = getItemsCount();
        for (int i = 0; i < count && i < 60; i++) {
            View view = getItemView(i);
            if (view != null) {
                measureItem(view, 0);
                width = Math.max(width, view.getMeasuredWidth());
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        int height = VISIBLE_ITEMS * getItemHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int h = getItemHeight();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int centerTop = (getHeight() - h) / 2;
        int half = getHeight() / h / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View view = getItemView(i);
            if (view == null) {
                continue;
            }
            measureItem(view, width);
            view.layout(0, 0, width, h);
            int top = centerTop + (i - currentItem) * h + scrollingOffset;
            int save = i == currentItem
                    ? canvas.save()
                    : canvas.saveLayerAlpha(getPaddingLeft(), top, getPaddingLeft() + width, top + h, SIDE_ALPHA);
            canvas.translate(getPaddingLeft(), top);
            canvas.clipRect(0, 0, width, h);
            view.draw(canvas);
            canvas.restoreToCount(save);
        }
        if (centerDrawable != null) {
            centerDrawable.setBounds(0, centerTop, getWidth(), centerTop + h);
            centerDrawable.draw(canvas);
        } else {
            canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
            canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, linePaint);
        }
        if (drawShadows) {
            int shadow = (int) (h * 1.5);
            topShadow.setBounds(0, 0, getWidth(), shadow);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, getHeight() - shadow, getWidth(), getHeight());
            bottomShadow.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !scrolling) {
            justify();
        }
        return handled || action == MotionEvent.ACTION_UP;
    }

    /** Moves the items down by delta pixels (up when negative), changing the current item as they pass. */
    private void doScroll(int delta) {
        int h = getItemHeight();
        int count = getItemsCount();
        scrollingOffset += delta;
        while (scrollingOffset > h / 2 && currentItem > 0) {
            currentItem--;
            scrollingOffset -= h;
        }
        while (scrollingOffset < -h / 2 && currentItem < count - 1) {
            currentItem++;
            scrollingOffset += h;
        }
        if (currentItem == 0 && scrollingOffset > 0) {
            scrollingOffset = 0;
        }
        if (currentItem == count - 1 && scrollingOffset < 0) {
            scrollingOffset = 0;
        }
        invalidate();
    }

    /** Scrolls the items up by distance pixels (down when negative) with an animation. */
    private void scrollItems(int distance) {
        stopScrolling();
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, 300);
        startScrollAnimation();
    }

    private void justify() {
        if (scrollingOffset != 0) {
            scrollItems(scrollingOffset);
        } else {
            scrolling = false;
        }
    }

    private void startScrollAnimation() {
        scrolling = true;
        removeCallbacks(animation);
        postOnAnimation(animation);
    }

    private void stopScrolling() {
        removeCallbacks(animation);
        scroller.forceFinished(true);
        scrolling = false;
    }
}
