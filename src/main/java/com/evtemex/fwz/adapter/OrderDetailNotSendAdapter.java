/*
 * Lists the products of an unsent order. Each row shows an image and the ordered, delivered and
 * sendable quantities, and lets the user edit the quantity to send. Data arrives through refresh
 * or add, and both call notifyDataSetChanged. Tapping a row's quantity opens an EditerDialog
 * seeded with the current text. Confirming writes the new number into both the TextView and the
 * product's canDeliveryNum, then sends message 10 to the Handler given at construction, and the
 * owner can read the updated products back through getDatas.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseDialog;
import com.evtemex.fwz.bean.OrderProduct;
import com.evtemex.fwz.dialog.EditerDialog;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.ImageManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailNotSendAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount returns 0 before the first refresh; refresh later installs the
     * caller's list itself.
     */
    private List<OrderProduct> datas = new ArrayList<>();
    private Context context;
    class ViewHolder{
        ImageView icon;
        TextView text_dinghuonumber;
        TextView text_fahuonumber;
        TextView productname;
        TextView et_sendnumber;
    }
    /**
     * Holds the most recent dialog; each tap creates a new one.
     */
    private EditerDialog mDialog;
    private Handler handler;
    public OrderDetailNotSendAdapter(Context context,Handler handler) {
        this.context = context;
        this.handler=handler;
    }

    /**
     * The old list is cleared unless it is the given list, then the given list itself is kept, so
     * later add() calls append into the caller's list. A null list makes getCount throw.
     */
    public void refresh(ArrayList<OrderProduct> arrayList) {
        if (datas != arrayList) datas.clear();
        datas = null;
        datas = arrayList;
        notifyDataSetChanged();
    }

    public void add(ArrayList<OrderProduct> data) {
        // Appends to whatever list refresh last installed, which may be the caller's own list;
        // data must be non-null.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.layout_item_orderdetailnotsend, null);
            holder.icon=convertView.findViewById(R.id.img);
            holder.text_dinghuonumber = convertView.findViewById(R.id.text_dinghuonumber);
            holder.text_fahuonumber = convertView.findViewById(R.id.text_fahuonumber);
            holder.et_sendnumber = convertView.findViewById(R.id.et_number);
            holder.productname = convertView.findViewById(R.id.product_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final OrderProduct orderProduct = datas.get(position);
        holder.text_dinghuonumber.setText(orderProduct.orderNum);
        holder.text_fahuonumber.setText(orderProduct.deliveredNum);
        holder.productname.setText(orderProduct.inventoryName);
        // On a recycled row this replaces the previous product's quantity, and the dialog later
        // reads this text back as its starting value.
        holder.et_sendnumber.setText(String.valueOf(orderProduct.canDeliveryNum));

        ImageManager.Load(orderProduct.productUrl,holder.icon);
        // The position tag and the listener are both set on each bind; the handler opens the
        // dialog only when the tag equals the position the listener was made for.
        holder.et_sendnumber.setTag(position);
        // keep a reference to the view itself so the click handler can update its text
        holder.et_sendnumber.setTag(R.id.first_tag, holder.et_sendnumber);
        // Ordered minus delivered, e.g. "10" and "4" give 6, which becomes the dialog's last
        // argument; a string that is not an integer makes Integer.valueOf throw
        // NumberFormatException while the row binds.
        final int snum=Integer.valueOf(orderProduct.orderNum)-Integer.valueOf(orderProduct.deliveredNum);
        holder.et_sendnumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Two click codes are recorded on every tap, before the position check.
                CountUserClickAPI.saveUserEfficiency(context, "1049");
                CountUserClickAPI.saveUserEfficiency(context, "1046");
                int tag = (int) v.getTag();
                Log.d("zd","text click "+ tag+"    "+position);
                if (tag == position) {
                    final TextView number = (TextView) v.getTag(R.id.first_tag);
                    mDialog=new EditerDialog(context, number.getText().toString(), new BaseDialog.OkListener() {
                        @Override
                        public void comfir(String content) {
                            Log.d("zd",content);
                            number.setText(content);
                            // The confirmed text is parsed as an integer after the TextView has
                            // already been set, so non-numeric input throws here with the view
                            // already changed.
                            orderProduct.canDeliveryNum=Integer.valueOf(content);
                            // The what value 10 is the only signal the owner gets that a quantity
                            // was edited.
                            handler.sendEmptyMessage(10);
                        }
                    },snum);
                    mDialog.show();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return convertView;
    }

    /**
     * Returns the list that currently backs the adapter, including quantities changed through the
     * dialog.
     */
    public List<OrderProduct> getDatas() {
        return datas;
    }
}
