/*
 * Lists goods exchanged for points, each row showing name, image, point price, market price and
 * the points needed for the chosen quantity. The quantity lives in each item's number field and
 * changes three ways: the minus and plus buttons, typing in the field, and a touch that empties
 * it. Every change recomputes the needed points as GOLD_BEAN times number. The exchange button
 * passes the product id and quantity to the SubmitListener given at construction, and every bind
 * resets a recycled row's listeners and text from its item.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.bean.IntegralMallBean;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.ImageManager;
import com.evtemex.fwz.util.LogUtil;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.util.StringUtils;
import com.evtemex.fwz.wight.ExtendEditText;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：日用商品
 */
public class DailyNecessitiesAdapter extends BaseAdapter {
    private Context context;
    private List<IntegralMallBean.DataEntity> items;
    private SubmitListener listener;
    /**
     * Holds only the watcher made by the latest getView call; each bind replaces it.
     */
    TextWatcher watcher;

    public DailyNecessitiesAdapter(Context context, List<IntegralMallBean.DataEntity> items, SubmitListener listener) {
        this.context = context;
        // Going through setItems means items is never null after construction, even when the
        // caller passes null.
        this.setItems(items);
        this.listener = listener;
    }

    public List<IntegralMallBean.DataEntity> getItems() {
        return items;
    }

    /**
     * Appends rather than replaces: the list is created once, and each non-null call adds its
     * elements after the existing ones, so repeated calls with the same data give duplicate rows.
     * A null argument changes nothing and does not redraw.
     */
    public void setItems(List<IntegralMallBean.DataEntity> items) {
        if (this.items == null) {
            this.items = new ArrayList<IntegralMallBean.DataEntity>();
        }
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_dailynecessities, null);
            holder.bindViews(convertView);

            convertView.setTag(holder);
            LogUtil.i("DailyNecessitiesAdapter", "getView()");
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final IntegralMallBean.DataEntity item = items.get(position);

        holder.product_name.setText(item.INVENTORY_NAME);
        ImageManager.Load(item.PRODUCT_URL, holder.img);
        holder.point_duihuan.setText(StringUtils.fromatText(context, R.string.point_duihuan, item.GOLD_BEAN));
        holder.market_price.setText(StringUtils.fromatText(context, R.string.market_price, MathUtil.priceWithDivider(item.MARKET_PRICE)));
        LogUtil.i("DailyNecessitiesAdapter," + position + "当前数量：", item.number + "");
        // Needed points are the per-unit GOLD_BEAN times the chosen quantity; for example, 50
        // beans times 3 gives 150.
        holder.need_point.setText(StringUtils.fromatText(context, R.string.need_point, item.GOLD_BEAN * item.number));

        // Comes before setText because the reused field still carries the watcher added while it
        // showed another row, which would otherwise write this row's number into that row's item.
        holder.edit_num.clearTextChangedListeners();
        holder.edit_num.setText(item.number + "");
        // Grey marks a quantity of zero; any button press or typed number turns the text black.
        if(item.number == 0){
            holder.edit_num.setTextColor(Color.parseColor("#989898"));
        }else{
            holder.edit_num.setTextColor(Color.BLACK);
        }
       final ViewHolder itemHolder = holder;
       // the second touch clears the field for fresh input
       holder.edit_num.setOnTouchListener(new View.OnTouchListener() {
           // The count belongs to this listener, which is replaced on every bind, so it restarts
           // at zero whenever the row is redrawn; it counts every motion event received, not only
           // presses. Returning false leaves the event to the field's own handling.
           int touch_flag = 0;
           @Override
           public boolean onTouch(View v, MotionEvent event) {
               touch_flag++;
               if(touch_flag == 2) {
                   // The watcher skips empty text, so item.number keeps its previous value while
                   // the field shows nothing.
                   itemHolder.edit_num.setText("");
               }
               return false;
           }
       });

