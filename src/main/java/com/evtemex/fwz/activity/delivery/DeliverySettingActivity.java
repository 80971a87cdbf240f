/*
 * A screen that shows a pick-up plan's payment method, delivery method, date, total weight and
 * bags, amount due and account balance, and lets the user recompute a second discount and submit
 * the plan. onCreate reads the plan and its item lines from the intent, fills the views, wires the
 * clicks and then asks the server for the discount balance. That response rewrites every item's
 * amounts, spreads the discount over the items and refreshes the amount due and the shortfall. The
 * payment row opens PayTypeActivity for a result, and the submit button validates the plan, sends
 * it, broadcasts and navigates back. The plan and list objects are changed in place by these
 * callbacks, and calculate reads numbers back out of the views, so those views must be filled
 * first.
 */
package com.evtemex.fwz.activity.delivery;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.activity.MyBillOfLadingActivity;
import com.evtemex.fwz.activity.PaymentNoticeActivity;
import com.evtemex.fwz.base.BaseActivity;
import com.evtemex.fwz.bean.PurchasePlanInfoDetail2Change;
import com.evtemex.fwz.bean.PurchasePlanInfoDetailChange;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient2;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.IntentUtil;
import com.evtemex.fwz.util.JsonTools;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.util.Utils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 提货计划设置
 */
@NBSInstrumented
public class DeliverySettingActivity extends BaseActivity implements View.OnClickListener {
    //支付方式
    private RelativeLayout root_paytype;
    private TextView textview_paymethod;
    //提货方式
    private TextView textview_tihuofangshi;
    //当前提货单选择的日期
    private TextView textview_date;
    //当前提货单总吨重
    private TextView textview_dunzhong;
    //当前提货单总金额
    private TextView textview_yujishifujine;
    //余额
    private TextView textview_yue;

