/*
 * Renders plan entities, each as a block with a product list, a discount list, and weight and
 * package totals before and after the discount. getView parses the entity's purchase totals and
 * the first discount entry's sums into BigDecimal and adds them to show the after-discount total.
 * It also shows that same first entry's sums as the discount total. Both nested lists get adapters
 * built fresh on each bind. refresh installs the caller's list without copying, and add appends
 * into it.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.bean.ChangePlanBean;
import com.evtemex.fwz.util.StringUtils;
import com.evtemex.fwz.wight.MyListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailTakeAwayAdapter extends BaseAdapter {

     /**
      * Starts empty so getCount returns 0 before refresh; a null list passed to refresh makes
      * getCount throw.
      */
     private List<ChangePlanBean.DataEntity.InnerDataEntity> datas = new ArrayList<ChangePlanBean.DataEntity.InnerDataEntity>();
    private Context context;

    public OrderDetailTakeAwayAdapter(Context context) {
        this.context = context;
    }

    public void refresh(List<ChangePlanBean.DataEntity.InnerDataEntity> arrayList) {
        // The old list is dropped without clearing it, and later add calls write into the list
        // passed here.
        datas = null;
        datas = arrayList;
        notifyDataSetChanged();
    }

    public void add(ArrayList<ChangePlanBean.DataEntity.InnerDataEntity> data) {
        // Appends into the caller-owned list that refresh installed; data must be non-null.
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
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.layout_take_away_goods, null);
            holder.mListView = convertView.findViewById(R.id.product_listview);
            holder.product_discount_listview = convertView.findViewById(R.id.product_discount_listview);
            holder.order_product_total_weight_value = convertView.findViewById(R.id.order_product_total_weight_value);
            holder.order_product_total_discount_value = convertView.findViewById(R.id.order_product_total_discount_value);
            holder.order_total_weight_value = convertView.findViewById(R.id.order_total_weight_value);
            holder.order_product_js_discount_value = convertView.findViewById(R.id.order_product_js_discount_value);
            holder.order_predict_pay_money_value = convertView.findViewById(R.id.order_predict_pay_money_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ChangePlanBean.DataEntity.InnerDataEntity entity = datas.get(position);//总货物信息列表
        // Shows both fields as raw text; the after-discount sum below parses the same two fields.
        holder.order_product_total_weight_value.setText(entity.purchaseTotalWeight+"吨("+entity.purchaseTotalPackage+"包)");//采购总数 总量 重量
        String settlementDiscount = entity.settlementDiscount;//结算优惠
        // When StringUtils.isEmpty reports no value, the field is cleared so a recycled row shows
        // no stale discount.
        if (!StringUtils.isEmpty(settlementDiscount)) {
            holder.order_product_js_discount_value.setText(settlementDiscount);
        } else {
            holder.order_product_js_discount_value.setText("");
        }
        String planPaymentMoney = entity.planPaymentMoney;
        if (!StringUtils.isEmpty(planPaymentMoney)) {
            holder.order_predict_pay_money_value.setText(planPaymentMoney);//预计付款
        } else {
            holder.order_predict_pay_money_value.setText("");
        }

        List<ChangePlanBean.DataEntity.InnerDataEntity.InnerDto> dtoList2 = entity
                .dtoList2;
        List<ChangePlanBean.DataEntity.InnerDataEntity.InnerProductDiscountDto> productDiscountList = entity.productDiscountList;
        String purchaseWeight = entity.purchaseWeight;
        if (!StringUtils.isEmpty(purchaseWeight)) {
            holder.order_total_weight_value.setText(purchaseWeight);//总重量(加上优惠)
        }
        // The purchase totals are parsed without a check, so they must hold numbers; a missing or
        // non-numeric value throws while the row binds.
        BigDecimal bigDecimal_purchaseTotalWeight = new BigDecimal(entity.purchaseTotalWeight);

        // Defaults to zero, so an entity without discount entries shows its plain totals, e.g. 10
        // and 200 stay "10吨(200包)".
        BigDecimal bigDecimal_sumGoodsDiscountNum = new BigDecimal(0);
        if (productDiscountList != null && productDiscountList.size() > 0 ) {
            // Only the first discount entry is read, and its sum fields stand for the discount
            // totals of the whole list.
            bigDecimal_sumGoodsDiscountNum = new BigDecimal(productDiscountList.get(0).sumGoodsDiscountNum);
        }

        BigDecimal bigDecimal_purchaseTotalPackage = new BigDecimal(entity.purchaseTotalPackage);

        BigDecimal bigDecimal_sumGoodsDiscountWeight = new BigDecimal(0);
        if (productDiscountList != null && productDiscountList.size() > 0 ) {
              bigDecimal_sumGoodsDiscountWeight = new BigDecimal(productDiscountList.get(0).sumGoodsDiscountWeight);
        }
        // The weight gets sumGoodsDiscountWeight added and the packages get sumGoodsDiscountNum,
        // e.g. 10 and 0.5 with 200 and 10 give "10.5吨(210包)". BigDecimal keeps the larger input
        // scale, so "10.00" plus "0.5" shows "10.50".
        holder.order_total_weight_value.setText(String.valueOf(bigDecimal_purchaseTotalWeight.add(bigDecimal_sumGoodsDiscountWeight))+"吨("+String.valueOf(bigDecimal_purchaseTotalPackage.add(bigDecimal_sumGoodsDiscountNum))+"包)");//总重量(加上优惠)
        // New adapters are built per bind, and the discount adapter gets the list even when it is
        // null or empty.
        holder.mListView.setAdapter(new NotConfirmProductAdapter(context, dtoList2));
        holder.product_discount_listview.setAdapter(new NotConfirmDiscountAdapter(context, productDiscountList));


        // Uses the same first-entry sums, shown as raw text; with no entries the field is cleared
        // so recycled rows stay correct.
        if (productDiscountList != null && productDiscountList.size() > 0 ) {
            holder.order_product_total_discount_value.setText(productDiscountList.get(0).sumGoodsDiscountWeight+"吨("+productDiscountList.get(0).sumGoodsDiscountNum+"包)");
        } else {
            holder.order_product_total_discount_value.setText("");
        }


        return convertView;
    }

    /**
     * Caches views once per inflated row; getView looks up and fills only the two list views and
     * the five value fields.
     */
    class ViewHolder {
        TextView text_number;
        TextView time1,number,time2,money,username;
        MyListView mListView,product_discount_listview;
        TextView order_product_total_weight_value;//优惠前-商品总数 重量
        TextView order_product_js_discount_value;//优惠前-结算优惠
        TextView order_predict_pay_money_value;//优惠前-预计付款

        TextView order_product_total_discount_value;//优惠后-优惠总数
        TextView order_total_weight_value;//优惠后-总重量
    }
}
