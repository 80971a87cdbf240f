/*
 * Binds editable rows of a purchase plan from PlanDetailBean.DataListEntity: name, spec, prices,
 * planned weight and payable amount. When auditorResult is 1, a row can also be deleted, or have
 * its bag count changed with minus and plus buttons or by typing. Each count change goes through
 * updateNum. updateNum recomputes weight and amounts on the bean itself, refreshes the two derived
 * text views and reports the new count to ItemListener. Deleting asks for confirmation, removes
 * the entry from mDatas and then calls ChangeVarietyCallBack, so setChangeVarietyCallBackListener
 * must be called before any delete is confirmed.
 */
package com.evtemex.fwz.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseDialog;
import com.evtemex.fwz.base.CommonAdapterWithPosition;
import com.evtemex.fwz.base.ViewHolder;
import com.evtemex.fwz.bean.PlanDetailBean;
import com.evtemex.fwz.dialog.TextDialog;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.util.StringUtils;
import com.evtemex.fwz.wight.ExtendEditText;

import java.util.List;

public class PlanItemAdapter extends CommonAdapterWithPosition<PlanDetailBean.DataListEntity> {
	private ItemListener listener;
	/**
	 * Only the value 1 wires the delete, minus, plus and typing handlers in convert.
	 */
	private int auditorResult=1;
	public PlanItemAdapter(Context context, List<PlanDetailBean.DataListEntity> mDatas, int itemLayoutId, ItemListener listener, int auditorResult) {
		super(context, mDatas, itemLayoutId);
		this.listener = listener;
		this.auditorResult = auditorResult;
	}
    private ChangeVarietyCallBack changeVarietyCallBack;
    public void setChangeVarietyCallBackListener(ChangeVarietyCallBack changeVarietyCallBack){
        this.changeVarietyCallBack = changeVarietyCallBack;
    }
    /**
     * Fired after a confirmed delete, before the list redraws, so the owner can react to the
     * changed number of rows.
     */
    public  interface  ChangeVarietyCallBack{
        public void changeVarietyNum();
    }
	@Override
	public void convert(final int position, ViewHolder helper, final PlanDetailBean.DataListEntity item) {
		helper.setText(R.id.name, item.inventoryName);
		helper.setText(R.id.spec, StringUtils.fromatText(mContext, R.string.stock_guige, item.specifications));
		helper.setHtmlText(R.id.price, StringUtils.fromatText(mContext, R.string.kaipiao_price, MathUtil.priceWithDivider(item.weightNet), MathUtil.priceWithDivider(item.bagNet)));
		helper.setText(R.id.num, StringUtils.fromatText(mContext, R.string.plan_weight, MathUtil.keep2decimal(item.orderWeight)));
		helper.setText(R.id.all_price, StringUtils.fromatText(mContext, R.string.should_pay_price, MathUtil.priceWithDivider(item.receivableAmount)));
		helper.setImageByUrl(R.id.img, item.productUrl);


		final ImageView plan_item_delet = helper.getView(R.id.plan_item_delet);
		final ImageView decrease = helper.getView(R.id.decrease);
		ImageView increase = helper.getView(R.id.increase);
		final ExtendEditText edit_num = helper.getView(R.id.edit_num);

		// The count is set here before this item's watcher is added further down, so loading the
		// initial value does not run this item's afterTextChanged.
		edit_num.clearTextChangedListeners();
		edit_num.setText(item.orderNum+"");
		if (auditorResult==1)
		{
			plan_item_delet.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDeleteDialog(position);

				}
			});

			decrease.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A blank field makes minus do nothing, and the count stops at zero: 1 becomes
					// 0, and 0 stays 0 without calling updateNum.
					if (TextUtils.isEmpty(edit_num.getText().toString().trim())) {
						return;
					} else {
						if (item.orderNum > 0) {
							item.orderNum = Math.max(0, (item.orderNum - 1));
							// Passing edit_num makes updateNum write the count back into the
							// field, which also runs the attached afterTextChanged with the same
							// value.
							updateNum(edit_num,item,helper,position);
						}
					}
				}
			});

			increase.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String et_num_str = edit_num.getText().toString().trim();
					if (TextUtils.isEmpty(et_num_str)) {
						return;
					} else {
						// The cap is checked on the field's text, not on item.orderNum; once the
						// field reads 9999999 or more, plus does nothing.
						if (Integer.parseInt(et_num_str) >= 9999999) {
							return;
						} else {
							item.orderNum +=1;
							updateNum(edit_num,item,helper,position);
						}
					}
				}
			});


			edit_num.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// A two-character entry that starts with zero loses that zero before parsing,
					// so typing 0 then 5 leaves 5 and a count of 5.
					int num = 0;
					if(s.length() > 0){
						if(s.length()==2&&s.toString().startsWith("0")){
							s.delete(0, 1);
						}
						num = Integer.valueOf(s.toString());
						// While the field is set to "0", the watcher is detached and then
						// reattached, so the set does not re-enter this method.
						if (num < 0) {
							num = 0;
							edit_num.clearTextChangedListeners();
							edit_num.setText(num+"");
							edit_num.addTextChangedListener(this);
						}
						item.orderNum = num;
						// Passing null keeps updateNum from writing the text back into the field
						// that is being edited.
						updateNum(null, item, helper,position);
					}else{
						// An emptied field is refilled with "0" and the count becomes 0, so the
						// row never keeps a blank count.
						s.append("0");
						item.orderNum=0;
						updateNum(null, item, helper,position);
					}
				}
			});
		}
	}

	/**
	 * `position` is the one captured at bind time; on confirm, that entry is removed from mDatas
	 * and the list is redrawn.
	 */
	private void showDeleteDialog(final int position) {

		TextDialog textDialog = new TextDialog(mContext, "是否确认删除？", new BaseDialog.OkListener() {
			@Override
			public void comfir(String txt) {
				mDatas.remove(position);
                changeVarietyCallBack.changeVarietyNum();
				notifyDataSetChanged();
			}
		});
		// mContext is cast to Activity to size the dialog, so the adapter must be built with an
		// Activity context.
		textDialog.setWidthAndHeight(((Activity) mContext).getWindowManager()).show();
	}

	/**
	 * The order is: field text, recompute, refresh weight and price text, then notify the listener
	 * with the new count.
	 */
	private void updateNum(ExtendEditText edit_num, PlanDetailBean.DataListEntity item, ViewHolder helper,int position) {
		if (edit_num != null) {
			edit_num.setText(item.orderNum+"");
		}
			// Example: 10 bags with conversionNumber 0.05 and bagNet 120 give orderWeight 0.5, and
			// orderAmount and receivableAmount both 1200.
			changeAmount(item);
		helper.setText(R.id.num, StringUtils.fromatText(mContext, R.string.plan_weight, MathUtil.keep2decimal(item.orderWeight)));
		helper.setText(R.id.all_price, StringUtils.fromatText(mContext, R.string.should_pay_price, MathUtil.priceWithDivider(item.receivableAmount)));

		if (listener != null) {
			listener.numChanged(position, item.orderNum);
		}
	}

	/**
	 * 根据数量计算总价
	 * @param item
	 */
	private void changeAmount(PlanDetailBean.DataListEntity item) {
		//计算重量
		item.orderWeight = item.conversionNumber * item.orderNum;
		//总价
		item.orderAmount = item.bagNet * item.orderNum;
		//总价
		item.receivableAmount = item.orderAmount;
	}



	/**
	 * Receives the row position and the bag count after each change from minus, plus or typing.
	 */
	public interface ItemListener {
	   public void numChanged(int position, int num);
	}
}
