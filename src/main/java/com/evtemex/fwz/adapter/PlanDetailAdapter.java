/*
 * Shows one row per Billdetail2 in `list`. Each row carries an image, name, spec, per-ton and
 * per-bag price, ordered weight with bag count, and a subtotal, all formatted through MathUtil.
 * Row views are recycled through a ViewHolder stored as the view tag, so child lookups run only
 * when a row is first inflated. Tapping any row opens DeliveryBuyPlanDetailActivity with the id of
 * the single Billdetail1 given at construction, so every row leads to the same plan. The string
 * list `datas` is used only by refresh, add and getItem; the row count and row content come from
 * `list`.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.delivery.DeliveryBuyPlanDetailActivity;
import com.evtemex.fwz.bean.Billdetail1;
import com.evtemex.fwz.bean.Billdetail2;
import com.evtemex.fwz.util.MathUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public  class PlanDetailAdapter extends BaseAdapter {


    //数据源
    private List<Billdetail2> list;
    //上下文Context
    private Context context;

    /**
     * Parent record shared by all rows; its id is the only value each row's click sends.
     */
    private Billdetail1 Billdetail1;

    private List<String> datas = new ArrayList<String>();



    /**
     * The list is stored by reference, so rows the caller later adds to it appear after the next
     * notifyDataSetChanged.
     */
    public PlanDetailAdapter(Context context,List<Billdetail2> list,Billdetail1 Billdetail1) {
        this.context = context;
        this.list = list;
        this.Billdetail1 = Billdetail1;
    }

    /**
     * The old list is cleared before arrayList replaces it, so any other holder of that old list
     * sees it emptied; the row count is unaffected because getCount reads `list`.
     */
    public void refresh(ArrayList<String> arrayList) {
        datas.clear();
        datas = null;
        datas = arrayList;
        notifyDataSetChanged();
    }

    public void add(ArrayList<String> data) {
        datas.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // The row count follows the Billdetail2 list, not `datas`.
        return list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Billdetail2 billdetail2 = list.get(position);

        final ViewHolder holder;
        // Inflate and look up child views only for a new row; a recycled row takes its holder back
        // from the tag.
        if (convertView==null){
            holder = new ViewHolder();
            convertView = View.inflate(context,
                    R.layout.layout_item_two_changeplan2, null);

            holder.img = convertView.findViewById(R.id.img);
            holder.textview_name = convertView.findViewById(R.id.textview_name);
            holder.textview_guige = convertView.findViewById(R.id.textview_guige);
            holder.textview_kaipiaojia = convertView.findViewById(R.id.textview_kaipiaojia);
            holder.textview_dingliaoliang = convertView.findViewById(R.id.textview_dingliaoliang);
            holder.textview_xiaoji = convertView.findViewById(R.id.textview_xiaoji);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Every field is rebound on each call, because a recycled view still shows the previous
        // row's values.
        ImageLoader.getInstance().displayImage(billdetail2.getProductUrl(),holder.img);
        holder.textview_name.setText(billdetail2.getInventoryName());
        holder.textview_guige.setText(MathUtil.priceWithDividerStr(billdetail2.getSpecifications()));
        // The price per ton comes first, then the price per bag in parentheses; both pass through
        // stringKeep2Decimal before priceWithDividerStr.
        holder.textview_kaipiaojia.setText(MathUtil.priceWithDividerStr(MathUtil.stringKeep2Decimal(billdetail2.getWeightNet()))+"元/吨   (" +
                 MathUtil.priceWithDividerStr(MathUtil.stringKeep2Decimal(billdetail2.getBagNet()))+ "元/包)");
        holder.textview_dingliaoliang.setText(MathUtil.priceWithDividerStr(MathUtil.stringKeep2Decimal(billdetail2.getOrderWeight()))
                +"吨   ("+billdetail2.getOrderNum()+"包)");
        // The receivable amount skips stringKeep2Decimal, while the weight in parentheses goes
        // through it as in the row above.
        holder.textview_xiaoji.setText(MathUtil.priceWithDividerStr(billdetail2.getReceivableAmount())
                +"元("+ MathUtil.priceWithDividerStr(MathUtil.stringKeep2Decimal(billdetail2.getOrderWeight())) +"吨)");


        // A new listener is set on each bind and replaces the one from the view's earlier use; it
        // does not read position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DeliveryBuyPlanDetailActivity.class);
                intent.putExtra("purchasePlanId", Billdetail1.getId());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Caches the six child views of one row so that rebinding skips findViewById.
     */
    class ViewHolder{
        private ImageView img;
        private TextView textview_name;
        private TextView textview_guige;
        private TextView textview_kaipiaojia;
        private TextView textview_dingliaoliang;
        private TextView textview_xiaoji;
    }

}
