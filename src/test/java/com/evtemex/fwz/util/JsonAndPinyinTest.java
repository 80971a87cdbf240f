/*
 * Tests of JsonParseUtils, which reads status, nested objects, arrays and beans from response
 * text, and of CharacterParser with PinyinComparator, which orders customers by the pinyin of
 * their names. Bad or missing input is expected to give false, null or an empty array, never an
 * exception.
 */
package com.evtemex.fwz.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evtemex.fwz.bean.CustomerBean;
import com.evtemex.fwz.bean.LoginOne;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonAndPinyinTest {

	/**
	 * Fixture with status "000", a nested data object whose hasNextPage is a number, and an array
	 * of two customers.
	 */
	private static final String ORDER = "{\"status\":\"000\",\"msg\":\"ok\",\"data\":{\"id\":\"7\",\"hasNextPage\":1},"
			+ "\"customerList\":[{\"NAME\":\"a\"},{\"NAME\":\"b\"}]}";

	@Test
	public void isSuccessJSONResultIsTrueOnlyForStatus000() {
		// Only status "000" counts as success; non-JSON text and null must give false rather than
		// throw.
		assertTrue(JsonParseUtils.isSuccessJSONResult(ORDER));
		assertFalse(JsonParseUtils.isSuccessJSONResult("{\"status\":\"999\",\"msg\":\"x\"}"));
		assertFalse(JsonParseUtils.isSuccessJSONResult("<html>"));
		assertFalse(JsonParseUtils.isSuccessJSONResult(null));
	}

	@Test
	public void nestedObjectComesBackAsTextAndArrayAsJSONArray() {
		// The nested object comes back as JSON text, which is passed to getString again; the
		// number 1 comes back as "1".
		String data = JsonParseUtils.getJSONObject(ORDER, "data");
		assertEquals("7", JsonParseUtils.getString(data, "id"));
		assertEquals("1", JsonParseUtils.getString(data, "hasNextPage"));
		assertNull(JsonParseUtils.getJSONObject(ORDER, "none"));
		assertEquals(2, JsonParseUtils.getJSONArray(ORDER, "customerList").length());
		// CustomerBean loops over the result, so a missing array is empty, not null
		assertEquals(0, JsonParseUtils.getJSONArray(ORDER, "none").length());
	}

	@Test
	public void json2beanReadsInheritedStatusAndIsNullOnBadInput() {
		// status is read straight from the bean's field, and token through its getter.
		LoginOne bean = JsonParseUtils.json2bean("{\"status\":\"000\",\"msg\":\"ok\",\"token\":\"t\"}", LoginOne.class);
		assertEquals("000", bean.status);
		assertEquals("t", bean.getToken());
		// Truncated JSON and a top-level array both give null.
		assertNull(JsonParseUtils.json2bean("{\"status\":", LoginOne.class));
		assertNull(JsonParseUtils.json2bean("[1,2]", LoginOne.class));
	}

	@Test
	public void customersSortByPinyinWithHashLast() {
		CharacterParser parser = CharacterParser.getInstance();
		assertEquals("zhangsan", parser.getSelling("张三"));
		List<CustomerBean> list = new ArrayList<CustomerBean>();
		for (String name : Arrays.asList("张三", "123", "李四", "王五")) {
			CustomerBean bean = new CustomerBean();
			bean.NAME = name;
			// The sort letter is the uppercased first letter of the name's pinyin. Anything
			// outside A-Z becomes "#", as is expected for "123".
			String first = parser.getSelling(name).substring(0, 1).toUpperCase();
			bean.setSortLetters(first.matches("[A-Z]") ? first : "#");
			list.add(bean);
		}
		Collections.sort(list, new PinyinComparator());
		List<String> names = new ArrayList<String>();
		for (CustomerBean bean : list) {
			names.add(bean.NAME);
		}
		// 李四 (L), 王五 (W) and 张三 (Z) come in letter order, and the comparator must put "#" after
		// every letter.
		assertEquals(Arrays.asList("李四", "王五", "张三", "123"), names);
	}
}
