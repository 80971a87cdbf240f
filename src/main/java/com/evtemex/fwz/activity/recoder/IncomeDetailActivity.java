/*
 * Loads one account record of a breeding batch and fills a read-only screen with the batch header
 * and the sale figures. findData reads the record id and type from the ARG_ID and ARG_TYPE extras
 * and passes them to breedBatchAccountDetailQuery. parseResponse maps the reply to an
 * IncomeDetailBean, and onSuccess writes its data fields into the text views. The views must
 * already be found by findView when data arrives, because onSuccess uses them without null checks.
 */
package com.evtemex.fwz.activity.recoder;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseActivityWithGsonHandler;
import com.evtemex.fwz.bean.IncomeDetailBean;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class IncomeDetailActivity extends BaseActivityWithGsonHandler<IncomeDetailBean> {

    /**
     * Intent extra key for the record id; a missing extra is read as 0.
     */
    public static final String ARG_ID = "arg_id";
    /**
     * Intent extra key for the record type, which is passed unchanged to the query; a missing
     * extra is read as 0.
     */
    public static final String ARG_TYPE = "arg_type";

    private TextView breed_detail_date, breed_detail_type, breed_detail_num;
    private View breed_detail_select;
    private TextView recodeincometime, recodeincomesalenum, recodeincomemoney, recodeincomeprice;
    private TextView recodeincomeproductnum, recodeincomeproductmoney, recodeincomeproductprice;
    private TextView recodeincomepricetip, recodeincomeproductpricetip;
    private Button recodersubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int getContentViewID() {
        return R.layout.activity_income_detail;
    }

    @Override
    public void findView() {
        recodersubmit = findViewById(R.id.recoder_submit);
        recodeincomeproductpricetip = findViewById(R.id.recode_income_product_price_tip);
        recodeincomeproductprice = findViewById(R.id.recode_income_product_price);
        recodeincomeproductmoney = findViewById(R.id.recode_income_product_money);
        recodeincomeproductnum = findViewById(R.id.recode_income_product_num);
        recodeincomepricetip = findViewById(R.id.recode_income_price_tip);
        recodeincomeprice = findViewById(R.id.recode_income_price);
        recodeincomemoney = findViewById(R.id.recode_income_money);
        recodeincomesalenum = findViewById(R.id.recode_income_sale_num);
        recodeincometime = findViewById(R.id.recode_income_time);

        breed_detail_select = findViewById(R.id.breed_detail_select);
        breed_detail_date = findViewById(R.id.breed_detail_date);
        breed_detail_type = findViewById(R.id.breed_detail_type);
        breed_detail_num = findViewById(R.id.breed_detail_num);
    }

    @Override
    public void findData() {
        super.findData();
        int id = getIntent().getIntExtra(ARG_ID, 0);
        int type = getIntent().getIntExtra(ARG_TYPE, 0);
        // The batch picker row is hidden because the incoming id already fixes the batch.
        breed_detail_select.setVisibility(View.GONE);
        RequstClient.breedBatchAccountDetailQuery(id, type, gsonResponseHander);
    }

    @Override
    public IncomeDetailBean parseResponse(String jsonStr) {
        return mGson.fromJson(jsonStr, IncomeDetailBean.class);
    }

    @Override
    public void onSuccess(String responseStr, IncomeDetailBean bean) {
        breed_detail_date.setText("养殖时间：" + bean.data.BREED_START_TIME);
        breed_detail_type.setText("养殖种类：" + bean.data.BREED_TYPE_NAME);
        // BREED_UNIT is joined with "" so that unitText always gets a String, whatever the field's
        // type; SALES_PRODUCT_UNIT is treated the same way below.
        breed_detail_num.setText("养殖数量：" + bean.data.REMAIN_NUM + StringUtils.unitText(bean.data.BREED_UNIT + ""));


        // sale_date is a format template with one slot, which is filled with INCOME_TIME.
        recodeincometime.setText(String.format(getResources().getString(R.string.sale_date), bean.data.INCOME_TIME));
        recodeincomesalenum.setText(bean.data.SALES_BREED_NUM + " " + StringUtils.unitText(bean.data.BREED_UNIT + ""));
        recodeincomemoney.setText(MathUtil.keep2decimal(bean.data.SALES_BREED_AMOUNT));
        // The average-price template is filled with the price rounded to two decimals and then
        // parsed as HTML, so markup in sale_breed_average is rendered rather than shown as text.
        recodeincomeprice.setText(Html.fromHtml(String.format(getResources().getString(R.string.sale_breed_average), MathUtil.keep2decimal(bean.data.SALES_BREED_UNIT_PRICE))));

        // Product sales use their own unit, SALES_PRODUCT_UNIT, not the breeding unit used above.
        recodeincomeproductnum.setText(bean.data.SALES_PRODUCT_NUM + " " + StringUtils.unitText(bean.data.SALES_PRODUCT_UNIT + ""));
        recodeincomeproductmoney.setText(MathUtil.keep2decimal(bean.data.SALES_PRODUCT_AMOUNT));
        recodeincomeproductprice.setText(Html.fromHtml(String.format(getResources().getString(R.string.sale_product_average), MathUtil.keep2decimal(bean.data.SALES_PRODUCT_UNIT_PRICE))));
    }


    @Override
    public void findListener() {
        recodersubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submit handler only records the click with the tracing agent; no other
                // action runs.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public String getThisTitle() {
        return "收入明细";
    }
}
