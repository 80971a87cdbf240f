/*
 * A View that draws a list of Bar objects and reports taps on them. All layout is worked out in
 * onDraw from padding, text size and the largest value, so changes to a Bar's fields appear at the
 * next invalidate. animateToGoalValues runs a 0-to-1 ValueAnimator that moves each bar from its
 * saved old value to its goal, and setBars or a new animation cancels a running one. Taps are
 * mapped to equal-width slots, and the listener fires only when down and up fall in the same slot.
 */
package com.evtemex.fwz.graph;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.evtemex.fwz.R;

import java.util.ArrayList;

/**
 * 竖直柱状图：柱子从左到右等宽排开，高度按最大值的比例，名称画在柱子下面，数值画在柱子上面。
 * 属性：barAxisColor 底线颜色，barShowAxis 是否画底线，barShowAxisLabel 是否画名称，
 * barShowText 是否画数值，barShowPopup 数值是否画在柱子颜色的小框里。
 * 点击柱子回调OnBarClickedListener；animateToGoalValues让各柱子从当前值动画到目标值。
 */
public class BarGraph extends View {

	/** 柱子占所在一格宽度的比例 */
	private static final float BAR_WIDTH_RATIO = 0.5f;

	private ArrayList<Bar> mBars = new ArrayList<Bar>();
	private OnBarClickedListener mListener;
	private int mAxisColor = Color.LTGRAY;
	private boolean mShowAxis = true;
	private boolean mShowAxisLabel = true;
	private boolean mShowBarText = true;
	private boolean mShowPopup = true;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	private final float mDensity;
	private int mDuration = 300;
	private Interpolator mInterpolator = new LinearInterpolator();
	private ValueAnimator mAnimator;
	/** 按下时所在的柱子 */
	private int mTouchedIndex = -1;

	public BarGraph(Context context) {
		this(context, null);
	}

