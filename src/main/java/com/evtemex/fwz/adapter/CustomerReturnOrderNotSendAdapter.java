/*
 * Lists return orders, each row showing the return number, the amount in 元, the customer name, the
 * creation date and a nested list of the order's products. Data arrives through add, which
 * appends, and clear, which empties; both redraw the list. Tapping the row or any nested product
 * records two click codes and opens OrderBackDetailActivity with the whole order passed in a
 * Bundle. The context must be an Activity, since both click handlers cast it to one.
 */
package com.evtemex.fwz.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.user.OrderBackDetailActivity;
import com.evtemex.fwz.bean.OrderBackBean;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.IntentUtil;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.wight.MyListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class CustomerReturnOrderNotSendAdapter extends BaseAdapter {
    /**
     * Starts empty and is owned by the adapter; add copies the caller's elements into it, so the
     * caller's list itself is not kept.
     */
    private List<OrderBackBean.OrderBackItem> datas = new ArrayList<OrderBackBean.OrderBackItem>();
    private Context context;

    public CustomerReturnOrderNotSendAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends without removing earlier rows, so loading the same page twice shows duplicates; call
     * clear first to replace the contents.
     */
    public void add(ArrayList<OrderBackBean.OrderBackItem> data) {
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
            convertView = View.inflate(context, R.layout.layout_customerretunrorder_notsend, null);
            holder.number = convertView.findViewById(R.id.text_number);
            holder.money = convertView.findViewById(R.id.money);
            holder.username = convertView.findViewById(R.id.name);
            holder.mListView = convertView.findViewById(R.id.product_listview);
            holder.time = convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final OrderBackBean.OrderBackItem orderBean = datas.get(position);

        holder.number.setText(orderBean.returnNumber);
        holder.money.setText(MathUtil.priceForAppWithOutSign(orderBean.returnAmount) + "元");
        holder.username.setText(orderBean.customerName);
        holder.time.setText(orderBean.createDate2);
        // A new ProductAdapter is built on every bind, so a recycled row's nested list shows the
        // current order's dtoList2 rather than that of the order it was inflated for.
        ProductAdapter adapter = new ProductAdapter(orderBean.dtoList2, context, 2);
        holder.mListView.setAdapter(adapter);
        // Listeners are set again on every bind so they capture this row's orderBean; a reused
        // view would otherwise open the order it was first bound to.
        holder.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> listView, View itemView, int itemPosition,
                                    long id) {
                // The trace engine's enter and exit calls wrap the handler body; the two
                // saveUserEfficiency calls record codes 1102 and 1103 before the detail page
                // opens.
                NBSEventTraceEngine.onItemClickEnter(itemView, itemPosition, this);
                CountUserClickAPI.saveUserEfficiency(context, "1102");
                CountUserClickAPI.saveUserEfficiency(context, "1103");
                Bundle bundle = new Bundle();
                // OrderBackDetailActivity has to read the order under this same key,
                // "orderbackbean", for the hand-off to work.
                bundle.putSerializable("orderbackbean", orderBean);
                IntentUtil.openActivity((Activity) context, OrderBackDetailActivity.class, bundle);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                CountUserClickAPI.saveUserEfficiency(context, "1102");
                CountUserClickAPI.saveUserEfficiency(context, "1103");
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderbackbean", orderBean);
                IntentUtil.openActivity((Activity) context, OrderBackDetailActivity.class, bundle);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView number;
        TextView money;
        TextView username;
        TextView time;
        MyListView mListView;
    }
}
