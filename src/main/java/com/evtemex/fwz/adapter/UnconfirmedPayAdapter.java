/*
 * Backs a list of products awaiting payment, drawing one editable row per
 * PurchasePlanInfoDetail2Change and keeping each item's count, tonnage and amounts in step with
 * the user's edits. The plus, minus and typed-count paths all write the new count into the item,
 * recompute its weight from the conversion number, then call calculatDiscount, which reprices
 * every item and redraws the list before the discount callback fires. The constructor registers a
 * broadcast receiver so that products picked on another screen arrive through addProduct; each new
 * product is then repriced from the server by getPaiJiaByProductId. Every edit, deletion or
 * addition also sets the static UnconfirmedPayActitivty.isDataChang flag.
 */
package com.evtemex.fwz.adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.activity.buymaterial.ProductInformationActivity;
import com.evtemex.fwz.activity.delivery.UnconfirmedPayActitivty;
import com.evtemex.fwz.base.BaseDialog;
import com.evtemex.fwz.bean.ProductInformation;
import com.evtemex.fwz.bean.PurchasePlanInfoDetail2Change;
import com.evtemex.fwz.dialog.TextDialog;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient2;
import com.evtemex.fwz.util.AppManager;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.util.Utils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 待付款adapter
 */
public class UnconfirmedPayAdapter extends BaseAdapter {

    private Context context;
    private List<PurchasePlanInfoDetail2Change> list;
    /**
     * Told the new item count after a row is deleted or a product is added; both paths call it
     * without a null check, so it must be set before either can happen.
     */
    private NumCallback numCallback;
    private TextDialog mDialog;
    /**
     * Optional listener told after any count change has repriced the list; each caller checks it
     * for null first.
     */
    private DiscountCallback callback;

    /**
     * Filled only by refresh and add; getView never reads it.
     */
    private List<String> datas =new ArrayList<String>();
    /**
     * 添加产品action
     */
    public static String ACTION = "com.evtemex.addproduct";
    private MyBroadcastReceiver broadcastReceiver;
    /**
     * Position of the row whose count field was last touched, or -1 before any touch; getView uses
     * it to give focus back to that field after the list is redrawn.
     */
    private int index=-1;
    /**
     * 获取广播接受者
     * @return 广播接受者
     */
    public MyBroadcastReceiver getBroadcastReceiver() {
        // Returns the receiver the constructor registered on the adapter's context, which is the
        // handle needed to unregister it.
        return broadcastReceiver;
    }

    public void setCallback(DiscountCallback callback) {
        this.callback = callback;
    }

    public void setNumCallback(NumCallback numCallback) {
        this.numCallback = numCallback;
    }

    public List<PurchasePlanInfoDetail2Change> getList() {
        return list;
    }

    public void setList(List<PurchasePlanInfoDetail2Change> list) {
        this.list = list;
    }

    /**
     * The receiver is registered here, so every adapter built starts listening for ACTION at once.
     */
    public UnconfirmedPayAdapter(Context context, List<PurchasePlanInfoDetail2Change> list) {
        this.context = context;
        this.list = list;
        registBroadcast();
    }

    public void refresh(ArrayList<String> datas){
        // Clearing before the swap empties the list passed to the previous refresh call, because
        // that list object became this field; the new list is then kept by reference, so later add
        // calls append into the caller's list.
        this.datas.clear();
        this.datas =null;
        this.datas =datas;
        notifyDataSetChanged();
    }