	public BarGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDensity = getResources().getDisplayMetrics().density;
		if (attrs != null) {
			// Attributes absent from the XML keep their defaults: the axis color falls back to
			// LTGRAY and every flag to true.
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BarGraph);
			mAxisColor = a.getColor(R.styleable.BarGraph_barAxisColor, mAxisColor);
			mShowAxis = a.getBoolean(R.styleable.BarGraph_barShowAxis, true);
			mShowAxisLabel = a.getBoolean(R.styleable.BarGraph_barShowAxisLabel, true);
			mShowBarText = a.getBoolean(R.styleable.BarGraph_barShowText, true);
			mShowPopup = a.getBoolean(R.styleable.BarGraph_barShowPopup, true);
			a.recycle();
		}
	}

	public ArrayList<Bar> getBars() {
		// The live list is returned, so callers can edit bars in place and then call invalidate or
		// animateToGoalValues.
		return mBars;
	}

	public void setBars(ArrayList<Bar> bars) {
		// Canceling before the swap means the onAnimationEnd fired by cancel snaps the old list,
		// not the new one, to its goal values.
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		mBars = bars;
		invalidate();
	}

	public void setOnBarClickedListener(OnBarClickedListener listener) {
		mListener = listener;
	}

	/** 动画时长(毫秒) */
	public void setDuration(int duration) {
		mDuration = duration;
	}

	public void setInterpolator(Interpolator interpolator) {
		mInterpolator = interpolator;
	}

	/** 各柱子从当前值动画到目标值(setGoalValue)，动画中数值文字按 前缀+当前值 显示 */
	public void animateToGoalValues() {
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		for (Bar bar : mBars) {
			// Each bar's current value becomes its start point, and clearing the value string
			// makes getValueString show prefix plus the changing value during the animation.
			bar.setOldValue(bar.getValue());
			bar.setValueString(null);
		}
		mAnimator = ValueAnimator.ofFloat(0f, 1f);
		mAnimator.setDuration(mDuration);
		mAnimator.setInterpolator(mInterpolator);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float f = (Float) animation.getAnimatedValue();
				for (Bar bar : mBars) {
					// Example: old 10, goal 50 and f 0.25 give 10 + 40 * 0.25 = 20.
					bar.setAnimatedValue(bar.getOldValue() + (bar.getGoalValue() - bar.getOldValue()) * f);
				}
				invalidate();
			}
		});
		mAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// This also runs when the animation is canceled, so a cancel snaps every bar to
				// its goal instead of leaving it midway.
				for (Bar bar : mBars) {
					bar.setAnimatedValue(bar.getGoalValue());
				}
				invalidate();
			}
		});
		mAnimator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = mBars.size();
		if (count == 0) {
			return;
		}
		float textSize = 12 * getResources().getDisplayMetrics().scaledDensity;
		mPaint.setTextSize(textSize);
		mPaint.setTextAlign(Paint.Align.CENTER);

		float left = getPaddingLeft();
		float top = getPaddingTop();
		float right = getWidth() - getPaddingRight();
		float bottom = getHeight() - getPaddingBottom();
		// 下面留名称的位置，上面留数值的位置
		float labelHeight = mShowAxisLabel ? textSize * 2 : 0;
		float textHeight = mShowBarText ? textSize * 2 + 4 * mDensity : 0;
		float axisY = bottom - labelHeight;
		float barAreaTop = top + textHeight;

		float max = 0;
		for (Bar bar : mBars) {
			max = Math.max(max, bar.getValue());
		}
		float slot = (right - left) / count;
		float barWidth = slot * BAR_WIDTH_RATIO;
		for (int i = 0; i < count; i++) {
			Bar bar = mBars.get(i);
			// Each bar is centred in an equal slot; with 400px of width and 4 bars the slots are
			// 100px and the bars 50px wide, centred at 50, 150, 250 and 350 past the left padding.
			float cx = left + slot * i + slot / 2;
			// Heights scale against the tallest bar, negative values draw with zero height, and
			// every bar is flat when no value is above zero. Example: max 200, a value of 50 and
			// 300px between axisY and barAreaTop give 75px.
			float barHeight = max > 0 ? Math.max(0, bar.getValue()) / max * (axisY - barAreaTop) : 0;
			mRect.set(cx - barWidth / 2, axisY - barHeight, cx + barWidth / 2, axisY);
			mPaint.setColor(bar.getColor());
			canvas.drawRect(mRect, mPaint);

			if (mShowBarText) {
				String text = bar.getValueString();
				float textBaseline = mRect.top - 6 * mDensity;
				if (mShowPopup) {
					// 数值放在柱子颜色的小框里
					float w = mPaint.measureText(text) + 8 * mDensity;
					RectF popup = new RectF(cx - w / 2, textBaseline - textSize - 2 * mDensity, cx + w / 2,
							textBaseline + 4 * mDensity);
					canvas.drawRoundRect(popup, 3 * mDensity, 3 * mDensity, mPaint);
					mPaint.setColor(Color.WHITE);
				} else {
					mPaint.setColor(bar.getLabelColor());
				}
				canvas.drawText(text, cx, textBaseline, mPaint);
			}
			if (mShowAxisLabel) {
				mPaint.setColor(bar.getLabelColor());
				canvas.drawText(bar.getName(), cx, axisY + textSize * 1.4f, mPaint);
			}
		}
		if (mShowAxis) {
			mPaint.setColor(mAxisColor);
			mPaint.setStrokeWidth(mDensity);
			canvas.drawLine(left, axisY, right, axisY, mPaint);
		}
	}

	/** x所在的柱子序号(按整格算)，不在任何一格时为-1 */
	private int indexAt(float x) {
		int count = mBars.size();
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		if (count == 0 || width <= 0) {
			return -1;
		}
		// Example: padding 0, width 400 and 4 bars put x 250 at index 2. The x >= left padding
		// test is needed because casting a value between -1 and 0 to int gives 0.
		int index = (int) ((x - getPaddingLeft()) / (width / count));
		return index >= 0 && index < count && x >= getPaddingLeft() ? index : -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true for every action, including ones not handled here, keeps the rest of each
		// gesture coming to this view.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mTouchedIndex = indexAt(event.getX());
			return true;
		case MotionEvent.ACTION_UP:
			int index = indexAt(event.getX());
			// A click is reported only when the finger lifts inside the same slot it went down in;
			// ending in another slot reports nothing.
			if (index != -1 && index == mTouchedIndex && mListener != null) {
				mListener.onClick(index);
			}
			mTouchedIndex = -1;
			return true;
		case MotionEvent.ACTION_CANCEL:
			mTouchedIndex = -1;
			return true;
		}
		return true;
	}

	/**
	 * 点击柱子的回调
	 */
	public interface OnBarClickedListener {
		void onClick(int index);
	}
}