    private Intent intent;
    /**
     * Plan header; it is loaded only when type is "2" and is replaced by the object
     * PayTypeActivity returns. When it is null, initViewData leaves the views empty.
     */
    private PurchasePlanInfoDetailChange purchasePlanInfoDetailChange;
    /**
     * Item lines of the plan; setBanjine and getEachProductDiscount write new amounts into these
     * objects, and they are sent as JSON on submit.
     */
    private List<PurchasePlanInfoDetail2Change> list;
    private String type = "";
    /**
     * Read at the end of onCreate and consulted only in the submit callback, to choose which
     * screen to return to.
     */
    private String from = "";
    private String serverType = "";
    private TextView xiugai;
    //计算按钮
    private Button btn_jisuan;
    //计算结果
    private TextView textview_jisuanyue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliverysetting);
        // Must run before initViews, because initViewData reads the plan and list that it loads.
        getIntentData();
        initViews();
        setListener();
        // The discount request starts as soon as the screen opens, so the amount due is recomputed
        // without a tap; btn_jisuan repeats the same request.
        getPiaoQianErCiZheKouYuE();
        from = getIntent().getStringExtra("from");
    }

    @Override
    protected void initViews() {
        super.initViews();
        root_paytype = findViewById(R.id.root_paytype);
        textview_paymethod = findViewById(R.id.textview_paymethod);
        textview_tihuofangshi = findViewById(R.id.textview_tihuofangshi);
        textview_date = findViewById(R.id.textview_date);
        textview_dunzhong = findViewById(R.id.textview_dunzhong);
        textview_yujishifujine = findViewById(R.id.textview_yujishifujine);
        textview_yue = findViewById(R.id.textview_yue);
        btn_jisuan = findViewById(R.id.btn_jisuan);
        textview_jisuanyue = findViewById(R.id.textview_jisuanyue);
        xiugai = findViewById(R.id.xiugai);
        // Views are filled here, right after lookup, because initViewData writes into every field
        // found above.
        initViewData();
    }

    private void initViewData() {
        // Without a plan (type other than "2") every text stays as in the layout.
        if (purchasePlanInfoDetailChange == null) {
            return;
        }
        initPayType();
        initdeliveryType();
        textview_date.setText(purchasePlanInfoDetailChange.getDeliveryDate2());
        // Example: line weights "10" and "2.5" with 200 and 50 bags show as "12.5吨  (250包)".
        textview_dunzhong.setText(Html.fromHtml(MathUtil.priceWithDividerStr(getWeight()) + "吨  " + "(" + getBag() +
            "包)"));
        textview_yujishifujine.setText(MathUtil.priceWithDividerStr(getPrice()) + "元");
        textview_yue.setText(MathUtil.priceWithDividerStr(purchasePlanInfoDetailChange.getBalance()) + "元");
        // calculate parses the amount and balance texts just set on the two lines above, so it
        // must come after them.
        textview_jisuanyue.setText(MathUtil.priceWithDividerStr(calculate()) + "元");
    }

    private void initPayType() {
        String payMethod = "";
        // Codes "1" to "4" map to fixed labels; any other value, including null, leaves the text
        // empty because equals is called on the literal.
        if ("1".equals(purchasePlanInfoDetailChange.getPaymentMethod())) {
            payMethod = "银行代扣";
        }
        if ("2".equals(purchasePlanInfoDetailChange.getPaymentMethod())) {
            payMethod = "POS";
        }
        if ("3".equals(purchasePlanInfoDetailChange.getPaymentMethod())) {
            payMethod = "现金";
        }
        if ("4".equals(purchasePlanInfoDetailChange.getPaymentMethod())) {
            payMethod = "银行汇款";
        }
        textview_paymethod.setText(payMethod);
    }

    private void initdeliveryType() {
        String deliveryMethod = "";
        // Only codes "1" and "2" have labels; anything else shows an empty text.
        if ("1".equals(purchasePlanInfoDetailChange.getDeliveryMethod())) {
            deliveryMethod = "公司安排";
        }
        if ("2".equals(purchasePlanInfoDetailChange.getDeliveryMethod())) {
            deliveryMethod = "上门自提";
        }
        textview_tihuofangshi.setText(deliveryMethod);
    }

    //获取总吨重
    private String getWeight() {
        // Sums each line's orderWeight as a double and keeps at most two decimals; a null list
        // gives 0.
        Double totalWeight = 0.0;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                totalWeight = totalWeight + MathUtil.stringToDouble(list.get(i).getOrderWeight());
            }
        }
        return MathUtil.keepMost2Decimal(totalWeight);
    }

    //获取总袋数
    private String getBag() {
        // Sums the lines' orderNum the same way; for example 100 and 50 give 150.
        Double totalBagnet = 0.0;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                totalBagnet = totalBagnet + MathUtil.stringToDouble(list.get(i).getOrderNum());
            }
        }
        return MathUtil.keepMost2Decimal(totalBagnet);
    }

    //获取总金额
    private String getPrice() {
        // Returns the plan's stored receivable string unchanged; getEachProductDiscount overwrites
        // that value after each discount response.
        return purchasePlanInfoDetailChange.getDeliveryAmountReceivable();
    }

    @Override
    protected void setListener() {
        super.setListener();
        btn_jisuan.setOnClickListener(this);
        root_paytype.setOnClickListener(this);
        xiugai.setOnClickListener(this);
    }


    private void getIntentData() {
        intent = getIntent();
        type = intent.getStringExtra("type");
        serverType = intent.getStringExtra("serverType");
        // Only type "2" loads the plan and list; the "1" branch does nothing.
        if ("2".equals(type)) {
            purchasePlanInfoDetailChange =
                (PurchasePlanInfoDetailChange) intent.getSerializableExtra("purchasePlanInfoDetailChange");
            list = (List<PurchasePlanInfoDetail2Change>) intent.getSerializableExtra("list");
        }
        if ("1".equals(type)) {
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The calculate button re-requests the discount, the payment row opens PayTypeActivity,
        // and xiugai validates and submits.
        switch (v.getId()) {
            case R.id.btn_jisuan:
                CountUserClickAPI.saveUserEfficiency(this, "1029");
                getPiaoQianErCiZheKouYuE();
                break;
            case R.id.root_paytype:
                if ("2".equals(type)) {
                    Intent intent = new Intent(mContext, PayTypeActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("purchasePlanInfoDetailChange", purchasePlanInfoDetailChange);
                    intent.putExtra("list", (Serializable)list);
                    // Request code 1 is the only one onActivityResult handles.
                    startActivityForResult(intent, 1);
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                }
                break;
            case R.id.xiugai:
                CountUserClickAPI.saveUserEfficiency(this, "1023");
                if (invalidate()) {
                    change();
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private boolean invalidate() {
        // The payment method, delivery method and date must all be non-empty before the plan can
        // be submitted; otherwise a warning dialog is shown.
        if (!"".equals(purchasePlanInfoDetailChange.getPaymentMethod()) && !""
            .equals(purchasePlanInfoDetailChange.getDeliveryMethod()) && !""
            .equals(purchasePlanInfoDetailChange.getDeliveryDate2())) {
            return true;
        } else {
            showWarnDialog("请先完善支付及提货信息");
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // If PayTypeActivity finishes without result data, the plan is kept; otherwise
                // only the payment, delivery and date views are refreshed, not the weights or
                // amounts.
                if (data != null) {
                    purchasePlanInfoDetailChange =
                        (PurchasePlanInfoDetailChange) data.getSerializableExtra("purchasePlanInfoDetailChange");
                    initPayType();
                    initdeliveryType();
                    textview_date.setText(purchasePlanInfoDetailChange.getDeliveryDate2());
                }
                break;
        }
    }

    private String calculate() {
        // Removes thousands separators and drops the last character, the currency suffix, before
        // parsing. Example: "1,200.50元" minus "800元" gives "400.5"; when the balance covers the
        // amount the result is "0".
        String totalprice = textview_yujishifujine.getText().toString().replace(",", "");
        Double price =
            MathUtil.stringToDouble(MathUtil.stringKeep2Decimal(totalprice.substring(0, totalprice.length() - 1)));
        String totalyue = textview_yue.getText().toString().replace(",", "");
        Double yue = MathUtil.stringToDouble(MathUtil.stringKeep2Decimal(totalyue.substring(0, totalyue.length() - 1)));
        if ((price - yue) > 0) {
            return MathUtil.keepMost2Decimal(price - yue);
        } else {
            return "0";
        }
    }

    private void change() {
        // Sends the plan's id, date, methods, address and driver fields, two empty amount strings
        // and the item JSON, together with the session values held in AppContext.
        RequstClient2.changeDeliveryOrderInfo(AppContext.token, AppContext.userId, AppContext.userType,
            AppContext.companyId, AppContext.distributorManageId, purchasePlanInfoDetailChange.getId(),
            purchasePlanInfoDetailChange.getDeliveryDate2(), purchasePlanInfoDetailChange.getDeliveryMethod(),
            purchasePlanInfoDetailChange.getPaymentMethod(), purchasePlanInfoDetailChange.getReceivingAddress(),
            getdeliveryAmount(), getdeliveryAmountReceivable(), purchasePlanInfoDetailChange.getDriver(),
            purchasePlanInfoDetailChange.getCarNumber(), purchasePlanInfoDetailChange.getDriverPhone(), getJson(), "1",
            new CustomResponseHandler(this) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String content) {
                    super.onSuccess(statusCode, headers, content);
                    try {
                        JSONObject obj = NBSJSONObjectInstrumentation.init(content);
                        // Status "000" is success and "999" shows the server message; other
                        // statuses do nothing, and a parse failure shows a parse error.
                        if ("000".equals(obj.getString("status"))) {
                            UIHelper.showToast(DeliverySettingActivity.this, obj.getString("msg"));
                            Intent intent = new Intent();
                            intent.putExtra("confirm", "confirm");
                            // Broadcasts a "confirm" extra on one action, navigates, then sends a
                            // second broadcast without extras on another action.
                            intent.setAction("com.enims.dfxw.broadcast1");
                            sendBroadcast(intent);
                            // "PaymentNotice" returns to PaymentNoticeActivity and "9999" opens
                            // MyBillOfLadingActivity; otherwise DeliveryManagementActivity is
                            // used. CLEAR_TOP with SINGLE_TOP reuses an existing instance and
                            // removes the activities above it.
                            if ("PaymentNotice".equals(from)){
                                Intent intent1 = new Intent(DeliverySettingActivity.this, PaymentNoticeActivity.class);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent1);
                            }else  if ("9999".equals(from)){
                                IntentUtil.startActivity(DeliverySettingActivity.this, MyBillOfLadingActivity.class);
                            }else{
                                Intent intent1 = new Intent(DeliverySettingActivity.this, DeliveryManagementActivity.class);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent1);
                            }

                            sendBroadcast();
                        } else if ("999".equals(obj.getString("status"))) {
                            showWarnDialog(obj.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.showParseError(DeliverySettingActivity.this);
                    }
                }
            });
    }

    private void sendBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.enims.dfxw.broadcast");
        sendBroadcast(intent);
    }


    //发货运费总金额
    private String getdeliveryAmount() {
        // Passed to change as the delivery amount, always as an empty string.
        return "";
    }

    //发货运费结算总金额
    private String getdeliveryAmountReceivable() {
        // Passed to change as the receivable amount, also always empty.
        return "";
    }

    //订单详情2json
    private String getJson() {
        // Serializes the item list, including the discount and receivable amounts last written by
        // getEachProductDiscount.
        return JsonTools.createJsonString(list);
    }


    //根据金额求和，计算出每一个商品应优惠多少钱
    private void getEachProductDiscount(String benciercizhekoujine) {
        // Splits the discount over the items in proportion to each item's banJine. Example: items
        // 600 and 400 (total 1000) with a discount of 50 get 30 and 20, receivables 570 and 380,
        // and the plan receivable becomes 950. Each share is rounded separately, so the shares can
        // differ from the discount by a cent.
        String allbanjine = getAllBanjine();
        Double price = 0.0;
        for (PurchasePlanInfoDetail2Change purchasePlanInfoDetail2Change : list) {
            String DiscountAmount2 =
                MathUtil.keepMost2Decimal((MathUtil.stringToDouble(purchasePlanInfoDetail2Change.getBanJine())
                    / MathUtil.stringToDouble(allbanjine)) * MathUtil.stringToDouble(benciercizhekoujine));
            purchasePlanInfoDetail2Change.setDiscountAmount2(DiscountAmount2);
            purchasePlanInfoDetail2Change.setReceivableAmount(MathUtil.keepMost2Decimal(
                MathUtil.stringToDouble(purchasePlanInfoDetail2Change.getBanJine()) - MathUtil
                    .stringToDouble(DiscountAmount2)));
            price = price + MathUtil.stringToDouble(purchasePlanInfoDetail2Change.getReceivableAmount());
        }
        purchasePlanInfoDetailChange.setDeliveryAmountReceivable(MathUtil.keepMost2Decimal(price));
        textview_yujishifujine
            .setText(MathUtil.priceWithDividerStr(purchasePlanInfoDetailChange.getDeliveryAmountReceivable()) + " 元");
    }

    //获取所有商品的总金额
    private String getAllBanjine() {
        // Sum of every item's banJine, kept to at most two decimals.
        Double price = 0.0;
        for (PurchasePlanInfoDetail2Change purchasePlanInfoDetail2Change : list) {
            price = price + MathUtil.stringToDouble(purchasePlanInfoDetail2Change.getBanJine());
        }
        return MathUtil.keepMost2Decimal(price);
    }

    //获取二次折扣余额
    private void getPiaoQianErCiZheKouYuE() {
        RequstClient2.getPiaoQianErCiZheKouYuE(AppContext.token, AppContext.userId, AppContext.userType,
            AppContext.companyId, AppContext.distributorManageId,
            new CustomResponseHandler(DeliverySettingActivity.this, "正在计算") {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String content) {
                    super.onSuccess(statusCode, headers, content);
                    try {
                        JSONObject obj = NBSJSONObjectInstrumentation.init(content);
                        if ("000".equals(obj.getString("status"))) {
                            //二次折扣余额
                            String piaoqianercizhekouyue = obj.getString("data");
                            //账户余额
                            String zhanghuyue = obj.getString("data1");
                            purchasePlanInfoDetailChange.setBalance(zhanghuyue);
                            //理论二次折扣比例
                            String lilunercizhekoubili = obj.getString("data2");
                            // Must run before getAllBanjine so the totals use bagNet × orderNum
                            // rather than the amounts left by an earlier discount.
                            setBanjine();
                            String banjine = getAllBanjine();
                            String lilunercizhekouyue =
                                MathUtil.keepMost2Decimal(MathUtil.stringToDouble(banjine) * MathUtil.stringToDouble
                                    (lilunercizhekoubili));
                            // The discount applied is the smaller of the available balance and
                            // banjine × ratio. Example: banjine 1000 and ratio 0.05 give 50; an
                            // available balance of 30 yields 30, while 80 yields 50.
                            String benciercizhekoujinePre =
                                (MathUtil.stringToDouble(piaoqianercizhekouyue) > (MathUtil.stringToDouble(banjine) *
                                    MathUtil.stringToDouble(lilunercizhekoubili))) ? MathUtil.keepMost2Decimal
                                (MathUtil.stringToDouble(banjine) * MathUtil.stringToDouble(lilunercizhekoubili)) :
                                MathUtil.keepMost2Decimal(MathUtil.stringToDouble(piaoqianercizhekouyue));
                            getEachProductDiscount(benciercizhekoujinePre);
                            // Recomputed after getEachProductDiscount has updated the amount-due
                            // text that calculate reads.
                            textview_jisuanyue
                                .setText(MathUtil.priceWithDividerStr(calculate()) + "元");
                            UnconfirmedPayActitivty.isRefresh = true;
                        } else if ("999".equals(obj.getString("status"))) {
                            Utils.showToast(DeliverySettingActivity.this, obj.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.showParseError(DeliverySettingActivity.this);
                    }
                }
            });
    }

    private void setBanjine() {
        for (PurchasePlanInfoDetail2Change purchasePlanInfoDetail2Change : list) {
            // Resets both the receivable and banJine of each item to bagNet × orderNum, dropping
            // any earlier discount; for example a bagNet of 0.05 and 200 bags give 10. A
            // non-numeric value throws NumberFormatException, which the response callback catches
            // and reports as a parse error.
            purchasePlanInfoDetail2Change.setReceivableAmount(MathUtil.keepMost2Decimal(
                Float.valueOf(purchasePlanInfoDetail2Change.getBagNet()) * Integer
                    .valueOf(Integer.valueOf(purchasePlanInfoDetail2Change.getOrderNum()))));
            purchasePlanInfoDetail2Change.setBanJine(MathUtil.keepMost2Decimal(
                Float.valueOf(purchasePlanInfoDetail2Change.getBagNet()) * Integer
                    .valueOf(Integer.valueOf(purchasePlanInfoDetail2Change.getOrderNum()))));
        }
    }
}
