/*
 * Shows paged records from myLuckRecord in an XListView, with the name, exchange state and
 * creation date in each row. The page number sent comes from the base class's pageNum.
 * Pull-to-refresh resets it to the first page, and load-more advances it only when nextPage()
 * allows. onSuccess creates the adapter on the first response, then either clears and refills it
 * for a first page or appends later pages. A response with hasNextPage 0 disables further loading
 * and marks the end.
 */
package com.evtemex.fwz.fragment;

import android.view.View;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseFragmentWithGsonHandler;
import com.evtemex.fwz.base.CommonAdapter;
import com.evtemex.fwz.base.ViewHolder;
import com.evtemex.fwz.bean.WinRecoderBean;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.wight.xlist.XListView;

public class WinningRecordFragment extends BaseFragmentWithGsonHandler<WinRecoderBean> {
    private XListView xListView;
    private CommonAdapter<WinRecoderBean.DataEntity> adapter;

    @Override
    public void init() {
        super.init();
        getHttpList();
    }

    private void getHttpList() {
        RequstClient.myLuckRecord(AppContext.companyId, AppContext.distributorManageId, pageNum, gsonResponseHander);
    }

    @Override
    protected int setContentView() {
        return R.layout.integral_recode_list;
    }

    @Override
    protected void bindView(View view) {
        setLazy(false);
        xListView = view.findViewById(R.id.xListView);
    }

    @Override
    protected void setListener() {
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                setFristPage();
                getHttpList();
            }

            @Override
            public void onLoadMore() {
                // No request is sent when nextPage() returns false, so the list stays as it is.
                if (nextPage()) {
                    getHttpList();
                }
            }
        });
    }

    @Override
    public WinRecoderBean parseResponse(String response) {
        return mGson.fromJson(response, WinRecoderBean.class);
    }

    @Override
    public void onSuccess(String response, WinRecoderBean obj) {
        // The first response creates the adapter with its rows and enables both pull gestures.
        if (adapter == null) {
            xListView.setPullRefreshEnable(true);
            xListView.setPullLoadEnable(true);
            adapter = new CommonAdapter<WinRecoderBean.DataEntity>(mContext, obj.data, R.layout.layout_item_exchangerecord) {
                @Override
                public void convert(ViewHolder h, WinRecoderBean.DataEntity item) {
                    h.setText(R.id.recode_name, item.INVENTORY_NAME);
                    h.setText(R.id.recode_state, item.IS_EXCHANGE);
                    h.setText(R.id.recode_time, item.CREATE_DATE);
                }
            };
            xListView.setAdapter(adapter);
        } else {
            // A refresh replaces the existing rows, while any later page is appended below them.
            if (isFristPage()) {
                adapter.clear();
            }
            adapter.addDatas(obj.data);
        }
        // Re-enables load-more on every first page, since an earlier end-of-list may have turned
        // it off.
        if (isFristPage()) {
            xListView.setPullRefreshEnable(true);
            xListView.setPullLoadEnable(true);
        }
        // hasNextPage of 0 disables further load-more gestures, and setEND records that the list
        // is complete.
        if (obj.hasNextPage == 0) {
            xListView.setPullLoadEnable(false);
            setEND(true);
        }
        // Both indicators are stopped, because either gesture may have started this request.
        xListView.finishRefresh();
        xListView.stopLoadMore();
    }

}
