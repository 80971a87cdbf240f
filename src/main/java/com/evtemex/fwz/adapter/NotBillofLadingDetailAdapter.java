/*
 * Shows bill-of-lading detail rows, one per RecevingProductBean: invoice price, spec, weight,
 * total amount, discount, image, and the received, unreceived and unshipped counts. getView works
 * out the last two counts from the bean's own numbers and writes them back into the bean, so
 * showing a row changes the shared data. A button on each row opens ReceivingDetailsActivity with
 * the row's id as the "mxId" extra. Rows enter through add and leave through clear, and each call
 * refreshes the list.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.receiving.ReceivingDetailsActivity;
import com.evtemex.fwz.bean.RecevingProductBean;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.ImageManager;
import com.evtemex.fwz.util.MathUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class NotBillofLadingDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * Never null and owned by the adapter; add copies the caller's elements into it rather than
     * keeping the caller's list.
     */
    private List<RecevingProductBean> datas = new ArrayList<RecevingProductBean>();

    public NotBillofLadingDetailAdapter(Context context) {
        super();
        this.context = context;
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends and does not replace, so callers must call clear before reloading or the rows show
     * twice.
     */
    public void add(ArrayList<RecevingProductBean> data) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.layout_item_notbillofladingdetail, null);

            holder.img = convertView.findViewById(R.id.img);
            holder.receiving_btn = convertView.findViewById(R.id.receiving_btnss);
            holder.name = convertView.findViewById(R.id.name);
            holder.bjj = convertView.findViewById(R.id.bjj);
            holder.spec = convertView.findViewById(R.id.spec);
            holder.totalmoney = convertView.findViewById(R.id.totalmoney);
            holder.thiszhekou = convertView.findViewById(R.id.thiszhekou);
            holder.wsh = convertView.findViewById(R.id.wsh);
            holder.ysh = convertView.findViewById(R.id.ysh);
            holder.wfh = convertView.findViewById(R.id.wfh);
            holder.weight = convertView.findViewById(R.id.weight);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RecevingProductBean bean = datas.get(position);

        holder.name.setText(bean.inventoryName);
        holder.bjj.setText("开票价:" + MathUtil.priceWithDividerStr(bean.weightNet) + "元/吨(" + MathUtil.priceWithDividerStr(bean.bagNet) + "元/包)");
        holder.spec.setText("规格:" + bean.specifications);
        holder.weight.setText("重量:" + MathUtil.priceWithDividerStr(bean.orderWeight) + "吨(" + bean.orderNum + "包)");
        holder.totalmoney.setText(MathUtil.priceWithDividerStr(bean.receivableAmount) + "元(" + bean.orderWeight + "吨)");

        holder.thiszhekou.setText(MathUtil.priceWithDividerStr(bean.discountAmount2) + "元");


        ImageManager.Load(bean.productUrl, holder.img);
        // 未收货量 = 提单量 - 确认收货量；未发货量 = 订货量 - 提单量
        bean.notrecivingNums = bean.alreadyMentioned - bean.deliveryNum;//未收货量
        holder.wsh.setText(bean.notrecivingNums + "");
        holder.ysh.setText(bean.deliveryNum + "");
        bean.notfhNums = bean.orderNum - bean.alreadyMentioned;
        Log.d("zd", (bean.orderNum - bean.alreadyMentioned) + "  ==  " + bean.orderNum + "  : " + bean.alreadyMentioned);
        holder.wfh.setText("未发货:" + bean.notfhNums);

        // A new listener is set on every bind, so a recycled row's button opens the bean the row
        // shows now; bean is final so the inner class can capture it.
        holder.receiving_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The trace engine's enter and exit calls bracket the handler; the click is
                // recorded under a fixed code before the activity starts.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                CountUserClickAPI.saveUserEfficiency(context, "1036");
                context.startActivity(new Intent(context, ReceivingDetailsActivity.class).putExtra("mxId", bean.id));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView img;
        LinearLayout receiving_btn;
        TextView name, spec, weight, totalmoney, thiszhekou, wsh, ysh, wfh, bjj;
    }

}
