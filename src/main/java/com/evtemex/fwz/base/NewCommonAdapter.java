/*
 * Only forwards its constructor arguments to CommonAdapter, so it behaves exactly like it.
 */
package com.evtemex.fwz.base;

import android.content.Context;

import java.util.List;

/**
 * 通用适配器（与CommonAdapter相同，供中奖名单等列表使用）
 *
 * @param <T> 数据类型
 */
public abstract class NewCommonAdapter<T> extends CommonAdapter<T> {

	public NewCommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}
}
