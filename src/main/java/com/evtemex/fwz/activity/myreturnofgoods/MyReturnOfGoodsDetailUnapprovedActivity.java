/*
 * Shows the detail of a return order that is still awaiting review, and lets the user recompute
 * its totals and submit it. The detail is fetched with the "id" extra and parsed into beanDetail;
 * updateUI then fills the header texts and the adapter, and pull-to-refresh repeats the fetch. The
 * calculate and confirm buttons both run getTotalMoney, which rebuilds the money and weight fields
 * and the datas list from the adapter's rows. Confirming opens a dialog whose OK calls
 * UpdateReturnOrder, and that call sends those fields plus the rows serialized by getJsonParams,
 * so it depends on getTotalMoney having run first.
 */
package com.evtemex.fwz.activity.myreturnofgoods;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.adapter.MyReturnOfGoodsDetailUnapprovedAdapter;
import com.evtemex.fwz.base.BaseActivity;
import com.evtemex.fwz.base.BaseDialog;
import com.evtemex.fwz.bean.MyOrderReturnBeanDetail;
import com.evtemex.fwz.dialog.TextDialog;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.JsonParseUtils;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.wight.xlist.XListView;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own XListView listener so that a pull-down reloads the detail; only refresh is used,
 * not paging.
 */
public class MyReturnOfGoodsDetailUnapprovedActivity extends BaseActivity implements XListView.IXListViewListener{
    protected static final String TAG = "MyReturnOfGoodsDetailUnapprovedActivity";
    private LinearLayout left_back;
    private XListView xListView;
    private String id;
    private TextDialog mDialog;
    private MyReturnOfGoodsDetailUnapprovedAdapter myReturnOfGoodsDetailAdapter;
    private TextView text_codenumber;
    private TextView text_size;
    private TextView text_totalMoney;
    private TextView text_totalWeight;
    private TextView btn_textMoney;
    private TextView btn_confirm;

