/*
 * Shows a paged list of points rules, each row pairing RULE_NAME with its GOLD_BEAN value. It
 * follows the base class's paged flow: findData requests a page with the shared
 * gsonResponseHander, the reply is turned into a PointsBalanceBean by parseResponse, and onSuccess
 * either creates the CommonAdapter on the first reply or clears and appends rows on later ones.
 * The base class holds pageNum and the first-page and end state, which the list callbacks change.
 */
package com.evtemex.fwz.activity.mypoints;

import android.os.Bundle;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseActivityWithGsonHandler;
import com.evtemex.fwz.base.CommonAdapter;
import com.evtemex.fwz.base.ViewHolder;
import com.evtemex.fwz.bean.PointsBalanceBean;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.wight.xlist.XListView;

public class IntegralStandardActivity extends BaseActivityWithGsonHandler<PointsBalanceBean> {

    private XListView list_standard;
    private CommonAdapter<PointsBalanceBean.DataEntity> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_integral_standard;
    }

    @Override
    public String getThisTitle() {
        return "积分标准";
    }

    @Override
    public void findView() {
        list_standard = findViewById(R.id.list_standard);
    }

    @Override
    public void findData() {
        super.findData();
        getHttpList();
    }


    @Override
    public void onSuccess(String notifyType, PointsBalanceBean bris) {
        if (adapter == null) {
            // Each row binds RULE_NAME to point_balance_way and GOLD_BEAN to point_balance_num.
            adapter = new CommonAdapter<PointsBalanceBean.DataEntity>(mContext, bris.data, R.layout.point_balance_item) {

                @Override
                public void convert(ViewHolder helper, PointsBalanceBean.DataEntity item) {
                    helper.setText(R.id.point_balance_way, item.RULE_NAME);
                    helper.setText(R.id.point_balance_num, item.GOLD_BEAN);
                }
            };
            list_standard.setAdapter(adapter);
        } else {
            // Old rows are cleared only on a first-page reply, so a refresh replaces the list
            // while load-more appends to it through addDatas.
            if (isFristPage()) {
                adapter.clear();
            }
            adapter.addDatas(bris.data);
        }

        // On the first page pull-to-refresh is turned off and load-more is turned on; load-more is
        // turned off again below once the last page arrives.
        if (isFristPage()) {
            list_standard.setPullRefreshEnable(false);
            list_standard.setPullLoadEnable(true);
        }

        // hasNextPage 0 means this was the last page, so the end flag is set in the base state.
        if (bris.hasNextPage == 0) {// 没有下一页
            list_standard.setPullLoadEnable(false);
            setEND(true);
        }

        list_standard.finishRefresh();
        list_standard.stopLoadMore();
    }

    @Override
    public PointsBalanceBean parseResponse(String json) {
        return mGson.fromJson(json, PointsBalanceBean.class);
    }

    @Override
    public void findListener() {
        list_standard.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Moves back to the first page so the reply clears the rows before adding new
                // ones.
                setFristPage();
                getHttpList();
            }

            @Override
            public void onLoadMore() {
                // A next page is fetched only when nextPage() allows it.
                if (nextPage()) {
                    getHttpList();
                }

            }
        });
    }

    private void getHttpList() {
        // Every page uses the same gsonResponseHander, so each reply reaches parseResponse and
        // onSuccess above.
        RequstClient.queryScoreAndSetting(AppContext.companyId, AppContext.distributorManageId, pageNum, gsonResponseHander);
    }

}
