/*
 * Shows a point history row by row, with the change type, the amount of beans changed and a
 * formatted time, all taken from one DataEntity. CommonAdapter supplies the row layout and calls
 * convert for each bound row.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;

import com.evtemex.fwz.R;
import com.evtemex.fwz.base.CommonAdapter;
import com.evtemex.fwz.base.ViewHolder;
import com.evtemex.fwz.bean.IntegralDetailBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 积分明细：变动类型、变动的豆子数和时间
 */
public class IntegralDetailAdapter extends CommonAdapter<IntegralDetailBean.DataEntity> {

	public IntegralDetailAdapter(Context context, List<IntegralDetailBean.DataEntity> datas) {
		super(context, datas, R.layout.integral_detail);
	}

	@Override
	public void convert(ViewHolder helper, IntegralDetailBean.DataEntity item) {
		helper.setText(R.id.textview_type, item.OPERATE_TYPE_NAME);
		helper.setText(R.id.textview_number, item.CHANGE_BEAN);
		helper.setText(R.id.time, formatDate(item.CREATE_DATE));
	}

	/**
	 * CREATE_DATE 为毫秒数（如 1513847609000），不是数字时原样显示
	 */
	private String formatDate(String date) {
		try {
			// A new formatter is made on each call, and the output uses the device's default time
			// zone.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(date)));
		} catch (NumberFormatException e) {
			return date;
		}
	}

}