    public void add(ArrayList<String> data){
        this.datas.addAll(data);
        notifyDataSetChanged();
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
        final PurchasePlanInfoDetail2Change item = list.get(position);
        final ViewHolder holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.layout_item_prodution_change_detail, null);
            holder.textviw_name = convertView.findViewById(R.id.textviw_name);
            holder.imageview_delete = convertView.findViewById(R.id.imageview_delete);//删除键
            holder.img_minus = convertView.findViewById(R.id.img_minus);
            holder.imageview_picture = convertView.findViewById(R.id.imageview_picture);
            holder.textview_jingjia = convertView.findViewById(R.id.textview_jingjia);
            holder.textview_guige = convertView.findViewById(R.id.textview_guige);
            holder.minus = convertView.findViewById(R.id.layout_jian);
            holder.add = convertView.findViewById(R.id.layout_jia);
            holder.editText_num = convertView.findViewById(R.id.editText_num);
            holder.textview_dunzhong = convertView.findViewById(R.id.textview_dunzhong);
            holder.textview_yingfu = convertView.findViewById(R.id.textview_yingfu);
            convertView.setTag(holder);
        //数量减号为灰色
        if ("1".equals(item.getOrderNum())) {
            holder.img_minus.setImageResource(R.drawable.jianhao);
        }else {
            holder.img_minus.setImageResource(R.drawable.jianhao_chushi);
        }

        holder.textviw_name.setText(item.getInventoryName());
        holder.textview_jingjia.setText(Html.fromHtml("开票价:"+MathUtil.priceWithDividerStr(MathUtil.stringKeep2Decimal(item.getWeightNet()))+"元/吨"+"<font color = '#999999'> ("+MathUtil.priceWithDividerStr(MathUtil.stringKeep2Decimal(item.getBagNet()))+"元/包)</font>"));
        holder.textview_guige.setText("规格:"+MathUtil.priceWithDividerStr(item.getSpecifications()));
        holder.textview_dunzhong.setText(MathUtil.priceWithDividerStr(item.getOrderWeight()) + "吨");
        // Both amount strings must parse as doubles or getView throws; e.g. receivable 361.5 plus
        // discount 0 shows 361.5 as the payable amount.
        double ysk = Double.parseDouble(item.getReceivableAmount());    //应收款
        double yjzk = Double.parseDouble(item.getDiscountAmount2());    //议价折扣
        double yfk = ysk+yjzk;  //应付款
        holder.textview_yingfu.setText(MathUtil.priceWithDivider(yfk)+"元");
        //为产品列表中的照片加图标
        ImageLoader.getInstance().displayImage(item.getProductUrl(), holder.imageview_picture);


