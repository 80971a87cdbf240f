/*
 * Shows a list of feed products fetched for the company and for the breed type passed in the
 * "BREED_TYPE_ID" extra, and hands the tapped product back to whoever opened the screen. findData
 * sends the request with the inherited gsonResponseHander, parseResponse maps the JSON to a
 * FeedTypeBean, and onSuccess builds the adapter from its productList. A tap posts the chosen
 * ProductListEntity on the default EventBus and closes the screen, so a receiver must be
 * subscribed for that type to get it.
 */
package com.evtemex.fwz.activity.recoder;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.base.BaseActivityWithGsonHandler;
import com.evtemex.fwz.base.CommonAdapter;
import com.evtemex.fwz.base.ViewHolder;
import com.evtemex.fwz.bean.FeedTypeBean;
import com.evtemex.fwz.http.RequstClient;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import de.greenrobot.event.EventBus;

@NBSInstrumented
public class FeedTypeActivity extends BaseActivityWithGsonHandler<FeedTypeBean> {

    private ListView listView;
    /**
     * Stays null until the first successful response; the click handler depends on that.
     */
    private CommonAdapter<FeedTypeBean.ProductListEntity> adapter;


    @Override
    protected int getContentViewID() {
        return R.layout.activity_feed_type;
    }

    @Override
    public void findView() {
        listView = findViewById(R.id.feed_list);
    }

    @Override
    public void findListener() {
        // 设置单击事件监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // A tap before any response arrives does nothing, because there is no adapter to
                // read the item from.
                if (adapter != null) {
                    EventBus.getDefault().post(adapter.getItem(position));
                    back();
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @Override
    public void findData() {
        super.findData();
        RequstClient.getProductListByCompanyIdAndProductClassId(AppContext.companyId, getIntent().getStringExtra("BREED_TYPE_ID"), gsonResponseHander);
    }

    @Override
    public String getThisTitle() {
        return "饲料品种";
    }

    @Override
    public FeedTypeBean parseResponse(String jsonStr) {
        return mGson.fromJson(jsonStr, FeedTypeBean.class);
    }

    @Override
    public void onSuccess(String responseStr, FeedTypeBean bean) {
        adapter = new CommonAdapter<FeedTypeBean.ProductListEntity>(mContext, bean.productList, android.R.layout.simple_list_item_1) {
            @Override
            public void convert(ViewHolder helper, FeedTypeBean.ProductListEntity item) {
                helper.setText(android.R.id.text1, item.productName);
            }
        };
        listView.setAdapter(adapter);
        // The list is bound before this check, so a status of "999" shows the server message next
        // to whatever productList held.
        if ("999".equals(bean.status)) {
            UIHelper.showToast(mContext, bean.msg);
        }
    }
}
