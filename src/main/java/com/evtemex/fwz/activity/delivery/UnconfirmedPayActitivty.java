/*
 * Shows one unconfirmed delivery order and lets the user recalculate its second discount, save the
 * edited lines, delete the order or open delivery settings with it, and asks about saving before
 * leaving. onCreate reads the plan id from the intent, builds the list and adapter, and getInfo
 * then fills the header views and loads the product lines into list. The calculate button, or a
 * pending isRefresh flag on resume, calls getPiaoQianErCiZheKouYuE, which rewrites each line's
 * amounts from account figures and spreads the resulting discount across the lines. Deleting
 * broadcasts ACTION and closes the screen. Saving broadcasts ACTION1, and this screen's own
 * receiver answers ACTION1 by clearing and reloading its list.
 */
package com.evtemex.fwz.activity.delivery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.activity.buymaterial.ProductInformationActivity;
import com.evtemex.fwz.adapter.UnconfirmedPayAdapter;
import com.evtemex.fwz.base.BaseActivity;
import com.evtemex.fwz.base.BaseDialog;
import com.evtemex.fwz.bean.PurchasePlanInfoChange;
import com.evtemex.fwz.bean.PurchasePlanInfoDetail2Change;
import com.evtemex.fwz.bean.PurchasePlanInfoDetailChange;
import com.evtemex.fwz.dialog.TextDialog;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient2;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.DateUtil;
import com.evtemex.fwz.util.JsonTools;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.util.Utils;
import com.evtemex.fwz.wight.xlist.XListView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * @Name:UnconfirmedPayActitivty
 * @Description:未确认已付界面
 */
@NBSInstrumented
public class UnconfirmedPayActitivty extends BaseActivity implements View.OnClickListener {

    private LinearLayout left_back;
    private TextView deliver_btn, textview_xdtime, textview_jhtime, textview_tidanhao, textview_num, textview_jine, textview_delete, textview_add;
    private Button btn_jisuan;

    private XListView xListView;
    private UnconfirmedPayAdapter unconfirmedPayAdapter;
    /**
     * Product lines shown by the adapter. getInfo only appends to it, so anything that reloads
     * must clear it first, as the broadcast receiver does.
     */
    private List<PurchasePlanInfoDetail2Change> list = new ArrayList<PurchasePlanInfoDetail2Change>();

    /**
     * Both of these stay null until getInfo gets a response with status "000". delete, change, the
     * delivery button and the balance update all call methods on purchasePlanInfoDetailChange, so
     * they depend on that load having finished.
     */
    private PurchasePlanInfoChange purchasePlanInfoChange;
    private PurchasePlanInfoDetailChange purchasePlanInfoDetailChange;

    /**
     * Replaced with the "purchasePlanId" intent extra in onCreate. That value is null if the extra
     * is absent, and it is then sent to getDeliveryOrderInfo as is.
     */
    private String purchasePlanId = "";

    private String from;//来源给页面影响判断用

