/*
 * Supplies a wheel with the consecutive integers from minValue to maxValue, both ends included,
 * where item i shows minValue + i as decimal text.
 */
package com.evtemex.fwz.wight.wheel.adapters;

import android.content.Context;

/**
 * 从minValue到maxValue(含)的整数滚轮数据，第0项是minValue
 */
public class NumericWheelAdapter implements WheelViewAdapter {

	private int minValue;
	private int maxValue;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		// Both ends count, so 3 to 7 gives 5 items; a maxValue below minValue gives zero or fewer.
		return maxValue - minValue + 1;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return Integer.toString(minValue + index);
		}
		return null;
	}
}
