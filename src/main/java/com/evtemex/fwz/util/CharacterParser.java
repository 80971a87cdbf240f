/*
 * Converts Han characters to lowercase ASCII pinyin with the spaces stripped, using one ICU
 * transliterator that is built on the first getInstance call.
 */
package com.evtemex.fwz.util;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音（小写、不带空格和声调），非汉字原样保留
 */
public class CharacterParser {

	private static CharacterParser instance;
	private final Transliterator transliterator;

	private CharacterParser() {
		// Names 规则按姓氏读音转（如"单"为 shan）
		transliterator = Transliterator.getInstance("Han-Latin/Names; Latin-ASCII");
	}

	public static CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	/**
	 * 取拼音，如"张三"为 "zhangsan"
	 */
	public String getSelling(String chs) {
		if (chs == null) {
			return "";
		}
		// Removing spaces joins the per-syllable output, so "zhang san" becomes "zhangsan".
		return transliterator.transliterate(chs).replace(" ", "").toLowerCase();
	}
}
