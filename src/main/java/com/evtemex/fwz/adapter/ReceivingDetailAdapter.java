/*
 * Shows a list of receipt records, each row with its date and received quantity. add appends each
 * batch of beans to one internal list and refreshes the view. getView binds a bean by position
 * into a recycled row. Rows are only ever appended, never removed, so positions stay stable across
 * later appends.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.bean.RecivingDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货明细列表：每行显示一次收货的日期和收货数量。
 */
public class ReceivingDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * Owned by the adapter. add copies the elements of the passed list into it, so later changes
     * to the caller's list do not show here.
     */
    private List<RecivingDetail.RecivingDetailBean> datas = new ArrayList<RecivingDetail.RecivingDetailBean>();

    public ReceivingDetailAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * 追加到已有数据之后
     */
    public void add(ArrayList<RecivingDetail.RecivingDetailBean> data) {
        // A null batch throws here; an empty batch still triggers a refresh.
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
        // A new row inflates the layout once and keeps its two text views in a holder stored as
        // the view's tag. A recycled row takes that holder back and skips both lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.receivingdetail_layout, null);
            holder.time = convertView.findViewById(R.id.textView_time);
            holder.shouhuo = convertView.findViewById(R.id.textView_shouhuo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position comes from the list view and stays below getCount, which is the size of this
        // same list.
        RecivingDetail.RecivingDetailBean bean = datas.get(position);
        holder.time.setText(bean.CREATE_DATE2);
        holder.shouhuo.setText(bean.RECEIPT_QUANTITY_NUM);
        return convertView;
    }

    class ViewHolder {
        TextView time, shouhuo;
    }

}
