/*
 * Parses number text leniently and formats amounts with HALF_UP rounding. All formatting goes
 * through format(), which fixes US symbols so that the decimal point and the grouping comma do not
 * follow the device locale. The string helpers parse first with stringToDouble, so bad input
 * formats as zero.
 */
package com.evtemex.fwz.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 数字转换和金额格式化（四舍五入）
 */
public class MathUtil {

	private static String format(String pattern, double value) {
		DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
		format.setRoundingMode(RoundingMode.HALF_UP);
		// 先按十进制文本取值，避免 2.675 这类二进制误差舍错
		return format.format(new BigDecimal(Double.toString(value)));
	}

	/**
	 * 字符串转 double；可带千分位逗号，空或不是数字时为 0
	 */
	public static double stringToDouble(String str) {
		if (str == null) {
			return 0;
		}
		try {
			// Stripping commas lets formatted output parse back, so "12,345.60" gives 12345.6.
			return Double.parseDouble(str.replace(",", "").trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 字符串转 int；可带千分位逗号，带小数时取整数部分，空或不是数字时为 0
	 */
	public static int stringToInt(String str) {
		if (str == null) {
			return 0;
		}
		try {
			return Integer.parseInt(str.replace(",", "").trim());
		} catch (NumberFormatException e) {
			// Falls back to the double parse and truncates toward zero, so "3.9" gives 3 and
			// "-3.9" gives -3; the cast clamps out-of-range values to the Integer limits.
			return (int) stringToDouble(str);
		}
	}

	/**
	 * 千分位、两位小数，如 12,345.60
	 */
	public static String priceWithDivider(double value) {
		// For example, 12345.605 gives 12,345.61 and -0.5 gives -0.50.
		return format("#,##0.00", value);
	}

	/**
	 * 同 priceWithDivider，参数为字符串（可以是已带逗号的结果）
	 */
	public static String priceWithDividerStr(String value) {
		return priceWithDivider(stringToDouble(value));
	}

	/** 金额，不带正负号 */
	public static String priceForAppWithOutSign(String value) {
		// Takes the absolute value before formatting, so "-1,200" gives 1,200.00.
		return priceWithDivider(Math.abs(stringToDouble(value)));
	}

	/** 金额，带货币符号 */
	public static String priceForAppWithSign(String value) {
		// The sign of the amount stays after the currency symbol, so "-5" gives ¥-5.00.
		return "¥" + priceWithDividerStr(value);
	}

	/** 保留两位小数 */
	public static String keep2decimal(double value) {
		return format("0.00", value);
	}

	/** 最多两位小数，末尾的 0 去掉 */
	public static String keepMost2Decimal(double value) {
		// For example, 2.50 gives 2.5 and 3.0 gives 3.
		return format("0.##", value);
	}

	/** 最多四位小数，末尾的 0 去掉 */
	public static String keepMost4Decimal(double value) {
		return format("0.####", value);
	}

	/** 四舍五入到两位小数 */
	public static double keepMost2Double(double value) {
		// Rounds the decimal text of the value, so 1.005 gives 1.01 and not the 1.00 that rounding
		// the binary value would give.
		return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}

	public static String stringKeep2Decimal(String value) {
		return keep2decimal(stringToDouble(value));
	}

	public static String stringKeep1Decimal(String value) {
		// For example, "2.45" gives 2.5 under HALF_UP.
		return format("0.0", stringToDouble(value));
	}

	/**
	 * 补足两位，如 3 为 "03"
	 */
	public static String intForTwoSize(int value) {
		return String.format(Locale.US, "%02d", value);
	}
}
