/*
 * Lets the user edit the product lines of an existing delivery order and then either resubmit it
 * or save the changes. onCreate reads the order from the "billdetail1Change" extra before the
 * views are built, because initViews calls getInfo, which loads the lines by deliveryOrderId into
 * the list that the adapter shows. Adapter callbacks and the next button recompute the running
 * totals with computAll. submit posts those totals with a field-picked JSON of the lines, and on
 * status "000" opens ShoppingCartNextActivity. Leaving goes through saveChangeData, whose save
 * path calls change() and broadcasts ACTION1, the action this screen's own receiver reloads on.
 */
package com.evtemex.fwz.activity.delivery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.activity.buymaterial.ProductInformationActivity;
import com.evtemex.fwz.activity.buymaterial.ShoppingCartNextActivity;
import com.evtemex.fwz.adapter.UnconfirmedPayAdapter;
import com.evtemex.fwz.base.BaseActivity;
import com.evtemex.fwz.base.BaseDialog;
import com.evtemex.fwz.bean.Billdetail1Change;
import com.evtemex.fwz.bean.PurchasePlanInfoChange;
import com.evtemex.fwz.bean.PurchasePlanInfoDetail2Change;
import com.evtemex.fwz.bean.PurchasePlanInfoDetailChange;
import com.evtemex.fwz.dialog.TextDialog;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.http.RequstClient2;
import com.evtemex.fwz.util.AppManager;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.JsonTools;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.util.StringUtils;
import com.evtemex.fwz.util.Utils;
import com.evtemex.fwz.wight.xlist.XListView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves all clicks and dispatches on the view id; setListener must run after
 * initViews, because next_btn is only looked up at the end of initViews.
 */
@NBSInstrumented
public class ProdutionOrderChangeDetailActitivty extends BaseActivity implements View.OnClickListener{
    /**
     * Broadcast action sent by delete() after the server reports the order deleted; this class
     * does not listen for it.
     */
    public static final String ACTION = "com.enims.dfxw.broadcast";
    /**
     * These flags are static, so they are shared by every instance and survive this activity.
     * isRefresh triggers a discount refetch in onResume. Whether leaving asks to save is decided by
     * UnconfirmedPayActitivty.isDataChang, which the shared line adapter sets on every edit.
     */
    public static boolean isDataChang = false;
    public static boolean isRefresh = false;
    /**
     * Totals are written only by computAll, which zeroes them and rebuilds them from the adapter's
     * lines, so they are stale until the next call; submit recomputes them just before sending.
     */
    private double all_amount;
    private double all_receivableAmount;
    private int all_num;
    private double all_weight;
    private TextView textview_tidanhao, textview_num, textview_add;
    private XListView xListView;

    private UnconfirmedPayAdapter unconfirmedPayAdapter;
    private PurchasePlanInfoDetailChange purchasePlanInfoDetailChange;
    private PurchasePlanInfoChange purchasePlanInfoChange;

    /**
     * The same list object is handed to the adapter in initViews, so getInfo and the receiver
     * change the shown rows by changing this list and then notifying the adapter.
     */
    private List<PurchasePlanInfoDetail2Change> list = new ArrayList<PurchasePlanInfoDetail2Change>();
    private String driver;
    private String driverPhone;
    private String carNumber;
    private LinearLayout left_back;
    private TextView next_btn;
    /**
     * Both ids start as "" so the requests made in initViews still get a non-null id when the
     * intent carried no order.
     */
    private String purchasePlanId = "";
    private String deliveryOrderId = "";
    /**
     * Taken from the incoming order, or an empty list when there is none, and only passed on as a
     * Serializable extra by submit.
     */
    private List<Billdetail1Change.InnerProductDiscountDto> productDiscountList;
    private String showDeliveryDate;
    private String receivingAddress;