    /**
     * Stays null until the first successful response is parsed and is replaced on every refresh;
     * UpdateReturnOrder refuses to submit while it is null.
     */
    private MyOrderReturnBeanDetail beanDetail;
    private TextView text_orderTime;
    /**
     * Holds the adapter's rows as captured by the last getTotalMoney call; getJsonParams iterates
     * this list rather than the adapter.
     */
    private List<MyOrderReturnBeanDetail.ReturnDetailProductBean> datas;
    /**
     * These four totals are reset to zero and re-summed on every getTotalMoney call, so they only
     * reflect the rows at the moment of the last click.
     */
    private float totalMoney = 0.0F;// 退货总价
    private float zhekouMoney = 0.0F;// 折扣总价
    private float realityMoney = 0.0F;// 实际退货总金额
    private float totalWeight = 0.0F;// 退货总重量（吨）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initData uses xListView, so initViews must run first, and the
        // listeners are attached once the views exist.
        setContentView(R.layout.activity_myreturnofgoodsdetail_unapprove);
        initViews();
        initData();
        setListener();
    }

    @Override
    protected void initViews() {
        super.initViews();
        left_back = findViewById(R.id.left_back);
        text_codenumber = findViewById(R.id.code_text);
        text_size = findViewById(R.id.text_size);
        text_totalMoney = findViewById(R.id.text_totalmoney);
        text_totalWeight = findViewById(R.id.totalWeight);
        btn_textMoney = findViewById(R.id.btn_jisuanmoney);
        btn_confirm = findViewById(R.id.btn_confirm);
        text_orderTime = findViewById(R.id.time1);
        xListView = findViewById(R.id.xListView);
        // Paging is off and pull-down refresh is on, which is why onLoadMore can stay empty.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(MyReturnOfGoodsDetailUnapprovedActivity.this);

    }

    @Override
    protected void setListener() {
        super.setListener();
        left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        // 点击计算
        btn_textMoney.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Records two click-statistics events before recomputing the totals.
                CountUserClickAPI.saveUserEfficiency(MyReturnOfGoodsDetailUnapprovedActivity.this,"1038");
                CountUserClickAPI.saveUserEfficiency(MyReturnOfGoodsDetailUnapprovedActivity.this,"1098");
                getTotalMoney();
                Log.d("zd", totalMoney + "   " +totalWeight);
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CountUserClickAPI.saveUserEfficiency(MyReturnOfGoodsDetailUnapprovedActivity.this,"1039");
                CountUserClickAPI.saveUserEfficiency(MyReturnOfGoodsDetailUnapprovedActivity.this,"1099");
                // The totals are recomputed before the dialog opens, so the submitted amounts
                // match the rows currently in the adapter.
                getTotalMoney();

                mDialog = new TextDialog(mContext, "确定提交退货单吗?", new BaseDialog.OkListener() {

                    @Override
                    public void comfir(String text) {
                        UpdateReturnOrder();
                    }
                });
                mDialog.setWidthAndHeight(getWindowManager()).show();

            }
        });

    }

    /**
     * 初始化数据
     * */
    @Override
    protected void initData() {
        super.initData();
        // This id becomes returnListServiceStationId in the detail request.
        id = getIntent().getStringExtra("id");
        // The adapter is created only once; later loads clear and refill it instead of replacing
        // it.
        if (myReturnOfGoodsDetailAdapter == null) {

            myReturnOfGoodsDetailAdapter = new MyReturnOfGoodsDetailUnapprovedAdapter(mContext);
            xListView.setAdapter(myReturnOfGoodsDetailAdapter);
        }
        loadata();
    }

    private void updateUI() {
        // Assumes a parsed bean always has non-null data and dataList fields.
        text_codenumber.setText("退单号:" + beanDetail.data.returnNumber);
        text_orderTime.setText("制单时间：" + beanDetail.data.createDate2);
        text_size.setText(beanDetail.dataList.size() + "种");
        text_totalMoney.setText(MathUtil.priceWithDividerStr(beanDetail.data.returnAmountReceivable) + "元");
        // returnWeight is a string in tonnes; for example "1.25" becomes 1250.0 kg, shown with
        // dividers, followed by the tonne value kept to one decimal.
        text_totalWeight.setText(
                MathUtil.priceWithDividerStr(Float.valueOf(beanDetail.data.returnWeight) * 1000 + "") + "kg" + "("
                        + MathUtil.stringKeep1Decimal(beanDetail.data.returnWeight) + "吨" + ")");
        // Clearing before adding replaces the rows, so a refresh does not duplicate them.
        myReturnOfGoodsDetailAdapter.clear();
        myReturnOfGoodsDetailAdapter.add(beanDetail.dataList);
        xListView.finishRefresh();

    }

    /**
     * 加载退货单详情
     */
    private void loadata() {
        CustomResponseHandler mHandler = new CustomResponseHandler(this, true) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                Log.d(TAG, content);
                beanDetail = MyOrderReturnBeanDetail.ParseJson(content);
                // A null result means the content could not be parsed; the user sees a failure
                // toast and the screen keeps its previous data.
                if (beanDetail == null) {
                    UIHelper.showToast(MyReturnOfGoodsDetailUnapprovedActivity.this.mContext, "操作失败");
                } else {
                    updateUI();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure, so the refresh indicator always stops.
                xListView.finishRefresh();
            }

        };
        RequestParams params = new RequestParams();
        params.put("companyId", AppContext.companyId);
        params.put("distributorManageId", AppContext.distributorManageId);
        params.put("returnListServiceStationId", id);
        RequstClient.IQueryReurnOrderDetail(params, mHandler);

    }
    /**
     * Sums the rows: refundableAmount rounded to two decimals into totalMoney, netBag × returnNum
     * into realityMoney, and conversionNumber × returnNum (tonnes) into totalWeight. For example,
     * netBag "10.5" with returnNum 4 adds 42.0, and conversionNumber "0.025" with returnNum 4 adds
     * 0.1 t. Float.valueOf throws if any of these strings is not numeric.
     */
    private void getTotalMoney() {
        totalMoney = 0.0F;
        totalWeight = 0.0F;
        zhekouMoney = 0.0F;
        realityMoney = 0.0F;
        datas = myReturnOfGoodsDetailAdapter.getDatas();
        for (MyOrderReturnBeanDetail.ReturnDetailProductBean temp : datas) {
            totalMoney += Float.valueOf(MathUtil.stringKeep2Decimal(temp.refundableAmount));
            zhekouMoney += Float.valueOf(temp.discountAmount1);
            realityMoney += Float.valueOf(temp.netBag) * temp.returnNum;
            // 吨
            totalWeight += Float.valueOf(temp.conversionNumber) * temp.returnNum;
        }
        // The header total shown here is the client-side sum, replacing the server's
        // returnAmountReceivable that updateUI displayed.
        text_totalMoney.setText(MathUtil.priceWithDividerStr(totalMoney + "") + "元");

        // Converts tonnes to kilograms for display, for example 0.1 t to 100.0 kg.
        float totalkg = totalWeight * 1000;
        text_totalWeight.setText(MathUtil.priceWithDividerStr(totalkg + "") + "kg" + "("
                + MathUtil.priceWithDividerStr(totalWeight + "") + "吨" + ")");
    }
    /**
     * 待审核,提交退货单
     */
    private void UpdateReturnOrder() {
        // On success this closes the screen and broadcasts the refresh action so that a listening
        // list can reload; on failure it shows the server's msg field.
        CustomResponseHandler mHandler = new CustomResponseHandler(this, true) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                Log.d("zd", content);
                if (JsonParseUtils.isSuccessJSONResult(content)) {
                    UIHelper.showToast(MyReturnOfGoodsDetailUnapprovedActivity.this.mContext, "您的退货申请已受理");
                    finish();
                    sendBroadcast(new Intent("com.eim.refresh.unapproved"));
                } else {
                    UIHelper.showToast(MyReturnOfGoodsDetailUnapprovedActivity.this.mContext, JsonParseUtils.getString(content, "msg"));
                }

            }

        };

        // Checked after the handler is built but before any request, because beanDetail is null
        // when the detail never loaded.
        if (beanDetail == null) {
            UIHelper.showToast(MyReturnOfGoodsDetailUnapprovedActivity.this.mContext, "操作失败");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("companyId", AppContext.companyId);
        params.put("distributorManageId", AppContext.distributorManageId);
        // The server-side id from the loaded bean is sent here, not the intent extra.
        params.put("returnListServiceStationId", beanDetail.data.id);
        // returnAmount is the netBag × returnNum total, and returnAmountReceivable is the rounded
        // refundable total.
        params.put("returnAmount", String.valueOf(realityMoney));
        params.put("returnAmountReceivable", MathUtil.stringKeep2Decimal(totalMoney + ""));
        // getJsonParams returns null if building the JSON fails, and in that case null is what
        // gets put as this parameter.
        params.put("deliveryOrderProductsList", getJsonParams());
        RequstClient.AppUpdateReturnListServiceStationInfo(params, mHandler);
    }

    /**
     * Builds one JSON object per row in datas; the per-row returnAmount is recomputed as netBag ×
     * returnNum, the same terms summed into realityMoney.
     */
    private String getJsonParams() {
        try {
            JSONArray json = new JSONArray();
            for (MyOrderReturnBeanDetail.ReturnDetailProductBean temp : datas) {
                JSONObject obj = new JSONObject();
                obj.put("id", temp.id);
                obj.put("productId", temp.productId);//商品ID
                obj.put("returnNum", temp.returnNum);
                obj.put("returnWeight", temp.returnWeight);
                obj.put("returnAmount", String.valueOf(Float.valueOf(temp.netBag) * temp.returnNum));// 退货金额
                obj.put("discountAmount1", temp.discountAmount1); // 折扣金额
                obj.put("refundableAmount", temp.refundableAmount);
                json.put(obj);
            }
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onRefresh() {
        loadata();
    }

    @Override
    public void onLoadMore() {

    }

}