        // Only records which row was touched and returns false, so the EditText still handles the
        // touch and opens the keyboard as usual.
        holder.editText_num.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                    index = position;
                }
                return false;
            }
        });
        holder.editText_num.clearFocus();
        // Runs before the TextWatcher is attached further down, so filling the field while binding
        // does not trigger the watcher and reprice the whole list; setSelection then puts the
        // cursor after the last digit.
        holder.editText_num.setText(item.getOrderNum());
        holder.editText_num.setSelection(item.getOrderNum().length());

        // The plain tag holds the position and the keyed tags hold this row's count, payable and
        // tonnage views, so the click handler reads them back from the clicked view itself.
        holder.add.setTag(position);
        holder.add.setTag(R.id.first_tag, holder.editText_num);
        holder.add.setTag(R.id.second_tag, holder.textview_yingfu);
        holder.add.setTag(R.id.third_tag, holder.textview_dunzhong);

        //添加数量响应事件
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                UnconfirmedPayActitivty.isDataChang = true;
                int post = (Integer) v.getTag();
                EditText et_num = (EditText) v.getTag(R.id.first_tag);
                TextView tv_yingfu = (TextView) v.getTag(R.id.second_tag);
                TextView tv_dunzhong = (TextView) v.getTag(R.id.third_tag);
                String et_num_str = et_num.getText().toString().trim();
                // An empty count field does nothing; the watcher normally resets an empty field to
                // "1", so this is a guard rather than a usual path.
                if (TextUtils.isEmpty(et_num_str)) {
                    NBSEventTraceEngine.onClickEventExit();
                } else {
                    int num = Integer.valueOf(et_num_str);
                    // Stops the plus button at 9999999, so Integer.valueOf below never sees a
                    // longer number from this path.
                    if (num >= 9999999) {
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    Log.d("zd", "add clicl tag = " + post + "  addclicl(int postion)  ===" + position);
                    // The count changes only when the position stored in the tag matches the
                    // position this listener captured.
                    if (position == post) {
                        num++;
                        et_num.setText(new StringBuilder(String.valueOf(num)).toString());
                        item.setOrderNum(new StringBuilder(String.valueOf(num)).toString());
                        // Weight is the conversion number times the new count; e.g. a conversion
                        // number of 0.05 and a count of 4 give 0.2 tonnes, formatted by
                        // keepMost2Decimal.
                        item.setOrderWeight(MathUtil.keepMost2Decimal(Float.valueOf(item.getConversionNumber()) * Integer.valueOf(et_num.getText().toString())));

                        tv_dunzhong.setText(item.getOrderWeight() + "吨");

                        // Reprices every item and calls notifyDataSetChanged, so the views read
                        // above are replaced by new rows right after this handler.
                        calculatDiscount();
                        //通知外层数量和折扣变化了
                        if (callback != null) {
                            callback.refreshDiscountNum();
                        }
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            }
        });

        holder.minus.setTag(position);
        holder.minus.setTag(R.id.first_tag, holder.editText_num);
        holder.minus.setTag(R.id.second_tag, holder.textview_yingfu);
        holder.minus.setTag(R.id.third_tag, holder.textview_dunzhong);

        //数量减少响应事件
        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                UnconfirmedPayActitivty.isDataChang = true;
                int post = (Integer) v.getTag();
                EditText et_num = (EditText) v.getTag(R.id.first_tag);
                TextView tv_yingfu = (TextView) v.getTag(R.id.second_tag);
                TextView tv_dunzhong = (TextView) v.getTag(R.id.third_tag);
                String et_num_str = et_num.getText().toString().trim();
                if (TextUtils.isEmpty(et_num_str)) {
                    NBSEventTraceEngine.onClickEventExit();
                } else {
                    int num = Integer.valueOf(et_num_str);
                    Log.d("zd", "jian clicl tag = " + post + "  jian(int postion)  ===" + position);

                    if (position == post) {
                        // At a count of 1 the value stays 1 but is still written back, so the item
                        // and tonnage are refreshed either way.
                        if (num > 1) { //商品数量大于1，才可以减少
                            num--;
                        }
                        et_num.setText(new StringBuilder(String.valueOf(num)).toString());
                        item.setOrderNum(new StringBuilder(String.valueOf(num)).toString());
                        // Same weight rule as the plus button, conversion number times the count
                        // now shown in the field.
                        item.setOrderWeight(new StringBuilder(String.valueOf(MathUtil.keepMost2Decimal(Float.valueOf(item.getConversionNumber()) * Integer.valueOf(et_num.getText().toString()))))
                                .toString());
                        tv_dunzhong.setText(item.getOrderWeight() + "吨");

                        calculatDiscount();
                        if (callback != null) {
                            callback.refreshDiscountNum();
                        }
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            }
        });

        //输入数量变化事件
        holder.editText_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                UnconfirmedPayActitivty.isDataChang = true;
                // An emptied field becomes "1" at once, so an item never keeps an empty count.
                if (s.toString().trim().equals("")) {
                    holder.editText_num.setText("1");
                } else if (s.toString().length() >= String.valueOf(Integer.MAX_VALUE).length() - 1) {
                    holder.editText_num.setText("1");
                    Toast.makeText(context, "请输入合法的数字！", Toast.LENGTH_SHORT).show();
                } else if (s.toString().length() > 1 && "0".equals(s.toString().substring(0, 1))) {
                    holder.editText_num.setText(s.toString().substring(1, s.toString().length()));
                } else {
                    // Only well-formed text reaches here: non-empty, under nine characters and, if
                    // longer than one character, not starting with zero.
                    item.setOrderNum(holder.editText_num.getText().toString());
                    item.setOrderWeight(MathUtil.keepMost2Decimal(Float.valueOf(item.getConversionNumber()) * Integer.valueOf(holder.editText_num.getText().toString())));
                    holder.textview_dunzhong.setText(item.getOrderWeight() + "吨");
                    calculatDiscount();
                    if (callback != null) {
                        callback.refreshDiscountNum();
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone "0" gets through onTextChanged and is stored with weight 0, then is
                // replaced here by "1", which runs the watcher again and stores 1.
                if ("0".equals(s.toString())) {
                    holder.editText_num.setText("1");
                }
                if ("1".equals(s.toString())) {
                    holder.img_minus.setImageResource(R.drawable.jianhao);
                } else {
                    holder.img_minus.setImageResource(R.drawable.jianhao_chushi);
                }
            }
        });
        holder.imageview_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Removal happens only inside the dialog's confirm callback; cancelling leaves the
                // list untouched.
                mDialog= new TextDialog(context, "是否删除？", new BaseDialog.OkListener(){

                    @Override
                    public void comfir(String text) {
                        // Uses the position captured when this row was bound; notifyDataSetChanged
                        // then rebinds every row so each later delete captures the shifted
                        // positions.
                        list.remove(position);
                        notifyDataSetChanged();
                        numCallback.refreshNum(list.size()+"");
                        UnconfirmedPayActitivty.isDataChang = true;
                    }
			        });
                // The adapter's context must be an Activity here, since its window manager sizes
                // the dialog.
                mDialog.setWidthAndHeight(((Activity) context).getWindowManager()).show();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Gives focus back to the count field the user last touched, since the rebuild after each
        // edit creates a new EditText for that row.
        if(index!=-1 && index==position){
            holder.editText_num.requestFocus();
        }
        return convertView;
    }

    class ViewHolder {
        private ImageView imageview_picture;
        private TextView textviw_name;
        private ImageView imageview_delete;
        private ImageView img_minus;
        private TextView textview_jingjia;
        private TextView textview_guige;
        private LinearLayout minus;
        private LinearLayout add;
        private EditText editText_num;
        private TextView textview_dunzhong;
        private TextView textview_yingfu;
    }


    //单个订单优惠价格数量变化刷新接口
    @SuppressWarnings("UnusedDeclaration")
    public interface DiscountCallback {
        void refreshDiscountNum();
    }

    //订单数量变化刷新接口
    @SuppressWarnings("UnusedDeclaration")
    public interface NumCallback {
        void refreshNum(String count);
    }


    /**
     * 注册Receiver取得产品信息
     */
    private void registBroadcast() {
        // Listens only for ACTION; the adapter's context holds the registration until the receiver
        // from getBroadcastReceiver is unregistered.
        IntentFilter intentFilter = new IntentFilter(ACTION);
        broadcastReceiver = new MyBroadcastReceiver();
        // From API 33 the receiver is registered as not exported, so only broadcasts sent from
        // inside this app reach it; older versions use the plain two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    /**
     * 广播接受者
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        MyBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            @SuppressWarnings("unchecked")
            ProductInformation.ProductInfoItem item = ((ProductInformation.ProductInfoItem) intent.getSerializableExtra("infoItem"));
            addProduct(item);
            UnconfirmedPayActitivty.isDataChang = true;
        }
    }

    /**
     * 供应商页添加产品
     */
    private void addProduct(final ProductInformation.ProductInfoItem item) {
        boolean has = false;
        // A product already in the list is matched by its ID against productId; a match only shows
        // a toast on the ProductInformationActivity instance and adds nothing.
        for (PurchasePlanInfoDetail2Change p : list) {
            if (item.ID.equals(p.getProductId())) {
                has = true;
                UIHelper.showToast(AppManager.getAppManager().getActivity(ProductInformationActivity.class), "该产品已加入提单");
                break;
            }
        }
        if (!has) {
            PurchasePlanInfoDetail2Change p = new PurchasePlanInfoDetail2Change();
            p.setProductId(item.ID);
            p.setInventoryName(item.INVENTORY_NAME);
            p.setProductUrl(item.PRODUCT_URL);
            p.setWeightNet(item.FARE_TON);
            p.setBagNet(item.FARE_PACKAGE);
            p.setSpecifications(item.SPECIFICATIONS+"");
            p.setOrderNum(item.number + "");
            // Starting receivable is the picked count times the per-bag price; e.g. a count of 2
            // and FARE_PACKAGE "50" give 100, with the discount set to "0".
            p.setReceivableAmount(MathUtil.keepMost2Decimal(item.number * MathUtil.stringToDouble(item.FARE_PACKAGE)));
            p.setDiscountAmount2("0");

            p.setConversionNumber(item.CONVERSION_FACTOR);
            // Starting weight is the conversion number times the count, both read through
            // stringToDouble.
            p.setOrderWeight(MathUtil.keepMost2Decimal(MathUtil.stringToDouble(p.getConversionNumber()) * MathUtil.stringToDouble(p.getOrderNum())));

            list.add(p);
            // The row is shown at once with the picked prices; the server reply replaces the
            // per-ton price, per-bag price and amounts later and redraws the list again.
            getPaiJiaByProductId(p);
            notifyDataSetChanged();
            UIHelper.showToast(AppManager.getAppManager().getActivity(ProductInformationActivity.class), "加入提货单成功");
            numCallback.refreshNum(list.size() + "");
        }
    }
    /**
     * 改变数量和折扣
     */
    private void calculatDiscount() {
        // Reprices every item, not only the edited one: the discount is cleared to "0" and both
        // the receivable and the amount stored by setBanJine become bag price times count; e.g.
        // 120.5 times 3 gives 361.5.
        for (PurchasePlanInfoDetail2Change p : list) {
            p.setDiscountAmount2("0");
            // getBagNet must parse as a float and getOrderNum as an int, or the handler that
            // called this throws.
            p.setReceivableAmount(MathUtil.keepMost2Decimal(Float.valueOf(p.getBagNet()) * Integer.valueOf(Integer.valueOf(p.getOrderNum())))); //应收款=包价*数量
            p.setBanJine(MathUtil.keepMost2Decimal(Float.valueOf(p.getBagNet()) * Integer.valueOf(Integer.valueOf(p.getOrderNum())))); //搬金额
        }
        notifyDataSetChanged();
    }

    /**
     * 根据产品id获取开票价、指导价（批价）
     */
    private void getPaiJiaByProductId(final PurchasePlanInfoDetail2Change p) {
        // The request carries the session values from AppContext plus this product's ID, and the
        // handler is built with the context cast to Activity.
        RequstClient2.getYiCiZheKou(AppContext.token, AppContext.userId, AppContext.userType, AppContext.companyId, p.getProductId(), AppContext.distributorManageId,new CustomResponseHandler((Activity) context) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                try {
                    JSONObject jo = NBSJSONObjectInstrumentation.init(content);
                    String status = jo.getString("status");
                    // Status "000" holds prices; "999" shows the server's msg; any other status
                    // leaves the item as it was.
                    if ("000".equals(status)) {
                        String pici = jo.getString("data");
                        String zhidaojia = jo.getString("data1");
                        p.setMarketPrice(zhidaojia);//市场价
                        // Per-ton price is the data1 value minus the data value; e.g. 2000 and 100
                        // give 1900, and with a conversion number of 0.05 the per-bag price
                        // becomes 95, so four bags give a receivable of 380.
                        String kaipiao = MathUtil.keepMost2Decimal(Float.valueOf(zhidaojia) - Float.valueOf(pici));//开票价 = 市场价-返利=成交价
                        p.setWeightNet(kaipiao);
                        String banjia = MathUtil.keepMost2Decimal(Float.valueOf(kaipiao) * Float.valueOf(p.getConversionNumber()));//搬价=开票价*吨包
                        p.setBagNet(banjia);
                        String ruydankuan = MathUtil.keepMost2Decimal(Float.valueOf(banjia) * Float.valueOf(p.getOrderNum()));//应收款=包价*数量
                        p.setReceivableAmount(ruydankuan);
                        p.setBanJine(ruydankuan);//搬金额
                        // The item was changed in place inside the list, so redrawing is enough to
                        // show the new prices.
                        notifyDataSetChanged();
                    } else if ("999".equals(status)) {
                        Utils.showToast(context, jo.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showParseError(context);
                }
            }
        });
    }
}
