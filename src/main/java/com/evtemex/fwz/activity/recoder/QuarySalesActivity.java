/*
 * Lists sales per customer for one month, paged and sorted either by volume or by income, and
 * opens a customer's detail on tap. Three kinds of trigger lead to getHttpList: the tab indicator
 * changes the sort, the date dialog changes year and month, and the XListView refresh and
 * load-more gestures change the page. Every reset goes through setFristPage first. onSuccess
 * either builds the adapter or updates it, clearing it on a first-page reply and appending
 * otherwise, and then sets the pull gestures from hasNextPage.
 */
package com.evtemex.fwz.activity.recoder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseActivityWithGsonHandler;
import com.evtemex.fwz.base.CommonAdapter;
import com.evtemex.fwz.base.ViewHolder;
import com.evtemex.fwz.bean.QuarySalesBean;
import com.evtemex.fwz.dialog.DatePikerDialog;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.DateUtil;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.util.StringUtils;
import com.evtemex.fwz.wight.indicator.TabIndicator;
import com.evtemex.fwz.wight.xlist.XListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class QuarySalesActivity extends BaseActivityWithGsonHandler<QuarySalesBean> {

    private RelativeLayout rl_date;
    /**
     * Sort code sent with every request: 1 for the first tab (by sales) and 2 for the second (by
     * income), which matches position + 1 in the tab listener.
     */
    private int sort = 1;
    private TextView quary_date;
    private TabIndicator tabIndicator;
    private XListView quary_list;
    private MyAdapter adapter;
    private QuarySalesBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int getContentViewID() {
        return R.layout.activity_quary_sales;
    }

    @Override
    public void findView() {
        rl_date = findViewById(R.id.rl_date);
        quary_date = findViewById(R.id.quary_date);
        tabIndicator = findViewById(R.id.tabIndicator);
        quary_list = findViewById(R.id.quary_list);
    }

    @Override
    public void findData() {
        super.findData();
        // Year and month are joined with a dash and no zero padding, so month 3 appears as 3, not
        // 03.
        quary_date.setText(year + "-" + month);
        List<String> strings = new ArrayList<>();
        strings.add("按销量");
        strings.add("按收入");
        tabIndicator.setTitles(strings);
        getHttpList();
    }

    @Override
    public QuarySalesBean parseResponse(String jsonStr) {
        return mGson.fromJson(jsonStr, QuarySalesBean.class);
    }

    @Override
    public void onSuccess(String responseStr, QuarySalesBean bean) {
        this.bean = bean;
        // The first reply creates and binds the adapter. Later replies reuse it: a first-page
        // reply replaces the rows, and any other page appends to them.
        if (adapter == null) {
            adapter = new MyAdapter(mContext, bean.data.data, R.layout.quary_sales_item);
            quary_list.setAdapter(adapter);
        } else {
            if (isFristPage()) {
                adapter.clear();
            }
            adapter.addDatas(bean.data.data);
        }
        // A first-page result turns pull-up loading and pull-to-refresh back on.
        if (isFristPage()) {
            quary_list.setPullLoadEnable(true);
            quary_list.setPullRefreshEnable(true);
        }
        // A hasNextPage of 0 marks the last page: loading more is turned off and the end flag is
        // set, and only the next first-page reply turns loading back on.
        if (bean.data.hasNextPage == 0) {
            quary_list.setPullLoadEnable(false);
            setEND(true);
        }
        // Both stop calls run whichever gesture started the request, so neither the refresh
        // indicator nor the load-more indicator is left running.
        quary_list.finishRefresh();
        quary_list.stopLoadMore();
    }


    @Override
    public void findListener() {
        tabIndicator.setOnTabSelectedListener(new TabIndicator.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                if (position == 0) {
                    CountUserClickAPI.saveUserEfficiency(QuarySalesActivity.this,"1159");
                } else if (position == 1) {
                    CountUserClickAPI.saveUserEfficiency(QuarySalesActivity.this,"1150");
                }
                // Paging is reset before the sort changes and the request is sent, so the reply
                // counts as a first page and replaces the list instead of appending to it. For
                // example, tapping the income tab sets sort to 2, resets the page and sends one
                // request.
                setFristPage();
                sort = position + 1;
                getHttpList();
            }
        });

        rl_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                CountUserClickAPI.saveUserEfficiency(QuarySalesActivity.this,"1148");
                // The dialog opens on the current year, month and day. Its callback stores the
                // picked values, updates the header and reloads from the first page.
                DatePikerDialog datePiker = new DatePikerDialog(QuarySalesActivity.this, year, month, day, new DatePikerDialog.DatecCallBack() {
                    @Override
                    public void call(int select_year, int select_month, int select_day) {
                        year = select_year;
                        month = select_month;
                        day = select_day;
                        quary_date.setText(year + "-" + month);
                        setFristPage();
                        getHttpList();
                    }
                }, true);
                datePiker.setWidthAndHeight(getWindowManager());
                datePiker.show();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        quary_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                Intent intent = new Intent(QuarySalesActivity.this, SalesDetailActivity.class);
                intent.putExtra("arg_year", year);
                intent.putExtra("arg_month", month);
                // Adapter rows are read at position minus one, so list row 1 maps to data item 0.
                // The customer id and the current year and month go to SalesDetailActivity as
                // extras.
                intent.putExtra("arg_id", ((QuarySalesBean.DataEntity.InnerDataEntity) adapter.getItem(position - 1)).customerId);
                startActivity(intent);
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        quary_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                setFristPage();
                getHttpList();
            }

            @Override
            public void onLoadMore() {
                // A request is sent only when nextPage allows it; otherwise the gesture triggers
                // nothing.
                if (nextPage()) {
                    getHttpList();
                }
            }
        });
    }

    private void getHttpList() {
        // Every request carries the company and distributor ids, the month from
        // DateUtil.formatDateStr, the current page and the sort. All requests use the same
        // response handler, so every trigger ends in onSuccess.
        RequstClient.AppGetCustomerSales(AppContext.companyId, AppContext.distributorId, DateUtil.formatDateStr(year, month), pageNum, sort, gsonResponseHander);
    }

    @Override
    public String getThisTitle() {
        return "用户销量查询";
    }

    private class MyAdapter extends CommonAdapter<QuarySalesBean.DataEntity.InnerDataEntity> {
        public MyAdapter(Context context, List<QuarySalesBean.DataEntity.InnerDataEntity> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder helper, QuarySalesBean.DataEntity.InnerDataEntity item) {
            // Each row shows the customer name, the weight rounded to two decimals with a tonne
            // label, and the amount with dividers inside a colour span, set as HTML.
            helper.setText(R.id.name, "用户：" + item.customerName);
            helper.setText(R.id.sals_num, "销量:" + MathUtil.keep2decimal(item.rinvoiceWeight) + "吨");
            helper.setHtmlText(R.id.sals_income, "收入：" + StringUtils.changeStringColor("#e2450c", (MathUtil.priceWithDivider(item.rinvoiceAmount)) + "元"));
        }
    }
}
