/*
 * Binds product items into editable purchase rows, each with prices, a quantity field with plus
 * and minus controls, a package total, a tonnage total, a buy button and an image that opens a
 * detail screen. The plus and minus handlers and the text watcher all pass the new count to
 * changeData, which stores it in the item and recomputes both totals. Because getView rebuilds the
 * field from the item's stored number, that number is the state that survives row recycling. Each
 * control's tag holds its bound position, and a handler acts only when the tag still equals the
 * position it captured. Buy presses go to the callback set through setCallBackListener.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.buymaterial.ProductDetailActivity;
import com.evtemex.fwz.bean.ProductInformation;
import com.evtemex.fwz.bean.ProductInformation.ProductInfoItem;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.ImageManager;
import com.evtemex.fwz.util.MathUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class ProductInformationAdapter extends BaseAdapter{
	/**
	 * The constructor replaces this list with the caller's list, so add appends into that same
	 * list object.
	 */
	public List<ProductInfoItem> datas = new ArrayList<>();
	private Context context;
	/**
	 * Position of the row whose quantity field was last touched; -1 means no row, so no row asks
	 * for focus on rebind.
	 */
	private int index = -1;

	public ProductInformationAdapter(Context context, ArrayList<ProductInformation.ProductInfoItem> data) {
		this.context = context;
		this.datas = data;
    }

	public void add(ArrayList<ProductInformation.ProductInfoItem> data) {
		datas.addAll(data);
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,R.layout.layout_item_productinformation, null);
			holder.img=convertView.findViewById(R.id.img);
			holder.name = convertView.findViewById(R.id.name);
			holder.item_name = convertView.findViewById(R.id.item_name);
			holder.size = convertView.findViewById(R.id.size);
			holder.model = convertView.findViewById(R.id.model);
			holder.number = convertView.findViewById(R.id.number);
			holder.totalprice = convertView.findViewById(R.id.totalprice);
			holder.btnBuy= convertView.findViewById(R.id.bottom_buy);
			holder.add = convertView.findViewById(R.id.ll_add);
			holder.minus= convertView.findViewById(R.id.ll_jianhao);
			holder.weight = convertView.findViewById(R.id.baojia);
			holder.totalweight = convertView.findViewById(R.id.totalweight);
			holder.img_jian = convertView.findViewById(R.id.img_jian);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ViewHolder finalHolder = holder;
		final ProductInfoItem infoitem = datas.get(position);

		ImageManager.Load(infoitem.PRODUCT_URL, holder.img);
		holder.name.setText(infoitem.INVENTORY_NAME);

		holder.item_name.setText("开票价:"+MathUtil.priceWithDividerStr(infoitem.FARE_TON)+"元/吨");
		holder.size.setText("规格:"+MathUtil.priceWithDividerStr(infoitem.SPECIFICATIONS));
		holder.model.setText("型号:"+MathUtil.priceWithDividerStr(infoitem.MODEL));
		holder.weight.setText("("+MathUtil.priceWithDividerStr(infoitem.FARE_PACKAGE)+"元/包)");

		//判断当前显示的item有没有请求焦点
		holder.number.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On touch-up the position is recorded so that getView can give focus back to this
				// field after a rebind; returning false lets the EditText still handle the touch
				// itself.
				if(event.getAction()== MotionEvent.ACTION_UP){
					index = position;
					finalHolder.number.setSelectAllOnFocus(true);
				}
				return false;
			}
		});

		//数量+
		holder.add.setTag(position);
		holder.add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// The tag is reset to the current position on every bind, so this check skips a
				// click whose captured position belongs to an earlier bind of a recycled row.
				int post = (int) v.getTag();
				String et_num_str = finalHolder.number.getText().toString().trim();
				if (TextUtils.isEmpty(et_num_str)){
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
				int num = Integer.valueOf(et_num_str);
				// Caps the count: at 9999998 a click gives 9999999, and at 9999999 further clicks
				// do nothing.
				if (num >= 9999999){
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
				if (position == post) {
					num++;
					finalHolder.img_jian.setImageResource(R.drawable.jianhao_chushi);
					finalHolder.number.setText(num + "");
					changeData(finalHolder, infoitem, num);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		//数量-
		holder.minus.setTag(position);
		holder.minus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				int post = (int) v.getTag();
				String et_num_str = finalHolder.number.getText().toString().trim();
				if (TextUtils.isEmpty(et_num_str)){
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
				int num = Integer.valueOf(et_num_str);
				if (position == post) {
					// The count never drops below zero; at 0 a click keeps 0, shows the zero-state
					// icon and stores 0 again.
					if (num >0){
						num--;
					}
					if (num == 0){
						finalHolder.img_jian.setImageResource(R.drawable.jianhao);
					}else{
						finalHolder.img_jian.setImageResource(R.drawable.jianhao_chushi);
					}
					finalHolder.number.setText(num + "");
					changeData(finalHolder, infoitem, num);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		//数量变化的监听
		holder.number.setTag(position);
		// Without this removal every rebind would stack another watcher on the same EditText.
		if (holder.watcher != null) {
			holder.number.removeTextChangedListener(holder.watcher);
		}
		holder.watcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) { }
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
			@Override
			public void afterTextChanged(Editable s) {
				String value = s.toString();
				// A typed decimal point drops the last character, so "12." becomes "12"; that
				// setText re-enters this watcher, and the nested call stores the shortened count.
				if (s != null && s.toString().contains(".")){
					finalHolder.number.setText(value.substring(0, value.length()-1));
					Toast.makeText(context, "数量只能为整数！", Toast.LENGTH_SHORT).show();
					return;
				}
				// Empty text leaves the item's stored number unchanged, and plus and minus also
				// ignore the field until a digit is typed.
				if ("".equals(s.toString())){
					Toast.makeText(context, "数量不能为空！", Toast.LENGTH_SHORT).show();
					return;
				}
				if ("0".equals(value)){
					finalHolder.img_jian.setImageResource(R.drawable.jianhao);
				}else{
					finalHolder.img_jian.setImageResource(R.drawable.jianhao_chushi);
				}
				// A recycled row drops the watcher from its earlier bind. The tag holds the
				// latest bound position, so only the watcher for that position writes to its item.
				int post = (int) finalHolder.number.getTag();
				if (post == position) {
					// Strips one leading zero per pass, so "07" becomes "7"; the setText re-enters
					// the watcher, which stores the count itself.
					if (s != null && s.toString().length() >1){
						if (s.toString().startsWith("0")){
							value = value.substring(1, value.length());
							finalHolder.number.setText(value);
						}
					}
					changeData(finalHolder, infoitem, Integer.valueOf(value));
				}
			}
		};
		holder.number.addTextChangedListener(holder.watcher);

		/**
		 * 创建订单按钮
		 */
		holder.btnBuy.setTag(position);
		holder.btnBuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					int tag= (Integer) v.getTag();
					if(tag==position){
						// A listener must be registered with setCallBackListener before a buy
						// button is pressed, because this call is made without a null check.
						mCallBackInterface.ItemCallBack(infoitem);
					}
					NBSEventTraceEngine.onClickEventExit();
			}
		});

		/**
		 * 跳转到详情的监听
		 */
		holder.img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				CountUserClickAPI.saveUserEfficiency(context,"1015");
				context.startActivity(new Intent(context,ProductDetailActivity.class).putExtra("id", infoitem.ID));
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		// The icon follows the stored count before the field is filled, so a recycled row does not
		// keep the icon from its earlier item.
		if (0==infoitem.number) {
			holder.img_jian.setImageResource(R.drawable.jianhao);
		}else{
			holder.img_jian.setImageResource(R.drawable.jianhao_chushi);
		}

		// This setText also fires the row's text watcher, which stores the value again.
		holder.number.setText(String.valueOf(infoitem.number));
		holder.number.setSelection(holder.number.getText().length());
		// Caret goes to the end, then focus is cleared so a recycled field does not keep focus
		// from its earlier row; only the touched row gets focus back below.
		holder.number.clearFocus();
		// Totals are taken from the field text, e.g. FARE_PACKAGE "120.5" with a count of 4 gives
		// the string "482.0" for formatting.
		holder.totalprice.setText(MathUtil.priceWithDividerStr(Float.valueOf(infoitem.FARE_PACKAGE) * (Integer.valueOf(holder.number.getText().toString()))+"")+"元");
		holder.totalweight.setText("("+MathUtil.priceWithDividerStr(Float.valueOf(infoitem.CONVERSION_FACTOR)* (Integer.valueOf(holder.number.getText().toString()))+"")+"吨)");

		if (index != -1 && index == position){
			holder.number.requestFocus();
		}
		return convertView;
	}

	/**
	 * Caches the row's views on the inflated layout's tag so recycled rows skip the findViewById
	 * lookups.
	 */
	class ViewHolder {
		private ImageView img;
		private TextView name;
		private TextView item_name;
		private TextView size;
		private TextView model;
		private EditText number;
		private TextView totalprice;
		private Button btnBuy;
		private LinearLayout add;
		private LinearLayout minus;
		private TextView weight;
		private TextView totalweight;
		private ImageView img_jian;
		/**
		 * Kept so the next bind of this row can remove the watcher before adding its own.
		 */
		private TextWatcher watcher;
	}

	//自定义接口，用于回调按钮点击事件到Activity
	public interface ItemCallBackInterface{
		public void ItemCallBack(ProductInfoItem item);
	}
	private ItemCallBackInterface mCallBackInterface;
	//给接口赋值
	public void setCallBackListener(ItemCallBackInterface callBackListener){
		this.mCallBackInterface=callBackListener;
	}

	/**
	 * Stores the count in the item first, so later binds rebuild the field from it, then
	 * recomputes both totals with the same formulas getView uses.
	 */
	private void changeData(ViewHolder finalHolder,ProductInfoItem infoitem,int number){
		infoitem.number=number;
		finalHolder.totalprice.setText(MathUtil.priceWithDividerStr(Float.valueOf(infoitem.FARE_PACKAGE) * number+"")+"元");
		finalHolder.totalweight.setText("("+MathUtil.priceWithDividerStr(Float.valueOf(infoitem.CONVERSION_FACTOR)* (number)+"")+"吨)");

	}

}
