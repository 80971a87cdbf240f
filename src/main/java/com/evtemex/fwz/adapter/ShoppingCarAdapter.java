/*
 * Shows shopping-cart product rows with per-bag price, quantity, pay total and weight, and lets
 * the user change a quantity with plus and minus buttons or by typing. Each of these paths writes
 * the new quantity into the row's ProductBean.SUM and recomputes the row's pay total as QUOTEPRICE
 * × CONVERSION_FACTOR × quantity and its weight as CONVERSION_FACTOR × quantity. Each path then
 * calls the registered DeletCallBack with null, while the delete icon calls it with the product
 * instead. setDeleteItemListener must be called before any row is bound, because binding and every
 * handler call mDeletCallBack directly. The index field remembers which row's quantity field was
 * last touched, so focus can return there after the list redraws.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.activity.buymaterial.ProductDetailActivity;
import com.evtemex.fwz.bean.ShopCartProductBean;
import com.evtemex.fwz.bean.ShopCartProductBean.ProductBean;
import com.evtemex.fwz.util.ImageManager;
import com.evtemex.fwz.util.MathUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class ShoppingCarAdapter extends BaseAdapter {

    private List<ShopCartProductBean.ProductBean> datas;
    private Context context;
    /**
     * Position of the row whose quantity field last received a touch-up, or -1 when there is none;
     * getView gives that row's field focus again after rebinding.
     */
    private int index = -1;

    public ShoppingCarAdapter(Context context, List<ShopCartProductBean.ProductBean> datas) {
        this.context = context;
        this.datas = datas;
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
            convertView = View.inflate(context, R.layout.layout_item_shoppingcar, null);
            holder.img = convertView.findViewById(R.id.img);
            holder.name = convertView.findViewById(R.id.name);
            holder.name2 = convertView.findViewById(R.id.name2);
            holder.spec = convertView.findViewById(R.id.text_spec);
            holder.text_paymoney = convertView.findViewById(R.id.text_totalmoney);
            holder.num = convertView.findViewById(R.id.num);
            holder.weight = convertView.findViewById(R.id.weight);
            holder.add = convertView.findViewById(R.id.ll_add);
            holder.jian = convertView.findViewById(R.id.ll_jian);
            holder.img_del = convertView.findViewById(R.id.img_del);
            holder.baojia = convertView.findViewById(R.id.baojia);
            holder.totalweight = convertView.findViewById(R.id.totalweight);
            holder.img_jian = convertView.findViewById(R.id.img_jian);
            holder.model = convertView.findViewById(R.id.text_model);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each binding reads the bean currently at this position. The listeners below capture this
        // bean and position and are replaced on every binding, so a recycled row's buttons act on
        // the bean it now shows.
        final ProductBean productBean = datas.get(position);
        holder.name.setText(productBean.INVENTORY_NAME);
        holder.name2.setText("开票价:" + MathUtil.priceWithDividerStr(productBean.QUOTEPRICE) + "元/吨");
        // The per-bag price is the per-ton quote times CONVERSION_FACTOR; for example QUOTEPRICE
        // "2000" and CONVERSION_FACTOR "0.05" give 100 元/包.
        holder.baojia.setText("(" + MathUtil.priceWithDividerStr(String.valueOf((MathUtil.stringToDouble(productBean.QUOTEPRICE) * (MathUtil.stringToDouble(productBean.CONVERSION_FACTOR)))))
                + "元/包)");
        holder.spec.setText("规格:" + MathUtil.priceWithDividerStr(productBean.SPECIFICATIONS + ""));
        holder.model.setText("型号:" + productBean.MODEL);
        ImageManager.Load(productBean.PRODUCT_URL, holder.img);
        // Records the touched row in index but returns false, so the EditText still handles the
        // touch itself.
        holder.num.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    index = position;
                }
                return false;
            }
        });


        // Opens the product detail screen, passing PRODUCT_ID as the "id" extra; the
        // NBSEventTraceEngine enter and exit calls bracket the click.
        holder.img.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                context.startActivity(new Intent(context, ProductDetailActivity.class).putExtra("id", productBean.PRODUCT_ID));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The plus button carries its row position in the plain tag and, under keyed tags, the
        // quantity field and the pay-total view, so the click handler reads the field from the
        // clicked view.
        holder.add.setTag(position);
        holder.add.setTag(R.id.first_tag,holder.num);
        holder.add.setTag(R.id.second_tag,holder.text_paymoney);
        final ViewHolder holder1 = holder;
        holder.add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                int tag = (int) view.getTag();
                EditText et_num = (EditText) view.getTag(R.id.first_tag);
                String trim = et_num.getText().toString().trim();
                // An empty quantity field is left untouched; every early return still calls
                // onClickEventExit to close the bracket opened above.
                if (TextUtils.isEmpty(trim)) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                int count = MathUtil.stringToInt(trim);
                // Counts of 9999999 or more are not incremented further.
                if(count >= 9999999){
                	NBSEventTraceEngine.onClickEventExit();
                	return;
                }
                Log.d("zd", "add clicl tag = " + tag + "  addclicl(int postion)  ===" + position);
                // The handler acts only when the button's current tag matches the position this
                // listener was bound with.
                if (position == tag) {
                    int s =++count;
                    holder1.img_jian.setImageResource(R.drawable.jianhao_chushi);
                    // This setText also fires the row's TextWatcher, which writes SUM, refreshes
                    // the totals and notifies the listener before the lines below repeat that
                    // work.
                    et_num.setText(s + "");
                    productBean.SUM = String.valueOf(s);
                    // Worked example: QUOTEPRICE "2000", CONVERSION_FACTOR "0.05" and a new
                    // quantity of 3 give 2000 × 0.05 × 3 = 300 元 and a weight of 0.15 吨.
                    holder1.text_paymoney.setText(MathUtil.priceWithDividerStr(String.valueOf((MathUtil.stringToDouble(productBean.QUOTEPRICE) *  MathUtil.stringToDouble(productBean.CONVERSION_FACTOR)* MathUtil.stringToInt(holder1.num.getText().toString())))) + "元");
                    holder1.totalweight.setText("(" + MathUtil.priceWithDividerStr(String.valueOf((MathUtil.stringToDouble(productBean.CONVERSION_FACTOR) * MathUtil.stringToInt(holder1.num.getText().toString())))) + "吨)");
                    // Passing null tells the listener that a quantity changed, as opposed to the
                    // delete icon, which passes the product.
                    mDeletCallBack.DeleteItemCallBack(null);
                    holder1.weight.setText((MathUtil.stringToDouble(productBean.CONVERSION_FACTOR)) * (MathUtil.stringToInt(holder1.num.getText().toString())) + "吨");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });


        // The minus button stores the same objects as the plus button, but with the keyed tags
        // swapped: second_tag holds the quantity field and first_tag holds the pay-total view.
        holder.jian.setTag(position);
        holder.jian.setTag(R.id.second_tag,holder.num);
        holder.jian.setTag(R.id.first_tag,holder.text_paymoney);
        holder.jian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                int tag = (int) view.getTag();
                EditText et_num = (EditText) view.getTag(R.id.second_tag);
                String trim = et_num.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
                int count = MathUtil.stringToInt(trim);
                Log.d("zd", "jian clicl tag = "+tag+"  jian(int postion)  ==="+position);
                if (position == tag) {
                    int s = count;
                    // The quantity never drops below 1; at 1 the click leaves the value at 1 and
                    // only rewrites the field and the totals.
                    if (s > 1) {
                        s--;
					}
                    // The jianhao drawable marks a quantity of 1; the plus button and the watcher
                    // switch back to jianhao_chushi above 1.
                    if(s==1){
                    	holder1.img_jian.setImageResource(R.drawable.jianhao);
                    }
                    et_num.setText(s + "");
                    productBean.SUM = String.valueOf(s);
                    holder1.text_paymoney.setText(MathUtil.priceWithDividerStr(String.valueOf((MathUtil.stringToDouble(productBean.QUOTEPRICE) * MathUtil.stringToDouble(productBean.CONVERSION_FACTOR)* MathUtil.stringToInt(holder1.num.getText().toString())))) + "元");
                    holder1.totalweight.setText("(" + MathUtil.priceWithDividerStr(String.valueOf((MathUtil.stringToDouble(productBean.CONVERSION_FACTOR) * MathUtil.stringToInt(holder1.num.getText().toString())))) + "吨)");
                    mDeletCallBack.DeleteItemCallBack(null);
                    holder1.weight.setText((MathUtil.stringToDouble(productBean.CONVERSION_FACTOR) * (MathUtil.stringToInt(holder1.num.getText().toString()))) + "吨");


                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // The watcher reads this tag to confirm that the field is still bound to this position.
        holder.num.setTag(position);
        // A recycled row still carries the watcher from its previous binding, which captured
        // another bean and position; removing it first keeps only one watcher on the field.
        if (holder.watcher != null) {
            holder.num.removeTextChangedListener(holder.watcher);
        }
        holder.watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String trim1 = s.toString();
                // An emptied field is reset to "1". That setText re-enters this watcher with "1",
                // so the nested call recomputes the totals.
                if (s.toString().trim().equals("")) {
                    Toast.makeText(context, "数量不能为空！", Toast.LENGTH_SHORT).show();
                    holder1.num.setText("1");
                } else {
                    int tag = (int) holder1.num.getTag();
                    if (tag == position) {
                        // Typing "0" is corrected to 1, both in the field and in the value stored
                        // below; the nested call triggered by setText handles the same "1".
                        if ("0".equals(trim1)) {
                            UIHelper.showToast(context, "产品数量至少为1包");
                            holder1.num.setText("1");
                            trim1 = "1";
                        }
                        if ("1".equals(trim1)) {
                        	holder1.img_jian.setImageResource(R.drawable.jianhao);
                        }else {
                        	holder1.img_jian.setImageResource(R.drawable.jianhao_chushi);
						}
                        // SUM stores the typed text as it stands, while the totals read the field
                        // again through MathUtil.stringToInt.
                        productBean.SUM = trim1;
                        holder1.text_paymoney.setText(MathUtil.priceWithDividerStr(String.valueOf((MathUtil.stringToDouble(productBean.QUOTEPRICE)  * MathUtil.stringToDouble(productBean.CONVERSION_FACTOR)* MathUtil.stringToInt(holder1.num.getText().toString())))) + "元");
                        holder1.totalweight.setText("(" + MathUtil.priceWithDividerStr(String.valueOf((MathUtil.stringToDouble(productBean.CONVERSION_FACTOR) * MathUtil.stringToInt(holder1.num.getText().toString())))) + "吨)");
                        mDeletCallBack.DeleteItemCallBack(null);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        holder.num.addTextChangedListener(holder.watcher);

        holder.img_del.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	NBSEventTraceEngine.onClickEventEnter(v, this);
            	// Delete passes the bean itself; the adapter does not remove it from datas, so
            	// removal is left to the listener.
            	mDeletCallBack.DeleteItemCallBack(productBean);
            	NBSEventTraceEngine.onClickEventExit();
            }

        });
        // The field is filled after the watcher is attached, so each binding also runs the
        // watcher: SUM is written back, the totals are set and the listener is notified with null.
        holder.num.setText(productBean.SUM);
        // Weight is CONVERSION_FACTOR × the quantity read back from the field; for example 0.05 ×
        // 3 shows 0.15 吨.
        holder.weight.setText(MathUtil.priceWithDividerStr(MathUtil.priceWithDividerStr((MathUtil.stringToDouble(productBean.CONVERSION_FACTOR)) * (MathUtil.stringToInt(holder.num.getText().toString()))
                + "") + "") + "吨");
        holder.text_paymoney.setText(MathUtil.priceWithDividerStr(String.valueOf((MathUtil.stringToDouble(productBean.QUOTEPRICE) * MathUtil.stringToDouble(productBean.CONVERSION_FACTOR) * MathUtil.stringToInt(holder.num.getText().toString())))) + "元");
        holder.totalweight.setText("(" + MathUtil.priceWithDividerStr(String.valueOf((MathUtil.stringToDouble(productBean.CONVERSION_FACTOR) * MathUtil.stringToInt(holder.num.getText().toString())))) + "吨)");
        // Focus is cleared on every binding and given back only to the row recorded in index, so a
        // recycled field does not keep the focus of the row it showed before.
        holder.num.clearFocus();
        if (index != -1 && index == position) {
            holder.num.requestFocus();
        }
        return convertView;
    }

    class ViewHolder {
        private ImageView img;
        private TextView name;
        private TextView name2;
        private TextView spec;
        private TextView text_paymoney;
        private TextView weight; //下面的显示的总吨数
        private TextView totalweight; //数量后面的总吨数
        private LinearLayout add;
        private LinearLayout jian;
        private EditText num;
        private ImageView img_del;
        private TextView baojia;
        private ImageView img_jian;
        private TextView model;
        /**
         * Holds the watcher attached by the last binding, so the next binding of this row can
         * remove it.
         */
        private TextWatcher watcher;
    }
    
    /**
     * Receives quantity changes as null and delete requests as the product; it is used without a
     * null check.
     */
    public DeletCallBack mDeletCallBack;
    public void setDeleteItemListener(DeletCallBack mDeletCallBack){
    	this.mDeletCallBack = mDeletCallBack;
    }
    public interface DeletCallBack{
    	public void DeleteItemCallBack(ProductBean productBean);
    }

	/**
	 * Returns the adapter's own list, whose SUM values the quantity handlers keep updated.
	 */
	public List<ProductBean> getDatas() {
		return datas;
	}

    
}
