/*
 * Lists the user's purchase plans page by page under two tabs, not yet scheduled and scheduled for
 * production, and opens a detail screen for a tapped row. Tab changes, pull-to-refresh and
 * load-more reset or advance the inherited page number and then call getHttpList. Each reply comes
 * back through the inherited Gson handler into parseResponse and then onSuccess. The shared
 * auditorResult field sets both the request filter and which detail screen a click opens.
 */
package com.evtemex.fwz.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.buymaterial.BuyPlanDetailActivity;
import com.evtemex.fwz.activity.delivery.DeliveryBuyPlanDetailActivity;
import com.evtemex.fwz.base.BaseActivityWithGsonHandler;
import com.evtemex.fwz.base.CommonAdapter;
import com.evtemex.fwz.base.ViewHolder;
import com.evtemex.fwz.bean.ChangePlanBean;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.wight.indicator.TabIndicator;
import com.evtemex.fwz.wight.xlist.XListView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MyPlanActivity extends BaseActivityWithGsonHandler<ChangePlanBean> {

    private TabIndicator tabIndicator;
    private XListView xListView;
    private CommonAdapter<ChangePlanBean.DataEntity.InnerDataEntity> adapter;


    /**
     * Status filter sent with each request and read on item clicks, derived as tab position + 1: 1
     * for the first tab, 2 for the second.
     */
    private int auditorResult = 1;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_my_plan;
    }


    @Override
    public void findView() {
        tabIndicator = findViewById(R.id.tabIndicator);
        xListView = findViewById(R.id.xListView);
    }

    @Override
    public void findData() {
        super.findData();
        List<String> titles = new ArrayList<>();
        titles.add("未安排生产");
        titles.add("已安排生产");
        tabIndicator.setTitles(titles);
        getHttpList();
    }

    @Override
    public void findListener() {
        tabIndicator.setOnTabSelectedListener(new TabIndicator.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                auditorResult = position + 1;
                // Resetting to the first page before the request makes onSuccess clear the
                // previous tab's rows instead of appending to them.
                setFristPage();
                getHttpList();
            }
        });
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                setFristPage();
                getHttpList();
            }

            @Override
            public void onLoadMore() {
                // nextPage() gates the request, so load-more fetches nothing when it returns
                // false.
                if (nextPage()) {
                    getHttpList();
                }
            }
        });

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                if (auditorResult == 1) {
                    Intent intent = new Intent(mContext, BuyPlanDetailActivity.class);
                    // The code reads adapter item position - 1, so list position 1 maps to the
                    // first data item; for example a tap on position 3 opens item 2.
                    intent.putExtra("innerDataEntity", adapter.getmDatas().get(position - 1));
                    intent.putExtra("auditorResult", auditorResult);
                    startActivity(intent);
                } else {
                    Intent deliveryIntent = new Intent(mContext, DeliveryBuyPlanDetailActivity.class);
                    deliveryIntent.putExtra("purchasePlanId", adapter.getmDatas().get(position - 1).id + "");
                    startActivity(deliveryIntent);
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @Override
    public String getThisTitle() {
        return "我的购料计划";
    }

    @Override
    public ChangePlanBean parseResponse(String response) {
        // Parses the whole response into ChangePlanBean; when mGson is a Gson, the call is routed
        // through NBSGsonInstrumentation.fromJson so the parse is traced.
        Gson gson = mGson;
        return (ChangePlanBean) (!(gson instanceof Gson) ? gson.fromJson(response, ChangePlanBean.class)
                : NBSGsonInstrumentation.fromJson(gson, response, ChangePlanBean.class));
    }

    @Override
    public void onSuccess(String response, ChangePlanBean changePlanBean) {
        if (adapter == null) {
            // The first successful response creates the adapter with its list, so later responses
            // only clear or extend that same adapter.
            adapter = new CommonAdapter<ChangePlanBean.DataEntity.InnerDataEntity>(mContext, changePlanBean.data.data, R.layout.my_plan_item) {
                @Override
                public void convert(ViewHolder helper, ChangePlanBean.DataEntity.InnerDataEntity item) {
                    helper.setText(R.id.order_number, "购料计划编号 ：" + item.planNumber);
                    helper.setText(R.id.order_time, item.createDate2);
                }
            };
            xListView.setAdapter(adapter);
        } else {
            // On the first page, reached by refresh or a tab change, old rows are dropped before
            // the new page is added; later pages are appended.
            if (isFristPage()) {
                adapter.clear();
            }
            adapter.addDatas(changePlanBean.data.data);
        }
        if (isFristPage()) {
            xListView.setPullRefreshEnable(true);
            xListView.setPullLoadEnable(true);
        }
        // A hasNextPage of 0 turns off load-more and marks the list as ended; the first-page
        // branch above turns load-more back on after a refresh.
        if (changePlanBean.data.hasNextPage == 0) {
            xListView.setPullLoadEnable(false);
            setEND(true);
        }
        xListView.finishRefresh();

    }

    /**
     * Requests the inherited pageNum for the current company, distributor and auditorResult; the
     * reply goes to gsonResponseHander.
     */
    private void getHttpList() {
        RequstClient.getModifyPlanList(AppContext.companyId, AppContext.distributorManageId, auditorResult, pageNum, gsonResponseHander);
    }
}
