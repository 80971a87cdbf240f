/*
 * Binds plan entries to rows showing the plan number, creation date and delivery date, each
 * formatted from a string resource. Each row nests a MyListView that lists the plan's dtoList2
 * products with image, name, spec, prices, ordered amount and total. Taps on the code text, the
 * row, a product image or a product row all call ItemListener.click with the outer position and
 * plan id. The question button calls question, and the delete button calls delete only after the
 * user confirms in a TextDialog.
 */
package com.evtemex.fwz.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseDialog;
import com.evtemex.fwz.base.CommonAdapter;
import com.evtemex.fwz.base.CommonAdapterWithPosition;
import com.evtemex.fwz.base.ViewHolder;
import com.evtemex.fwz.bean.ChangePlanBean;
import com.evtemex.fwz.dialog.TextDialog;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.util.StringUtils;
import com.evtemex.fwz.wight.MyListView;

import java.util.List;

/**
 * 计划列表适配器
 */
public class ChangePlanAdapter extends
		CommonAdapterWithPosition<ChangePlanBean.DataEntity.InnerDataEntity> {

	/**
	 * Callbacks receive the adapter position and the plan's id; the adapter never changes its data
	 * itself, leaving that to the implementer.
	 */
	public interface ItemListener {

		public void click(int position, String id);

		public void delete(int position, String id);

		public void question(int position, String id);

	}

	/**
	 * May be null; every callback checks before calling it.
	 */
	private ItemListener listener;

	public ChangePlanAdapter(Context context,
			List<ChangePlanBean.DataEntity.InnerDataEntity> mDatas,
			int itemLayoutId, ItemListener listener) {
		super(context, mDatas, itemLayoutId);
		this.listener = listener;
	}

	@Override
	public void convert(final int position, ViewHolder helper,
			final ChangePlanBean.DataEntity.InnerDataEntity item) {
		// Appending "" turns the field into text, so a null reference would show as "null".
		helper.setText(R.id.code_text,
				StringUtils.fromatText(mContext,
						R.string.jihua_code_text, item.planNumber + ""));
		helper.setText(
				R.id.createDate,
				StringUtils.fromatText(mContext,
						R.string.jihua_create_time, item.createDate2 + ""));
		helper.setText(
				R.id.deliveryDate,
				StringUtils.fromatText(mContext,
						R.string.jihua_delivery_time, item.deliveryDate2 + ""));

		final TextView code_text = helper.getView(R.id.code_text);
		final TextView question_btn = helper.getView(R.id.question_btn);
		final TextView delete = helper.getView(R.id.delete);
		// 方案列表
		MyListView inner_list = helper.getView(R.id.inner_list);
		// A new inner adapter is created on every bind, so a recycled row shows the products of
		// the plan now bound to it.
		inner_list
				.setAdapter(new CommonAdapter<ChangePlanBean.DataEntity.InnerDataEntity.InnerDto>(
						mContext, item.dtoList2, R.layout.layout_item_two_changeplan) {
					@Override
					public void convert(ViewHolder helper,
							final ChangePlanBean.DataEntity.InnerDataEntity.InnerDto innerItem) {
						helper.setImageByUrl(R.id.img, innerItem.productUrl);
						helper.setText(R.id.name, innerItem.inventoryName);
						helper.setText(
								R.id.spec,
								StringUtils.fromatText(mContext,
										R.string.stock_guige,
										innerItem.specifications));
						// The price line combines weightNet and bagNet, each passed through
						// MathUtil.priceWithDivider, and is set through setHtmlText instead of
						// setText.
						helper.setHtmlText(
								R.id.price,
								StringUtils.fromatText(mContext,
										R.string.kaipiao_price, MathUtil.priceWithDivider(innerItem.weightNet),
										MathUtil.priceWithDivider(innerItem.bagNet)));

						helper.setText(
								R.id.num,
								StringUtils.fromatText(mContext,
										R.string.dingliao_num, innerItem.orderWeight+"",
										innerItem.orderNum));

						helper.setText(
								R.id.all_price,
								StringUtils.fromatText(mContext,
										R.string.all_price, MathUtil.priceWithDivider(innerItem.receivableAmount)));
						// Product taps report the outer plan's position and id, so tapping a
						// product acts the same as tapping the plan.
						helper.getView(R.id.img).setOnClickListener(
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										if (listener != null) {
											listener.click(position, item.id);
										}
									}
								});
						helper.getConvertView().setOnClickListener(
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										if (listener != null) {
											listener.click(position, item.id);
										}
									}
								});
					}
				});
		code_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.click(position, item.id);
				}
			}
		});
		// Listeners are re-set on every bind, so a recycled row reports the plan it currently
		// shows.
		helper.getConvertView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.click(position, item.id);
				}
			}
		});
		question_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.question(position, item.id);
				}
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// delete is called only from the dialog's comfir callback; the reason argument it
				// receives is not used.
				TextDialog textDialog = new TextDialog(mContext, "是否确认删除？",
						new BaseDialog.OkListener() {
							@Override
							public void comfir(String reson) {
								if (listener != null) {
									listener.delete(position, item.id);
								}
							}
						});
				// Casts mContext to Activity to size the dialog from its window manager; a
				// non-Activity context throws ClassCastException here.
				textDialog.setWidthAndHeight(
						((Activity) mContext).getWindowManager()).show();
			}
		});
	}
}
