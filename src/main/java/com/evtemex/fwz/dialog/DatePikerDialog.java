/*
 * Lets the user pick a year and month, and optionally a day, on three cyclic wheels, and reports
 * the result through DatecCallBack when OK is pressed. The year wheel spans from ten years before
 * the current year to two years after it. Any wheel change recomputes year, month and day from the
 * wheel positions, caps the day at the month's length and refreshes the title. OK recomputes once
 * more before calling back.
 */
package com.evtemex.fwz.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;

import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseDialog;
import com.evtemex.fwz.util.DateUtil;
import com.evtemex.fwz.util.LogUtil;
import com.evtemex.fwz.wight.wheel.OnWheelChangedListener;
import com.evtemex.fwz.wight.wheel.WheelView;
import com.evtemex.fwz.wight.wheel.adapters.NumericWheelAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class DatePikerDialog extends BaseDialog {
	public interface DatecCallBack {
		public void call(int year, int month, int day);
	}

	private Context context;
	private int year;
	private int month;
	private int day;
	private boolean ignoreDay = false;
	private WheelView pikerday;
	private WheelView pikermonth;
	private WheelView pikeryear;
	private Button piker_cancel;
	private Button piker_ok;
	private TextView date_text;
	private int minyear;
	private int maxyear;

	private NumericWheelAdapter yearAdapter;
	private NumericWheelAdapter monthAdapter;
	private NumericWheelAdapter dayAdapter;
	private DatecCallBack callBack;

	/**
	 * ignoreDay and the requested date must be stored before init runs, because config reads
	 * ignoreDay and setCurrentItem reads the date.
	 */
	public DatePikerDialog(Context context, int theme, int year, int month,
			int day, DatecCallBack callBack, boolean ignoreDay) {
		super(context, theme);
		this.context = context;
		this.year = year;
		this.month = month;
		this.day = day;
		this.callBack = callBack;
		this.ignoreDay = ignoreDay;
		init();
	}

	/**
	 * Passes zeros for the date, so setCurrentItem falls back to the current month and day, and
	 * year 0 lands on the last year entry.
	 */
	public DatePikerDialog(Context context, DatecCallBack callBack) {
		this(context, R.style.DialogNoTitle, 0, 0, 0, callBack, false);
	}

	public DatePikerDialog(Context context, int year, int month, int day,
			DatecCallBack callBack, boolean ignoreDay) {
		this(context, R.style.DialogNoTitle, year, month, day, callBack,
				ignoreDay);
	}

	private void init() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.date_piker_dialog, null);
		piker_ok = view.findViewById(R.id.ok);
		piker_cancel = view.findViewById(R.id.cancel);
		pikerday = view.findViewById(R.id.piker_day);
		pikermonth = view.findViewById(R.id.piker_month);
		pikeryear = view.findViewById(R.id.piker_year);
		date_text = view.findViewById(R.id.date_text);
		// If DateUtil.getYear() returns Y, the year wheel holds Y-10 to Y+2, thirteen entries,
		// with index 10 being Y.
		minyear=DateUtil.getYear()-10;
		maxyear=DateUtil.getYear() + 2;
		yearAdapter = new NumericWheelAdapter(context, minyear, maxyear);
		monthAdapter = new NumericWheelAdapter(context, 1, 12);
		// The day wheel always offers 1 to 31; computeResult limits the day to the month length.
		dayAdapter = new NumericWheelAdapter(context, 1, 31);
		setContentView(view);
		config();
		setCurrentItem(year, month, day);
	}

	private void config() {
		pikeryear.setCyclic(true);
		pikermonth.setCyclic(true);
		pikerday.setCyclic(true);
		pikeryear.setViewAdapter(yearAdapter);
		pikermonth.setViewAdapter(monthAdapter);
		pikerday.setViewAdapter(dayAdapter);
		pikeryear.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				computeResult();

			}
		});

		pikermonth.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				computeResult();

			}
		});
		// With ignoreDay the day wheel is hidden and gets no listener, but computeResult still
		// reads its position, so the callback still receives a day value.
		if (ignoreDay) {
			pikerday.setVisibility(View.GONE);
		} else {
			pikerday.addChangingListener(new OnWheelChangedListener() {

				@Override
				public void onChanged(WheelView wheel, int oldValue,
						int newValue) {
					computeResult();

				}
			});
		}

		piker_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				computeResult();
				if (callBack != null) {
					callBack.call(year, month, day);
				}
				dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		piker_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	private void computeResult() {
		// Wheel positions are zero-based: year index 0 maps to minyear, and the month and day
		// positions each add one to reach 1-based values.
		year = minyear + pikeryear.getCurrentItem();
		month = pikermonth.getCurrentItem() + 1;
		day = pikerday.getCurrentItem() + 1;
		Calendar cal = Calendar.getInstance();
		// Calendar months start at zero, hence month - 1; the day is set to 1 so the date is valid
		// before getActualMaximum reads that month's length.
		cal.set(year, month - 1, 1);
		// Example: February with the day wheel at 31 gives 29 in a leap year and 28 otherwise.
		day = Math.min(day, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		LogUtil.d("DatePiker->Y M D", "" + year + "/" + month + "/" + day);
		updateTitle(ignoreDay);
	}

	public void setCurrentItem(int year, int month, int day) {
		// Any out-of-range year selects the last entry, maxyear.
		if (year >= minyear && year <= maxyear)
			pikeryear.setCurrentItem(year - minyear);
		else
			pikeryear.setCurrentItem(maxyear - minyear);

		// Months outside 1 to 12 fall back to DateUtil.getMonth() and days outside 1 to 31 fall
		// back to DateUtil.getDay(); the day is not checked against the chosen month here.
		if (month > 0 && month < 13)
			pikermonth.setCurrentItem(month - 1);
		else
			pikermonth.setCurrentItem(DateUtil.getMonth() - 1);

		if (day > 0 && day < 32)
			pikerday.setCurrentItem(day - 1);
		else
			pikerday.setCurrentItem(DateUtil.getDay() - 1);
	}

	/**
	 * flag is ignoreDay: when it is true, the day is left out and the title shows only year 年 and
	 * month 月.
	 */
	private void updateTitle(boolean flag) {
		String text = null;
		if (flag) {
			text = year + "年" + month + "月";
		} else {
			text = year + "年" + month + "月" + day + "日";
		}
		date_text.setText(text);
	}

}
