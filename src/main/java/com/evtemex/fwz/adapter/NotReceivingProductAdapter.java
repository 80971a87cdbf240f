/*
 * Shows one row per product in a delivery order, filling the name, specification, and ordered
 * weight with package count into the shared product row layout. NotReceivingNewAdapter creates one
 * of these for each bound order from that order's dtoList2. A null list gives zero rows.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.bean.RecevingProductBean;
import com.evtemex.fwz.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有商品列表adapter
 */
public class NotReceivingProductAdapter extends BaseAdapter {
  
  private List<RecevingProductBean> datas = null;
  
  private Context context = null;
  
  /**
   * Stores the caller's list by reference; the adapter has no way to change it later.
   */
  public NotReceivingProductAdapter( Context context , ArrayList<RecevingProductBean> datas) {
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
    // Inflates the layout and looks up views only for a new row. A recycled row brings its
    // ViewHolder in the tag.
    if (convertview == null) {
      holder = new ViewHolder();
      convertview = View.inflate(context, R.layout.layout_item_two_customerorder_new, null);
      holder.productname = convertview.findViewById(R.id.product_name);
      holder.spec = convertview.findViewById(R.id.spec);
      holder.weight = convertview.findViewById(R.id.weight);
      convertview.setTag(holder);
    } else {
      holder = (ViewHolder) convertview.getTag();
    }
    RecevingProductBean product = datas.get(position);
    holder.productname.setText(product.inventoryName + "  ");
    holder.spec.setText(MathUtil.priceWithDividerStr(product.specifications) + "  ");  
    // Turns orderWeight into a string and formats it with MathUtil.priceWithDividerStr, then
    // appends the unit and orderNum in packages. An orderNum of 40 ends in "吨(40包)" followed by
    // two spaces.
    holder.weight.setText((MathUtil.priceWithDividerStr( product.orderWeight +"")) + "吨(" + product.orderNum + "包)" +"  ");
    return convertview;   
  }

  class ViewHolder {
    ImageView img;
    TextView productname,spec,weight,bjj,nums;
  }
}
