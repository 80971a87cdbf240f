/*
 * Shows the profit ledger of one breeding batch: a header with the batch's start time, type and
 * remaining count, summary totals (profit, income, expense), and a paged list of account entries
 * that opens a detail screen for feed, drug and sales rows. A batch arrives through onEvent, which
 * fills the header, resets to page 1 and requests with the profit summary included. Each response
 * goes through onSuccess, which updates the totals only when the request asked for them, then
 * either creates the adapter or clears and appends rows. Paging state is kept in pageNum and in
 * profitItem.hasNextPage, and load-more turns on only after a request that included the profit
 * summary.
 */
package com.evtemex.fwz.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.recoder.DrugDetailActivity;
import com.evtemex.fwz.activity.recoder.FeedDetailActicity;
import com.evtemex.fwz.activity.recoder.IncomeDetailActivity;
import com.evtemex.fwz.activity.recoder.SelectBatchActivity;
import com.evtemex.fwz.base.BaseFragmentWithGsonHandler;
import com.evtemex.fwz.base.CommonAdapter;
import com.evtemex.fwz.base.ViewHolder;
import com.evtemex.fwz.bean.BatchProfitItem;
import com.evtemex.fwz.bean.BreedBatchBean;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.IntentUtil;
import com.evtemex.fwz.util.LogUtil;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.util.StringUtils;
import com.evtemex.fwz.wight.xlist.XListView;

/**
 * 批次利润 Fragment
 */

public class BatchProfitFragment extends BaseFragmentWithGsonHandler<BatchProfitItem> implements View.OnClickListener {

    private TextView mBreed_detail_date, mBreed_detail_type, mBreed_detail_num;
    private LinearLayout mBreed_detail_select;

    /**
     * -1 means no batch is selected; autoRefresh does nothing until this is positive.
     */
    private int BATCH_ID = -1;
    private TextView batch_profit_money, batch_profit_income, batch_profit_cost;
    private XListView batch_profit_list;
    /**
     * Last response; onLoadMore reads its hasNextPage, so it must be set before loading more.
     */
    private BatchProfitItem profitItem;
    private CommonAdapter<BatchProfitItem.DataEntity> adapter;
    private int pageNum = 1;
    /**
     * Records whether the pending request asked for profit totals, so configProfit knows whether
     * to update the summary views.
     */
    private boolean cntain_profit = true;

    public static BatchProfitFragment newInstance() {
        return new BatchProfitFragment();
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_batch_profit;
    }

    @Override
    protected void bindView(View root) {
        setLazy(false);
        mBreed_detail_date = root.findViewById(R.id.breed_detail_date);
        mBreed_detail_type = root.findViewById(R.id.breed_detail_type);
        mBreed_detail_num = root.findViewById(R.id.breed_detail_num);
        mBreed_detail_select = root.findViewById(R.id.breed_detail_select);
        batch_profit_money = root.findViewById(R.id.batch_profit_money);
        batch_profit_income = root.findViewById(R.id.batch_profit_income);
        batch_profit_cost = root.findViewById(R.id.batch_profit_cost);
        batch_profit_list = root.findViewById(R.id.batch_profit_list);
    }

