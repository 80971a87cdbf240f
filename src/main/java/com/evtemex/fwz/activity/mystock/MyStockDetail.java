/*
 * Shows one product's stock for a chosen year and month: header fields plus a list of stock
 * movements. The product id arrives as an Intent extra. findData reads it and asks RequstClient
 * for that product's record for the inherited year and month. The parsed StockDetailBean comes
 * back through onSuccess, which fills the header and builds a fresh adapter. Tapping the month
 * label opens a date picker whose choice overwrites year, month and day and repeats the same
 * request.
 */
package com.evtemex.fwz.activity.mystock;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseActivityWithGsonHandler;
import com.evtemex.fwz.base.CommonAdapter;
import com.evtemex.fwz.base.ViewHolder;
import com.evtemex.fwz.bean.StockDetailBean;
import com.evtemex.fwz.dialog.DatePikerDialog;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.DateUtil;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.wight.xlist.XListView;

/**
 * 库存明细
 */
@SuppressWarnings("ALL")
public class MyStockDetail extends BaseActivityWithGsonHandler<StockDetailBean> {
    public static final String PRODUCT_ID = "id";
    private XListView stockdeatillist;
    private TextView stockdetailmonth, stockdetailprice, stockdetailspec, stockdetailnum, stockdetailname;
    private int product_id;
    private ImageView stock_detail_img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list field is used right after super.onCreate, so the views must already be bound by
        // then. Pull-to-refresh and load-more are both switched off, so in this screen only the
        // period picker reloads data.
        stockdeatillist.setPullRefreshEnable(false);
        stockdeatillist.setPullLoadEnable(false);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_my_stock_detail;
    }

    @Override
    public void findView() {
        stockdeatillist = findViewById(R.id.stock_deatil_list);
        stockdetailmonth = findViewById(R.id.stock_detail_month);
        stockdetailprice = findViewById(R.id.stock_detail_price);
        stockdetailspec = findViewById(R.id.stock_detail_spec);
        stockdetailnum = findViewById(R.id.stock_detail_num);
        stockdetailname = findViewById(R.id.stock_detail_name);
        stock_detail_img = findViewById(R.id.stock_detail_img);
    }

    @Override
    public void findData() {
        super.findData();
        // A missing extra yields 0, and the request is still sent with product id 0.
        product_id = getIntent().getIntExtra(PRODUCT_ID, 0);
        // year and month are inherited fields; DateUtil.formatDateStr turns them into the period
        // string the request carries.
        RequstClient.findRepositoryProductMsgById(AppContext.distributorId, product_id, DateUtil.formatDateStr(year, month), gsonResponseHander);
    }

    @Override
    public StockDetailBean parseResponse(String response) {
        return mGson.fromJson(response, StockDetailBean.class);
    }

    @Override
    public void onSuccess(String response, StockDetailBean stockDetailBean) {
        stockdetailname.setText(String.format(getResources().getString(R.string.stock_name), stockDetailBean.PRODUCT_NAME));//产品名称
        stockdetailnum.setText(String.format(getResources().getString(R.string.stock_detail_kucun), stockDetailBean.STOCK, stockDetailBean.WEIGHT));//库存盘点
        stockdetailspec.setText(String.format(getResources().getString(R.string.stock_guige), stockDetailBean.SPECIFICATIONS));//产品规格

        // The label names the month before the selected one. For month 1 the year drops by one to
        // pair with DateUtil.getPreviewMonth(1); for month 5 the year stays as is. PRICE is
        // formatted by MathUtil.priceWithDivider.
        stockdetailprice.setText(String.format(getResources().getString(R.string.stock_last_month_money), (month == 1 ? year - 1 : year) + "年" + DateUtil.getPreviewMonth(month),MathUtil.priceWithDivider(stockDetailBean.PRICE)));//上月产品均价
        // Each success builds a new adapter over the returned rows rather than appending, so a new
        // period replaces the whole list.
        CommonAdapter<StockDetailBean.DataEntity> adapter = new CommonAdapter<StockDetailBean.DataEntity>(mContext, stockDetailBean.data, R.layout.stock_detail_list_item) {
            @Override
            public void convert(ViewHolder helper, StockDetailBean.DataEntity item) {
                helper.setText(R.id.stock_type, item.OPERATION_TYPE);
                helper.setText(R.id.stock_number, item.DOCUMENT_NUMBER);
                // Concatenating with an empty string turns the numeric counts into text for the
                // helper.
                helper.setText(R.id.stock_count, item.STOCK_NUM + "");
                helper.setText(R.id.stock_remaining, item.STOCK + "");
            }
        };
        stockdeatillist.setAdapter(adapter);
        // The month label is written again here so it matches the data just shown.
        stockdetailmonth.setText("库存查询：" + year + "年" + month + "月");
    }

    //选择年月
    @Override
    public void findListener() {

        stockdetailmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DatePikerDialog datePiker = new DatePikerDialog(MyStockDetail.this, year, month, day, new DatePikerDialog.DatecCallBack() {
                    @Override
                    public void call(int select_year, int select_month, int select_day) {
                        // The picked values replace the shared year, month and day, which the
                        // request below and the price label in onSuccess read.
                        year = select_year;
                        month = select_month;
                        day = select_day;
                        // The label changes before the response arrives; onSuccess sets it again
                        // once data returns.
                        stockdetailmonth.setText("库存查询：" + year + "年" + month + "月");
                        RequstClient.findRepositoryProductMsgById(AppContext.distributorId, product_id, DateUtil.formatDateStr(year, month), gsonResponseHander);
                    }
                }, true);
                datePiker.setWidthAndHeight(getWindowManager());
                datePiker.show();

            }
        });

    }

    @Override
    public String getThisTitle() {
        return "库存明细";
    }
}
