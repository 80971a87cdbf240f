/*
 * Shows one customer's sales rows for a year and month as a paged list with pull-to-refresh and
 * load-more. findData reads the year, month and customer id from the intent and requests page 0.
 * onSuccess builds the adapter once, then replaces or appends rows according to pageNum. The
 * listeners set pageNum before each request and onSuccess reads that same field, so it has to
 * match the page being answered.
 */
package com.evtemex.fwz.activity.recoder;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseActivityWithGsonHandler;
import com.evtemex.fwz.base.CommonAdapter;
import com.evtemex.fwz.base.ViewHolder;
import com.evtemex.fwz.bean.QuarySalesDetailBean;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.DateUtil;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.util.StringUtils;
import com.evtemex.fwz.wight.xlist.XListView;

public class SalesDetailActivity extends BaseActivityWithGsonHandler<QuarySalesDetailBean> {

    /**
     * Intent extra keys read by findData. A missing year or month leaves the inherited value in
     * place, and a missing id leaves customerId null.
     */
    public static final String ARG_YEAR = "arg_year";
    public static final String ARG_MONTH = "arg_month";
    public static final String ARG_ID = "arg_id";

    private TextView customer_name, customer_date;
    private XListView sales_detail_list;
    /**
     * Zero-based page index sent with each request. 0 is the first page, and onSuccess clears the
     * old rows when it sees 0.
     */
    private int pageNum;
    private String customerId;
    private QuarySalesDetailBean bean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_sales_detail;
    }

    @Override
    public void findView() {
        customer_name = findViewById(R.id.customer_name);
        customer_date = findViewById(R.id.customer_date);
        sales_detail_list = findViewById(R.id.sales_detail_list);
    }

    @Override
    public void findListener() {
        sales_detail_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageNum = 0;
                getHttpList();
            }

            @Override
            public void onLoadMore() {
                // The page advances only when the last reply, kept in bean, is flagged 1. For
                // example, page 0 followed by one load-more requests page 1; any other flag sends
                // nothing.
                if (bean.data.hasNextPage == 1) {
                    pageNum++;
                    getHttpList();
                }
            }
        });
    }

    private void getHttpList() {
        // DateUtil.formatDateStr joins the year and month into the period argument, and the reply
        // goes to the inherited handler.
        RequstClient.AppGetCustomerSalesDetail(AppContext.companyId, AppContext.distributorId,
                DateUtil.formatDateStr(year, month),
                customerId, pageNum, gsonResponseHander);
    }

    @Override
    public void findData() {
        super.findData();
        year = getIntent().getIntExtra(ARG_YEAR, year);
        month = getIntent().getIntExtra(ARG_MONTH, month);
        customerId = getIntent().getStringExtra(ARG_ID);
        getHttpList();
    }

    @Override
    public String getThisTitle() {
        return "用户销量明细";
    }

    private CommonAdapter<QuarySalesDetailBean.DataEntity.InnerDataEntity> adapter;

    @Override
    public QuarySalesDetailBean parseResponse(String json) {
        return mGson.fromJson(json, QuarySalesDetailBean.class);
    }

    @Override
    public void onSuccess(String response, QuarySalesDetailBean quarySalesDetailBean) {
        bean = quarySalesDetailBean;
        configText(quarySalesDetailBean);
        // The first reply creates the adapter over its row list and turns on both pull gestures;
        // later replies reuse that adapter.
        if (adapter == null) {
            sales_detail_list.setPullRefreshEnable(true);
            sales_detail_list.setPullLoadEnable(true);
            adapter = new CommonAdapter<QuarySalesDetailBean.DataEntity.InnerDataEntity>(mContext, quarySalesDetailBean.data.data, R.layout.sales_detail_item) {
                @Override
                public void convert(ViewHolder helper, QuarySalesDetailBean.DataEntity.InnerDataEntity item) {
                    helper.setText(R.id.sales_item_name, item.inventoryName);
                    helper.setText(R.id.sales_item_spec, "规格：" + item.specifications + "kg");
                    helper.setImageByUrl(R.id.sales_item_image, item.productUrl);
                    helper.setText(R.id.sales_item_money, "金额：" + MathUtil.priceWithDivider(item.rinvoiceAmount) + "元");
                    // When specifications is empty the weight shown is 0 rather than
                    // rinvoiceWeight; the count comes from rinvoiceNum either way.
                    helper.setText(R.id.sales_item_num, StringUtils.fromatText(mContext, R.string.sales_num, (TextUtils.isEmpty(item.specifications) ? 0d : item.rinvoiceWeight) + "", item.rinvoiceNum));
                }
            };
            sales_detail_list.setAdapter(adapter);
        } else {
            // A refresh resets pageNum to 0, so its rows replace the old ones; a load-more at page
            // 1 or above appends to them.
            if (pageNum == 0) {
                adapter.clear();
            }
            adapter.addDatas(quarySalesDetailBean.data.data);
        }
        // Load-more follows the server's next-page flag, so it is off once no next page is reported.
        sales_detail_list.setPullLoadEnable(quarySalesDetailBean.data.hasNextPage != 0);
        // Both indicators are stopped because the same handler serves refresh and load-more
        // replies.
        sales_detail_list.finishRefresh();
        sales_detail_list.stopLoadMore();
    }

    private void configText(QuarySalesDetailBean quarySalesDetailBean) {
        // The name comes from the first row. An empty or missing row list throws here, and the
        // label falls back to having no name.
        try {
            customer_name.setText("用户：" + quarySalesDetailBean.data.data.get(0).customerName);
        } catch (Exception e) {
            customer_name.setText("用户：");
        }
        // The month is printed as the raw int, so it is not zero-padded.
        customer_date.setText("日期：" + year + "-" + month);
    }
}
