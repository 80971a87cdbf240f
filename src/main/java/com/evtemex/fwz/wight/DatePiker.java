/*
 * Dialog with three wheels for year, month and day that reports the chosen date through
 * DatecCallBack. init inflates the layout and builds numeric adapters for the current year and the
 * ten before it, months 1 to 12 and days 1 to 31. config then attaches the adapters and buttons,
 * and setCurrentItem positions the wheels. On OK, computeResult turns wheel indices back into a
 * date, clamps the day to the month's length and passes the result to the callback. The dialog
 * stays open after OK unless the callback closes it; Cancel only dismisses.
 */
package com.evtemex.fwz.wight;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.evtemex.fwz.R;
import com.evtemex.fwz.util.DateUtil;
import com.evtemex.fwz.util.LogUtil;
import com.evtemex.fwz.wight.wheel.WheelView;
import com.evtemex.fwz.wight.wheel.adapters.NumericWheelAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.Calendar;

public class DatePiker extends Dialog{
    private Context context;
    private Button piker_ok;
    private Button piker_cancel;
    private WheelView pikeryear,pikermonth,pikerday;
    private NumericWheelAdapter yearAdapter,monthAdapter,dayAdapter;
    private int year;
    private int month;
    private int day;
    private int maxyear;
    private int minyear;
    private DatecCallBack callBack;
	
	public interface DatecCallBack{
      void call(int year,int month,int day);
	}
	
	public DatePiker(Context context ,int year,int month,int day,DatecCallBack callBack) {
		super(context , R.style.DialogNoTitle);
		this.context = context;
		this.year = year;
		this.month = month;
		this.day = day;
		this.callBack = callBack;
		init();
	}
	
    /**
     * With this constructor, year, month and day are still 0, so setCurrentItem falls back to the
     * last year index and to DateUtil's month and day. callBack is null, so OK only recomputes the
     * fields.
     */
    public DatePiker(Context context, int theme) {
    super(context, theme);
    this.context = context;
    init();
    }

	private void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.date_piker_dialog, null);
		piker_ok = view.findViewById(R.id.ok);
		piker_cancel = view.findViewById(R.id.cancel);
		pikerday = view.findViewById(R.id.piker_day);
		pikermonth = view.findViewById(R.id.piker_month);
		pikeryear = view.findViewById(R.id.piker_year);
		
		// minyear is the base of every year index: index 0 is ten years back, and index 10 is the
		// current year.
		minyear = DateUtil.getYear() - 10;
		maxyear = DateUtil.getYear();
		
		yearAdapter = new NumericWheelAdapter(context, DateUtil.getYear()-10, DateUtil.getYear());
	    monthAdapter = new NumericWheelAdapter(context, 1, 12);
	    // The day wheel is always 1..31; computeResult limits the day to the month length.
	    dayAdapter = new NumericWheelAdapter(context, 1, 31);
	    
	    setContentView(view);
	    config();
	    setCurrentItem(year,month,day);
	}

	private void config() {
		// Cyclic wheels wrap around, so scrolling past month 12 continues at 1.
		pikeryear.setCyclic(true);
		pikermonth.setCyclic(true);
		pikerday.setCyclic(true);
		pikeryear.setViewAdapter(yearAdapter);
		pikermonth.setViewAdapter(monthAdapter);
		pikerday.setViewAdapter(dayAdapter);
		
		piker_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				computeResult();
				// After computeResult, the year, month and day fields hold the confirmed date that
				// is passed on here.
				if(callBack != null){
					callBack.call(year, month, day);
				}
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
	
	private void computeResult(){
		// Indices are zero-based, so each wheel value is its index plus the adapter's lower bound:
		// minyear for years and 1 for months and days.
		year = pikeryear.getCurrentItem()+minyear;
		month = pikermonth.getCurrentItem()+1;
		day = pikerday.getCurrentItem()+1;
		Calendar cal = Calendar.getInstance();
		// Calendar months are zero-based, hence month - 1. Setting day 1 lets getActualMaximum
		// return that month's length; for example, February in a non-leap year turns a wheel day
		// of 31 into 28.
		cal.set(year, month - 1, 1);
		day = Math.min(day, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		LogUtil.d("DatePiker->Y M D", year+"/"+month+"/"+day);
	}
	
	 public void setWidthAndHeight(WindowManager m){
		// Default size is 80% of the screen width and 40% of its height.
		setWidthAndHeight(m, 0.8f ,0.4f);
	 }
	 
	 public void setWidthAndHeight(WindowManager m , float widthScale , float heightScale){
		 	Display d = m.getDefaultDisplay();
	        WindowManager.LayoutParams p = getWindow().getAttributes();
	        // The scales are fractions of the display size in pixels; for example, 0.8 on a
	        // 1080-pixel-wide display gives 864.
	        p.width = (int) (d.getWidth() * widthScale);
	        p.height = (int) (d.getHeight() * heightScale);
	        getWindow().setAttributes(p);
	 }
	
	 public void setCurrentItem(int year,int month,int day ){
		// A year from minyear up to maxyear maps to index year - minyear; any other year
		// selects the last index, which is the current year.
		if(year >= minyear && year <= maxyear){
			pikeryear.setCurrentItem(year - minyear);
		}else{
			pikeryear.setCurrentItem(maxyear - minyear);
		}
		
		// Months outside 1 to 12 fall back to DateUtil's month; the wheel index is month - 1.
		if(month > 0 && month < 13 ){
			pikermonth.setCurrentItem(month - 1);
		}else{
			pikermonth.setCurrentItem(DateUtil.getMonth() - 1);
		}
		
		// Any day from 1 to 31 is accepted here whatever the month, so an initial 31 in a 30-day
		// month is shown as 31 and reported as 30 after OK.
		if(day > 0 && day < 32){
			pikerday.setCurrentItem(day - 1);
		}else{
			pikerday.setCurrentItem(DateUtil.getDay() - 1);
		}
	 }
	
}
