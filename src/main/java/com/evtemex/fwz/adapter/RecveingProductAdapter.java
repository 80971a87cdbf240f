/*
 * Adds nothing to NotReceivingProductAdapter; it only forwards the context and product list, so
 * rows show exactly as there.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;

import com.evtemex.fwz.bean.RecevingProductBean;

import java.util.ArrayList;

/**
 * 提单中的商品列表adapter（与NotReceivingProductAdapter相同）
 */
public class RecveingProductAdapter extends NotReceivingProductAdapter {

	public RecveingProductAdapter(Context context, ArrayList<RecevingProductBean> datas) {
		super(context, datas);
	}
}
