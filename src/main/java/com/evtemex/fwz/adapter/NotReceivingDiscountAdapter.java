/*
 * Shows one row per product discount entry of a delivery order, using the same row layout as the
 * product lists. It fills only the name, the specification, and the discounted weight with package
 * count. NotReceivingNewAdapter builds one of these for each bound order and sets it on that
 * order's nested discount list. A null list gives zero rows.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.bean.RecevingBean;
import com.evtemex.fwz.util.MathUtil;

import java.util.List;

/**
 * 所有优惠商品列表adapter
 */
public class NotReceivingDiscountAdapter extends BaseAdapter {
  
  private List<RecevingBean.RecevingItemEntity.InnerProductDiscountDto> datas = null;
  
  private Context context = null;
  
  /**
   * Keeps the entity's list reference as given; nothing in the adapter changes it later.
   */
  public NotReceivingDiscountAdapter( Context context , List<RecevingBean.RecevingItemEntity.InnerProductDiscountDto> datas) {
    this.context = context;
    this.datas = datas;
  }

  @Override
  public int getCount() {
    return datas == null ? 0 : datas.size();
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
  public View getView(int position, View convertview, ViewGroup viewGroup) {
    ViewHolder holder = null;
    if (convertview == null) {
      holder = new ViewHolder();
      // Looks up only three of the layout's views, so the layout's model field keeps whatever the
      // layout itself defines.
      convertview = View.inflate(context, R.layout.layout_item_two_customerorder_new, null);
      holder.productname = convertview.findViewById(R.id.product_name);
      holder.spec = convertview.findViewById(R.id.spec);
      holder.weight = convertview.findViewById(R.id.weight);
      convertview.setTag(holder);
    } else {
      holder = (ViewHolder) convertview.getTag();
    }
    RecevingBean.RecevingItemEntity.InnerProductDiscountDto product = datas.get(position);
    holder.productname.setText(product.invname + "  ");
    holder.spec.setText(MathUtil.priceWithDividerStr(product.spec) + "  ");  
    // Formats goodsDiscountWeight with MathUtil.priceWithDividerStr, then appends "吨(",
    // goodsDiscountNum, "包)" and two spaces. A goodsDiscountNum of 40 ends in "吨(40包)".
    holder.weight.setText((MathUtil.priceWithDividerStr(product.goodsDiscountWeight + "")) + "吨(" + product.goodsDiscountNum + "包)" +"  ");
    return convertview;   
  }

  class ViewHolder {
    ImageView img;
    TextView productname,spec,weight,bjj,nums;
  }
}
