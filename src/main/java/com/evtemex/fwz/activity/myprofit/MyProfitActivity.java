/*
 * Shows one month's profit summary for the current distributor: sales, cost, freight and freight
 * unit price. Loading starts with the month before the inherited year and month. Picking a date
 * reloads the summary. Tapping sales or cost opens the detail list for the shown month. Tapping
 * the unit price lets the user enter a new price and send it to the server. The shared year, month
 * and input fields tie the date label, the requests and the price dialog together.
 */
package com.evtemex.fwz.activity.myprofit;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.base.BaseActivityWithGsonHandler;
import com.evtemex.fwz.base.BaseDialog;
import com.evtemex.fwz.bean.MyProfitBean;
import com.evtemex.fwz.dialog.DatePikerDialog;
import com.evtemex.fwz.dialog.InputDialog;
import com.evtemex.fwz.http.JsonObjectHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.DateUtil;
import com.evtemex.fwz.util.MathUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONObject;

/**
 * 我的盈利
 */
@NBSInstrumented
public class MyProfitActivity extends BaseActivityWithGsonHandler<MyProfitBean> implements View.OnClickListener {
    private RelativeLayout rldeliveryprice;
    private TextView profitdeliveryprice;
    private TextView profitdelivery;
    private TextView profitcost;
    private TextView profitsale;
    private TextView profitaccount;
    private TextView profitaccounttip;
    private TextView profittime;

