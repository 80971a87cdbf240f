/*
 * Draws a rounded, colored label over one corner of another view. When built with a target, it
 * takes the target out of its parent and puts a FrameLayout in the same slot with the same layout
 * params. It then adds the target and itself to that FrameLayout and starts hidden, and show()
 * sets the FrameLayout params from the position and margins. When built from XML it has no target
 * and shows in place at once. badgeShown tracks visibility, so the setters re-apply params or
 * background only while the badge is shown.
 */
package com.evtemex.fwz.wight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：把目标View包进一个FrameLayout，角标叠在目标的某个角上。
 * 创建后默认隐藏，调用show()或toggle()显示。
 */
public class BadgeView extends TextView {

	/**
	 * Position codes for setBadgePosition; applyLayoutParams treats any unknown value as top
	 * right.
	 */
	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_LEFT = 3;
	public static final int POSITION_BOTTOM_RIGHT = 4;
	public static final int POSITION_CENTER = 5;

	/**
	 * Defaults in dip, converted with the display density in init and getBadgeBackground.
	 */
	private static final int DEFAULT_MARGIN_DIP = 5;
	private static final int DEFAULT_CORNER_RADIUS_DIP = 8;
	private static final int DEFAULT_PADDING_DIP = 5;
	private static final int DEFAULT_BADGE_COLOR = Color.RED;

	/**
	 * Null when the view is inflated from XML, and then position and margins are never applied.
	 */
	private View target;
	private int badgePosition = POSITION_TOP_RIGHT;
	private int badgeMarginH;
	private int badgeMarginV;
	private int badgeColor = DEFAULT_BADGE_COLOR;
	private boolean badgeShown;

	public BadgeView(Context context) {
		this(context, (AttributeSet) null);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Passes null, so nothing is wrapped and the view shows with its own layout params.
		init(null);
	}

	public BadgeView(Context context, View target) {
		super(context);
		init(target);
	}

	private void init(View target) {
		this.target = target;
		badgeMarginH = dipToPixels(DEFAULT_MARGIN_DIP);
		// The vertical margin starts equal to the horizontal one, so 5 dip is 10 px on a density
		// of 2.
		badgeMarginV = badgeMarginH;
		int padding = dipToPixels(DEFAULT_PADDING_DIP);
		// Only horizontal padding is set, so the height follows the text line.
		setPadding(padding, 0, padding, 0);
		setTypeface(Typeface.DEFAULT_BOLD);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setSingleLine(true);
		badgeShown = false;
		if (target != null) {
			applyTo(target);
		} else {
			// 写在布局里时按布局的位置显示
			setBackgroundDrawable(getBadgeBackground());
			// Marked as shown, so toggle() hides it first and the setters update its background.
			badgeShown = true;
		}
	}

	/** 把目标从父布局取下，换成FrameLayout(目标 + 角标)，位置和布局参数不变 */
	private void applyTo(View target) {
		ViewGroup parent = (ViewGroup) target.getParent();
		// A target with no parent is left as it is; the badge is not added to any layout, and
		// show() only changes its own visibility.
		if (parent == null) {
			return;
		}
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		// The index must be read before removeView, so that the container takes the target's exact
		// slot.
		int index = parent.indexOfChild(target);
		FrameLayout container = new FrameLayout(getContext());
		parent.removeView(target);
		// Reusing the target's layout params gives the container the target's size and position
		// rules, while the target fills the container.
		parent.addView(container, index, lp);
		container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setVisibility(View.GONE);
		// Added after the target, so it draws above it.
		container.addView(this);
		parent.invalidate();
	}

	/** 显示角标 */
	public void show() {
		if (target != null) {
			// The params are rebuilt on each call, so position or margin changes made while the
			// badge was hidden take effect.
			applyLayoutParams();
		}
		// A new drawable is made each time, so it picks up the current badgeColor.
		setBackgroundDrawable(getBadgeBackground());
		setVisibility(View.VISIBLE);
		badgeShown = true;
	}

	/** 隐藏角标 */
	public void hide() {
		setVisibility(View.GONE);
		badgeShown = false;
	}

	/** 切换显示/隐藏 */
	public void toggle() {
		if (badgeShown) {
			hide();
		} else {
			show();
		}
	}

	/** 角标位置，取POSITION_*，2为右上角 */
	public void setBadgePosition(int layoutPosition) {
		this.badgePosition = layoutPosition;
		// While the badge is hidden the value is only stored, and show() applies it later.
		if (badgeShown && target != null) {
			applyLayoutParams();
		}
	}

	public void setBadgeBackgroundColor(int badgeColor) {
		this.badgeColor = badgeColor;
		if (badgeShown) {
			setBackgroundDrawable(getBadgeBackground());
		}
	}

	/** 横向和竖向的间距(px) */
	public void setBadgeMargin(int horizontal, int vertical) {
		this.badgeMarginH = horizontal;
		this.badgeMarginV = vertical;
		if (badgeShown && target != null) {
			applyLayoutParams();
		}
	}

	private ShapeDrawable getBadgeBackground() {
		int r = dipToPixels(DEFAULT_CORNER_RADIUS_DIP);
		// Eight values give the x and y radii for the four corners, and the null inner shapes make
		// it a solid fill.
		float[] outerR = new float[] { r, r, r, r, r, r, r, r };
		ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(outerR, null, null));
		drawable.getPaint().setColor(badgeColor);
		return drawable;
	}

	private void applyLayoutParams() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		switch (badgePosition) {
		case POSITION_TOP_LEFT:
			// The margins push the badge in from the two edges it is pinned to; top left uses the
			// left and top margins.
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			lp.setMargins(badgeMarginH, badgeMarginV, 0, 0);
			break;
		case POSITION_BOTTOM_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
			lp.setMargins(badgeMarginH, 0, 0, badgeMarginV);
			break;
		case POSITION_BOTTOM_RIGHT:
			lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			lp.setMargins(0, 0, badgeMarginH, badgeMarginV);
			break;
		case POSITION_CENTER:
			// Center ignores the margins.
			lp.gravity = Gravity.CENTER;
			break;
		case POSITION_TOP_RIGHT:
		default:
			lp.gravity = Gravity.RIGHT | Gravity.TOP;
			lp.setMargins(0, badgeMarginV, badgeMarginH, 0);
			break;
		}
		setLayoutParams(lp);
	}

	private int dipToPixels(int dip) {
		// Truncates toward zero, so 5 dip at density 1.5 gives 7 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				getResources().getDisplayMetrics());
	}
}
