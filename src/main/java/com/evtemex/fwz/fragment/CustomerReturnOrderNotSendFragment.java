/*
 * Shows a paged, pull-to-refresh list of customer return orders. The list view's refresh and
 * load-more gestures call back into this fragment, which adjusts currentPage and calls loaddata;
 * the response handler then clears or extends the adapter. currentPage is the shared state: it is
 * reset to 1 on refresh, advanced before a load-more request and stepped back if that request
 * fails. Load-more is switched off when the server reports no further page, and a refresh switches
 * it back on.
 */
package com.evtemex.fwz.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.adapter.CustomerReturnOrderNotSendAdapter;
import com.evtemex.fwz.bean.OrderBackBean;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.wight.xlist.XListView;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

@SuppressLint("NewApi")
public class CustomerReturnOrderNotSendFragment extends Fragment implements XListView.IXListViewListener {

    /**
     * Tags passed to loaddata so that the one response handler knows whether to replace the list
     * or append to it.
     */
    private int IS_REFRESH = 0x0010;
    private int IS_LOADMORE = 0x0020;

    private View rootView;
    private XListView xListView;
    private CustomerReturnOrderNotSendAdapter mAdapter;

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
        if (mAdapter == null) {
            mAdapter = new CustomerReturnOrderNotSendAdapter(getActivity());
            xListView.setAdapter(mAdapter);
        }
        loaddata(IS_REFRESH);
    }

    /**
     * Requests the page named by currentPage; type decides whether a successful result replaces or
     * extends the adapter contents.
     */
    private void loaddata(final int type) {
        CustomResponseHandler handler = new CustomResponseHandler(getActivity(), true) {
            @Override
            public void onSuccess(int i, Header[] headers, String content) {
                super.onSuccess(i, headers, content);
                OrderBackBean orderBean = OrderBackBean.ParsingJson(content);
                // A null parse result leaves the list as it is.
                if (orderBean != null) {
                    // A refresh drops the old rows before page 1 is added, so rows are not
                    // duplicated.
                    if (type == IS_REFRESH) {
                        mAdapter.clear();
                    }
                    mAdapter.add(orderBean.data);
                    // A hasNextPage of 0 ends paging; e.g. with 3 pages, the page-3 response
                    // disables the load-more footer until the next refresh.
                    if (orderBean.hasNextPage == 0) {
                        xListView.setPullLoadEnable(false);
                    }
                }
                // Both indicators are ended here, whichever gesture started the request.
                xListView.finishRefresh();
                xListView.stopLoadMore();
            }

            @Override
            public void onFailure(String errorMessage) {
                super.onFailure(errorMessage);
                // Undoes the increment made in onLoadMore so the next attempt asks for the same
                // page; e.g. a failed page 2 returns currentPage to 1, and the next load-more
                // requests 2 again.
                if (type == IS_LOADMORE) {
                    currentPage = currentPage - 1;
                }
                xListView.finishRefresh();
            }
        };
        RequestParams params = new RequestParams();
        params.put("companyId", AppContext.companyId);
        params.put("distributorId", AppContext.distributorId);
        params.put("customerId", "");
        params.put("currentPage", currentPage);
        params.put("auditorStatus", "2");
        RequstClient.QueryUserReturnOrder(params, handler);
    }

    @Override
    public void onRefresh() {
        // Load-more is re-enabled because an earlier last-page response may have turned it off.
        currentPage = 1;
        xListView.setPullLoadEnable(true);
        loaddata(IS_REFRESH);
    }

    @Override
    public void onLoadMore() {
        // The page number advances before the request is sent; onFailure reverts it.
        currentPage += 1;
        loaddata(IS_LOADMORE);
    }
}
