/*
 * Keeps its own list of each TextWatcher added after construction, so clearTextChangedListeners
 * can remove exactly those from the EditText and leave any that were added during construction.
 */
package com.evtemex.fwz.wight;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * 记录加入的TextWatcher，列表行复用时可以一次全部移除，避免旧行的监听改到新行的数据
 */
public class ExtendEditText extends EditText {

	/** 父类构造时加入的监听不记录：这里的初始化在父类构造之后执行，会把那时建的列表丢掉 */
	private ArrayList<TextWatcher> mListeners = null;

	public ExtendEditText(Context context) {
		super(context);
	}

	public ExtendEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void addTextChangedListener(TextWatcher watcher) {
		if (mListeners == null) {
			mListeners = new ArrayList<TextWatcher>();
		}
		mListeners.add(watcher);
		// The watcher goes into both the list and the EditText; adding the same watcher twice puts
		// it in the list twice.
		super.addTextChangedListener(watcher);
	}

	@Override
	public void removeTextChangedListener(TextWatcher watcher) {
		if (mListeners != null) {
			mListeners.remove(watcher);
		}
		super.removeTextChangedListener(watcher);
	}

	/** 移除所有通过addTextChangedListener加入的监听 */
	public void clearTextChangedListeners() {
		if (mListeners != null) {
			for (TextWatcher watcher : mListeners) {
				// Calls super directly so the list is not changed while it is being iterated,
				// which would throw ConcurrentModificationException.
				super.removeTextChangedListener(watcher);
			}
			mListeners.clear();
		}
	}
}
