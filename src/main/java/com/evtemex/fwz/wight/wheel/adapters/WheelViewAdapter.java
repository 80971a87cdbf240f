/*
 * The contract a wheel reads its data through: how many items there are, and the text shown for
 * each index.
 */
package com.evtemex.fwz.wight.wheel.adapters;

/**
 * 滚轮的数据：项数和每项显示的文字
 */
public interface WheelViewAdapter {
	int getItemsCount();

	CharSequence getItemText(int index);
}