    @Override
    protected void setListener() {
        batch_profit_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表带头部，位置需减一
                BatchProfitItem.DataEntity item = adapter.getItem(position - 1);
                // Only types 2 (feed), 3 (drug) and 5 (sales) open a detail screen; each receives
                // the row ID and type, and other types do nothing.
                switch (item.ACCOUNT_TYPE) {
                    case 2://饲料
                        Intent intent = new Intent(mContext, FeedDetailActicity.class);
                        intent.putExtra("arg_id", item.ID);
                        intent.putExtra("arg_type", item.ACCOUNT_TYPE);
                        startActivity(intent);
                        break;
                    case 3://药品
                        Intent intent1 = new Intent(mContext, DrugDetailActivity.class);
                        intent1.putExtra("arg_id", item.ID);
                        intent1.putExtra("arg_type", item.ACCOUNT_TYPE);
                        startActivity(intent1);
                        break;
                    case 5://销售
                        Intent intent2 = new Intent(mContext, IncomeDetailActivity.class);
                        intent2.putExtra("arg_id", item.ID);
                        intent2.putExtra("arg_type", item.ACCOUNT_TYPE);
                        startActivity(intent2);
                        break;
                }

            }
        });
        batch_profit_list.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // A refresh asks for page 1 without profit totals, so the summary views keep their
                // values while the rows are reloaded.
                pageNum = 1;
                getHttpList(false);
            }

            @Override
            public void onLoadMore() {
                // Loads the next page only while the server reports one, so at hasNextPage 0 the
                // page number stops growing.
                if (profitItem.hasNextPage != 0) {
                    pageNum++;
                    getHttpList(true);
                }
            }
        });
        mBreed_detail_select.setOnClickListener(this);
    }

    @Override
    public void init() {
        super.init();
        // Both pull actions stay off until a response that includes profit totals turns load-more
        // on in configProfit.
        batch_profit_list.setPullRefreshEnable(false);
        batch_profit_list.setPullLoadEnable(false);
        autoRefresh();
    }

    private void getHttpList(boolean cntain_profit) {
        // Saved before the request so that configProfit, run in onSuccess, sees the flag this
        // request used.
        this.cntain_profit = cntain_profit;
        RequstClient.breedBatchAccountListQuery(BATCH_ID, cntain_profit, pageNum, gsonResponseHander);
    }

    @Override
    public BatchProfitItem parseResponse(String response) {
        return mGson.fromJson(response, BatchProfitItem.class);
    }

    @Override
    public void onSuccess(String response, BatchProfitItem batchProfitItem) {
        profitItem = batchProfitItem;
        configProfit(batchProfitItem);
        // The adapter is built once with the first page; later responses reuse it. A response for
        // page 1 clears the old rows first, and later pages are appended, so page 1 followed by
        // page 2 shows both pages.
        if (adapter == null) {
            adapter = new CommonAdapter<BatchProfitItem.DataEntity>(mContext, batchProfitItem.data, R.layout.batch_profit_list_item) {
                @Override
                public void convert(ViewHolder helper, BatchProfitItem.DataEntity item) {
                    helper.setText(R.id.stock_type, item.ACCOUNT_TIME);
                    helper.setText(R.id.stock_number, StringUtils.nameType(item.ACCOUNT_TYPE));
                    helper.setText(R.id.stock_count, StringUtils.moneyType(item.ACCOUNT_TYPE, item.AMOUNT));
                    helper.setText(R.id.stock_remaining, StringUtils.detailType(item.ACCOUNT_TYPE));
                }
            };
            batch_profit_list.setAdapter(adapter);
        } else {
            if (pageNum == 1) {
                adapter.clear();
            }
            adapter.addDatas(batchProfitItem.data);
        }
        // Turns load-more off once the last page arrives, so the list stops asking for more.
        if (batchProfitItem.hasNextPage == 0) {
            batch_profit_list.setPullLoadEnable(false);
        }
        // Ends both the refresh and the load-more indicators whichever one started the request.
        batch_profit_list.finishRefresh();
        batch_profit_list.stopLoadMore();
    }

    private void configProfit(BatchProfitItem batchProfitItem) {
        // Only requests made with profit totals touch the summary views; these also disable
        // pull-refresh and enable load-more.
        if (cntain_profit) {
            batch_profit_list.setPullRefreshEnable(false);
            batch_profit_list.setPullLoadEnable(true);
            // Amounts are shown with two decimals, and the income and expense labels put their
            // value on a second line.
            batch_profit_money.setText(MathUtil.keep2decimal(batchProfitItem.BATCH_PROFIT));
            batch_profit_income.setText("收入金额(元)\n" + MathUtil.keep2decimal(batchProfitItem.BATCH_INCOME_AMOUNT));
            batch_profit_cost.setText("支出金额(元)\n" + MathUtil.keep2decimal(batchProfitItem.BATCH_PAY_AMOUNT));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.breed_detail_select://筛选
                //统计用户使用情况
                CountUserClickAPI.saveUserEfficiency(getActivity(), "1143");
                IntentUtil.startActivity(getActivity(), SelectBatchActivity.class);
                break;
        }
    }

    /**
     * Shows a new batch and reloads from page 1 with profit totals. Null events are ignored, as
     * are events that arrive while the fragment is not user-visible and an event for the batch
     * already shown.
     */
    public void onEvent(BreedBatchBean.DataEntity event) {
        if (event == null || !getUserVisibleHint() || BATCH_ID == event.ID) {
            return;
        }
        mBreed_detail_date.setText("养殖时间：" + event.BREED_START_TIME);
        mBreed_detail_type.setText("养殖种类：" + event.BREED_TYPE_NAME);
        String unitText = StringUtils.unitText(event.BREED_UNIT + "");
        mBreed_detail_num.setText("养殖数量：" + event.REMAIN_NUM + unitText);
        // Set before the request because getHttpList sends BATCH_ID as the batch to query.
        this.BATCH_ID = event.ID;
        pageNum = 1;
        getHttpList(true);
    }

    private void autoRefresh() {
        // With no batch chosen yet (ID -1 or 0), no request is sent and the list stays empty until
        // onEvent supplies one.
        if (BATCH_ID <= 0) {
            return;
        }
        pageNum = 1;
        getHttpList(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Going back to -1 means the same batch is no longer treated as a repeat by onEvent.
        BATCH_ID = -1;
        LogUtil.i("BatchProfitFragment", "BatchProfitFragment destory");
    }
}