        holder.decrease.setTag(position);
        holder.decrease.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                int tag = (Integer) v.getTag();
                // The tag and this listener are set on each bind with the same position, so the
                // check compares the clicked button's tag with the row this listener was made for.
                if (position == tag) {
                    String et_num_str = itemHolder.edit_num.getText().toString().trim();
                    if (!TextUtils.isEmpty(et_num_str)) {
                        IntegralMallBean.DataEntity item = items.get(tag);
                        // Works from item.number rather than the field text, and clamps at zero: 0
                        // stays 0, 4 becomes 3. The setText below also runs the watcher, which
                        // reads the same number back.
                        item.number = Math.max(0, item.number - 1);
                        itemHolder.edit_num.setText(item.number+"");
                        itemHolder.edit_num.setTextColor(Color.BLACK);
                        itemHolder.need_point.setText(StringUtils.fromatText(context, R.string.need_point, item.GOLD_BEAN * item.number));
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        holder.increase.setTag(position);
        holder.increase.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                int tag = (Integer) v.getTag();
                if (position == tag) {
                    String et_num_str = itemHolder.edit_num.getText().toString().trim();
                    if (!TextUtils.isEmpty(et_num_str)) {
                        // Unlike the minus button, this reads the typed text: a field showing
                        // 9999998 still allows one more, while 9999999 blocks it. The increment
                        // then applies to item.number, not to the parsed value.
                        int num = Integer.parseInt(et_num_str);
                        if (num < 9999999) {
                            IntegralMallBean.DataEntity item = items.get(tag);
                            item.number = item.number + 1;
                            LogUtil.i("DailyNecessitiesAdapter," + tag + "修改后的数量：", item.number + "");
                            itemHolder.edit_num.setText(item.number+"");
                            itemHolder.edit_num.setTextColor(Color.BLACK);
                            itemHolder.need_point.setText(StringUtils.fromatText(context, R.string.need_point, item.GOLD_BEAN * item.number));
                        }
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        holder.edit_num.setTag(position);
        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.i("afterTextChanged---", "   Editable s:" + s);
                int tag = (Integer) itemHolder.edit_num.getTag();
                // An empty field is skipped, so clearing the text leaves the quantity unchanged;
                // non-empty text is parsed with Integer.valueOf and becomes the item's number.
                if (s != null && s.length() > 0) {
                    LogUtil.i("afterTextChanged----item.number", item.number + "----position:" + position + "   tag" + tag);
                    LogUtil.i("afterTextChanged----s.toString()", s.toString() + "");
                    LogUtil.i("afterTextChanged----item.GOLD_BEAN", item.GOLD_BEAN + "");
                    item.number = Integer.valueOf(s.toString());
                    itemHolder.need_point.setText(StringUtils.fromatText(context, R.string.need_point, item.GOLD_BEAN * item.number));
                    itemHolder.edit_num.setTextColor(Color.BLACK);
                }
            }
        };
        // Added after the setText above, so writing the stored number during binding does not
        // trigger it.
        holder.edit_num.addTextChangedListener(watcher);

        holder.duihuan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                CountUserClickAPI.saveUserEfficiency(context,"1062");
                // Zero means no quantity was chosen, so a toast asks for one and nothing is
                // submitted; with no listener, the tap only records click code 1062.
                if (item.number == 0) {
                    UIHelper.showToast(context, "请输入兑换数量");
                } else {
                    if (listener != null) {
                        listener.submit(item.PRODUCT_ID + "", item.number);
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return convertView;
    }


    class ViewHolder {
        private ImageView img;
        private TextView product_name;
        private TextView point_duihuan;
        private TextView market_price;
        private TextView bao_text;
        private TextView need_point;
        private ImageView decrease;
        private ImageView increase;
        private ExtendEditText edit_num;
        private TextView duihuan;

        private void bindViews(View convert) {
            img = convert.findViewById(R.id.img);
            point_duihuan = convert.findViewById(R.id.point_duihuan);
            market_price = convert.findViewById(R.id.market_price);
            decrease = convert.findViewById(R.id.decrease);
            edit_num = convert.findViewById(R.id.edit_num);
            increase = convert.findViewById(R.id.increase);
            bao_text = convert.findViewById(R.id.bao_text);
            duihuan = convert.findViewById(R.id.duihuan);
            need_point = convert.findViewById(R.id.need_point);
            product_name = convert.findViewById(R.id.product_name);
        }
    }


    /**
     * Receives the product id as a string and the row's quantity, which is never zero when called
     * from this adapter.
     */
    public interface SubmitListener {
        public void submit(String productid, int number);
    }

}
