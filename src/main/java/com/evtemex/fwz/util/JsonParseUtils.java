/*
 * Reads single values out of API response text with org.json, and maps whole texts to classes with
 * Gson. Each reader parses the text again. Null input or malformed JSON gives an empty result
 * instead of an exception: "" for strings, null for objects and an empty array for arrays.
 */
package com.evtemex.fwz.util;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口返回的 JSON 文本取值
 */
public class JsonParseUtils {

	/** 接口成功的状态码 */
	private static final String SUCCESS = "000";

	/**
	 * 取一个键的文本值（对象和数组为其 JSON 文本）；键不存在或不是 JSON 时为""
	 */
	public static String getString(String json, String key) {
		if (json == null) {
			return "";
		}
		try {
			return new JSONObject(json).optString(key);
		} catch (JSONException e) {
			return "";
		}
	}

	/**
	 * 接口是否成功：status 为 "000" 时返回 true（名字如此，调用处都把 true 当作成功）
	 */
	public static boolean isSuccessJSONResult(String json) {
		// The status is compared as text, so a numeric status 0 reads as "0" and does not match
		// "000".
		return SUCCESS.equals(getString(json, "status"));
	}

	/**
	 * 取嵌套对象的 JSON 文本；没有这个对象或不是 JSON 时为 null
	 */
	public static String getJSONObject(String json, String key) {
		if (json == null) {
			return null;
		}
		try {
			JSONObject object = new JSONObject(json).optJSONObject(key);
			// A key whose value is not an object, such as a string, also gives null.
			return object == null ? null : object.toString();
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * 取数组；没有这个数组或不是 JSON 时为空数组
	 */
	public static JSONArray getJSONArray(String json, String key) {
		if (json == null) {
			return new JSONArray();
		}
		try {
			JSONArray array = new JSONObject(json).optJSONArray(key);
			// Every path returns an array, so callers can iterate the result without a null check.
			return array == null ? new JSONArray() : array;
		} catch (JSONException e) {
			return new JSONArray();
		}
	}

	/**
	 * JSON 文本转实体类；解析失败时为 null
	 */
	public static <T> T json2bean(String json, Class<T> cls) {
		try {
			// Malformed text makes Gson throw JsonSyntaxException, which is a RuntimeException and
			// is caught below.
			return new Gson().fromJson(json, cls);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