    /**
     * Holds the freight unit price. It seeds the edit dialog with 50 until a summary response
     * overwrites it with the server's price, and user input then replaces it.
     */
    private String input = "50";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_my_profit;
    }

    @Override
    public void findView() {

        rldeliveryprice = this.findViewById(R.id.rl_delivery_price);
        profitdeliveryprice = this.findViewById(R.id.profit_delivery_price);
        profitdelivery = this.findViewById(R.id.profit_delivery);
        profitcost = this.findViewById(R.id.profit_cost);
        profitsale = this.findViewById(R.id.profit_sale);
        profitaccount = this.findViewById(R.id.profit_account);
        profitaccounttip = this.findViewById(R.id.profit_account_tip);
        profittime = this.findViewById(R.id.profit_time);
    }

    /**
     * Runs super.findData() first, then steps back one month, so the first request is for the
     * previous month.
     */
    @Override
    public void findData() {
        super.findData();
        // Rolls the year back at January. For example, year 2 and month 1 become year 1 and month
        // 12, while month 5 simply becomes month 4.
        if (month > 1) {
            month--;
        } else {
            year--;
            month = 12;
        }
        profittime.setText(year + "年" + month + "月");
        RequstClient.AppGetProfit(AppContext.companyId, AppContext.distributorId, DateUtil.formatDateStr(year, month), gsonResponseHander);

    }

    @Override
    public MyProfitBean parseResponse(String responseBody) {
        return mGson.fromJson(responseBody, MyProfitBean.class);
    }

    /**
     * Handles both the initial load and every reload after a date is picked, because all of them
     * share gsonResponseHander. Any status other than "000" leaves the views unchanged.
     */
    @Override
    public void onSuccess(String content, MyProfitBean bean) {
        if (bean.status.equals("000")) {
            profitaccount.setText(MathUtil.priceWithDivider(bean.data.profit));
            profitsale.setText(Html.fromHtml(String.format(getResources().getString(R.string.myprofit_sales), MathUtil.keepMost2Decimal(bean.data.rinvoiceWeight), MathUtil.priceWithDivider(bean.data.rinvoiceAmount))));
            profitcost.setText(Html.fromHtml(String.format(getResources().getString(R.string.myprofit_cost), MathUtil.keepMost2Decimal(bean.data.rinvoiceWeight), MathUtil.priceWithDivider(bean.data.icomeAmount))));
            profitdelivery.setText(String.format(getResources().getString(R.string.myprofit_freight), MathUtil.priceWithDivider(bean.data.freight)));
            // The assignment inside the format call also stores the formatted server price in
            // input, so the next edit dialog opens with that price.
            profitdeliveryprice.setText(String.format(getResources().getString(R.string.myprofit_price), input = MathUtil.priceWithDivider(bean.data.expressPrice)));
        }
    }

    @Override
    public void findListener() {

        profittime.setOnClickListener(this);
        rldeliveryprice.setOnClickListener(this);
        profitcost.setOnClickListener(this);
        profitsale.setOnClickListener(this);
    }

    @Override
    public String getThisTitle() {
        return "我的盈利";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.profit_time:
                // 日期选择器
                CountUserClickAPI.saveUserEfficiency(this, "1110");
                // The day is passed only to preset the picker. The summary request uses just the
                // year and month.
                DatePikerDialog datePiker = new DatePikerDialog(this, year, month, day, new DatePikerDialog.DatecCallBack() {

                    @Override
                    public void call(int select_year, int select_month, int select_day) {
                        // Refuses the current calendar month, as the toast explains that its cost
                        // is not yet settled. In that case year and month keep their old values.
                        if (DateUtil.getYear() == select_year && DateUtil.getMonth() == select_month) {
                            UIHelper.showToast(mContext, "因本月未结账，成本无法计算，暂不能给您提供，十分抱歉！");
                        } else {
                            year = select_year;
                            month = select_month;
                            profittime.setText(year + "年" + month + "月");
                            RequstClient.AppGetProfit(AppContext.companyId, AppContext.distributorId, DateUtil.formatDateStr(year, month), gsonResponseHander);
                        }

                    }
                }, true);
                datePiker.setWidthAndHeight(getWindowManager());
                datePiker.show();
                break;
            case R.id.profit_sale:
                // 销售明细
                CountUserClickAPI.saveUserEfficiency(this, "1111");
                // Both detail cases pass the mode and the currently shown year and month, so the
                // detail list matches the summary on screen.
                Intent intent1 = new Intent(this, MyProfitDetailActivity.class);
                intent1.putExtra(MyProfitDetailActivity.SALESOREXPEND, MyProfitDetailActivity.SALES);
                intent1.putExtra(MyProfitDetailActivity.ARG_YEAR, year);
                intent1.putExtra(MyProfitDetailActivity.ARG_MONTH, month);
                startActivity(intent1);
                break;
            case R.id.profit_cost:
                // 成本明细
                CountUserClickAPI.saveUserEfficiency(this, "1112");
                Intent intent = new Intent(this, MyProfitDetailActivity.class);
                intent.putExtra(MyProfitDetailActivity.SALESOREXPEND, MyProfitDetailActivity.EXPEND);
                intent.putExtra(MyProfitDetailActivity.ARG_YEAR, year);
                intent.putExtra(MyProfitDetailActivity.ARG_MONTH, month);
                startActivity(intent);
                break;
            case R.id.rl_delivery_price:
                // 修改运费单价
                CountUserClickAPI.saveUserEfficiency(this, "1113");
                InputDialog inputDialog = new InputDialog(this, input, new BaseDialog.OkListener() {

                    @Override
                    public void comfir(String inputed) {
                        // The label is updated from the raw input with a unit suffix, unlike the
                        // server-formatted text that onSuccess shows.
                        input = inputed;
                        profitdeliveryprice.setText(input + "元/吨");
                        submitFreight();
                    }
                });
                inputDialog.setWidthAndHeight(getWindowManager()).show();
                break;
        }
    }

    /**
     * Saves input as the freight price for the month currently shown. On success it only toasts
     * the server's msg field and does not reload the summary.
     */
    private void submitFreight() {
        RequstClient.AppAddOrUpdateFreight(AppContext.companyId, AppContext.distributorId, DateUtil.formatDateStr(year, month), input, new JsonObjectHandler(mContext, this) {

            @Override
            public void onSuccess(JSONObject response) {
                UIHelper.showToast(mContext, response.optString("msg"));
            }
        });
    }
}
