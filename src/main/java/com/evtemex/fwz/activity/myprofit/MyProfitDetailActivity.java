/*
 * Lists the sales or cost lines behind one month's profit in a paged list with pull-to-refresh and
 * load-more. The mode, year and month come from the launching intent. getHttpList picks the
 * request by mode and sends the current pageNum. onSuccess either builds the adapter on the first
 * response or replaces or appends rows on later ones. The listener callbacks change pageNum before
 * each request, so onSuccess can tell a refresh (page 0) from a next page.
 */
package com.evtemex.fwz.activity.myprofit;

import android.os.Bundle;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseActivityWithGsonHandler;
import com.evtemex.fwz.base.CommonAdapter;
import com.evtemex.fwz.base.ViewHolder;
import com.evtemex.fwz.bean.ProfitItem;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.DateUtil;
import com.evtemex.fwz.util.StringUtils;
import com.evtemex.fwz.wight.xlist.XListView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 我的盈利详情
 */
@NBSInstrumented
public class MyProfitDetailActivity extends BaseActivityWithGsonHandler<ProfitItem> {
    public static final String ARG_YEAR = "arg_year";
    public static final String ARG_MONTH = "arg_month";
    public static final String SALESOREXPEND = "sales_expend";
    /**
     * These values are sent under SALESOREXPEND. Any value other than SALES is treated as the cost
     * mode.
     */
    public static final int SALES = 0, EXPEND = 1;
    private XListView profitdetaillist;
    private CommonAdapter<ProfitItem.DataEntity.InnerDataEntity> adapter;
    /**
     * Holds the zero-based page to request. It starts at 0, goes up by one on each load-more and
     * returns to 0 on refresh.
     */
    private int pageNum;
    /**
     * Keeps the latest response so onLoadMore can check whether another page exists.
     */
    private ProfitItem bean;
    private int which;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_my_profit_detail;
    }

    @Override
    public void findView() {
        profitdetaillist = this.findViewById(R.id.profit_detail_list);
    }

    @Override
    public void findData() {
        super.findData();
        // A missing extra defaults to SALES. Missing year and month extras keep the inherited
        // values set by super.findData().
        which = getIntent().getIntExtra(SALESOREXPEND, SALES);
        year = getIntent().getIntExtra(ARG_YEAR, year);
        month = getIntent().getIntExtra(ARG_MONTH, month);
        getHttpList(which);
    }

    @Override
    public ProfitItem parseResponse(String responseBody) {

        return mGson.fromJson(responseBody, ProfitItem.class);
    }

    @Override
    public void onSuccess(String content, ProfitItem bean) {
        this.bean = bean;
        // The first response creates the adapter and turns on both pull gestures. Later responses
        // reuse it.
        if (adapter == null) {
            profitdetaillist.setPullRefreshEnable(true);
            profitdetaillist.setPullLoadEnable(true);
            adapter = new CommonAdapter<ProfitItem.DataEntity.InnerDataEntity>(mContext, bean.data.data, R.layout.sales_detail_item) {

                @Override
                public void convert(ViewHolder helper, ProfitItem.DataEntity.InnerDataEntity item) {
                    helper.setText(R.id.sales_item_name, item.inventoryName);
                    helper.setText(R.id.sales_item_spec, "规格：" + item.specifications);
                    if (which == SALES) {

                        // Sales mode shows the invoice amount, while cost mode shows report1 under
                        // a cost label.
                        helper.setText(R.id.sales_item_money, "金额：" + item.rinvoiceAmount + "元");
                    } else {

                        helper.setText(R.id.sales_item_money, "成本：" + item.report1 + "元");
                    }
                    helper.setText(R.id.sales_item_num,
                            StringUtils.fromatText(mContext, R.string.sales_num, item.rinvoiceWeight, item.rinvoiceNum));
                    helper.setImageByUrl(R.id.sales_item_image, item.productUrl);
                }
            };
            profitdetaillist.setAdapter(adapter);
        } else {
            // A page-0 response comes from a refresh, so old rows are cleared first. Any other
            // page is appended; for example, pages 0, 1 and 2 build one growing list.
            if (pageNum == 0)
                adapter.clear();
            adapter.addDatas(bean.data.data);
        }
        // Load-more is turned off once the server reports no further page, and turned back on
        // when a response reports another page.
        if (bean.data.hasNextPage == 0) {
            profitdetaillist.setPullLoadEnable(false);
        } else {
            profitdetaillist.setPullLoadEnable(true);
        }
        // Both indicators are stopped after every response, whichever gesture started it.
        profitdetaillist.finishRefresh();
        profitdetaillist.stopLoadMore();
    }

    @Override
    public void findListener() {
        profitdetaillist.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                pageNum = 0;
                getHttpList(which);
            }

            @Override
            public void onLoadMore() {
                // Ignores load-more when the last response reported no next page, so pageNum does
                // not advance past the end.
                if (bean.data.hasNextPage != 0) {
                    pageNum++;
                    getHttpList(which);
                }
            }
        });
    }

    @Override
    public String getThisTitle() {
        // which is SALES (0) by default until findData reads the intent.
        return which == SALES ? "销量明细" : "成本明细";
    }

    private void getHttpList(int which) {
        if (which == SALES) {
            RequstClient.AppGetProfitDetailSales(AppContext.companyId, AppContext.distributorId, DateUtil.formatDateStr(year, month), pageNum, gsonResponseHander);
        } else
            RequstClient.AppGetProfitDetailIncomes(AppContext.companyId, AppContext.distributorId, DateUtil.formatDateStr(year, month), pageNum, gsonResponseHander);

    }
}
