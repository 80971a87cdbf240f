/*
 * Lists the distributor's stock items for one year and month, page by page, and opens product
 * detail, stock counting and a period picker from this screen. getHttpList is the single request
 * point: it sends the inherited year, month and pageNum. Every reply passes through onSuccess.
 * That method creates the adapter if none exists; otherwise it clears and refills on the first
 * page, or appends on later pages. Refresh, a newly picked date and a "submit_count_ok" event all
 * reset to the first page before requesting. Load-more asks only when nextPage allows.
 */
package com.evtemex.fwz.activity.mystock;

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
import com.evtemex.fwz.bean.MyEvent;
import com.evtemex.fwz.bean.MyStockBean;
import com.evtemex.fwz.dialog.DatePikerDialog;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.DateUtil;
import com.evtemex.fwz.util.IntentUtil;
import com.evtemex.fwz.wight.xlist.XListView;

/**
 * 我的库存
 */
public class MyStockList extends BaseActivityWithGsonHandler<MyStockBean> {
    private XListView stocklist;
    private RelativeLayout quary_date;
    private TextView text_date;
    private CommonAdapter<MyStockBean.PageEntity.DataEntity> mAdapter;
    private MyStockBean bean;
    private TextView right_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // right_text is used right after super.onCreate, so it must be bound by then; tapping it
        // opens the stock count screen.
        right_text.setText("盘点");
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_my_stock_list;
    }

    @Override
    public void findView() {
        right_text = findViewById(R.id.right_text);
        stocklist = findViewById(R.id.stock_list);
        quary_date = findViewById(R.id.quary_date);
        text_date = findViewById(R.id.text_date);
    }

    @Override
    public void findData() {
        super.findData();
        getHttpList();
        // The period shows as year-month without padding, so month 3 appears as 3, not 03.
        text_date.setText(year + "-" + month);
    }

    private void getHttpList() {
        RequstClient.findRepositoryProductById(AppContext.distributorId, DateUtil.formatDateStr(year, month), pageNum, gsonResponseHander);
    }

    @Override
    public MyStockBean parseResponse(String response) {
        return mGson.fromJson(response, MyStockBean.class);
    }

    @Override
    public void onSuccess(String response, MyStockBean myStockBean) {
        bean = myStockBean;
        if (mAdapter == null) {
            // The first reply's rows seed the adapter directly; later replies go through clear and
            // addDatas below.
            mAdapter = new CommonAdapter<MyStockBean.PageEntity.DataEntity>(mContext, myStockBean.page.data, R.layout.my_stock_item) {
                @Override
                public void convert(ViewHolder helper, MyStockBean.PageEntity.DataEntity item) {
                    helper.setText(R.id.stock_name, item.INVENTORY_NAME);
                    helper.setText(R.id.stock_spec, "规格：" + item.SPECIFICATIONS);
                    helper.setText(R.id.stock_num, "库存：" + item.WEIGHT + "吨 (" + item.STOCK + "包)");
                }
            };
            stocklist.setAdapter(mAdapter);
        } else {
            // Only a first-page reply wipes the rows. Refreshes and new periods therefore replace
            // the data, while load-more pages append.
            if (isFristPage())
                mAdapter.clear();
            mAdapter.addDatas(myStockBean.page.data);
        }
        // Re-enabling both gestures on a first page undoes an earlier end-of-list state, for
        // example when refreshing after the last page was reached.
        if (isFristPage()) {
            stocklist.setPullLoadEnable(true);
            stocklist.setPullRefreshEnable(true);
        }
        // A hasNextPage of 0 marks the last page: load-more is turned off and setEND records the
        // end.
        if (myStockBean.page.hasNextPage == 0) {
            stocklist.setPullLoadEnable(false);
            setEND(true);
        }
        // Both indicators are stopped, whichever gesture started the request.
        stocklist.finishRefresh();
        stocklist.stopLoadMore();
    }

    @Override
    public void findListener() {
        stocklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each click handler here records a usage event with its own code before acting.
                CountUserClickAPI.saveUserEfficiency(MyStockList.this, "1107");
                final Intent intent = new Intent(mContext, MyStockDetail.class);
                // The clicked position is treated as one ahead of the adapter index, so row 1
                // reads item 0. The id is passed under the key that MyStockDetail reads.
                intent.putExtra(MyStockDetail.PRODUCT_ID, ((MyStockBean.PageEntity.DataEntity) mAdapter.getItem(position - 1)).PRODUCT_ID);
                startActivity(intent);
            }
        });
        stocklist.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                setFristPage();
                getHttpList();
            }

            @Override
            public void onLoadMore() {
                // When nextPage returns false, no request is sent.
                if (nextPage())
                    getHttpList();
            }
        });
        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountUserClickAPI.saveUserEfficiency(MyStockList.this, "1105");
                IntentUtil.startActivity(MyStockList.this, StockCountActivity.class);
            }
        });
        quary_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountUserClickAPI.saveUserEfficiency(MyStockList.this, "1106");
                DatePikerDialog datePiker = new DatePikerDialog(mContext, year, month, day, new DatePikerDialog.DatecCallBack() {
                    @Override
                    public void call(int select_year, int select_month, int select_day) {
                        year = select_year;
                        month = select_month;
                        day = select_day;
                        text_date.setText(year + "-" + month);
                        // A new period restarts paging from the first page, so onSuccess clears
                        // the old rows.
                        setFristPage();
                        getHttpList();
                    }
                }, true);
                datePiker.setWidthAndHeight(getWindowManager());
                datePiker.show();
            }
        });

    }

    @Override
    public String getThisTitle() {
        return "我的库存";
    }

    /**
     * Reloads the first page when a "submit_count_ok" event arrives; null and other event types
     * are ignored.
     */
    public void onEvent(MyEvent event) {
        if (event != null) {
            if ("submit_count_ok".equals(event.type)) {
                setFristPage();
                getHttpList();
            }
        }
    }
}
