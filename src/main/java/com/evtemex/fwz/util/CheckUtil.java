package com.evtemex.fwz.util;

import android.text.TextUtils;
import android.widget.EditText;

/**
 * 对输入框的输入进行校验用
 */
public class CheckUtil {
	/**
	 * 判断输入框内容是否为空
	 * 
	 * @param editext
	 * @return
	 */
	public static boolean isNull(EditText editext) {
		// A null field counts as empty, so text and clear also accept null.
		return editext == null || TextUtils.isEmpty(editext.getText());
	}

	/**
	 * 获取输入框中文本
	 * 
	 * @param editext
	 * @return
	 */
	public static String text(EditText editext) {
		// Never returns null; a null or empty field gives an empty string.
		return isNull(editext) ? "" : editext.getText().toString();
	}

	/**
	 * 清空输入框中文本
	 * 
	 * @param editext
	 */
	public static void clear(EditText editext) {
		if (!isNull(editext)) {
			editext.setText("");
		}
	}
}
