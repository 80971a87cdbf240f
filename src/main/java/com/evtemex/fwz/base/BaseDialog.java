/*
 * Gives dialogs two sizing helpers and three listener interfaces that concrete dialogs use to hand
 * values back to their callers. Both helpers read the display size, write the new size into the
 * window's layout attributes and return the dialog, so calls can be chained.
 */
package com.evtemex.fwz.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

/**
 * 对话框基类：统一宽高设置，并提供确定、取消、回调三种监听接口
 */
public class BaseDialog extends Dialog {

	/**
	 * 确定按钮的监听
	 */
	public interface OkListener {
		public void comfir(String str);
	}

	/**
	 * 取消按钮的监听
	 */
	public interface NoListener {
		public void cancel(String str);
	}

	/**
	 * 带三个值的回调
	 */
	public interface CallBack {
		public void ClickCallBack(String str1, String str2, String str3);
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 宽为屏幕宽度的80%，高随内容
	 */
	public BaseDialog setWidthAndHeight(WindowManager m) {
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// Example: a display 1080 pixels wide gives a dialog 864 pixels wide; the cast drops any
		// fraction.
		p.width = (int) (d.getWidth() * 0.8f);
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(p);
		return this;
	}

	/**
	 * 按屏幕宽高的比例设置对话框大小
	 */
	public BaseDialog setWidthAndHeight(WindowManager m, float widthScale, float heightScale) {
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = (int) (d.getWidth() * widthScale);
		// Both scales are fractions of the screen, so widthScale 0.9 and heightScale 0.5 on a
		// 1080x1920 display give a 972x960 dialog.
		p.height = (int) (d.getHeight() * heightScale);
		getWindow().setAttributes(p);
		return this;
	}
}
