/*
 * Date helpers built on Calendar and SimpleDateFormat with the fixed yyyy-MM-dd pattern. All
 * parsing goes through strToDate. The getXOfStr methods fall back to today, through calendarOf,
 * when a string cannot be parsed. Each call creates a new formatter instead of sharing one.
 */
package com.evtemex.fwz.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。月份都是 1-12，只有 changeDateShowFormat 收的是 DatePicker 的 0-11。
 */
public class DateUtil {

	private static final String SHORT = "yyyy-MM-dd";

	public static int getYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	public static int getMonth() {
		// Calendar.MONTH is 0-based, so 1 is added and January gives 1.
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	public static int getDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	/** yyyy-MM */
	public static String formatDateStr(int year, int month) {
		// Locale.US keeps the digits ASCII whatever the device locale is; %04d pads the year and
		// %02d pads the month to two digits.
		return String.format(Locale.US, "%04d-%02d", year, month);
	}

	/** yyyy-MM-dd */
	public static String formatDateStr(int year, int month, int day) {
		return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
	}

	/**
	 * DatePicker 的年和月（月从 0 开始）转成 yyyy-MM
	 */
	public static String changeDateShowFormat(int year, int monthOfYear) {
		// monthOfYear 0 becomes month 01.
		return formatDateStr(year, monthOfYear + 1);
	}

	/**
	 * 解析 yyyy-MM-dd 开头的日期（后面的时间部分忽略），不能解析时为 null
	 */
	public static Date strToDate(String str) {
		if (str == null) {
			return null;
		}
		// With a ParsePosition, parse returns null on bad input instead of throwing, and it stops
		// after the day, so any trailing time text is ignored.
		return new SimpleDateFormat(SHORT, Locale.US).parse(str, new ParsePosition(0));
	}

	/** yyyy-MM-dd，null 时为"" */
	public static String dateToStr(Date date) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(SHORT, Locale.US).format(date);
	}

	/** 日期字符串的日历，不能解析时为今天 */
	private static Calendar calendarOf(String str) {
		// Starts from the current time, so a string that cannot be parsed yields today's fields.
		Calendar calendar = Calendar.getInstance();
		Date date = strToDate(str);
		if (date != null) {
			calendar.setTime(date);
		}
		return calendar;
	}

	public static int getYearOfStr(String str) {
		return calendarOf(str).get(Calendar.YEAR);
	}

	public static int getMonthOfStr(String str) {
		return calendarOf(str).get(Calendar.MONTH) + 1;
	}

	public static int getDayOfStr(String str) {
		return calendarOf(str).get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 今天之后第 n 天，yyyy-MM-dd
	 */
	public static String getNextDay(int n) {
		Calendar calendar = Calendar.getInstance();
		// Calendar rolls across month and year ends, and a negative n goes backward.
		calendar.add(Calendar.DAY_OF_MONTH, n);
		return dateToStr(calendar.getTime());
	}

	/** 今天，yyyy-MM-dd */
	public static String getStringDateShort() {
		return dateToStr(new Date());
	}

	/**
	 * 两个 yyyy-MM-dd 日期相差的天数 date1 - date2，不能解析时为 0
	 */
	public static long getDays(String date1, String date2) {
		Date d1 = strToDate(date1);
		Date d2 = strToDate(date2);
		if (d1 == null || d2 == null) {
			return 0;
		}
		// Dividing by the milliseconds in a day and rounding absorbs an hour's shift, so 23 hours
		// counts as 1 day; date1 earlier than date2 gives a negative count.
		return Math.round((d1.getTime() - d2.getTime()) / (24 * 60 * 60 * 1000.0));
	}

	/** 按格式输出当前时间 */
	public static String getUserDate(String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(new Date());
	}

	/** 上个月（1 月的上个月为 12） */
	public static int getPreviewMonth(int month) {
		// Month 1 gives 12 and month 5 gives 4; any other value is only decremented, with no range
		// check.
		return month == 1 ? 12 : month - 1;
	}
}
