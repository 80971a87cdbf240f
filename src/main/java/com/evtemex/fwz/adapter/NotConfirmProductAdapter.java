/*
 * Binds a fixed list of plan items to rows of a product-row layout, filling in each item's name,
 * model, specification, and weight with package count. The list comes in through the constructor,
 * and nothing here changes it later. A null list gives zero rows. getView reuses rows by keeping a
 * ViewHolder in each row view's tag.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.bean.ChangePlanBean;
import com.evtemex.fwz.util.MathUtil;

import java.util.List;

/**
 * 未确认订单商品列表adapter
 */
public class NotConfirmProductAdapter extends BaseAdapter {
  
  private List<ChangePlanBean.DataEntity.InnerDataEntity.InnerDto> datas = null;
  
  private Context context = null;
  /**
   * Keeps the caller's list reference as given; the adapter has no method to replace or change it
   * afterwards.
   */
  public NotConfirmProductAdapter( Context context , List<ChangePlanBean.DataEntity.InnerDataEntity.InnerDto> datas ) {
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
    // Inflates the layout and looks up the four text views only for a new row. A recycled row
    // brings its ViewHolder in the tag, so the lookups are not repeated.
    if (convertview == null) {
      holder = new ViewHolder();
      convertview = View.inflate(context, R.layout.layout_item_two_customerorder_new, null);
      holder.productname = convertview.findViewById(R.id.product_name);
      holder.spec = convertview.findViewById(R.id.spec);
      holder.weight = convertview.findViewById(R.id.weight);
      holder.order_product_type = convertview.findViewById(R.id.order_product_type);
      convertview.setTag(holder);
    } else {
      holder = (ViewHolder) convertview.getTag();
    }
    ChangePlanBean.DataEntity.InnerDataEntity.InnerDto product = datas.get(position);
    // Every field gets two trailing spaces. Specification and weight go through
    // MathUtil.priceWithDividerStr, and the weight is first turned into a string. The unit and the
    // orderNum package count then follow, so orderNum 40 ends in "吨(40包)".
    holder.productname.setText(product.inventoryName + "  ");
    holder.order_product_type.setText(product.model + "  "); 
    holder.spec.setText(MathUtil.priceWithDividerStr(product.specifications) + "  ");  
    holder.weight.setText((MathUtil.priceWithDividerStr( product.orderWeight +"")) + "吨(" + product.orderNum + "包)" +"  ");
    return convertview;   
  }

  class ViewHolder {
    ImageView img;
    TextView productname,order_product_type,spec,weight,bjj,nums;
  }
}
