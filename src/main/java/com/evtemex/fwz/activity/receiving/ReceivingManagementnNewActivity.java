/*
 * Shows a pull-to-refresh, paged list of delivery orders with delivery status "3" for the current
 * company and distributor, and opens an order detail or an evaluation screen from list rows. Each
 * refresh, from onResume or a pull-down, resets currentPage to 1 and clears the adapter once data
 * arrives; load-more bumps currentPage before requesting and appends the result. loaddata reads
 * the shared currentPage when it builds its request, and its handler uses the type flag to decide
 * whether to clear the list and, on failure, whether to undo the page increment.
 */
package com.evtemex.fwz.activity.receiving;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.customer.OrderDetailTakeAwayActivity;
import com.evtemex.fwz.adapter.NotReceivingNewAdapter;
import com.evtemex.fwz.base.BaseActivity;
import com.evtemex.fwz.bean.RecevingBean;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.StringUtils;
import com.evtemex.fwz.wight.xlist.XListView;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.apache.http.Header;

@NBSInstrumented
public class ReceivingManagementnNewActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    protected static final String TAG = "ReceivingManagementnNewActivity";
    private XListView xListView;
    private NotReceivingNewAdapter notReceivingNewAdapter;
    private RecevingBean mRecevingBean;
    /**
     * IS_REFRESH and IS_LOADMORE only tag which kind of request loaddata is making; their values
     * just need to differ.
     */
    private int IS_REFRESH = 0x10;
    private int IS_LOADMORE = 0x20;
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receivingmanagement_new);
        // initViews runs first because initData sets the adapter on xListView, which initViews
        // looks up.
        initViews();
        initData();
        setListener();
    }

    @Override
    public void initData() {
        if (notReceivingNewAdapter == null) {
            notReceivingNewAdapter = new NotReceivingNewAdapter(ReceivingManagementnNewActivity.this);
            xListView.setAdapter(notReceivingNewAdapter);
        }
        notReceivingNewAdapter.setQuestionCallBackListener(new NotReceivingNewAdapter.QuestionCallBack() {
            @Override
            public void QuestionCallBack(String id, String sourceDocumentNumber) {

            }

            @Override
            public void ObtainCallBack(String id, String purchaseplanid) {
                // Opens the order detail with type "7", the row id as ARG5, and the row's purchase
                // plan id.
                startActivity(new Intent(ReceivingManagementnNewActivity.this, OrderDetailTakeAwayActivity.class).putExtra("type", "7").putExtra("ARG5", id)
                        .putExtra("purchaseplanid", purchaseplanid));
            }

            @Override
            public void EvaluateCallBack(String id, String score, String differentialAssessment, String differentialEvaluation) {
                // A row goes to the evaluation screen only when its score is empty or "0"; rows
                // that already carry a score do nothing.
                if ("0".equals(score) || StringUtils.isEmpty(score)) {
                    startActivity(new Intent(ReceivingManagementnNewActivity.this, NotReceivingEvaluationActivity.class).putExtra("deliveryOrderId",
                            id).putExtra("shpj", "shpj"));
                }
            }

        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading from page 1 on every resume makes the list reflect changes made while another
        // screen was in front.
        currentPage = 1;
        loaddata(IS_REFRESH, true);
    }

    @Override
    protected void initViews() {
        super.initViews();
        initTopViewMessage();
        textView_center.setText("收货评价");
        xListView = findViewById(R.id.page_list);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
    }

    private void loaddata(final int type, final boolean isLoading) {
        CustomResponseHandler handler = new CustomResponseHandler(ReceivingManagementnNewActivity.this, isLoading) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                mRecevingBean = RecevingBean.ParseJson(responseString);
                // When parsing yields null, the list is left as it is.
                if (mRecevingBean != null) {
                    if (type == IS_REFRESH) {
                        // Only a refresh clears the old rows and re-enables load-more, since
                        // reaching the last page earlier may have turned it off.
                        notReceivingNewAdapter.clear();
                        xListView.setPullLoadEnable(true);
                    }
                    notReceivingNewAdapter.add(mRecevingBean.data.data);
                    // A hasNextPage of 0 marks the last page, so pulling up for more stays off
                    // until the next refresh.
                    if (mRecevingBean.data.hasNextPage == 0) {
                        xListView.setPullLoadEnable(false);
                    }

                }
                // 更新完后调用该方法结束刷新
                xListView.finishRefresh();
                // Both stop calls run whether or not parsing succeeded, so the pull indicators are
                // reset after every successful reply.
                xListView.stopLoadMore();
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (type == IS_LOADMORE) {
                    // Undoing the increment from onLoadMore makes the next pull ask for the same
                    // page: a failed request for page 3 sets currentPage back to 2, and the next
                    // load-more requests 3 again.
                    currentPage--;
                }
                xListView.finishRefresh();
                xListView.stopLoadMore();
                xListView.stopRefresh();
            }
        };

        RequestParams param = new RequestParams();
        param.put("companyId", AppContext.companyId);
        param.put("distributorManageId", AppContext.distributorManageId);
        param.put("deliveryStatus", "3");
        param.put("currentPage", currentPage);

        RequstClient.AppGetDeliveryOrderList(param, handler);

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    // 下拉刷新数据
    @Override
    public void onRefresh() {
        currentPage = 1;
        loaddata(IS_REFRESH, true);
    }

    @Override
    public void onLoadMore() {
        // Incrementing before the call is what makes this request ask for the next page; false is
        // passed as isLoading, unlike the refresh paths.
        currentPage++;
        loaddata(IS_LOADMORE, false);
    }

}
