/*
 * Shows a paged list of existing breed batches and hands the tapped batch back through EventBus
 * before closing. findData reads the end flag from the intent and asks for page 1. onSuccess
 * builds the adapter on the first reply, then clears the rows on page 1 or appends on later pages.
 * Pull-to-refresh and load-more change pageNum before calling getHttpList, and the server's
 * hasNextPage flag switches load-more off until the next refresh.
 */
package com.evtemex.fwz.activity.recoder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseActivityWithGsonHandler;
import com.evtemex.fwz.base.CommonAdapter;
import com.evtemex.fwz.base.ViewHolder;
import com.evtemex.fwz.bean.BreedBatchBean;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.StringUtils;
import com.evtemex.fwz.wight.xlist.XListView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SelectBatchActivity extends BaseActivityWithGsonHandler<BreedBatchBean> {

    /**
     * Intent key for the end flag, which is sent as text with each query; 2 is used when the extra
     * is absent.
     */
    public static final String ARG_END = "is_end";

    private XListView breedbatchlist;
    private BatchAdapter mAdapter;
    private int end;
    /**
     * One-based page number; onSuccess treats 1 as a reload and clears the old rows.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so breedbatchlist must already be assigned by then or
        // these calls fail.
        breedbatchlist.setPullRefreshEnable(true);
        breedbatchlist.setPullLoadEnable(true);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_select_batch;
    }

    @Override
    public void findView() {
        breedbatchlist = findViewById(R.id.breed_batch_list);
    }


    @Override
    public void findData() {
        super.findData();
        end = getIntent().getIntExtra(ARG_END, 2);
        getHttpList();
    }

    private void getHttpList() {
        // The third argument is always the constant 1, while end and pageNum are sent as strings.
        RequstClient.breedBatchListQuery(AppContext.distributorManageId, end + "", 1, pageNum + "", gsonResponseHander);
    }

    @Override
    public BreedBatchBean parseResponse(String json) {
        return mGson.fromJson(json, BreedBatchBean.class);
    }

    @Override
    public void onSuccess(String response, BreedBatchBean breedBatchBean) {
        if (mAdapter == null) {
            mAdapter = new BatchAdapter(mContext, breedBatchBean.data, R.layout.select_batch_item);
            breedbatchlist.setAdapter(mAdapter);
        } else {
            if (pageNum == 1) {
                mAdapter.clear();
            }
            mAdapter.addDatas(breedBatchBean.data);
        }
        // A flag of 0 disables load-more. Nothing in this method turns it back on; only the
        // refresh handler does.
        if (breedBatchBean.hasNextPage == 0) {
            breedbatchlist.setPullLoadEnable(false);
        }
        breedbatchlist.finishRefresh();
        breedbatchlist.stopLoadMore();
    }

    @Override
    public void findListener() {
        breedbatchlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list's header row takes position 0
                EventBus.getDefault().post(mAdapter.getItem(position - 1));
                back();
            }
        });
        breedbatchlist.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, the page the first load from findData asks for.
                pageNum = 1;
                // Re-enabled because an earlier last page may have switched load-more off.
                breedbatchlist.setPullLoadEnable(true);
                getHttpList();
            }

            @Override
            public void onLoadMore() {
                // There is no hasNextPage check here; this relies on onSuccess having disabled
                // load-more after the last page.
                pageNum++;
                getHttpList();
            }
        });
    }

    @Override
    public String getThisTitle() {
        return "选择已有批次";
    }

    private class BatchAdapter extends CommonAdapter<BreedBatchBean.DataEntity> {

        public BatchAdapter(Context context, List<BreedBatchBean.DataEntity> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder helper, BreedBatchBean.DataEntity item) {
            helper.setText(R.id.select_batch_date, item.BREED_START_TIME);
            helper.setText(R.id.select_batch_name, item.BREED_TYPE_NAME);
            // Shows the remaining count followed by the unit text from StringUtils.unitText, with
            // BREED_UNIT converted to a string first.
            helper.setText(R.id.select_batch_number, item.REMAIN_NUM + StringUtils.unitText(item.BREED_UNIT + ""));
        }
    }
}
