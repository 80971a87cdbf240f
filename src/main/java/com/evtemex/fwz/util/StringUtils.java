/*
 * String helpers for checking and formatting text, and for turning the app's unit and account-type
 * codes into display text. Unit codes are array indexes written as strings. Account types index
 * ACCOUNT_TYPES directly, and moneyType treats type 5 as income.
 */
package com.evtemex.fwz.util;

import android.content.Context;

/**
 * 字符串工具
 */
public class StringUtils {

	/** 养殖单位，下标即单位编码（与 UnitSelectDialog 的 id 一致） */
	private static final String[] UNITS = { "头", "只", "条", "斤" };

	/** 养殖账目类型名称，下标即 ACCOUNT_TYPE：1 品种 2 饲料 3 药品 4 其他 5 销售 */
	private static final String[] ACCOUNT_TYPES = { "", "品种", "饲料", "药品", "其他", "销售" };

	public static boolean isEmpty(String str) {
		// Text made only of whitespace counts as empty.
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 取字符串资源并用参数格式化
	 */
	public static String fromatText(Context context, int resId, Object... args) {
		// The format uses the default locale, unlike the Locale.US formatting in DateUtil and
		// MathUtil.
		return String.format(context.getString(resId), args);
	}

	/**
	 * 是否是手机号码（1开头的11位数字，第二位3-9）
	 */
	public static boolean isPhoneNumber(String phone) {
		// matches() needs the whole string to fit, so spaces, a +86 prefix or a twelfth digit all
		// fail.
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}

	/**
	 * 单位编码转单位名称，未知编码为""
	 */
	public static String unitText(String unitCode) {
		for (int i = 0; i < UNITS.length; i++) {
			// Compares against the index text, so "1" gives 只 while " 1" or "01" give "".
			if (String.valueOf(i).equals(unitCode)) {
				return UNITS[i];
			}
		}
		return "";
	}

	/**
	 * 单位名称转单位编码，未知名称为""
	 */
	public static String textUnit(String unitName) {
		for (int i = 0; i < UNITS.length; i++) {
			if (UNITS[i].equals(unitName)) {
				return String.valueOf(i);
			}
		}
		return "";
	}

	/**
	 * 账目类型名称
	 */
	public static String nameType(int accountType) {
		// Index 0 is a blank placeholder, so 0 and negative types give "", like types out of
		// range.
		if (accountType > 0 && accountType < ACCOUNT_TYPES.length) {
			return ACCOUNT_TYPES[accountType];
		}
		return "";
	}

	/**
	 * 账目金额：销售为收入记"+"，其余为支出记"-"
	 */
	public static String moneyType(int accountType, double amount) {
		// Type 5 with 30 gives +30.00 and type 2 with 30 gives -30.00; a negative amount keeps its
		// own minus after the prefix.
		return (accountType == 5 ? "+" : "-") + MathUtil.keep2decimal(amount);
	}

	/**
	 * 有明细可看的类型（饲料、药品、销售）显示"查看详情"
	 */
	public static String detailType(int accountType) {
		if (accountType == 2 || accountType == 3 || accountType == 5) {
			return "查看详情";
		}
		return "";
	}

	/**
	 * 给文字加颜色（Html 格式）
	 */
	public static String changeStringColor(String color, String text) {
		// The text is inserted as it is, without escaping.
		return "<font color=\"" + color + "\">" + text + "</font>";
	}
}
