/*
 * Shows a paged list of products for the company and distributor ids held in AppContext, and hands
 * the tapped product back to a listener. Each request goes through getHttpList with the inherited
 * pageNum. onSuccess creates the adapter if none exists; otherwise it clears and refills on the
 * first page, or appends on later pages. A tap posts the row's DataEntity on the default EventBus
 * and closes the screen; StockAddActivity's onEvent takes that type.
 */
package com.evtemex.fwz.activity.mystock;

import android.view.View;
import android.widget.AdapterView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseActivityWithGsonHandler;
import com.evtemex.fwz.base.CommonAdapter;
import com.evtemex.fwz.base.ViewHolder;
import com.evtemex.fwz.bean.ProductListBean;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.wight.xlist.XListView;

import de.greenrobot.event.EventBus;

/**
 * 产品列表
 */
public class ProductListActivity extends BaseActivityWithGsonHandler<ProductListBean> {
    private XListView product_list;
    private CommonAdapter<ProductListBean.PageEntity.DataEntity> mAdapter;
    private ProductListBean bean;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_product_list;
    }

    @Override
    public void findView() {
        product_list = findViewById(R.id.product_list);
    }

    @Override
    public void findListener() {
        //单击
        product_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position - 1 maps the clicked row to its adapter index, so position 1 yields
                // item 0. The entity is posted before back() is called.
                EventBus.getDefault().post(mAdapter.getItem(position - 1));
                back();
            }
        });

        product_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh resets to the first page, so onSuccess clears the current rows instead
                // of appending.
                setFristPage();
                getHttpList();
            }

            @Override
            public void onLoadMore() {
                // A request is sent only when nextPage reports another page.
                if (nextPage())
                    getHttpList();
            }
        });
    }

    @Override
    public void findData() {
        super.findData();
        getHttpList();
    }

    @Override
    public String getThisTitle() {
        return "产品列表";
    }

    @Override
    public ProductListBean parseResponse(String response) {
        return mGson.fromJson(response, ProductListBean.class);
    }

    @Override
    public void onSuccess(String response, ProductListBean productListBean) {
        // A response with no page or no data leaves the current rows as they are; it ends both
        // indicators and turns load-more off.
        if (productListBean == null || productListBean.page == null || productListBean.page.data == null) {
            product_list.setPullLoadEnable(false);
            product_list.finishRefresh();
            product_list.stopLoadMore();
            return;
        }

        bean = productListBean;
        if (mAdapter == null) {
            mAdapter = new CommonAdapter<ProductListBean.PageEntity.DataEntity>(mContext, productListBean.page.data, R.layout.my_stock_list_item) {
                @Override
                public void convert(ViewHolder helper, ProductListBean.PageEntity.DataEntity item) {
                    helper.setText(R.id.my_stock_item_name, "名称：" + item.INVENTORY_NAME);
                    helper.setText(R.id.my_stock_item_spec, "规格：" + item.SPECIFICATIONS_2);
                }
            };
            product_list.setAdapter(mAdapter);
        } else {
            // Clearing only on the first page keeps the earlier pages when loading more.
            if (isFristPage())
                mAdapter.clear();
            mAdapter.addDatas(productListBean.page.data);
        }
        if (isFristPage()) {
            product_list.setPullLoadEnable(true);
            product_list.setPullRefreshEnable(true);
        }
        // A hasNextPage of 0 marks the last page: load-more is turned off and setEND flags the
        // end.
        if (productListBean.page.hasNextPage == 0) {
            product_list.setPullLoadEnable(false);
            setEND(true);
        }
        product_list.finishRefresh();
        product_list.stopLoadMore();
    }

    private void getHttpList() {
        // Sends the three AppContext ids with the current inherited pageNum; the reply arrives in
        // onSuccess through gsonResponseHander.
        RequstClient.findProductByCompanyId(AppContext.companyId, AppContext.distributorManageId, AppContext.distributorId, pageNum, gsonResponseHander);
    }
}
