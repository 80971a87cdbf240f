/*
 * Thin wrappers over android.util.Log. The trace variants look up the calling frame and put its
 * line number and short class name in front of the message.
 */
package com.evtemex.fwz.util;

import android.util.Log;

/**
 * 日志输出；Trace 系列在内容前加上调用处的类名和行号
 */
public class LogUtil {

	public static void i(String tag, String msg) {
		// String.valueOf turns a null message into "null" before it reaches Log.
		Log.i(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	/**
	 * 以调用处的类名为 tag，内容前加上行号
	 */
	public static void iTraceShortIndexByClass(String tag, String msg) {
		StackTraceElement caller = caller();
		i(shortClassName(caller), "(" + caller.getLineNumber() + ") " + tag + msg);
	}

	/**
	 * 内容前加上调用处的类名和行号
	 */
	public static void dTraceShort(String tag, String msg) {
		StackTraceElement caller = caller();
		d(tag, shortClassName(caller) + "(" + caller.getLineNumber() + ") " + msg);
	}

	/** 调用 LogUtil 的那一层 */
	private static StackTraceElement caller() {
		// Index 0 is this method and index 1 is the trace method that called it, so index 2 is the
		// code that called LogUtil; this holds only when caller() is called directly from a public
		// trace method.
		return new Throwable().getStackTrace()[2];
	}

	private static String shortClassName(StackTraceElement element) {
		String name = element.getClassName();
		// Keeps the text after the last dot, so com.example.Foo becomes Foo; nested classes keep
		// their $ suffix.
		return name.substring(name.lastIndexOf('.') + 1);
	}
}
