/*
 * Plain JUnit checks, with no Robolectric runner, of how MathUtil formats and parses prices, how
 * DateUtil handles month bases and day differences, and how StringUtils validates phone numbers
 * and maps unit codes.
 */
package com.evtemex.fwz.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Rules of MathUtil, DateUtil and StringUtils that the screens rest on. */
public class NumberDateTextRulesTest {

	@Test
	public void pricesAreCommaGroupedAndRoundedHalfUp() {
		// Thousands are grouped with commas and there are always two decimals; 0.005 rounds half
		// up to 0.01.
		assertEquals("12,345.60", MathUtil.priceWithDivider(12345.6));
		assertEquals("0.01", MathUtil.priceWithDivider(0.005));
		// 2.675 has no exact double and is stored just below that value, yet the expected result
		// is 2.68.
		assertEquals("2.68", MathUtil.keep2decimal(2.675));
		// keepMost2Decimal drops trailing zeros: 1.50 gives "1.5", and 2.0 gives "2" with no
		// point.
		assertEquals("1.5", MathUtil.keepMost2Decimal(1.50));
		assertEquals("2", MathUtil.keepMost2Decimal(2.0));
		assertEquals("0.1235", MathUtil.keepMost4Decimal(0.12345f));
		// keepMost2Double answers a double, compared exactly: 1.235 gives 1.24.
		assertEquals(1.24, MathUtil.keepMost2Double(1.235), 0);
		assertEquals("03", MathUtil.intForTwoSize(3));
	}

	@Test
	public void commaOutputReadsBackAndBadInputIsZero() {
		// Comma-grouped output must parse back to the same number.
		assertEquals(12345.6, MathUtil.stringToDouble(MathUtil.priceWithDivider(12345.6)), 1e-9);
		// ShoppingCarAdapter feeds priceWithDividerStr its own output
		assertEquals("1,234,567.89", MathUtil.priceWithDividerStr(MathUtil.priceWithDividerStr("1234567.891")));
		// Commas are stripped and two decimals are padded: "12,345.6" gives "12345.60".
		assertEquals("12345.60", MathUtil.stringKeep2Decimal("12,345.6"));
		assertEquals(1200, MathUtil.stringToInt("1,200"));
		// null, empty and non-numeric text all count as 0 instead of throwing.
		assertEquals(0, MathUtil.stringToDouble(null), 0);
		assertEquals(0, MathUtil.stringToDouble(""), 0);
		assertEquals(0, MathUtil.stringToInt("abc"));
	}

	@Test
	public void monthsAreOneBasedExceptDatePickerMonths() {
		// In formatDateStr the month is 1-based: 3 gives "03".
		assertEquals("2017-03", DateUtil.formatDateStr(2017, 3));
		assertEquals("2017-03-05", DateUtil.formatDateStr(2017, 3, 5));
		// changeDateShowFormat gets DatePicker.getMonth(), January = 0
		assertEquals("2017-01", DateUtil.changeDateShowFormat(2017, 0));
		// 11 is December, so this method adds one to the month.
		assertEquals("2017-12", DateUtil.changeDateShowFormat(2017, 11));
		assertEquals(12, DateUtil.getMonthOfStr("2017-12-08 10:20:30"));
		assertEquals(8, DateUtil.getDayOfStr("2017-12-08"));
		// Parsing and then formatting drops the time part of the date.
		assertEquals("2017-12-08", DateUtil.dateToStr(DateUtil.strToDate("2017-12-08 10:20:30")));
		// The month before January wraps round to 12.
		assertEquals(12, DateUtil.getPreviewMonth(1));
	}

	@Test
	public void getDaysIsFirstMinusSecond() {
		// 2016 is a leap year, so March 1 minus February 29 is 1 day, and January 1, 2016 minus
		// January 1, 2017 is -366.
		assertEquals(1, DateUtil.getDays("2016-03-01", "2016-02-29"));
		assertEquals(-366, DateUtil.getDays("2016-01-01", "2017-01-01"));
		// Tomorrow's date minus today's short date must be exactly 1.
		assertEquals(1, DateUtil.getDays(DateUtil.getNextDay(1), DateUtil.getStringDateShort()));
	}

	@Test
	public void phoneNumbersAndUnits() {
		// Eleven digits starting with 13 pass; ten digits, a 12 prefix and null all fail.
		assertTrue(StringUtils.isPhoneNumber("13812345678"));
		assertFalse(StringUtils.isPhoneNumber("1381234567"));
		assertFalse(StringUtils.isPhoneNumber("12812345678"));
		assertFalse(StringUtils.isPhoneNumber(null));
		// codes are UnitSelectDialog's ids 0-3
		assertEquals("头", StringUtils.unitText("0"));
		assertEquals("斤", StringUtils.unitText("3"));
		// The text "null" and unknown units map to "". textUnit maps the other way, so "只" gives
		// "1".
		assertEquals("", StringUtils.unitText("null"));
		assertEquals("1", StringUtils.textUnit("只"));
		assertEquals("", StringUtils.textUnit("箱"));
	}
}
