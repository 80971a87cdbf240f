/*
 * Holds one bar's drawing data for BarGraph, plus three values its animation uses: the shown
 * value, the goal value and the starting value. setValue moves the value and the goal together,
 * while BarGraph's animation changes only the shown value through setOldValue and
 * setAnimatedValue.
 */
package com.evtemex.fwz.graph;

import android.graphics.Color;

/**
 * 柱状图(BarGraph)的一根柱子：颜色、名称(画在柱子下面)、数值(画在柱子上面)
 */
public class Bar {

	private int mColor = Color.GRAY;
	private int mLabelColor = Color.DKGRAY;
	private String mName = "";
	private float mValue;
	/** animateToGoalValues动画的目标值 */
	private float mGoalValue;
	/** 动画开始时的值 */
	private float mOldValue;
	/** 显示的数值文字，为null时显示 前缀+数值 */
	private String mValueString;
	private String mValuePrefix = "";

	public int getColor() {
		return mColor;
	}

	public void setColor(int color) {
		mColor = color;
	}

	public int getLabelColor() {
		return mLabelColor;
	}

	public void setLabelColor(int labelColor) {
		mLabelColor = labelColor;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public float getValue() {
		return mValue;
	}

	public void setValue(float value) {
		mValue = value;
		// Because the goal is set too, a later animateToGoalValues leaves this bar where it is
		// unless setGoalValue is called afterwards.
		mGoalValue = value;
	}

	public float getGoalValue() {
		return mGoalValue;
	}

	public void setGoalValue(float goalValue) {
		mGoalValue = goalValue;
	}

	float getOldValue() {
		return mOldValue;
	}

	void setOldValue(float oldValue) {
		mOldValue = oldValue;
	}

	/** 动画中改变数值，不动目标值 */
	void setAnimatedValue(float value) {
		mValue = value;
	}

	public String getValueString() {
		// Example: with prefix "¥", 3.0 gives "¥3" and 3.456 gives "¥3.46"; String.format uses the
		// default locale, so the decimal separator follows it.
		if (mValueString != null) {
			return mValueString;
		}
		// 整数不带小数，否则保留两位
		if (mValue == Math.round(mValue)) {
			return mValuePrefix + Math.round(mValue);
		}
		return mValuePrefix + String.format("%.2f", mValue);
	}

	public void setValueString(String valueString) {
		mValueString = valueString;
	}

	public String getValuePrefix() {
		return mValuePrefix;
	}

	public void setValuePrefix(String valuePrefix) {
		mValuePrefix = valuePrefix;
	}
}
