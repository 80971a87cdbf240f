/*
 * Lists products for batch price changes, each row showing an image, name, specification, per-bag
 * price and a modify button. A modify tap records two click statistics, rebuilds the price dialog
 * for that row's product and shows it. Confirm passes the product and the typed price to the
 * Callback given at construction, while cancel only dismisses. The dialog and its views live in
 * instance fields that every row reuses, so only the most recently built dialog is reachable.
 */
package com.evtemex.fwz.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.bean.ProductInformation;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.ImageManager;
import com.evtemex.fwz.util.MathUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class BathModifyAdapter extends BaseAdapter{
    private Context context;
    private List<ProductInformation.ProductInfoItem> list = new ArrayList<ProductInformation.ProductInfoItem>();
    private LayoutInflater inflater;

    private AlertDialog.Builder builder;
    private AlertDialog alertDialog;
    private View modifyPriceDialog;
    private EditText editText_price;
    private Button button_cancel;
    private Button button_confirm;

    private Callback mCallback;
    /**
     * The given list replaces the empty initial list and is used as is, so a caller's later
     * changes to it show after notifyDataSetChanged.
     */
    public BathModifyAdapter(Context context, List<ProductInformation.ProductInfoItem> list, Callback mCallback) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.mCallback = mCallback;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ProductInformation.ProductInfoItem bean = list.get(position);
        final ViewHolder finalHolder ;

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.layout_item_batchmodify, null);
            holder.imageview_logo = convertView.findViewById(R.id.imageview_logo);
            holder.textView_name = convertView.findViewById(R.id.textView_name);
            holder.textView_spec = convertView.findViewById(R.id.textView_spec);
            holder.textView_price = convertView.findViewById(R.id.textView_price);
            holder.button_modify = convertView.findViewById(R.id.button_modify);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // Logs every bind with the row position directly followed by the product name.
        Log.d("zd","get view  : " + position   + bean.INVENTORY_NAME);

        holder.textView_name.setText(bean.INVENTORY_NAME);
        holder.textView_spec.setText("规格:"+ MathUtil.priceWithDividerStr(bean.SPECIFICATIONS));
        holder.textView_price.setText(MathUtil.priceWithDividerStr(bean.PRICE)+"元/包");
        ImageManager.Load(bean.PRODUCT_URL, holder.imageview_logo);

        finalHolder = holder;
        // The position and the bean are stored on the button at each bind, and the click reads
        // them back from the button instead of from the list.
        finalHolder.button_modify.setTag(position);
        finalHolder.button_modify.setTag(R.id.first_tag,bean);
        finalHolder.button_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Two click statistics are recorded through CountUserClickAPI before any dialog
                // appears.
                CountUserClickAPI.saveUserEfficiency(context,"1054");
                CountUserClickAPI.saveUserEfficiency(context, "1048");
                int position_ = (Integer)finalHolder.button_modify.getTag();
                ProductInformation.ProductInfoItem bean_ = (ProductInformation.ProductInfoItem)finalHolder.button_modify.getTag(R.id.first_tag);

                // The dialog opens only when the position read from the tag matches the position
                // this listener was created with.
                if(position_ == position) {
                    initDialog(bean_);
                    alertDialog.show();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return convertView;
    }

    /**
     * Each call inflates a new dialog view and creates a new builder and dialog, overwriting the
     * fields, so nothing from the previous product carries over.
     */
    private void initDialog(final ProductInformation.ProductInfoItem bean) {

        modifyPriceDialog = inflater.inflate(R.layout.dialog_modifyprice,null);
        button_cancel = modifyPriceDialog.findViewById(R.id.button_cancel);
        button_confirm = modifyPriceDialog.findViewById(R.id.button_confirm);
        editText_price = modifyPriceDialog.findViewById(R.id.editText_price);

        builder = new AlertDialog.Builder(context);
        alertDialog = null;
        builder.setView(modifyPriceDialog);

        editText_price.setText(bean.PRICE);
        // The cursor is placed after the last character of the current price, e.g. PRICE "12.50"
        // puts it at index 5; a null PRICE makes length() throw.
        editText_price.setSelection(bean.PRICE.length());
        alertDialog = builder.create();
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Cancel also empties the field, though the next modify tap builds a fresh dialog
                // anyway.
                alertDialog.dismiss();
                editText_price.setText("");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        button_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The entered text is trimmed but not validated, so " 13 " reaches the callback as
                // "13" and an empty field as an empty string; mCallback must be non-null here.
                mCallback.click(bean, editText_price.getText().toString().trim());
                alertDialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    public final class ViewHolder {
        public ImageView imageview_logo;
        public TextView textView_name ;
        public TextView textView_spec;
        public TextView textView_price;
        public Button button_modify;
    }

    /**
     * Receives the product and the trimmed price text; the adapter itself neither changes PRICE
     * nor the list.
     */
    public interface Callback {
        public void click(ProductInformation.ProductInfoItem bean, String price);
    }
}
