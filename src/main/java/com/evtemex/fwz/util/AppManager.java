/*
 * Keeps a static stack of open activities so that any screen can be finished by instance, by
 * class, or all at once. addActivity drops entries that are already finishing before it pushes the
 * new one. Every finish path removes the entry from the stack before calling finish(), so the loop
 * in finishAllActivity always shrinks the stack and ends.
 */
package com.evtemex.fwz.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

/**
 * Activity 栈管理：保存打开的界面，用于关闭指定界面和退出应用
 */
public class AppManager {

	/**
	 * Static, so every caller shares it whichever instance they hold; the newest activity is at
	 * the end.
	 */
	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static AppManager instance;

	private AppManager() {
	}

	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 添加 Activity 到栈；已经结束的界面顺便移出
	 */
	public void addActivity(Activity activity) {
		// Dropping entries that are already finishing means activities closed by their own
		// finish() do not stay in the stack.
		Iterator<Activity> it = activityStack.iterator();
		while (it.hasNext()) {
			if (it.next().isFinishing()) {
				it.remove();
			}
		}
		activityStack.add(activity);
	}

	/**
	 * 结束栈顶（最后添加）的 Activity
	 */
	public void finishActivity() {
		if (!activityStack.isEmpty()) {
			finishActivity(activityStack.lastElement());
		}
	}

	/**
	 * 结束指定的 Activity，已经结束的也移出栈
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 结束指定类名的所有 Activity
	 */
	public void finishActivity(Class<?> cls) {
		// Iterates over a copy because finishActivity(Activity) removes from activityStack during
		// the loop; matching is by exact class, so subclasses are not finished.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}

	/**
	 * 取栈中指定类名的 Activity，没有时返回 null
	 */
	public Activity getActivity(Class<?> cls) {
		for (Activity activity : activityStack) {
			if (activity.getClass().equals(cls)) {
				return activity;
			}
		}
		return null;
	}

	/**
	 * 结束所有 Activity
	 */
	public void finishAllActivity() {
		// Each pass removes the top entry, so the loop ends once the stack is empty.
		while (!activityStack.isEmpty()) {
			finishActivity(activityStack.lastElement());
		}
	}

	/**
	 * 退出应用程序：结束所有界面
	 */
	public void AppExit(Context context) {
		finishAllActivity();
	}
}
