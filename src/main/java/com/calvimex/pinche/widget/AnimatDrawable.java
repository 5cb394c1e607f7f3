/*
 * A two-option switch background: a full-size rounded rectangle with a second rounded "item"
 * rectangle drawn over it, which slides horizontally between a left and a right rest position.
 * onBoundsChange sizes the item to half the width plus fixWidth and places it from leftOrRight;
 * startFirst and startSecond run a 350 ms linear ValueAnimator that drives computeRender to shift
 * the item and redraw. Each animation frame is also forwarded to an AnimatCallback, and a listener
 * shared by both animators keeps the isAnimationRunning flag current.
 */
package com.calvimex.pinche.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public class AnimatDrawable extends Drawable {
	private static final String TAG = "aaa";
	/**
	 * Duration in milliseconds shared by both animators.
	 */
	private final int mDuration = 350;

	private Paint backgroundPaint;
	private Paint itemPaint;

	private RectF backgroundBounds = new RectF();
	private RectF itemBounds = new RectF();
	/**
	 * Item rectangle at zero offset; computeRender copies it before shifting, so offsets replace
	 * each other rather than accumulating.
	 */
	private RectF tempBounds = new RectF();

	private float radius;
	private int mWidth;
	/**
	 * Extra width of the item beyond half the bounds; it also shortens the travel to mWidth -
	 * fixWidth.
	 */
	private int fixWidth;

	/**
	 * Current horizontal shift of the item: 0 at the left rest position, mWidth - fixWidth at the
	 * right one.
	 */
	private float offset = 0;

	private boolean isAnimationRunning = false;
	private AnimatCallback mCallback;

	private ValueAnimator firstAnimator;
	private ValueAnimator mSecondAnimator;

	// 0表示左滑，1,表示右滑
	private int leftOrRight = -1;

	/**
	 * One instance is attached to both animators, so the flag reflects whichever of them is
	 * running.
	 */
	private AnimatorListenerAdapter mAnimationListener = new AnimatorListenerAdapter() {

		@Override
		public void onAnimationEnd(Animator animation) {
			super.onAnimationEnd(animation);
			isAnimationRunning = false;
		}

		@Override
		public void onAnimationStart(Animator animation) {
			super.onAnimationStart(animation);
			isAnimationRunning = true;
		}

	};

	/**
	 * setupAnimators must run first because it creates the animators the listeners are attached
	 * to.
	 */
	public AnimatDrawable() {
		setupAnimators();
		firstAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float animationValue = (float) animation.getAnimatedValue();
				if (mCallback != null) {
					mCallback.onFirstItemAnimat(animationValue);
				}
				computeRender(animationValue);
			}
		});

		mSecondAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float animationValue = (float) animation.getAnimatedValue();
				if (mCallback != null) {
					mCallback.onSecondItemAnimat(animationValue);
				}
				computeRender(animationValue);
			}
		});
		firstAnimator.addListener(mAnimationListener);
		mSecondAnimator.addListener(mAnimationListener);
		initalize();
	}

	private void initalize() {
		backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
	}

	/**
	 * For example, with a 400 px wide bounds mWidth is 200; with fixWidth 60 and scale 0.5, offset
	 * is 140 * 0.5 = 70.
	 */
	private void computeRender(float sacle) {
		offset = (mWidth - fixWidth) * sacle;
		itemBounds.set(tempBounds);
		itemBounds.offset(offset, 0);
		invalidateSelf();
	}

	public void setLeftOrRight(int leftOrRight) {
		this.leftOrRight = leftOrRight;
	}

	/**
	 * Animates the scale from 1 to 0, moving the item back to the left; when it already rests
	 * there (offset <= 0), nothing starts.
	 */
	public void startFirst() {
		if (offset <= 0) {
			return;
		}
		firstAnimator.start();
	}

	public boolean isAnimationRunning() {
		return isAnimationRunning;
	}

	/**
	 * Animates the scale from 0 to 1, moving the item to the right; when it already rests there,
	 * nothing starts.
	 */
	public void startSecond() {
		if (offset >= mWidth - fixWidth) {
			return;
		}
		mSecondAnimator.start();
	}

	public void setBackgroundColor(int backgroundColor) {
		backgroundPaint.setColor(backgroundColor);
	}

	public void setItemBackgroundColor(int backgroundColor) {
		itemPaint.setColor(backgroundColor);
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public void setAnimatCallback(AnimatCallback callback) {
		this.mCallback = callback;
	}

	public void setFixWidth(int fixWidth) {
		this.fixWidth = fixWidth;
	}

	@Override
	public void draw(Canvas canvas) {
		// The background is drawn first so the item paints over it.
		canvas.drawRoundRect(backgroundBounds, radius, radius, backgroundPaint);
		canvas.drawRoundRect(itemBounds, radius, radius, itemPaint);
	}

	@Override
	public void setAlpha(int i) {

	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {

	}

	@Override
	public int getOpacity() {
		return 0;
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		backgroundBounds.set(bounds);
		int left = bounds.left;
		int top = bounds.top;
		int right = bounds.right;
		int bottom = bounds.bottom;
		// Integer division, so an odd width drops its last pixel from mWidth.
		mWidth = (right - left) / 2;
		// Only a positive value moves the item to the right; 0 or -1 keep the current offset, so
		// leftOrRight must be set before bounds are assigned to take effect.
		if (leftOrRight > 0) {
			offset = leftOrRight*(mWidth - fixWidth);
		}
		// The item spans one pixel past each side: left - 1 to left + mWidth + fixWidth + 1.
		tempBounds.set(left - 1, top, mWidth+left + fixWidth + 1, bottom);
		itemBounds.set(tempBounds);
		itemBounds.offset(offset, 0);
	}

	public interface AnimatCallback {
		void onFirstItemAnimat(float factor);

		void onSecondItemAnimat(float factor);
	}

	private void setupAnimators() {
		firstAnimator = ValueAnimator.ofFloat(1, 0).setDuration(mDuration);
		firstAnimator.setInterpolator(new LinearInterpolator());
		mSecondAnimator = ValueAnimator.ofFloat(0, 1).setDuration(mDuration);
		mSecondAnimator.setInterpolator(new LinearInterpolator());
	}
}
