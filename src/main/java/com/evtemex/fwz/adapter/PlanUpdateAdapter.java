/*
 * Shows one row per Billdetail2Change in `list`, with image, name, spec, per-ton and per-bag
 * price, ordered weight with bag count, and a subtotal. Row views are recycled through a
 * ViewHolder kept in the view tag. A tap on any row opens UnconfirmedPayActitivty with the id of
 * the single Billdetail1Change given at construction, plus the `from` string passed on unchanged.
 * Values are formatted with priceWithDividerStr alone, without the stringKeep2Decimal step
 * PlanDetailAdapter uses. The string list `datas` is touched only by refresh, add and getItem.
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
import com.evtemex.fwz.activity.delivery.UnconfirmedPayActitivty;
import com.evtemex.fwz.bean.Billdetail1Change;
import com.evtemex.fwz.bean.Billdetail2Change;
import com.evtemex.fwz.util.MathUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public  class PlanUpdateAdapter extends BaseAdapter {


    //数据源
    private List<Billdetail2Change> list;
    //上下文Context
    private Context context;

    /**
     * Parent record shared by all rows; only its id is sent on click.
     */
    private Billdetail1Change billdetail1Change;

    private List<String> datas = new ArrayList<String>();
    /**
     * Not read here except as the "from" extra on each row's click.
     */
    private String from;

    /**
     * The list is kept by reference, so later changes the caller makes to it appear after
     * notifyDataSetChanged.
     */
    public PlanUpdateAdapter(Context context, List<Billdetail2Change> list, Billdetail1Change billdetail1Change, String from) {
        this.context = context;
        this.list = list;
        this.billdetail1Change = billdetail1Change;
        this.from = from;
    }

    /**
     * Clearing the old list before replacing it empties it for any other holder of it; the row
     * count still comes from `list`.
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
        // The row count is the Billdetail2Change list size, not the size of `datas`.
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

        final Billdetail2Change billdetail2Change = list.get(position);

        final ViewHolder holder;
        // A new row is inflated and its six child views cached once; a recycled row takes the
        // holder back from its tag.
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

        // All fields are rebound each time so that a recycled view drops the previous row's
        // values.
        ImageLoader.getInstance().displayImage(billdetail2Change.getProductUrl(),holder.img);
        holder.textview_name.setText(billdetail2Change.getInventoryName());
        holder.textview_guige.setText(MathUtil.priceWithDividerStr(billdetail2Change.getSpecifications()));
        // Per-ton price first, then the per-bag price in parentheses, each with divider formatting
        // only.
        holder.textview_kaipiaojia.setText(MathUtil.priceWithDividerStr(billdetail2Change.getWeightNet())+"元/吨    (" +
                MathUtil.priceWithDividerStr(billdetail2Change.getBagNet())+  "元/包)");
        holder.textview_dingliaoliang.setText(MathUtil.priceWithDividerStr(billdetail2Change.getOrderWeight())+"吨   ("+billdetail2Change.getOrderNum()+"包)");
        // The subtotal repeats the ordered weight in parentheses after the receivable amount.
        holder.textview_xiaoji.setText(MathUtil.priceWithDividerStr(billdetail2Change.getReceivableAmount())+"元("+

               MathUtil.priceWithDividerStr(billdetail2Change.getOrderWeight())+"吨)");


        // The listener is replaced on each bind and reads only fields of the adapter, not
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UnconfirmedPayActitivty.class);
                intent.putExtra("purchasePlanId",billdetail1Change.getId());
                intent.putExtra("from",from);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Holds the child views of one row so that rebinding skips findViewById.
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
