/*
 * Builds a Holo-light date picker dialog set to today's date. It can hide the day spinner so that
 * only a year and month are picked. The dialog has no date-set listener, so callers read the
 * chosen value from getDatePicker().
 */
package com.evtemex.fwz.activity.salesvolume;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.evtemex.fwz.util.DateUtil;

/**
 * 选择年月的对话框
 */
public class TimePickerDialog {

	/**
	 * 创建并显示日期对话框，初始为今天
	 * @param context
	 * @param hideDay true 只选年月，隐藏日
	 * @return 对话框，显示推迟到主线程的下一轮，调用者随后用 setButton 设的按钮文字才会显示；确定时读取 getDatePicker()
	 */
	@SuppressWarnings("deprecation")
	public static DatePickerDialog initTimePickerDialog(Context context, boolean hideDay) {
		// DatePicker months run from 0 to 11, so the 1-based month from DateUtil is lowered by
		// one; March (3) becomes 2.
		DatePickerDialog dialog = new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, null,
				DateUtil.getYear(), DateUtil.getMonth() - 1, DateUtil.getDay());
		dialog.getDatePicker().setCalendarViewShown(false);
		if (hideDay) {
			// The day spinner is found through the platform's own "day" id; if the lookup finds no
			// view, nothing is hidden and the full date is shown.
			int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
			View day = dialog.getDatePicker().findViewById(dayId);
			if (day != null) {
				day.setVisibility(View.GONE);
			}
		}
		// Posting show() lets the caller finish setting up the returned dialog, for example with
		// setButton, before it appears on screen.
		new Handler(Looper.getMainLooper()).post(dialog::show);
		return dialog;
	}

}