    /**
     * The adapter calls this after a line's discount changes, so the totals follow the edit.
     */
    UnconfirmedPayAdapter.DiscountCallback callback = new UnconfirmedPayAdapter.DiscountCallback() {
        @Override
        public void refreshDiscountNum() {
            computAll();
        }
    };
    /**
     * The adapter passes the kinds count as a string; it is shown with the 种 suffix, matching the
     * label getInfo sets from the server list size.
     */
    UnconfirmedPayAdapter.NumCallback numCallback = new UnconfirmedPayAdapter.NumCallback() {
        @Override
        public void refreshNum(String num) {
            computAll();
            textview_num.setText(num + "种");
        }
    };

    /**
     * Kept whole because submit later reads settlementDiscount and paymentMethod from it when
     * building the next screen's extras.
     */
    private Billdetail1Change billdetail1Change;

    private String deliveryMethod;

    /**
     * Opaque value from the caller, passed unchanged to the next screen.
     */
    private String whichFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pro_order_change_detail);
        // Must come first: initViews calls getInfo, which sends deliveryOrderId, so the id has to
        // be read from the intent before the views are built.
        getPurchasePlanId();
        initViews();
        initData();
        setListener();
        registBroadcast();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isRefresh is cleared right after the request starts, so each setting of the flag causes
        // one discount refetch on the next resume, not one on every resume.
        if (isRefresh) {
            getPiaoQianErCiZheKouYuE();
            isRefresh = false;
        }
    }

    /**
     * Copies the order's ids, driver, vehicle, delivery and address fields into this activity so
     * submit can forward them.
     */
    private void getPurchasePlanId() {
        whichFragment = getIntent().getStringExtra("whichFragment");
        billdetail1Change = (Billdetail1Change) getIntent().getSerializableExtra("billdetail1Change");
        if (billdetail1Change != null) {
            deliveryOrderId = billdetail1Change.getId();
            purchasePlanId = billdetail1Change.getPurchasePlanId();
            productDiscountList = billdetail1Change.getProductDiscountList();
            driver = billdetail1Change.getDriver();
            driverPhone = billdetail1Change.getDriverPhone();
            carNumber = billdetail1Change.getCarNumber();
            deliveryMethod = billdetail1Change.getDeliveryMethod();
            receivingAddress = billdetail1Change.getReceivingAddress();
            showDeliveryDate = billdetail1Change.getShowDeliveryDate();
        } else {
            purchasePlanId = "";
            productDiscountList = new ArrayList<Billdetail1Change.InnerProductDiscountDto>();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        textview_tidanhao = findViewById(R.id.textview_tidanhao);
        textview_num = findViewById(R.id.textview_num);
        textview_add = findViewById(R.id.textview_add);
        xListView = findViewById(R.id.xListView);
        left_back = findViewById(R.id.left_back);
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        // The adapter gets both callbacks before it is attached, so the first edit already updates
        // the totals.
        unconfirmedPayAdapter = new UnconfirmedPayAdapter(this, list);
        unconfirmedPayAdapter.setCallback(callback);
        unconfirmedPayAdapter.setNumCallback(numCallback);
        xListView.setAdapter(unconfirmedPayAdapter);
        // The list is still empty here; rows arrive later when getInfo's response fills it.
        xListView.updateFooterView(list.size());
        getInfo();
        next_btn = findViewById(R.id.next_btn);
    }

    @Override
    protected void setListener() {
        super.setListener();
        left_back.setOnClickListener(this);
        next_btn.setOnClickListener(this);
        textview_add.setOnClickListener(this);
    }

    /**
     * Joins the product ids of the current lines with commas and drops the trailing comma; ids 7
     * and 9 give "7,9" and an empty list gives "".
     */
    private String getproductId() {
        String strings = "";
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            buffer.append(list.get(i).getProductId() + ",");
        }
        if (buffer.length() > 0) {
            strings = buffer.toString().substring(0, buffer.length() - 1);
        }
        return strings;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                // Does not close the screen directly; saveChangeData decides whether to ask about
                // saving first.
                saveChangeData();
                break;
            case R.id.next_btn:
                // submit calls computAll again after check passes, so the totals it sends are the
                // freshest ones.
                computAll();
                submit();
                break;
            case R.id.btn_jisuan:
                getPiaoQianErCiZheKouYuE();
                break;
            case R.id.textview_add:
                CountUserClickAPI.saveUserEfficiency(this, "1090");
                CountUserClickAPI.saveUserEfficiency(this, "1028");
                // Opens the product picker with ARGTYPE 2 and the ids already on the order, so the
                // picker can tell which products are present.
                Intent i = new Intent(mContext, ProductInformationActivity.class);
                i.putExtra("ARGTYPE", 2);
                i.putExtra("ARGIDS", getproductId());
                startActivity(i);
                break;
            default:
                break;
        }
    }

    /**
     * 检查
     */
    private boolean check() {
        // An order with no lines is rejected before the per-line count check runs.
        if (unconfirmedPayAdapter.getList().size() < 1) {
            UIHelper.showToast(mContext, "数量不能为空");
            return false;
        }
        for (PurchasePlanInfoDetail2Change purchasePlanInfoDetail2Change : unconfirmedPayAdapter
                .getList()) {
            String num = purchasePlanInfoDetail2Change.getOrderNum();
            // A null or empty count is treated as 0 and rejected. The count is read as a number, so
            // a decimal string is compared by its value.
            if ((num == null ? 0 : MathUtil.stringToDouble(num)) <= 0) {
                UIHelper.showToast(mContext, "每个产品至少选择1包");
                return false;
            }
        }

        return true;
    }

    private void submit() {
        if (check()) {
            // Registers this screen with AppManager before the request, so the app-wide manager
            // knows about it when the next screen opens.
            AppManager.getAppManager().addActivity(this);
            computAll();
            RequstClient.appPurchasePlanConfirm(AppContext.companyId, AppContext.distributorManageId,
                    all_weight, all_amount, all_receivableAmount, jsonList(), deliveryOrderId, "delivery_update", new CustomResponseHandler(
                            ProdutionOrderChangeDetailActitivty.this) {
                        @Override
                        public void onSuccess(int statusCode, String content) {
                            JSONObject obj = null;
                            try {
                                obj = new JSONObject(content);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Utils.showParseError(ProdutionOrderChangeDetailActitivty.this);
                                return;
                            }
                            // The server message is shown for every response that parses, whatever
                            // its status.
                            UIHelper.showToast(ProdutionOrderChangeDetailActitivty.this.mContext, obj.optString("msg"));
                            // Only status "000" moves on; any other status leaves the user on this
                            // screen after the toast.
                            if (obj.optString("status").equals("000")) {
                                Intent intent = new Intent(ProdutionOrderChangeDetailActitivty.this, ShoppingCartNextActivity.class);
                                // jsonList is rebuilt from the current lines, giving the next
                                // screen the same product JSON that was just sent.
                                intent.putExtra("productList", jsonList());
                                intent.putExtra("result", obj.toString());
                                intent.putExtra("all_amount", all_amount);
                                intent.putExtra("all_num", all_num);
                                intent.putExtra("all_receivableAmount", all_receivableAmount);
                                intent.putExtra("purchasePlanId", purchasePlanId);
                                intent.putExtra("deliveryOrderId", deliveryOrderId);
                                intent.putExtra("whichFragment", whichFragment);
                                intent.putExtra("purchasePlanInfoDetailChange", purchasePlanInfoDetailChange);
                                intent.putExtra("all_weight", all_weight);
                                intent.putExtra("productDiscountList", (Serializable) productDiscountList);
                                intent.putExtra("driver", driver);
                                intent.putExtra("driverPhone", driverPhone);
                                intent.putExtra("carNumber", carNumber);
                                intent.putExtra("receivingAddress", receivingAddress);
                                intent.putExtra("showDeliveryDate", showDeliveryDate);
                                intent.putExtra("settlementDiscount", billdetail1Change.getSettlementDiscount());
                                intent.putExtra("paymentMethod", billdetail1Change.getPaymentMethod());
                                intent.putExtra("deliveryMethod", deliveryMethod);
                                intent.putExtra("type", "ProdutionOrderChangeDetailActitivty");
                                intent.putExtra("intype", "delivery_update");
                                ProdutionOrderChangeDetailActitivty.this.startActivity(intent);
                            }
                        }
                    });
        }
    }

    /*
     * 结算
     */
    private void computAll() {
        // All four totals restart at zero, so the method can be called any number of times without
        // adding twice.
        all_receivableAmount = 0;
        all_amount = 0;
        all_weight = 0;
        all_num = 0;
        for (PurchasePlanInfoDetail2Change purchasePlanInfoDetail2Change : unconfirmedPayAdapter
                .getList()) {
            String orderAmount = purchasePlanInfoDetail2Change.getOrderAmount();
            String orderWeight = purchasePlanInfoDetail2Change.getOrderWeight();
            String receivableAmount = purchasePlanInfoDetail2Change.getReceivableAmount();
            String yjzk = purchasePlanInfoDetail2Change.getDiscountAmount2();
            String orderNum = purchasePlanInfoDetail2Change.getOrderNum();
            if (StringUtils.isEmpty(orderAmount)) {
                orderAmount = "0";
            }
            if (StringUtils.isEmpty(orderWeight)) {
                orderWeight = "0";
            }
            if (StringUtils.isEmpty(receivableAmount)) {
                receivableAmount = "0";
            }
            if (StringUtils.isEmpty(orderNum)) {
                orderNum = "0";
            }
            if (StringUtils.isEmpty(yjzk)) {
                yjzk = "0";
            }
            // The receivable total adds each line's discountAmount2 back, so it is the amount
            // before the deduction balance discount; a line with receivable 90 and discount 10
            // adds 100.
            all_receivableAmount = all_receivableAmount + Double.valueOf(receivableAmount)
                    + Double.valueOf(yjzk);
            all_amount = all_amount + Double.valueOf(orderAmount);
            all_weight = all_weight + Double.valueOf(orderWeight);
            // The count is summed as a double and cut to int at each step; with all_num 3 and a
            // line count of "2.5" the result is 5. A non-numeric string makes Double.valueOf throw
            // NumberFormatException out of this method.
            all_num = (int) (all_num + Double.valueOf(orderNum));
        }
    }

    /*
     * 提交用的产品列表 JSON
     */
    private String jsonList() {
        // Only fields carrying Gson's @Expose annotation are written, so the request carries just
        // the fields that annotation marks on the line class.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        Type type = new TypeToken<List<PurchasePlanInfoDetail2Change>>() {
        }.getType();
        List<PurchasePlanInfoDetail2Change> iList = new ArrayList<PurchasePlanInfoDetail2Change>();
        for (PurchasePlanInfoDetail2Change bean : unconfirmedPayAdapter.getList()) {
            // Each line is copied into a fresh entity, so the rewritten amount fields below never
            // touch the rows the adapter shows.
            PurchasePlanInfoDetail2Change entity = new PurchasePlanInfoDetail2Change();
            String orderPrice = bean.getMarketPrice();
            String orderWeight = bean.getOrderWeight();
            if (StringUtils.isEmpty(orderPrice)) {
                orderPrice = "0";
            }
            if (StringUtils.isEmpty(orderWeight)) {
                orderWeight = "0";
            }
            entity.setProductId(bean.getProductId());
            entity.setMarketPrice(orderPrice);
            // bagNet is sent as the market price, not the line's own bagNet.
            entity.setBagNet(orderPrice);
            entity.setOrderNum(bean.getOrderNum());
            entity.setOrderWeight(bean.getOrderWeight());
            // weightNet carries the amount before the deduction balance discount: receivable plus
            // discountAmount2, e.g. 90 + 10 gives "100.0".
            entity.setWeightNet(MathUtil.stringToDouble(bean.getReceivableAmount()) + MathUtil.stringToDouble(bean.getDiscountAmount2()) + "");
            // The defaulted price and weight feed only this product; price "5" and weight "20"
            // give "100.0", while the weight field above is the line's raw value.
            entity.setOrderAmount(Double.valueOf(orderPrice) * Double.valueOf(orderWeight) + "");
            entity.setDiscountAmount1("0");
            // receivableAmount is set to the same market amount, and discountAmount1 is sent as
            // "0".
            entity.setReceivableAmount(entity.getOrderAmount());
            iList.add(entity);
        }
        return gson.toJson(iList, type);
    }

    private TextDialog textDialog2;

    private void saveChangeData() {
        // The dialog is shown only when UnconfirmedPayActitivty's changed flag is set; otherwise
        // the screen closes at once.
        if (UnconfirmedPayActitivty.isDataChang) {
            textDialog2 = new TextDialog(this, "数据已经修改，是否需要保存?", new BaseDialog.OkListener() {

                @Override
                public void comfir(String content) {
                    // Saving closes the screen only when change() gets status "000"; on "999" a
                    // warning dialog shows and the user stays.
                    change();
                }
            }, new BaseDialog.NoListener() {

                @Override
                public void cancel(String content) {
                    // Choosing not to save clears the shared flag, so the prompt does not come
                    // back for the same edits.
                    UnconfirmedPayActitivty.isDataChang = false;
                    back();
                }
            });
            textDialog2.setTextOnButton("保存", "否");
            textDialog2.setWidthAndHeight(getWindowManager()).show();
        } else {
            back();
        }
    }

    /*
     * 获取详情
     */
    private void getInfo() {
        // Fetches the delivery order by deliveryOrderId and appends its lines to the shown list.
        RequstClient2.getDeliveryOrderInfo(AppContext.token, AppContext.userId, AppContext.userType,
                AppContext.companyId, AppContext.distributorManageId, deliveryOrderId,
                new CustomResponseHandler(ProdutionOrderChangeDetailActitivty.this) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String content) {
                        super.onSuccess(statusCode, headers, content);
                        try {
                            JSONObject obj = new JSONObject(content);
                            Gson gson = new Gson();
                            // Status "000" is parsed a second time into PurchasePlanInfoChange by
                            // Gson; "999" shows the server message, and any parse or UI exception
                            // ends in the shared parse-error toast.
                            if ("000".equals(obj.getString("status"))) {
                                purchasePlanInfoChange = gson.fromJson(content,
                                        PurchasePlanInfoChange.class);
                                purchasePlanInfoDetailChange = purchasePlanInfoChange.getData();
                                textview_tidanhao.setText(purchasePlanInfoDetailChange.getDeliveryNumber());
                                // The kinds label is the server list size, or "0种" when the server
                                // sends no list.
                                if (purchasePlanInfoChange.getDataList() != null) {
                                    textview_num.setText(String.valueOf(purchasePlanInfoChange.getDataList().size()) + "种");
                                } else {
                                    textview_num.setText("0种");
                                }
                                if (purchasePlanInfoChange.getDataList() != null) {
                                    // Lines are appended, not replaced, so a reload must clear the
                                    // list first, as the receiver does.
                                    list.addAll(purchasePlanInfoChange.getDataList());
                                    unconfirmedPayAdapter.notifyDataSetChanged();
                                } else {
                                    Utils.showToast(ProdutionOrderChangeDetailActitivty.this,
                                            getResources().getString(R.string.no_data));
                                }
                            } else if ("999".equals(obj.getString("status"))) {
                                Utils.showToast(ProdutionOrderChangeDetailActitivty.this, obj.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.showParseError(ProdutionOrderChangeDetailActitivty.this);
                        }
                    }
                });
    }

    /**
     * 独立折扣
     */
    @SuppressWarnings("unused")
    private String calculatingdiscount() {
        // Sums discountAmount2 over the adapter's lines and rounds the result with
        // keepMost2Decimal.
        List<PurchasePlanInfoDetail2Change> list = unconfirmedPayAdapter.getList();
        Double total = 0.0;
        for (int i = 0; i < list.size(); i++) {
            total = total + MathUtil.stringToDouble(list.get(i).getDiscountAmount2());
        }
        return MathUtil.keepMost2Decimal(total);
    }

    /**
     * Deletes the loaded order by the id from getInfo's detail, so it needs that detail to be
     * loaded first.
     */
    private void delete() {
        RequstClient2.deleteDeliveryOrderInfo(AppContext.token, AppContext.userId, AppContext.userType,
                AppContext.companyId, AppContext.distributorManageId,
                purchasePlanInfoDetailChange.getId(), new CustomResponseHandler(
                        ProdutionOrderChangeDetailActitivty.this, "正在删除...") {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String content) {
                        super.onSuccess(statusCode, headers, content);
                        try {
                            JSONObject obj = new JSONObject(content);
                            if ("000".equals(obj.getString("status"))) {
                                UIHelper.showToast(ProdutionOrderChangeDetailActitivty.this,
                                        obj.getString("msg"));
                                Intent intent = new Intent();
                                // After a successful delete the ACTION broadcast goes out and this
                                // screen finishes; on "999" it stays and shows the message.
                                intent.setAction(ACTION);
                                sendBroadcast(intent);// 发送广播
                                finish();
                            } else if ("999".equals(obj.getString("status"))) {
                                Utils.showToast(ProdutionOrderChangeDetailActitivty.this,
                                        obj.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.showParseError(ProdutionOrderChangeDetailActitivty.this);
                        }
                    }
                });
    }

    private MybroadcastReceiver broadcastReceiver;

    public static final String ACTION1 = "com.enims.dfxw.broadcast1";

    /**
     * Reacts to ACTION1, which change() also sends, so a successful save here reloads any screen
     * instance still registered.
     */
    class MybroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The list is cleared first so getInfo's append does not duplicate rows; computAll
            // then recomputes the totals from the adapter before the reload arrives.
            list.clear();
            computAll();
            getInfo();
        }
    }

    private void registBroadcast() {
        // The null guard keeps the receiver to one registration; onDestroy unregisters it.
        if (broadcastReceiver == null) {
            IntentFilter filter = new IntentFilter(ACTION1);
            broadcastReceiver = new MybroadcastReceiver();
            registerReceiver(broadcastReceiver, filter);
        }
    }

    /**
     * 批签二次折扣余额
     */
    private void getPiaoQianErCiZheKouYuE() {
        // Fetches the deduction balance and ratio, resets every line to its undiscounted amount,
        // caps the usable balance and spreads it over the lines.
        RequstClient2.getPiaoQianErCiZheKouYuE(AppContext.token, AppContext.userId,
                AppContext.userType, AppContext.companyId, AppContext.distributorManageId,
                new CustomResponseHandler(ProdutionOrderChangeDetailActitivty.this) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String content) {
                        super.onSuccess(statusCode, headers, content);
                        try {
                            JSONObject obj = new JSONObject(content);
                            if ("000".equals(obj.getString("status"))) {
                                // data is the deduction balance, data1 the account balance and
                                // data2 the discount ratio.
                                String piaoqianercizhekouyue = obj.getString("data");
                                String zhanghuyue = obj.getString("data1");
                                // Writes into the detail loaded by getInfo, so this request needs
                                // that detail; before it loads, the failure lands in the catch and
                                // shows the parse-error toast.
                                purchasePlanInfoDetailChange.setBalance(zhanghuyue);
                                String lilunercizhekoubili = obj.getString("data2");
                                // Each line's receivable and banJine become orderNum × bagNet and
                                // its discount is reset to "0"; a count of 4 at bagNet 25 gives
                                // "100" for both.
                                for (PurchasePlanInfoDetail2Change bean : list) {
                                    bean.setReceivableAmount(MathUtil.keepMost2Decimal(MathUtil.stringToDouble(bean.getOrderNum())
                                            * MathUtil.stringToDouble(bean.getBagNet())));
                                    bean.setBanJine(MathUtil.keepMost2Decimal(MathUtil.stringToDouble(bean.getOrderNum())
                                            * MathUtil.stringToDouble(bean.getBagNet())));
                                    bean.setDiscountAmount2("0");
                                }
                                // Sum of the banJine values just set, i.e. this order's total
                                // before discount.
                                String yingfu = getAllBanjine(); // 本次提单总金额
                                MathUtil.keepMost2Decimal(MathUtil.stringToDouble(yingfu)
                                        * MathUtil.stringToDouble(lilunercizhekoubili));
                                String debatekouyuer = "";
                                // The usable discount is the smaller of the balance and total ×
                                // ratio: total 1000 at ratio 0.05 caps it at 50, so a balance of
                                // 80 gives 50 and a balance of 30 gives 30.
                                if (MathUtil.stringToDouble(piaoqianercizhekouyue) > MathUtil.stringToDouble(yingfu)
                                        * MathUtil.stringToDouble(lilunercizhekoubili)) {
                                    debatekouyuer = MathUtil.keepMost2Decimal(MathUtil.stringToDouble(yingfu)
                                            * MathUtil.stringToDouble(lilunercizhekoubili)); // 本次可用折扣余额
                                } else {
                                    debatekouyuer = MathUtil.keepMost2Decimal(MathUtil.stringToDouble(piaoqianercizhekouyue));// 本次可用折扣余额
                                }
                                // Splits the usable discount across the lines; the adapter is
                                // notified afterwards so the new amounts show.
                                getEachProductDiscount(debatekouyuer);
                                unconfirmedPayAdapter.notifyDataSetChanged();
                            } else if ("999".equals(obj.getString("status"))) {
                                Utils.showToast(ProdutionOrderChangeDetailActitivty.this, obj.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.showParseError(ProdutionOrderChangeDetailActitivty.this);
                        }
                    }
                });
    }

    /**
     * 获取应付总金额
     */
    private String getAllYingfu1() {
        // Sums the lines' receivableAmount values and rounds the total with keepMost2Decimal.
        Double total = 0.0;
        for (PurchasePlanInfoDetail2Change bean : list) {
            total = total + MathUtil.stringToDouble(bean.getReceivableAmount());
        }
        return MathUtil.keepMost2Decimal(total);
    }

    /**
     * 获取本次提单总金额
     */
    private String getAllBanjine() {
        // Sums banJine over the lines; getPiaoQianErCiZheKouYuE fills banJine right before calling
        // this.
        Double total = 0.0;
        for (PurchasePlanInfoDetail2Change bean : list) {
            total = total + MathUtil.stringToDouble(bean.getBanJine());
        }
        return MathUtil.keepMost2Decimal(total);
    }

    /**
     * 获得每个商品的折扣分配额
     */
    private void getEachProductDiscount(String debatekouyuer) {
        getAllBanjine();
        Double all = 0.0;
        for (PurchasePlanInfoDetail2Change bean : list) {
            // Each line's share follows its market value (price × weight) over the order's market
            // total: values 600 and 400 with a discount of 50 give 30 and 20. Each share is
            // rounded on its own, so three equal lines sharing 10 get 3.33 each, 9.99 in all.
            String kouyuezhekou = MathUtil.keepMost2Decimal(getEachProductPrice(bean)
                    / getTotalPrice() * MathUtil.stringToDouble(debatekouyuer)); // 按价格比例分摊的折扣额

            bean.setDiscountAmount2(kouyuezhekou);// 扣余折扣 计算出的
            // 计算应付
            bean.setReceivableAmount(MathUtil.keepMost2Decimal(MathUtil.stringToDouble(bean.getBanJine()) - MathUtil.stringToDouble(kouyuezhekou)));
            all = all + MathUtil.stringToDouble(bean.getReceivableAmount());
        }
        // The detail's receivable total is the sum of the rounded per-line receivables just
        // computed.
        purchasePlanInfoDetailChange.setDeliveryAmountReceivable(MathUtil.keepMost2Decimal(all));
    }

    /**
     * 每个商品的总价
     */
    private double getEachProductPrice(PurchasePlanInfoDetail2Change purchasePlanInfoDetail2Change) {
        // A missing or non-numeric price or weight goes through MathUtil.stringToDouble instead of
        // Double.valueOf.
        return MathUtil.stringToDouble(purchasePlanInfoDetail2Change.getMarketPrice())
                * MathUtil.stringToDouble(purchasePlanInfoDetail2Change.getOrderWeight());
    }

    /**
     * 提单市场总价
     */
    private double getTotalPrice() {
        // Recomputed from the current lines on each call; getEachProductDiscount calls it once per
        // line.
        double total = 0;
        for (PurchasePlanInfoDetail2Change bean : list) {
            total = total + getEachProductPrice(bean);
        }
        return total;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only what registBroadcast stored, so a receiver is never unregistered twice.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        // The adapter may hold a receiver registered against this activity's context; it is
        // unregistered here only when the adapter reports one.
        if (unconfirmedPayAdapter.getBroadcastReceiver() != null) {
            unregisterReceiver(unconfirmedPayAdapter.getBroadcastReceiver());
        }
    }

    private String getJson() {
        // Unlike jsonList, this serializes the adapter's lines as they are, through JsonTools
        // rather than the @Expose-limited Gson.
        return JsonTools.createJsonString(unconfirmedPayAdapter.getList());
    }

    /*
     * 修改提单
     */
    private void change() {
        // Saves the order with the delivery, payment, address, driver and vehicle fields taken
        // from the loaded detail plus the serialized lines, so getInfo must have succeeded before
        // this runs.
        RequstClient2.changeDeliveryOrderInfo(AppContext.token, AppContext.userId, AppContext.userType,
                AppContext.companyId, AppContext.distributorManageId,
                purchasePlanInfoDetailChange.getId(), purchasePlanInfoDetailChange.getDeliveryDate2(),
                purchasePlanInfoDetailChange.getDeliveryMethod(),
                purchasePlanInfoDetailChange.getPaymentMethod(),
                purchasePlanInfoDetailChange.getReceivingAddress(), "", "",
                purchasePlanInfoDetailChange.getDriver(), purchasePlanInfoDetailChange.getCarNumber(),
                purchasePlanInfoDetailChange.getDriverPhone(), getJson(), "0",
                new CustomResponseHandler(ProdutionOrderChangeDetailActitivty.this, "正在保存...") {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String content) {
                        super.onSuccess(statusCode, headers, content);
                        try {
                            JSONObject obj = new JSONObject(content);
                            if ("000".equals(obj.getString("status"))) {
                                UIHelper.showToast(ProdutionOrderChangeDetailActitivty.this,
                                        obj.getString("msg"));
                                Intent intent = new Intent();
                                // The "confirm" extra travels with ACTION1, which this screen's
                                // own receiver also picks up.
                                intent.putExtra("confirm", "confirm");
                                intent.setAction(ACTION1);
                                sendBroadcast(intent);// 发送广播
                                // The shared changed flag is cleared only after the server accepts
                                // the save, and before the screen closes.
                                UnconfirmedPayActitivty.isDataChang = false;
                                back();
                            } else if ("999".equals(obj.getString("status"))) {
                                // A "999" response keeps the user on the screen with the server's
                                // message in a warning dialog.
                                showWarnDialog(obj.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.showParseError(ProdutionOrderChangeDetailActitivty.this);
                        }
                    }
                });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes through the same save prompt as the on-screen back button, which
            // closes the screen itself.
            saveChangeData();
            // Returning true consumes the key, so the default back handling does not run and
            // leaving depends entirely on saveChangeData.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
