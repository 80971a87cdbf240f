/*
 * Shows a list of ordered products, one row per OrderProduct, with its name, formatted
 * specification, and weight in tons followed by the bag count in parentheses. Row views are
 * inflated once and then reused through a ViewHolder kept in the view's tag.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.bean.OrderProduct;
import com.evtemex.fwz.util.MathUtil;

import java.util.ArrayList;

public class CustomerProductAdapter extends BaseAdapter {
    private Context context;
    /**
     * Public and held by reference, not copied; a caller that changes this list must call
     * notifyDataSetChanged itself, because this adapter has no method that does it.
     */
    public ArrayList<OrderProduct> datas;

    public CustomerProductAdapter(Context context, ArrayList<OrderProduct> datas) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.layout_item_two_customerorder_new, null);
            holder.productname = convertView.findViewById(R.id.product_name);
            holder.spec = convertView.findViewById(R.id.spec);
            holder.weight = convertView.findViewById(R.id.weight);
            // The holder stored here is read back when Android passes the same row view in as
            // convertView, so findViewById runs only when a row is first inflated.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OrderProduct item = datas.get(position);
        holder.productname.setText(item.inventoryName + "  ");
        holder.spec.setText(MathUtil.priceWithDividerStr(item.specifications) + "  ");
        // The weight text joins the formatted tonnage, 吨, and the bag count; for example, orderNum
        // 3 gives "(3包)".
        holder.weight.setText(MathUtil.priceWithDividerStr(item.orderWeight) + "吨" + "(" + item.orderNum + "包)" + "  ");
        return convertView;
    }

    class ViewHolder {

        TextView nums;
        TextView bjj;
        TextView productname;
        TextView spec;
        TextView weight;
        ImageView img;


    }

}
