/*
 * Lists stock items with editable count and price fields and turns the entered values into a JSON
 * submit list. Each binding attaches fresh watchers that hold that row's DataEntity, so typing
 * writes count_num, price and isAdd straight into the item, and rebinding refills the fields from
 * those values. jsonList then collects every item with a non-zero count into StockSubmitBean
 * objects and serializes them with Gson, or returns null when there are none.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.bean.StockCountBean.DataEntity;
import com.evtemex.fwz.bean.StockSubmitBean;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.wight.ExtendEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class StockCountAdapter extends BaseAdapter {
    private List<DataEntity> data;

    private Context context;

    /**
     * Filled by getSubmitList from the data list and read only by jsonList.
     */
    private List<StockSubmitBean> submitList;

    public StockCountAdapter(Context context, List<DataEntity> data) {
        this.context = context;
        this.data = data;
        submitList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.stock_count_item, null);
            holder = new ViewHolder();
            holder.stock_item_name = convertView.findViewById(R.id.stock_item_name);
            holder.stock_item_spec = convertView.findViewById(R.id.stock_item_spec);
            holder.stock_item_count = convertView.findViewById(R.id.stock_item_count);
            holder.stock_item_edit = convertView.findViewById(R.id.stock_item_edit);
            holder.stock_item_edit_price = convertView.findViewById(R.id.stock_item_edit_price);
            holder.ll_stock_price = convertView.findViewById(R.id.ll_stock_price);
            holder.stock_item_image = convertView.findViewById(R.id.stock_item_image);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DataEntity dataEntity = data.get(position);
        holder.stock_item_name.setText(dataEntity.INVENTORY_NAME);
        holder.stock_item_spec.setText("规格：" + dataEntity.SPECIFICATIONS_2);
        holder.stock_item_count.setText("库存量：" + dataEntity.STOCK_NUM + "包");
        holder.stock_item_edit.clearTextChangedListeners();
        holder.stock_item_edit_price.clearTextChangedListeners();

        // The setText calls run before the new watchers are attached, so restoring a row does not
        // trigger the watchers or write into its item.
        if (dataEntity.isAdd) {
            // count_num and price are numeric, so a restored count of 3 is shown as "3.0".
            holder.stock_item_edit.setText(dataEntity.count_num + "");
            holder.stock_item_edit_price.setText(dataEntity.price + "");
        } else {
            holder.stock_item_edit.setText("");
            holder.stock_item_edit_price.setText("");
        }

        ImageLoader.getInstance().displayImage(dataEntity.PRODUCT_URL, holder.stock_item_image);

        // A new watcher per binding captures this item, so edits land on the item being shown even
        // after the view is recycled for another position.
        CountWatcher countWatcher = new CountWatcher(dataEntity);
        holder.stock_item_edit.addTextChangedListener(countWatcher);

        PriceWatcher priceWatcher = new PriceWatcher(dataEntity);
        holder.stock_item_edit_price.addTextChangedListener(priceWatcher);


        // The price field is visible only for items whose STOCK_NUM is 0; for other items it is
        // hidden but its watcher is still attached.
        if (dataEntity.STOCK_NUM == 0) {
            holder.ll_stock_price.setVisibility(View.VISIBLE);
        } else {
            holder.ll_stock_price.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Inserts at the top without calling notifyDataSetChanged, so the caller must refresh the
     * list; a null entity is ignored.
     */
    public void addEntity(DataEntity dataEntity) {
        if (dataEntity != null) {
            data.add(0, dataEntity);
        }
    }

    /**
     * Fills submitList rather than returning it; jsonList calls it first.
     */
    public void getSubmitList() {
        // Rebuilt on each call, so submitting again after a failed submit does not send rows twice.
        submitList.clear();
        for (DataEntity dataEntity : data) {
            // Only items with a non-zero count are sent; for example count 3.0 and price 12.5 give
            // a bean with count 3.0 and price text "12.5".
            if (0 != dataEntity.count_num) {
                StockSubmitBean mBean = new StockSubmitBean(dataEntity.ID, dataEntity.STOCK_NUM, dataEntity.count_num, dataEntity.price + "");
                submitList.add(mBean);
            }
        }
    }

    /**
     * Returns null when no item has a count, so callers must check for null before sending.
     */
    public String jsonList() {
        getSubmitList();
        String json = null;
        if (submitList.size() > 0) {
            // The TypeToken gives Gson the full List<StockSubmitBean> type for serialization.
            Type type = new TypeToken<List<StockSubmitBean>>() {
            }.getType();
            json = NBSGsonInstrumentation.toJson(new Gson(), submitList, type);
        }
        return json;
    }

    private class CountWatcher implements TextWatcher {
        private DataEntity item;

        private CountWatcher(DataEntity item) {
            this.item = item;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every change to the field is reported to CountUserClickAPI under the same code the
            // price watcher uses.
            CountUserClickAPI.saveUserEfficiency(context, "1108");
            // Clearing the field resets count_num, so the item is no longer submitted.
            if (s != null && s.length() > 0) {
                try {
                    // Counts are parsed as decimals, so "2.5" is stored as 2.5; isAdd makes later
                    // bindings restore the field from the item.
                    item.count_num = Double.valueOf(s.toString());
                    item.isAdd = true;
                } catch (NumberFormatException e) {
                    // Partial input such as "." or "-" keeps the previous value.
                }
            } else {
                item.count_num = 0;
            }

        }
    }

    private class PriceWatcher implements TextWatcher {
        private DataEntity item;

        private PriceWatcher(DataEntity item) {
            this.item = item;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            CountUserClickAPI.saveUserEfficiency(context, "1108");
            // Unlike the count, an emptied price field keeps the last parsed price and is not
            // reset.
            if (s != null && s.length() > 0) {
                try {
                    item.price = Double.valueOf(s.toString());
                    item.isAdd = true;
                } catch (NumberFormatException e) {
                    // Partial input such as "." or "-" keeps the previous value.
                }
            }
        }
    }

    /**
     * Static holder for the views of one row, kept in the row's tag.
     */
    static class ViewHolder {
        public TextView stock_item_name;
        public TextView stock_item_spec;
        public TextView stock_item_count;
        public LinearLayout ll_stock_price;
        public ExtendEditText stock_item_edit;
        public ExtendEditText stock_item_edit_price;
        public ImageView stock_item_image;
    }
}
