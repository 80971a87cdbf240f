/*
 * Lists the products of a return order by setting up its parent with the fixed third argument 2.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;

import com.evtemex.fwz.bean.OrderProduct;

import java.util.ArrayList;

/**
 * 退单详情里的退货产品：退货量和应退金额（即退货方式的MyReturnOrderProductAdapter）
 */
public class OrderBackDetailProductAdapter extends MyReturnOrderProductAdapter {

	public OrderBackDetailProductAdapter(ArrayList<OrderProduct> list, Context context) {
		super(list, context, 2);
	}
}
