/*
 * A LinearLayout holding two TextViews over an AnimatDrawable background that slides a highlight
 * between them. Clicking the first child runs the drawable's first animation, and clicking the
 * second runs its second one; each frame comes back through AnimatCallback and shifts the
 * children's padding and blends their text colors between originalColor and selectedColor with an
 * ArgbEvaluator. Once an animation passes its midpoint, the OnItemSelectedListener receives
 * position 0 or 1. setLeftOrRight sets the initial side without animating and depends on
 * onFinishInflate having captured the two children.
 */
package com.calvimex.pinche.widget;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavex.utils.CommonUtils;
import com.calvimex.pinche.R;

/**
 * 这是一个能够通过动画从左至右移动的布局，可以将它近似的看做是一个包含两个TextView的LinearLayout
 */

public class AnimationLinearLayout extends LinearLayout {
	private static final String TAG = "aaa";
	private AnimatDrawable mDrawable;
	private ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();
	private int originalColor;
	private int selectedColor;
	private OnItemSelectedListener onItemSelectedListener;

	private TextView childOne;
	private TextView childTwo;
	private int paddingSize;

	public AnimationLinearLayout(Context context) {
		this(context, null);
	}

	public AnimationLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AnimationLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		// Missing attributes fall back to 0 for the two fill colors and the radius, and to opaque
		// white and opaque black for the text colors.
		TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.AnimationLinearLayout);
		int backgroundColor = array.getColor(R.styleable.AnimationLinearLayout_backgroundColor, 0);
		int itemBackgroundColor = array.getColor(R.styleable.AnimationLinearLayout_itemBackgroundColor, 0);
		int radius = array.getDimensionPixelSize(R.styleable.AnimationLinearLayout_radius, 0);
		originalColor = array.getColor(R.styleable.AnimationLinearLayout_originalColor, 0xFFFFFFFF);
		selectedColor = array.getColor(R.styleable.AnimationLinearLayout_selectedColor, 0xff000000);
		array.recycle();

		mDrawable = new AnimatDrawable();
		mDrawable.setBackgroundColor(backgroundColor);
		mDrawable.setItemBackgroundColor(itemBackgroundColor);
		mDrawable.setRadius(radius);
		// The item's extra width and the padding shift are both 20 dp.
		mDrawable.setFixWidth(CommonUtils.dip2px(getContext(),20));
		setBackgroundDrawable(mDrawable);
		paddingSize = CommonUtils.dip2px(getContext(), 20);
		mDrawable.setAnimatCallback(new AnimatDrawable.AnimatCallback() {
			@Override
			public void onFirstItemAnimat(float factor) {
				// During the first animation the factor runs 1 to 0: the left padding of childOne
				// grows to paddingSize, the right padding of childTwo shrinks to 0, and childOne's
				// text moves toward selectedColor.
				childOne.setPadding((int) (paddingSize * (1 - factor)), 0, 0, 0);
				childTwo.setPadding(0, 0, (int) (paddingSize * factor), 0);
				childOne.setTextColor((int) mArgbEvaluator.evaluate(1 - factor, originalColor, selectedColor));
				childTwo.setTextColor((int) mArgbEvaluator.evaluate(1 - factor, selectedColor, originalColor));
				// This check runs on every frame, so once the factor drops below 0.5 the listener
				// receives position 0 repeatedly until the animation ends.
				if (factor < 0.5) {
					if (onItemSelectedListener != null) {
						onItemSelectedListener.onItemSelected(0);
					}
				}

			}

			@Override
			public void onSecondItemAnimat(float factor) {
				// Here the factor runs 0 to 1, mirroring the first callback: childTwo ends with
				// paddingSize on the right and selectedColor text.
				childOne.setPadding((int) (paddingSize * (1 - factor)), 0, 0, 0);
				childTwo.setPadding(0, 0, (int) (paddingSize * factor), 0);
				childOne.setTextColor((int) mArgbEvaluator.evaluate(factor, selectedColor, originalColor));
				childTwo.setTextColor((int) mArgbEvaluator.evaluate(factor, originalColor, selectedColor));
				if (factor > 0.5) {
					if (onItemSelectedListener != null) {
						onItemSelectedListener.onItemSelected(1);
					}
				}
			}
		});
	}

	@Override
	public void setBackgroundColor(int backgroundColor) {
		// Forwards the color to the drawable instead of replacing it; nothing here requests a
		// redraw.
		mDrawable.setBackgroundColor(backgroundColor);
	}

	public void setItemBackgroundColor(int backgroundColor) {
		mDrawable.setItemBackgroundColor(backgroundColor);
	}

	/**
	 * New colors apply only to later animation frames or setLeftOrRight calls; current text colors
	 * are left as they are.
	 */
	public void setTextColorList(int originalColor, int selectedColor) {
		this.originalColor = originalColor;
		this.selectedColor = selectedColor;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// With fewer than two children, childOne and childTwo stay null and no click handling is
		// set; the first two children must be TextViews or the casts throw.
		if (getChildCount() >= 2) {
			childOne = (TextView) getChildAt(0);
			childTwo = (TextView) getChildAt(1);

			childOne.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Clicks during a running animation are ignored so a second animator cannot
					// start over the first.
					if (!mDrawable.isAnimationRunning()) {
						mDrawable.startFirst();
					}
				}
			});
			childTwo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!mDrawable.isAnimationRunning()) {
						mDrawable.startSecond();
					}
				}
			});
		}
	}

	/**
	 * Needs childOne and childTwo from onFinishInflate. With 0, childOne gets paddingSize and
	 * selectedColor and childTwo originalColor; with 1, the reverse.
	 */
	public void setLeftOrRight(int leftOrRight) {
		mDrawable.setLeftOrRight(leftOrRight);
		if (leftOrRight == 0) {
			childOne.setPadding(paddingSize * (1-leftOrRight), 0, 0, 0);
			childTwo.setPadding(0, 0, paddingSize * (leftOrRight), 0);
			childOne.setTextColor((int) mArgbEvaluator.evaluate(1 - leftOrRight, originalColor, selectedColor));
			childTwo.setTextColor((int) mArgbEvaluator.evaluate(1 - leftOrRight, selectedColor, originalColor));
		} else {
			childOne.setPadding(paddingSize * (1-leftOrRight), 0, 0, 0);
			childTwo.setPadding(0, 0, paddingSize * (leftOrRight), 0);
			childOne.setTextColor((int) mArgbEvaluator.evaluate(leftOrRight, selectedColor, originalColor));
			childTwo.setTextColor((int) mArgbEvaluator.evaluate(leftOrRight, originalColor, selectedColor));
		}

	}

	public OnItemSelectedListener getOnItemSelectedListener() {
		return onItemSelectedListener;
	}

	public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
		this.onItemSelectedListener = onItemSelectedListener;
	}

	public interface OnItemSelectedListener {
		void onItemSelected(int position);
	}
}
