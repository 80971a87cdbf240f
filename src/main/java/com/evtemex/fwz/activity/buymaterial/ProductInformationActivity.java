/*
 * Shows a paged product list for one category at a time, with a horizontal category strip and
 * previous/next buttons that move the selected index and reload from page 0. Pull-to-refresh
 * resets the page and replaces the list, while load-more asks for the next page and appends it;
 * every response also rebuilds the category strip and re-highlights typeItem. In mode 0 a product
 * callback adds the item to the cart on the server and then reloads the badge count; modes 1 and 2
 * hand the item on through EventBus and a broadcast instead. The badge count is also reloaded
 * whenever a broadcast with the registered action arrives; the receiver is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.evtemex.fwz.activity.buymaterial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.adapter.ProductInformationAdapter;
import com.evtemex.fwz.adapter.ProductTypeViewAdapter;
import com.evtemex.fwz.adapter.UnconfirmedPayAdapter;
import com.evtemex.fwz.base.BaseActivityImpl;
import com.evtemex.fwz.bean.ProductInformation;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.JsonParseUtils;
import com.evtemex.fwz.wight.BadgeView;
import com.evtemex.fwz.wight.HorizontialListView;
import com.evtemex.fwz.wight.xlist.XListView;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.apache.http.Header;

public class ProductInformationActivity extends BaseActivityImpl implements XListView.IXListViewListener
{
    protected static final String TAG = "ProductInformationActivity";

    private ArrayList<ProductInformation.ProductInfoItem> infoItems = new ArrayList<ProductInformation.ProductInfoItem>();//当前货品的商品集
    private ArrayList<ProductInformation.ProductType> mProductTypes = new ArrayList<ProductInformation.ProductType>();//当前分类集

    private XListView xListView;
    private LinearLayout before_btn, next_btn;
    private ImageView imageView_shopcar;
    private HorizontialListView horizontialListView;
    private ProductInformationAdapter informationAdapter;
    private ProductTypeViewAdapter typeViewAdapter;

    private BadgeView badge1;

    /**
     * Index of the highlighted category in the strip; loaddata re-applies it after the category
     * list is rebuilt.
     */
    private int typeItem = 0;
    /**
     * Zero-based page index sent as currentPage; reset to 0 by every refresh and category change.
     */
    private int CurrentPage = 0;
    private String curTypeId = "";//当前分类
    private String boughtProductIds;

    /**
     * Flags passed to loaddata to choose between replacing and appending the product list.
     */
    private int IS_REFRESH = 0x10;
    private int IS_LOADMORE = 0x20;

    public static final String ARGTYPE = "ARGTYPE";
    public static final String ARGIDS = "ARGIDS";

    private int type;//传递进来的界面标识
    private ShopCarCountReceiver mShopCarCountReceiver;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productinformation);
        boughtProductIds = getIntent().getStringExtra(ARGIDS);
        // getTitleinfo must run before initViews because it sets the type field that initViews and
        // bageCar read.
        findBackAndTitle(getTitleinfo());
        initViews();
        initData();
        setListener();

        registerRecevier();

    }

    /**
     * Besides building the title, sets the type field from the intent (default 0); modes 0 and 1
     * share a title and any other value gives an empty one.
     */
    private String getTitleinfo()
    {
        type = getIntent().getIntExtra(ARGTYPE, 0);
        String title = "";
        if (0 == type)
        {
            title = "产品信息";
        } else if (1 == type)
        {
            title = "产品信息";
        } else if (2 == type)
        {
            title = "提单加货";
        }

        return title;
    }

    @Override protected void initViews()
    {
        imageView_shopcar = findViewById(R.id.imageView_shopcar);
        xListView = findViewById(R.id.xListView);
        horizontialListView = findViewById(R.id.horizontal);
        before_btn = findViewById(R.id.before_btn);
        next_btn = findViewById(R.id.next_btn);

        badge1 = new BadgeView(mContext, imageView_shopcar);

        // Modes 1 and 2 hide the cart icon, so the badge is never shown there either (see
        // bageCar).
        if (type == 1 || type == 2)
        {
            imageView_msg.setVisibility(View.VISIBLE);
            imageView_shopcar.setVisibility(View.GONE);
            showMsg();
        }

        // Both gestures call back into onRefresh and onLoadMore below.
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);

    }

    @Override protected void initData()
    {
        // The adapters wrap the same list objects that loaddata clears and refills, so
        // notifyDataSetChanged is enough to show new content.
        if (informationAdapter == null)
        {
            informationAdapter = new ProductInformationAdapter(mContext, infoItems);
            xListView.setAdapter(informationAdapter);
        }

        if (typeViewAdapter == null)
        {
            typeViewAdapter = new ProductTypeViewAdapter(this, mProductTypes);
            horizontialListView.setAdapter(typeViewAdapter);
        }
        // The cart count and first page are requested in parallel; neither waits for the other.
        getShoppingCarCount();
        loaddata(IS_REFRESH);
    }

    @Override protected void setListener()
    {
        horizontialListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // A new category always starts from the first page, and the IS_REFRESH load
                // replaces the old rows.
                CurrentPage = 0;
                typeViewAdapter.refresh(position);
                typeItem = position;

                ProductInformation.ProductType mProductType =
                        (ProductInformation.ProductType) horizontialListView.getAdapter().getItem(typeItem);
                if (mProductType != null)
                {
                    Log.d(TAG, "product type id =  " + mProductType.id);
                    curTypeId = mProductType.id;
                    loaddata(IS_REFRESH);
                }
            }
        });

        before_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                CurrentPage = 0;

                // At index 0 there is no earlier category, so nothing is reloaded.
                if (typeItem > 0)
                {
                    typeItem--;
                    typeViewAdapter.refresh(typeItem);
                    ProductInformation.ProductType mProductType =
                            (ProductInformation.ProductType) horizontialListView.getAdapter().getItem(typeItem);
                    if (mProductType != null)
                    {
                        Log.d(TAG, "product type id =  " + mProductType.id);
                        curTypeId = mProductType.id;
                        loaddata(IS_REFRESH);
                        Log.d("zd", "typeItem== " + typeItem);
                    }
                }
            }
        });
        next_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {

                CurrentPage = 0;
                // Moves on only if a next index exists: with 5 categories, count-1 is 4, so
                // typeItem can go from 3 to 4 but not past 4.
                if (typeViewAdapter.getCount() - 1 >= typeItem + 1)
                {
                    typeItem++;
                    typeViewAdapter.refresh(typeItem);
                    horizontialListView.getSelectedView();

                    ProductInformation.ProductType mProductType =
                            (ProductInformation.ProductType) horizontialListView.getAdapter().getItem(typeItem);
                    if (mProductType != null)
                    {
                        curTypeId = mProductType.id;
                        loaddata(IS_REFRESH);
                        Log.d("zd", "typeItem== " + typeItem);
                    }

                }

            }
        });
        informationAdapter.setCallBackListener(new ProductInformationAdapter.ItemCallBackInterface()
        {
            @Override public void ItemCallBack(ProductInformation.ProductInfoItem infoItem)
            {
                Log.d("zd", "name == " + infoItem.INVENTORY_NAME);

                // A zero quantity is rejected in every mode. Mode 0 saves the item to the cart on
                // the server; other modes post it to EventBus subscribers and broadcast it under
                // UnconfirmedPayAdapter.ACTION with the extra "infoItem".
                if (type == 0)
                {
                    if (infoItem.number == 0)
                    {
                        UIHelper.showToast(mContext, "购买数量不能为0");
                    } else
                    {
                        ComfirShopCar(infoItem);
                    }
                } else
                {
                    if (infoItem.number == 0)
                    {
                        UIHelper.showToast(mContext, "购买数量不能为0");
                    } else
                    {
                        EventBus.getDefault().post(infoItem);

                        Intent intent = new Intent();
                        intent.setAction(UnconfirmedPayAdapter.ACTION);
                        intent.putExtra("infoItem", infoItem);
                        ProductInformationActivity.this.sendBroadcast(intent);

                    }

                }

            }
        });

        imageView_shopcar.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                startActivity(new Intent(mContext, ShoppingCartActivity.class));
            }
        });
    }

    @Override public void onRefresh()
    {
        CurrentPage = 0;
        loaddata(IS_REFRESH);
    }

    /**
     * The page is advanced before loading; onFailure in loaddata steps it back, so a retry asks
     * for the same page: page 2 becomes 3, a failure returns it to 2.
     */
    @Override public void onLoadMore()
    {
        CurrentPage++;
        loaddata(IS_LOADMORE);
    }

    /**
     * The parameter type shadows the screen-mode field; here it is only IS_REFRESH or IS_LOADMORE.
     */
    private void loaddata(final int type)
    {

        CustomResponseHandler handler = new CustomResponseHandler(this, true)
        {
            @Override public void onSuccess(int statusCode, Header[] headers, String content)
            {
                ProductInformation information = ProductInformation.ParsingJson(content);
                Log.d("zdd", content);

                // Only a refresh drops old products; the category list is cleared on every
                // response and refilled from it.
                if (IS_REFRESH == type)
                {
                    infoItems.clear();
                }
                mProductTypes.clear();
                // With no parsed data the product list stays as it was after the optional clear,
                // the strip stays empty, and the adapters are still notified.
                if (information != null)
                {

                    infoItems.addAll(information.productList);
                    Log.d("zdd", "load more total size : " + infoItems.size());
                    mProductTypes.addAll(information.productClassList);
                    informationAdapter.notifyDataSetChanged();
                    typeViewAdapter.refresh(typeItem);
                    horizontialListView.setSelection(typeItem);

                } else
                {
                    informationAdapter.notifyDataSetChanged();
                    typeViewAdapter.refresh(typeItem);
                }

                if (IS_LOADMORE == type && information != null)
                {
                    // Scrolls to the first newly appended row: if the adapter now holds 30 rows
                    // and 10 came in, position 20 is selected.
                    xListView.setSelection(informationAdapter.datas.size() - information.productList.size());
                }
                xListView.stopRefresh();
                xListView.stopLoadMore();
                // The footer is given the total row count after the merge.
                xListView.updateFooterView(infoItems.size());

            }

            @Override public void onFailure(String errorMessage)
            {
                super.onFailure(errorMessage);
                if (IS_LOADMORE == type)
                {
                    // Undoes the increment made in onLoadMore so the page index matches what is
                    // actually shown.
                    CurrentPage--;
                }
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }
        };
        RequestParams params = new RequestParams();
        params.put("companyId", AppContext.companyId);
        params.put("distributorManageId", AppContext.distributorManageId);
        params.put("customerBaseArchivesIds", "22");//客户id
        // curTypeId starts empty, so the first load sends no category.
        params.put("productClassId", curTypeId);//货品分类id(没有分类就传空)
        params.put("currentPage", String.valueOf(CurrentPage));
        params.put("boughtProductIds", boughtProductIds);
        RequstClient.getProductInformation(params, handler);
    }

    /**
     * 请求加入购物车
     */
    private void ComfirShopCar(final ProductInformation.ProductInfoItem infoItem)
    {
        // Runs only for mode 0 from the item callback, after the quantity has been checked to be
        // non-zero.
        CustomResponseHandler handler = new CustomResponseHandler(this, true)
        {
            @Override public void onSuccess(int statusCode, Header[] headers, String content)
            {
                super.onSuccess(statusCode, headers, content);
                Log.d(TAG, content);
                // A true result from isSuccessJSONResult is treated as success here. Only then is
                // the badge count reloaded.
                boolean isok = JsonParseUtils.isSuccessJSONResult(content);
                if (isok)
                {
                    UIHelper.showToast(mContext, "加入购物车成功");
                    getShoppingCarCount();
                } else
                {
                    UIHelper.showToast(mContext, "加入购物车失败");
                }
            }

        };
        RequestParams params = new RequestParams();
        params.put("companyId", AppContext.companyId);
        params.put("distributorId", AppContext.distributorManageId);
        params.put("custId", "null");
        // Sends the product ID and the chosen quantity as sum.
        params.put("productId", infoItem.ID);
        params.put("sum", infoItem.number);
        RequstClient.SaveShopCarProduct(params, handler);
    }

    /**
     * 显示当前购物车产品数量
     *
     * @param msgNum
     */
    private void bageCar(int msgNum)
    {
        Log.d("zd", msgNum + "  == msgnum");
        badge1.setText(msgNum + "");//显示的文字
        badge1.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        badge1.setTextColor(Color.WHITE);
        badge1.setBadgeBackgroundColor(Color.RED);
        badge1.setTextSize(12.0F);
        badge1.setBadgeMargin(0, 10);// 横向和竖向的间距
        // The badge text is set in every mode but is displayed only in mode 0, where the cart icon
        // is visible.
        if (type != 1 && type != 2)
        {
            badge1.toggle();
            badge1.show();
        }
    }

    /**
     * Reads the "num" field from the response, parses it as an int and passes it to bageCar;
     * called at start-up, after a successful add to cart and on each matching broadcast.
     */
    private void getShoppingCarCount()
    {
        CustomResponseHandler handler = new CustomResponseHandler(this, false)
        {
            @Override public void onSuccess(int statusCode, String content)
            {
                super.onSuccess(statusCode, content);
                String num = JsonParseUtils.getString(content, "num");
                bageCar(Integer.valueOf(num));
            }

        };

        RequestParams params = new RequestParams();
        params.put("companyId", AppContext.companyId);
        params.put("distributorId", AppContext.distributorManageId);
        params.put("custId", "");//客户
        RequstClient.countShopCarNum(params, handler);
    }

    /**
     * Registered once in onCreate; the receiver is released in onDestroy, so each screen instance
     * holds exactly one registration.
     */
    private void registerRecevier()
    {
        mShopCarCountReceiver = new ShopCarCountReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.eims.dfxw");//只有持有相同的action的接受者才能接收此广播
        registerReceiver(mShopCarCountReceiver, filter);
    }

    /**
     * Lets other screens ask this one to refresh its cart badge by sending a broadcast with the
     * same action.
     */
    private class ShopCarCountReceiver extends BroadcastReceiver
    {
        @Override public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (action.equals("com.eims.dfxw"))
            {
                getShoppingCarCount();
            }
        }
    }

    @Override protected void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(mShopCarCountReceiver);//注销广播
    }

}
