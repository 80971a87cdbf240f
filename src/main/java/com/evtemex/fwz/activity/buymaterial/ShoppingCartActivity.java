/*
 * Shows the distributor's shopping cart in a pull-to-refresh list, keeps totals for amount, line
 * count and tonnage, and lets the user delete lines, submit the cart as a purchase plan, or save
 * quantities when leaving. All loading goes through loaddata, whose success handler refills datas
 * (the list handed to the adapter at creation), notifies the adapter, recomputes totals via
 * computAll and rebinds the back arrow depending on whether items came back. Deletion and
 * pull-to-refresh both lead back into loaddata. submit builds the plan lines with jsonList and
 * opens the next screen only on a "000" status. Leaving with items asks whether to save, which
 * posts id/sum pairs before finishing.
 */
package com.evtemex.fwz.activity.buymaterial;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.adapter.ShoppingCarAdapter;
import com.evtemex.fwz.base.BaseActivityImpl;
import com.evtemex.fwz.base.BaseDialog;
import com.evtemex.fwz.bean.AddressBean;
import com.evtemex.fwz.bean.PlanDetailBean;
import com.evtemex.fwz.bean.ShopCartProductBean;
import com.evtemex.fwz.dialog.TextDialog;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.JsonObjectHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.AppManager;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.DateUtil;
import com.evtemex.fwz.util.JsonParseUtils;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.wight.ActionbarTitle;
import com.evtemex.fwz.wight.xlist.XListView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class ShoppingCartActivity extends BaseActivityImpl implements XListView.IXListViewListener {

    public static final String resfresh_shopcar_count = "com.eims.dfxw";// 购物车数量刷新广播
    /**
     * Load-type marker: passing this value to loaddata resets paging to 0 and makes the success
     * handler replace the list instead of appending to it.
     */
    private int IS_REFRESH = 0x10;
    private ShoppingCarAdapter shoppingCarAdapter;
    private View submit;
    private TextView all_money, total_number, total_weight;
    private XListView xListView;
    /**
     * Created once in initData and given to the adapter; later refreshes clear and refill it
     * rather than assigning a new list.
     */
    private List<ShopCartProductBean.ProductBean> datas;// 购物车商品集合
    private double all_amount;// 计划总金额
    private double all_weight;// 产品总重量
    /**
     * computAll rebuilds this and all_amount from zero with the same per-line product, and submit
     * sends both.
     */
    private double all_receivableAmount; // 优惠后价格
    private ActionbarTitle actionbarTitle;
    /**
     * Holds the most recently shown confirmation dialog; the delete prompt and the exit prompt
     * both store theirs here, and the delete callback dismisses it through this field.
     */
    private TextDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoppingcart);
        // Views must be bound before initData, which attaches the adapter to xListView and starts
        // the first load; setListener must come after initData because it registers on the adapter
        // created there.
        initViews();
        initData();
        setListener();
    }

    @Override
    protected void initViews() {
        super.initViews();
        submit = findViewById(R.id.submit);// 页面底部悬浮提交按钮
        all_money = findViewById(R.id.all_money);
        total_number = findViewById(R.id.total_number);
        xListView = findViewById(R.id.xListView);
        // Only pull-to-refresh is enabled and onLoadMore is empty, so every load fetches page 0.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        total_weight = findViewById(R.id.total_weight);
        actionbarTitle = findViewById(R.id.actionbar);

        // 选择发货日期，默认为明天
        String date = DateUtil.getNextDay(1);
        // Splits tomorrow's date string into the inherited year, month and day fields.
        year = DateUtil.getYearOfStr(date);
        month = DateUtil.getMonthOfStr(date);
        day = DateUtil.getDayOfStr(date);
    }

    @Override
    protected void initData() {
        super.initData();
        datas = new ArrayList<ShopCartProductBean.ProductBean>();
        // The adapter is created only on the first call and is bound to the list built just above.
        if (shoppingCarAdapter == null) {
            shoppingCarAdapter = new ShoppingCarAdapter(mContext, datas);
            xListView.setAdapter(shoppingCarAdapter);
        }
        // The first load passes isload true to the response handler and starts from page 0.
        loaddata(IS_REFRESH, true);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The adapter reports the line to remove; the server delete runs only after the user
        // confirms, and its success reloads the list.
        shoppingCarAdapter.setDeleteItemListener(new ShoppingCarAdapter.DeletCallBack() {
            @Override
            public void DeleteItemCallBack(final ShopCartProductBean.ProductBean productBean) {
                if (productBean != null) {
                    mDialog = new TextDialog(mContext, "是否确认删除？", new BaseDialog.OkListener() {
                        @Override
                        public void comfir(String msg) {
                            delProdcut(productBean.ID);
                            mDialog.dismiss();
                        }
                    });
                    mDialog.setWidthAndHeight(getWindowManager()).show();
                }
                // Runs as soon as the dialog is shown, before any confirmation, so it recomputes
                // totals from the current list; totals after a delete come from the reload.
                computAll();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                NBSEventTraceEngine.onClickEventEnter(arg0, this);
                // Records a usage count for the pay button before submitting.
                CountUserClickAPI.saveUserEfficiency(ShoppingCartActivity.this, "1014");// 点击支付计数
                submit();// 结算
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * type chooses refresh versus append; isload is handed to CustomResponseHandler, and reloads
     * after a delete pass false while user-started loads pass true.
     */
    private void loaddata(final int type, boolean isload) {

        if (IS_REFRESH == type) {
            currentPage = 0;
        }
        CustomResponseHandler mHandler = new CustomResponseHandler(this, isload) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                ShopCartProductBean entity = ShopCartProductBean.ParseJson(content);
                // A null parse result leaves the list and totals as they were and only shows a
                // failure toast.
                if (entity == null) {
                    UIHelper.showToast(mContext, "操作失败");
                } else {
                    // Refresh replaces the list and any other type appends; e.g. two lines
                    // returned on refresh leave datas.size() at 2, which computAll shows as the
                    // line count.
                    if (type == IS_REFRESH) {
                        datas.clear();
                    }
                    datas.addAll(entity.page.data);
                    shoppingCarAdapter.notifyDataSetChanged();
                    computAll();
                    xListView.finishRefresh();
                    xListView.hideFooter();
                    // 如果当前购物车页面有内容才弹出提示框，无任何内容直接退出当前页面
                    Log.d("zd", "data size == " + datas.size());
                    // Tests the items in this response, not the accumulated list: with items the
                    // back arrow asks whether to save; with none it closes the screen at once with
                    // a slide-right exit.
                    if (entity.page.data.size() > 0) {
                        actionbarTitle.setLeftBack(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                showShopCloseTips();
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });

                    } else {
                        Log.d("zd", "finsh activity -----");
                        actionbarTitle.setLeftBack(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                AppManager.getAppManager().finishActivity(ShoppingCartActivity.this);
                                overridePendingTransition(0, R.anim.base_slide_right_out);
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(String error_msg) {
                super.onFailure(error_msg);
                // Failure only stops the list's loading indicators; lines already shown stay in
                // place.
                xListView.stopLoadMore();
                xListView.stopRefresh();
            }
        };
        // The query is scoped by the company, distributor manager and distributor ids held in
        // AppContext; custId is sent as the literal text "null".
        RequestParams params = new RequestParams();
        params.put("companyId", AppContext.companyId);// 公司id
        params.put("distributorIdManage", AppContext.distributorManageId);// 经销商id
        params.put("distributorId", AppContext.distributorId);// 用户id
        params.put("custId", "null");// 客户id
        params.put("pageNum", currentPage);// 第几页

        RequstClient.IQueryShopCarProduct(params, mHandler);
    }

    /**
     * 删除产品
     * 
     * @param id
     */
    private void delProdcut(String id) {
        // Only a success result triggers the refresh and the broadcast of resfresh_shopcar_count
        // for any receiver of that action; any other response changes nothing on screen.
        CustomResponseHandler mHandler = new CustomResponseHandler(this, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                Log.d("zd", content);
                if (JsonParseUtils.isSuccessJSONResult(content)) {
                    // 刷新页面
                    loaddata(IS_REFRESH, false);
                    // 发送删除广播
                    sendBroadcast(new Intent(resfresh_shopcar_count));
                }
            }
        };

        RequestParams params = new RequestParams();
        params.put("id", id);

        RequstClient.DelShopCarProduct(params, mHandler);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 0 with isload true.
        currentPage = 0;
        loaddata(IS_REFRESH, true);
    }

    @Override
    public void onLoadMore() {

    }

    public void onEvent(AddressBean.DataEntity dataEntity) {

    }

    /**
     * 结算项
     */
    private void computAll() {
        // Totals restart from zero on each call, so repeated calls after reloads or deletes never
        // double-count.
        all_receivableAmount = 0.00;
        all_amount = 0.00;
        all_weight = 0.00;
        for (ShopCartProductBean.ProductBean item : datas) {
            // Line amount is quote price × quantity × conversion factor, each read from a string
            // field through MathUtil; e.g. price 3000, SUM 2 and factor 0.05 give 3000 × 2 × 0.05
            // = 300.
            all_amount = all_amount + MathUtil.stringToDouble(item.QUOTEPRICE) * MathUtil.stringToInt(item.SUM)
                    * MathUtil.stringToDouble(item.CONVERSION_FACTOR);// 总金额

            all_receivableAmount = all_receivableAmount + MathUtil.stringToDouble(item.QUOTEPRICE)
                    * MathUtil.stringToInt(item.SUM) * MathUtil.stringToDouble(item.CONVERSION_FACTOR);

            Log.d("zd", "shoppingcar: " + MathUtil.stringToInt(item.SUM));
            // Weight in tonnes is factor × quantity, so the example line adds 0.05 × 2 = 0.1.
            all_weight = all_weight + MathUtil.stringToDouble(item.CONVERSION_FACTOR) * MathUtil.stringToInt(item.SUM);// 总吨数
        }
        all_money.setText(MathUtil.priceWithDivider(all_receivableAmount));
        // The count shown is the number of cart lines, not the sum of their quantities.
        if (datas == null) {
            total_number.setText("0");
        } else {
            total_number.setText(datas.size() + "");
        }
        // Shows the weight twice: tonnes × 1000 as kilograms, then tonnes in brackets; the
        // 0.1-tonne example reads as 100 kg with 0.1 in brackets.
        total_weight.setText(MathUtil.keep2decimal(all_weight * 1000) + "kg(" + MathUtil.keep2decimal(all_weight) + "吨)");

    }

    /**
     * 构造商品集合
     * 
     * @return
     */
    private String jsonList() {
        // Only fields carrying Gson's @Expose annotation are written, so DataListEntity decides
        // which of the values set below appear in the JSON.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

        // The anonymous TypeToken subclass keeps the generic List element type that Gson needs for
        // serialization.
        Type type = new TypeToken<List<PlanDetailBean.DataListEntity>>() {
        }.getType();

        List<PlanDetailBean.DataListEntity> dataList = new ArrayList<PlanDetailBean.DataListEntity>();

        for (ShopCartProductBean.ProductBean item : datas) {
            PlanDetailBean.DataListEntity entity = new PlanDetailBean.DataListEntity();
            entity.productId = MathUtil.stringToInt(item.PRODUCT_ID);
            entity.quoteprice = MathUtil.stringToDouble(item.QUOTEPRICE);
            entity.bagNet = MathUtil.stringToDouble(item.QUOTEPRICE);
            entity.orderNum = MathUtil.stringToInt(item.SUM);
            // Line weight is quantity × SPECIFICATIONS / 1000; e.g. SUM 2 and SPECIFICATIONS 50
            // give 2 × 0.05 = 0.1, and orderAmount is then the quote price times this weight.
            entity.orderWeight = MathUtil.stringToDouble(item.SUM) * (item.SPECIFICATIONS / 1000.0);
            entity.orderAmount = MathUtil.stringToDouble(item.QUOTEPRICE) * entity.orderWeight;

            entity.weightNet = MathUtil.stringToDouble(item.QUOTEPRICE) * entity.orderWeight;
            // No discount is applied, so each line's receivable amount equals its orderAmount.
            entity.discountAmount1 = 0.00;
            entity.receivableAmount = entity.orderAmount;
            dataList.add(entity);
        }
        return NBSGsonInstrumentation.toJson(gson, dataList, type);
    }

    /**
     * 提交数据
     */
    private void submit() {
        // check stops the submit when the adapter has no rows and shows a toast instead.
        if (!check()) {
            return;
        }
        // Sends the totals left by the last computAll together with the serialized lines;
        // "plan_add" is the same value later passed to the next screen as intype.
        RequstClient.appPurchasePlanConfirm(AppContext.companyId, AppContext.distributorManageId, all_weight,
                all_amount, all_receivableAmount, jsonList(), "", "plan_add", new JsonObjectHandler(mContext, this) {

                    @Override
                    public void onSuccess(JSONObject response) {
                        UIHelper.showToast(mContext, response.optString("msg"));

                        // The server message is shown as a toast whatever the status; only "000"
                        // opens the next screen.
                        if (response.optString("status").equals("000")) {

                            Intent intent = new Intent(ShoppingCartActivity.this, ShoppingCartNextActivity.class);
                            // The line list is serialized again here from the current datas, and
                            // the raw response is passed along as text.
                            intent.putExtra("productList", jsonList());
                            intent.putExtra("result", NBSJSONObjectInstrumentation.toString(response));
                            intent.putExtra("intype", "plan_add");
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * 校验订单是否可以提交
     * 
     * @return
     */
    private boolean check() {
        boolean flag = true;
        // Emptiness is judged by the adapter's row count.
        if (shoppingCarAdapter.getCount() == 0) {
            UIHelper.showToast(mContext, "购物车为空,不能提交");
            flag = false;
        }
        return flag;
    }

    // 拦截
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With at least one line, the back key shows the save prompt and is consumed; with an
        // empty list the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (datas.size() > 0) {
                showShopCloseTips();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出提示框
     */
    private void showShopCloseTips() {
        // Confirm saves the quantities and leaves only once the save succeeds; cancel finishes at
        // once without saving.
        mDialog = new TextDialog(mContext, "是否保存数据?", new BaseDialog.OkListener() {
            @Override
            public void comfir(String text) {
                updateShopCarProduct();
            }
        }, new BaseDialog.NoListener() {
            @Override
            public void cancel(String text) {
                AppManager.getAppManager().finishActivity(ShoppingCartActivity.this);
                overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });
        mDialog.setWidthAndHeight(getWindowManager()).show();
    }

    /**
     * 保存购物车数据后退出
     */
    private void updateShopCarProduct() {

        // Finishing is done only in this success override, after the server message is shown.
        CustomResponseHandler mHandler = new CustomResponseHandler(this, true) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                UIHelper.showToast(mContext, JsonParseUtils.getString(content, "msg"));
                AppManager.getAppManager().finishActivity(ShoppingCartActivity.this);
                overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        };
        RequestParams params = new RequestParams();
        // getJsonParams returns null if building the array throws, and that null is what gets put
        // as shopCarProduct.
        params.put("shopCarProduct", getJsonParams());
        RequstClient.updateShopCarProduct(params, mHandler);
    }

    /**
     * 保存加入购物车数据组装
     * 
     * @return
     */
    private String getJsonParams() {
        JSONArray array = new JSONArray();
        try {
            // Each adapter line becomes an object holding its ID and SUM strings, e.g.
            // [{"id":"12","sum":"2"}] for a single line.
            for (ShopCartProductBean.ProductBean temp : shoppingCarAdapter.getDatas()) {
                JSONObject obj = new JSONObject();
                obj.put("id", temp.ID);
                obj.put("sum", temp.SUM);
                array.put(obj);
            }
            return NBSJSONArrayInstrumentation.toString(array);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }
}
