/*
 * Shows a paged, pull-to-refresh list of delivery orders for the current company and distributor
 * manager, requested with status filter "2" and drawn by a NotReceivingAdapter. Gestures from the
 * list view call onRefresh or onLoadMore, which set currentPage and call loaddata; its handler
 * clears or extends the adapter. currentPage is reset on refresh, advanced before load-more and
 * stepped back when load-more fails. Load-more is turned off when a response reports no next page
 * and turned back on by onRefresh. The adapter's question callback opens QuestionActivity for a
 * chosen order.
 */
package com.evtemex.fwz.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.breedknowledge.QuestionActivity;
import com.evtemex.fwz.adapter.NotReceivingAdapter;
import com.evtemex.fwz.bean.RecevingBean;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.LogUtil;
import com.evtemex.fwz.wight.xlist.XListView;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

@SuppressLint("NewApi")
public class NotReceivingFragment extends Fragment implements XListView.IXListViewListener {
    protected static final String TAG = "NotReceivingFragment";

    /**
     * Tags telling loaddata's handler whether to replace the adapter contents or append to them;
     * IS_REFRESH is also handed to the adapter's constructor.
     */
    private int IS_REFRESH = 0x0010;
    private int IS_LOADMORE = 0x0020;

    private View rootView;
    private XListView xListView;
    private NotReceivingAdapter notReceivingAdapter;
    private RecevingBean mRecevingBean;

    private int currentPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = View.inflate(getActivity(), R.layout.fragment_createbilloflading, null);
        initViews();
        initData();
        return rootView;
    }

    private void initViews() {
        xListView = rootView.findViewById(R.id.page_list);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
    }

    private void initData() {
        // The adapter is created only once, so a repeated call keeps the existing instance bound
        // to the list.
        if (notReceivingAdapter == null) {

            notReceivingAdapter = new NotReceivingAdapter(getActivity(), IS_REFRESH);
            xListView.setAdapter(notReceivingAdapter);
        }

        // The question callback opens QuestionActivity with the order id and source document
        // number as extras; the evaluate callback does nothing here.
        notReceivingAdapter.setQuestionCallBackListener(new NotReceivingAdapter.QuestionCallBack() {
            @Override
            public void QuestionCallBack(String id, String sourceDocumentNumber) {
                getActivity().startActivity(new Intent(getActivity(), QuestionActivity.class).putExtra("type", "7").putExtra("ARG4", "2").putExtra("ARG5", id).putExtra("ARG1", sourceDocumentNumber));
            }

            @Override
            public void EvaluateCallBack(String DeliveryOrderId, String degree, String transDifTypeCode, String remarks) {

            }
        });

        loaddata(IS_REFRESH, true);
    }

    /**
     * isRefresh goes to the CustomResponseHandler constructor: true for the first load and
     * refresh, false for load-more.
     */
    private void loaddata(final int type, final boolean isRefresh) {
        CustomResponseHandler handler = new CustomResponseHandler(getActivity(), isRefresh) {
            @Override
            public void onSuccess(int i, Header[] headers, String content) {
                super.onSuccess(i, headers, content);
                mRecevingBean = RecevingBean.ParseJson(content);
                // A null parse result leaves the list untouched.
                if (mRecevingBean != null) {
                    LogUtil.d(TAG, "" + mRecevingBean.data.data.size());
                    // A refresh drops the old rows first, so page 1 is not shown twice.
                    if (type == IS_REFRESH) {
                        notReceivingAdapter.clear();
                    }
                    notReceivingAdapter.add(mRecevingBean.data.data);
                    // Only switches load-more off; e.g. a final page with hasNextPage 0 hides it
                    // until onRefresh re-enables it.
                    if (mRecevingBean.data.hasNextPage == 0) {
                        xListView.setPullLoadEnable(false);
                    }
                }
                xListView.finishRefresh();
                xListView.stopLoadMore();
            }

            @Override
            public void onFailure(String errorMessage) {
                super.onFailure(errorMessage);
                // Undoes onLoadMore's increment so the same page is asked for again; e.g. a failed
                // page 2 returns currentPage to 1.
                if (type == IS_LOADMORE) {
                    currentPage -= 1;
                }

                // All indicator-ending calls are made, so the indicator is stopped whichever
                // gesture started the request.
                xListView.finishRefresh();

                xListView.stopLoadMore();
                xListView.stopRefresh();
            }
        };
        RequestParams params = new RequestParams();

        params.put("companyId", AppContext.companyId);
        params.put("distributorManageId", AppContext.distributorManageId);
        params.put("status", "2");
        params.put("currentPage", currentPage);

        RequstClient.AppGetDeliveryOrderList(params, handler);
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        // Re-enabled because an earlier last-page response may have switched load-more off.
        xListView.setPullLoadEnable(true);
        loaddata(IS_REFRESH, true);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request; onFailure reverts it.
        currentPage += 1;
        loaddata(IS_LOADMORE, false);
    }
}
