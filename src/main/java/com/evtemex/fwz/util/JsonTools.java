/*
 * Serializes any object to JSON text with a new default Gson.
 */
package com.evtemex.fwz.util;

import com.google.gson.Gson;

/**
 * 对象转 JSON 文本（所有字段）
 */
public class JsonTools {

	public static String createJsonString(Object value) {
		return new Gson().toJson(value);
	}
}