    //用户修改标识
    public static boolean isDataChang = false;
    //数据刷新标识
    public static boolean isRefresh = false;
    /**
     * Registered once in registBroadcast and unregistered in onDestroy; it listens only for
     * ACTION1.
     */
    private MybroadcastReceiver broadcastReceiver;
    /**
     * Sent after a delete succeeds. This screen does not listen for it.
     */
    public static final String ACTION = "com.enims.dfxw.broadcast";
    /**
     * This screen both receives this action, through MybroadcastReceiver, and sends it after a
     * save succeeds.
     */
    public static final String ACTION1 = "com.enims.dfxw.broadcast1";
    //对话框
    private TextDialog textDialog, textDialog2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unconfirmedpay);
        // Must run before initViews, because initViews calls getInfo, which sends purchasePlanId.
        getPurchasePlanId();
        initViews();
        initData();
        setListener();
        registBroadcast();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //页面刷新
        if (isRefresh) {
            getPiaoQianErCiZheKouYuE();
            isRefresh = false;
        }
    }

    /**
     * @Function:getPurchasePlanId
     * @Description:根据上文件获取对应数据
     */
    private void getPurchasePlanId() {
        purchasePlanId = this.getIntent().getStringExtra("purchasePlanId");
        from = this.getIntent().getStringExtra("from");
    }

    @Override
    protected void initViews() {
        super.initViews();
        textview_xdtime = findViewById(R.id.textview_xdtime);
        textview_jhtime = findViewById(R.id.textview_jhtime);
        textview_tidanhao = findViewById(R.id.textview_tidanhao);
        textview_num = findViewById(R.id.textview_num);
        textview_jine = findViewById(R.id.textview_jine);
        btn_jisuan = findViewById(R.id.btn_jisuan);
        textview_delete = findViewById(R.id.textview_delete);
        textview_add = findViewById(R.id.textview_add);

        xListView = findViewById(R.id.xListView);
        left_back = findViewById(R.id.left_back);
        // Paging and pull-to-refresh are off, so the list holds only what one getInfo call loads.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        // The adapter is built over list while list is still empty. getInfo fills it later and
        // calls notifyDataSetChanged.
        unconfirmedPayAdapter = new UnconfirmedPayAdapter(UnconfirmedPayActitivty.this, list);
        unconfirmedPayAdapter.setCallback(callback);
        unconfirmedPayAdapter.setNumCallback(numCallback);
        xListView.setAdapter(unconfirmedPayAdapter);
        // The footer is sized for the still-empty list, which has a size of 0 at this point.
        xListView.updateFooterView(list.size());
        getInfo();

        deliver_btn = findViewById(R.id.deliver_btn);
    }

    @Override
    protected void setListener() {
        super.setListener();
        left_back.setOnClickListener(this);
        deliver_btn.setOnClickListener(this);
        btn_jisuan.setOnClickListener(this);
        textview_delete.setOnClickListener(this);
        textview_add.setOnClickListener(this);
    }

    /**
     * @Function:getproductId
     * @Description:获取商品id
     */
    private String getproductId() {
        // Joins the product ids of every line with commas and then drops the last comma. For
        // example, ids 5 and 7 give "5,7", and an empty list gives "".
        StringBuffer sbproductId = new StringBuffer();
        for (PurchasePlanInfoDetail2Change lt : list) {
            sbproductId.append(lt.getProductId()).append(",");
        }
        String proId = "";
        if (sbproductId.length() > 0) {
            proId = sbproductId.toString().substring(0, sbproductId.length() - 1);
        }
        return proId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                saveChangeData();
                break;
            case R.id.deliver_btn:
                // Passes the loaded order header, the adapter's current lines as a Serializable,
                // and the caller's from value on to DeliverySettingActivity. The extras type "2"
                // and serverType "1" are fixed.
                Intent intent = new Intent(mContext, DeliverySettingActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("serverType", "1");
                intent.putExtra("from", from);
                intent.putExtra("purchasePlanInfoDetailChange", purchasePlanInfoDetailChange);
                intent.putExtra("list", (Serializable) unconfirmedPayAdapter.getList());
                startActivity(intent);
                break;
            case R.id.btn_jisuan:
                getPiaoQianErCiZheKouYuE();//本次二次折扣金额和表体二次折扣金额
                break;
            case R.id.textview_delete:
                CountUserClickAPI.saveUserEfficiency(this, "1092");
                CountUserClickAPI.saveUserEfficiency(this, "1027");
                // The delete dialog is built once and reused. Later taps only show it again.
                if (textDialog == null) {
                    textDialog = new TextDialog(UnconfirmedPayActitivty.this, "确定删除该提单？", new BaseDialog.OkListener() {
                        @Override
                        public void comfir(String content) {
                            delete();
                        }
                    });
                    textDialog.setWidthAndHeight(getWindowManager()).show();
                } else {
                    textDialog.show();
                }
                break;
            case R.id.textview_add:
                CountUserClickAPI.saveUserEfficiency(this, "1090");
                CountUserClickAPI.saveUserEfficiency(this, "1028");
                // ARGTYPE 2 and the comma-joined ids of the lines already in the order go to the
                // product screen.
                Intent intent1 = new Intent(mContext, ProductInformationActivity.class);
                intent1.putExtra("ARGTYPE", 2);
                intent1.putExtra("ARGIDS", getproductId());
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否需要确认放弃提示是否修改
     */
    private void saveChangeData() {
        //数据变化是否进行变化提示
        if (isDataChang) {
            // A new save prompt is built each time. Choosing save runs change, which closes the
            // screen only when it gets status "000". Choosing no clears the flag and closes
            // without saving.
            textDialog2 = new TextDialog(UnconfirmedPayActitivty.this, "数据已经修改，是否需要保存?", new BaseDialog.OkListener() {
                @Override
                public void comfir(String content) {
                    change();
                }
            }, new BaseDialog.NoListener() {
                @Override
                public void cancel(String content) {
                    isDataChang = false;
                    back();
                }
            });
            textDialog2.setTextOnButton("保存", "否");
            textDialog2.setWidthAndHeight(getWindowManager()).show();
        } else {
            back();
        }
    }

    /**
     * @Function:getInfo
     * @Description:查询待确认提单
     */
    private void getInfo() {
        // Loads the order header and its lines for purchasePlanId. The success path fills the
        // header views, sets the kind count and the second-discount amount from the response, and
        // appends the lines to list.
        RequstClient2.getDeliveryOrderInfo(AppContext.token, AppContext.userId, AppContext.userType, AppContext.companyId, AppContext.distributorManageId, purchasePlanId, new CustomResponseHandler(this) {
            @Override
            public void onSuccess(int arg0, Header[] arg1, String content) {
                super.onSuccess(arg0, arg1, content);
                try {
                    JSONObject object = new JSONObject(content);
                    Gson gson = new Gson();
                    // Only status "000" updates the screen, and status "999" shows the server's
                    // msg. Any other status changes nothing. A parse failure shows the parse-error
                    // toast.
                    if ("000".equals(object.getString("status"))) {
                        purchasePlanInfoChange = gson.fromJson(content, PurchasePlanInfoChange.class);
                        purchasePlanInfoDetailChange = purchasePlanInfoChange.getData();
                        textview_tidanhao.setText(purchasePlanInfoDetailChange.getDeliveryNumber());
                        textview_xdtime.setText(DateUtil.dateToStr(DateUtil.strToDate(purchasePlanInfoDetailChange.getCreateDate2())));
                        textview_jhtime.setText(DateUtil.dateToStr(DateUtil.strToDate(purchasePlanInfoDetailChange.getDeliveryDate2())));
                        // A missing data list shows "0种" and the no-data toast, and list is left
                        // as it was.
                        if (purchasePlanInfoChange.getDataList() != null) {
                            textview_num.setText(String.valueOf(purchasePlanInfoChange.getDataList().size()) + "种");
                        } else {
                            textview_num.setText("0种");
                        }
                        textview_jine.setText(String.valueOf(MathUtil.priceWithDividerStr(purchasePlanInfoDetailChange.getTwoDiscountAmount())) + "元");
                        if (purchasePlanInfoChange.getDataList() != null) {
                            // Appends rather than replaces, so a second call without clearing
                            // would show every line twice.
                            list.addAll(purchasePlanInfoChange.getDataList());
                            unconfirmedPayAdapter.notifyDataSetChanged();
                        } else {
                            Utils.showToast(UnconfirmedPayActitivty.this, getResources().getString(R.string.no_data));
                        }
                    }else if("999".equals(object.getString("status"))){
						Utils.showToast(UnconfirmedPayActitivty.this, object.getString("msg"));
					}
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showParseError(UnconfirmedPayActitivty.this);
                }
            }
        });
    }

    /**
     * @Name: calculatingdiscount
     * @Description: 表体中商品的折扣加成（本次二次折扣金额）
     */
    private String calculatingdiscount() {
        List<PurchasePlanInfoDetail2Change> list = unconfirmedPayAdapter.getList();
        Double discount = 0.00;
        for (int i = 0; i < list.size(); i++) {
            discount = discount + MathUtil.stringToDouble(list.get(i).getDiscountAmount2());
        }
        return MathUtil.keepMost2Decimal(discount);
    }

    /**
     * @Function:delete
     * @Description:删除该提单
     */
    private void delete() {
        // Deletes by the loaded order id. With status "000" it shows msg, sends ACTION and
        // finishes.
        RequstClient2.deleteDeliveryOrderInfo(AppContext.token, AppContext.userId, AppContext.userType, AppContext.companyId, AppContext.distributorManageId, purchasePlanInfoDetailChange.getId(), new CustomResponseHandler(this, "正在删除...") {
            @Override
            public void onSuccess(int arg0, Header[] arg1, String content) {
                super.onSuccess(arg0, arg1, content);
                try {
                    JSONObject object = new JSONObject(content);
                    if ("000".equals(object.getString("status"))) {
                        UIHelper.showToast(UnconfirmedPayActitivty.this, object.getString("msg"));
                        Intent intent = new Intent();
                        // The ACTION broadcast carries no extras, so receivers get only the
                        // action.
                        intent.setAction(ACTION);
                        UnconfirmedPayActitivty.this.sendBroadcast(intent);
                        UnconfirmedPayActitivty.this.finish();
                    }else if("999".equals(object.getString("status"))){
						Utils.showToast(UnconfirmedPayActitivty.this, object.getString("msg"));
					}
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showParseError(UnconfirmedPayActitivty.this);
                }
            }
        });
    }

    /**
     * @Name: registBroadcast
     * @Description: 注册广播
     */
    private void registBroadcast() {
        // The null check keeps the receiver from being registered twice.
        if (broadcastReceiver == null) {
            IntentFilter filter = new IntentFilter(ACTION1);
            broadcastReceiver = new MybroadcastReceiver();
            registerReceiver(broadcastReceiver, filter);
        }
    }

    /**
     * 广播接收器
     */
    class MybroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clears before reloading, because getInfo appends to list.
            list.clear();
            getInfo();
        }
    }

    /**
     * @Function:getPiaoQianErCiZheKouYuE
     * @Description:获取 账户可用余额（票钱二次折扣余额） ； 计算票钱二次折扣率
     */
    private void getPiaoQianErCiZheKouYuE() {
        RequstClient2.getPiaoQianErCiZheKouYuE(AppContext.token, AppContext.userId, AppContext.userType, AppContext.companyId, AppContext.distributorManageId, new CustomResponseHandler(UnconfirmedPayActitivty.this) {
            @Override
            public void onSuccess(int arg0, Header[] arg1, String content) {
                super.onSuccess(arg0, arg1, content);
                JSONObject object;
                try {
                    object = new JSONObject(content);
                    if ("000".equals(object.getString("status"))) {
                        // The response gives three values: data is the upper limit on this
                        // discount, data1 is stored as the order balance, and data2 is the factor
                        // applied to the total of the lines' BanJine.
                        String piaoqianercizhekouyue = object.getString("data");//授信票钱二次折扣余额
                        String zhanghuyue = object.getString("data1");
                        purchasePlanInfoDetailChange.setBalance(zhanghuyue);
                        String lilunercizhekoubili = object.getString("data2");//二次折扣额外加成系数
                        //先把每个商品的应付金额、半金额、二次折扣额赋值给表体相应的字段
                        for (PurchasePlanInfoDetail2Change lt : list) {
                            // ReceivableAmount and BanJine both start as orderNum × bagNet. For
                            // example, 10 × 50 gives "500". DiscountAmount2 is reset to "0", so
                            // leftover discounts from an earlier run are discarded.
                            lt.setReceivableAmount(MathUtil.keepMost2Decimal(MathUtil.stringToDouble(lt.getOrderNum()) * MathUtil.stringToDouble(lt.getBagNet())));
                            lt.setBanJine(MathUtil.keepMost2Decimal(MathUtil.stringToDouble(lt.getOrderNum()) * MathUtil.stringToDouble(lt.getBagNet())));
                            lt.setDiscountAmount2("0");
                        }
                        //获取总半金额
                        String zongbanjine = getAllBanjine();
                        //计算总二次折扣金额
                        MathUtil.keepMost2Decimal(MathUtil.stringToDouble(zongbanjine) * MathUtil.stringToDouble(lilunercizhekoubili));
                        //本次二次折扣金额:表体半金额的和与折扣率的乘积，不超过票钱二次折扣余额
                        String benciercizhekoujine;
                        // The discount is the smaller of data and total BanJine × data2. For
                        // example, a total of 1000 with data2 0.05 gives 50; if data is 30, then
                        // 30 is used, and if data is 80, then 50 is used. When the two are equal,
                        // data is taken, which is the same amount.
                        if (MathUtil.stringToDouble(piaoqianercizhekouyue) > (MathUtil.stringToDouble(zongbanjine) * MathUtil.stringToDouble(lilunercizhekoubili))) {
                            benciercizhekoujine = MathUtil.keepMost2Decimal(MathUtil.stringToDouble(zongbanjine) * MathUtil.stringToDouble(lilunercizhekoubili));
                        } else {
                            benciercizhekoujine = MathUtil.keepMost2Decimal(MathUtil.stringToDouble(piaoqianercizhekouyue));
                        }
                        textview_jine.setText(String.valueOf(MathUtil.priceWithDividerStr(benciercizhekoujine)) + "元");
                        // This must run after BanJine is set, because each line's receivable is
                        // computed as its BanJine minus its share of the discount.
                        getEachProductDiscount(benciercizhekoujine);//计算每个商品的折扣加成，赋值给bean，
                        unconfirmedPayAdapter.notifyDataSetChanged();
                    }else if("999".equals(object.getString("status"))){
						Utils.showToast(UnconfirmedPayActitivty.this, object.getString("msg"));
					}
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showParseError(UnconfirmedPayActitivty.this);
                }
            }
        });
    }

    /**
     * @Name: getAllYingfu1
     * @Description: 总应付金额
     */
    private String getAllYingfu1() {
        Double yingfujine1 = 0.00;
        for (PurchasePlanInfoDetail2Change lt : list) {
            yingfujine1 = yingfujine1 + MathUtil.stringToDouble(lt.getReceivableAmount());
        }
        return MathUtil.keepMost2Decimal(yingfujine1);
    }

    /**
     * @Name: getAllBanjine
     * @Description: 总半金额
     */
    private String getAllBanjine() {
        // Adds up every line's BanJine. Lines whose value stringToDouble reads as 0 add nothing.
        Double yingfujine1 = 0.00;
        for (PurchasePlanInfoDetail2Change lt : list) {
            yingfujine1 = yingfujine1 + MathUtil.stringToDouble(lt.getBanJine());
        }
        return MathUtil.keepMost2Decimal(yingfujine1);
    }

    /**
     * @Name: getEachProductDiscount
     * @Description: 获得每个商品的折扣（折扣加成）
     */
    private void getEachProductDiscount(String benciercizhekoujine) {
        String zongbanjine = getAllBanjine();
        Double yunfeheji = 0.00;
        for (PurchasePlanInfoDetail2Change lt : list) {
            // Each line's share of the discount matches its share of the total market price ×
            // order weight. For example, prices 600 and 400 with a discount of 30 give 18 and 12.
            // Each share is formatted separately, so the shares may differ from the total by a
            // cent.
            String discount = MathUtil.keepMost2Decimal(((getEachProductPrice(lt) / getTotalPrice()) * (MathUtil.stringToDouble(benciercizhekoujine))));
            lt.setDiscountAmount2(discount);
            // The line's ReceivableAmount becomes its BanJine minus its share. For example, 500 −
            // 18 gives 482.
            lt.setReceivableAmount(MathUtil.keepMost2Decimal(MathUtil.stringToDouble(lt.getBanJine()) - MathUtil.stringToDouble(discount)));
            yunfeheji = yunfeheji + MathUtil.stringToDouble(lt.getReceivableAmount());
        }
        // The sum of the new line receivables becomes the order's delivery receivable, and change
        // later sends it through the header fields.
        purchasePlanInfoDetailChange.setDeliveryAmountReceivable(MathUtil.keepMost2Decimal(yunfeheji));
    }

    /**
     * @Name: getEachProductPrice
     * @Description: 获得单种商品的金额
     */
    private double getEachProductPrice(PurchasePlanInfoDetail2Change lt) {
        // orderWeight × marketPrice is only the weight used to divide the discount. It is not the
        // line's receivable, which comes from orderNum × bagNet.
        return MathUtil.stringToDouble(lt.getMarketPrice()) * MathUtil.stringToDouble(lt.getOrderWeight());
    }

    /**
     * @Name: getTotalPrice
     * @Description: 获得所有商品的金额
     */
    private double getTotalPrice() {
        // This total is the divisor for each line's share in getEachProductDiscount.
        double totalPrice = 0;
        for (PurchasePlanInfoDetail2Change lt : list) {
            totalPrice = totalPrice + getEachProductPrice(lt);
        }
        return totalPrice;
    }

    /**
     * When the adapter calls this, the shown discount resets to "0.00元". The line data is not
     * changed, so the display stays at zero until the discount is calculated again.
     */
    UnconfirmedPayAdapter.DiscountCallback callback = new UnconfirmedPayAdapter.DiscountCallback() {
        @Override
        public void refreshDiscountNum() {
            textview_jine.setText("0.00元");
        }
    };

    /**
     * The adapter reports the new number of product kinds, and this shows it with the "种" suffix.
     */
    UnconfirmedPayAdapter.NumCallback numCallback = new UnconfirmedPayAdapter.NumCallback() {
        @Override
        public void refreshNum(String s) {
            textview_num.setText(s + "种");
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers are unregistered here: this screen's own, and the one the adapter
        // exposes, if the adapter has one.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        if (unconfirmedPayAdapter.getBroadcastReceiver() != null) {
            unregisterReceiver(unconfirmedPayAdapter.getBroadcastReceiver());
        }
    }

    /**
     * @Name: getJson
     * @Description: 将商品信息生成json格式
     */
    private String getJson() {
        // Converts the adapter's current lines, including any discounts and receivables set by the
        // calculation, to a JSON string for the save request.
        return JsonTools.createJsonString(unconfirmedPayAdapter.getList());
    }

    /**
     * @Function:change
     * @Description:修改保存
     */
    private void change() {
        // Saves the loaded header fields with the lines as JSON. Two arguments are sent as empty
        // strings and the last one as "0".
        RequstClient2.changeDeliveryOrderInfo(AppContext.token, AppContext.userId, AppContext.userType, AppContext.companyId, AppContext.distributorManageId, purchasePlanInfoDetailChange.getId(), purchasePlanInfoDetailChange.getDeliveryDate2(), purchasePlanInfoDetailChange
                .getDeliveryMethod(), purchasePlanInfoDetailChange.getPaymentMethod(), purchasePlanInfoDetailChange.getReceivingAddress(), "", "", purchasePlanInfoDetailChange.getDriver(), purchasePlanInfoDetailChange
                .getCarNumber(), purchasePlanInfoDetailChange.getDriverPhone(), getJson(), "0", new CustomResponseHandler(this, "正在保存...") {
            @Override
            public void onSuccess(int arg0, Header[] arg1, String content) {
                super.onSuccess(arg0, arg1, content);
                try {
                    JSONObject object = new JSONObject(content);
                    if ("000".equals(object.getString("status"))) {
                        UIHelper.showToast(UnconfirmedPayActitivty.this, object.getString("msg"));
                        Intent intent = new Intent();
                        // The "confirm" extra goes out with ACTION1. Because this screen listens
                        // for ACTION1 too, it also clears and reloads its list while it closes.
                        intent.putExtra("confirm", "confirm");
                        intent.setAction(ACTION1);
                        UnconfirmedPayActitivty.this.sendBroadcast(intent);
                        // The modified flag is cleared before back(), so a later prompt does not
                        // appear for changes that are already saved.
                        isDataChang = false;
                        back();
                    }else if("999".equals(object.getString("status"))){
						// Status "999" shows msg in a warning dialog and keeps the screen open
						// with the unsaved changes.
						showWarnDialog(object.getString("msg"));
					}
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showParseError(UnconfirmedPayActitivty.this);
                }
            }
        });
    }

    /**
     * 设置点击返回按钮的事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes through the same save prompt as the on-screen back button, which
            // closes the screen itself.
            saveChangeData();
            // Returning true consumes the key, so the default back handling never finishes the
            // activity before the save prompt is answered.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
