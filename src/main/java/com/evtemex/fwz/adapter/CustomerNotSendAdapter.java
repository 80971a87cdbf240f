/*
 * Lists customer orders. Each row shows the order number, customer, amount, dates and a nested
 * list of its products. The adapter owns its list: clear empties it and add appends a batch, and
 * both refresh the view. Tapping the row or any nested product opens OrderDetailNoSendActivity
 * with the order passed in a Bundle.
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
import com.evtemex.fwz.activity.user.OrderDetailNoSendActivity;
import com.evtemex.fwz.bean.OrderBean;
import com.evtemex.fwz.bean.OrderProduct;
import com.evtemex.fwz.util.IntentUtil;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.wight.MyListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户订单（未发货/已发货）列表，每行嵌套该订单的商品列表
 */
public class CustomerNotSendAdapter extends BaseAdapter {
    /**
     * Starts empty and is never null, so getCount needs no null check.
     */
    private List<OrderBean.OrderItem> datas = new ArrayList<OrderBean.OrderItem>();
    private Context context;

    public CustomerNotSendAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so callers must call clear first to reload from scratch.
     */
    public void add(ArrayList<OrderBean.OrderItem> data) {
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
            convertView = View.inflate(context, R.layout.layout_customernotsend, null);
            holder.number = convertView.findViewById(R.id.text_number);
            holder.username = convertView.findViewById(R.id.name);
            holder.money = convertView.findViewById(R.id.money);
            holder.time1 = convertView.findViewById(R.id.time1);
            holder.time2 = convertView.findViewById(R.id.time2);
            holder.mListView = convertView.findViewById(R.id.product_listview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final OrderBean.OrderItem orderItem = datas.get(position);

        holder.number.setText(orderItem.documentNumber);
        holder.username.setText(orderItem.customerName);
        // The amount is formatted by MathUtil and then has the yuan unit added.
        holder.money.setText(MathUtil.priceWithDividerStr(orderItem.orderAmount) + "元");
        holder.time1.setText(orderItem.createDate2);
        holder.time2.setText(orderItem.deliveryDate2);
        // 每次绑定都重建商品适配器，复用的行不会显示别的订单的商品
        holder.mListView.setAdapter(new CustomerProductAdapter(context,
                orderItem.dtoList2 == null ? new ArrayList<OrderProduct>() : orderItem.dtoList2));
        // 点商品或点整行都进入订单详情
        holder.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View itemView, int itemPosition, long id) {
                // The Enter/Exit calls wrap the handler for the tracing agent and must stay paired
                // around the real work.
                NBSEventTraceEngine.onItemClickEnter(itemView, itemPosition, this);
                openDetail(orderItem);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        // The nested list would otherwise take the tap for product rows, so both the row and its
        // products need a handler to reach the same detail screen.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                openDetail(orderItem);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return convertView;
    }

    /**
     * The cast needs the adapter to be built with an Activity context; any other Context throws
     * ClassCastException on the first tap.
     */
    private void openDetail(OrderBean.OrderItem orderItem) {
        Bundle bundle = new Bundle();
        // The order is passed whole as a Serializable under "orderItemBean", the key the detail
        // screen reads.
        bundle.putSerializable("orderItemBean", orderItem);
        IntentUtil.openActivity((Activity) context, OrderDetailNoSendActivity.class, bundle);
    }

    class ViewHolder {
        TextView number;
        TextView username;
        TextView money;
        TextView time1;
        TextView time2;
        MyListView mListView;
    }
}
