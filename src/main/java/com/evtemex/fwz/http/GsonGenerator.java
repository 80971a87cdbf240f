/*
 * Returns a new default Gson on each call, so callers do not share an instance.
 */
package com.evtemex.fwz.http;

import com.google.gson.Gson;

/**
 * 生成解析用的 Gson（不要求 @Expose，实体类的字段全部参与解析）
 */
public class GsonGenerator {

	public static Gson generator() {
		return new Gson();
	}
}
