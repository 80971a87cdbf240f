/*
 * Lets the user change prices of one customer's products, one product type at a time, with the
 * customer id taken from the intent extra "id". initData attaches a row adapter and a horizontal
 * type-strip adapter, then requests page 0 with an empty type id. Each successful response
 * replaces the type list, and either replaces the product rows (refresh) or appends to them (load
 * more). Choosing a type by tap or with the previous/next buttons sets curTypeId, resets the page
 * and refreshes. Editing a price in a row calls changePrice, which updates that row only after the
 * server reports success.
 */
package com.evtemex.fwz.activity.user;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.personal.InformationActivity;
import com.evtemex.fwz.adapter.BathModifyAdapter;
import com.evtemex.fwz.adapter.ProductTypeViewAdapter;
import com.evtemex.fwz.base.BaseActivity;
import com.evtemex.fwz.bean.ProductInformation;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.IntentUtil;
import com.evtemex.fwz.util.JsonParseUtils;
import com.evtemex.fwz.wight.HorizontialListView;
import com.evtemex.fwz.wight.xlist.XListView;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

@NBSInstrumented
public class BatchModifyActivity extends BaseActivity implements View.OnClickListener,
		XListView.IXListViewListener {

	protected static final String TAG = "BatchModifyActivity";

	private XListView xListView;
	private String customerID;

	private BathModifyAdapter bathModifyAdapter;

	private ProductTypeViewAdapter typeViewAdapter;
	private HorizontialListView horizontialListView;
	private LinearLayout before_btn;
	private LinearLayout next_btn;
	
	/**
	 * Backing list handed to bathModifyAdapter; it is mutated in place and the adapter is
	 * notified, never replaced.
	 */
	public List<ProductInformation.ProductInfoItem> list;
	
	/**
	 * Backing list for the type strip, emptied and refilled from every successful list response.
	 */
	private ArrayList<ProductInformation.ProductType> mProductTypes = new ArrayList<ProductInformation.ProductType>();
	
	/**
	 * Index of the highlighted type; the tap handler and the previous/next buttons change it
	 * together with typeViewAdapter.refresh.
	 */
	private int typeItem = 0;
	/**
	 * Zero-based page sent to the server; refreshing or switching type resets it to 0, and
	 * load-more advances it once the next page has arrived.
	 */
	private int currentPage = 0;
	/**
	 * Sent as productClassId; it is empty until a type is chosen, so the first load carries no
	 * type filter.
	 */
	private String curTypeId = "";
	
	/**
	 * These flags are only compared with each other in initListviewData, so they just need to
	 * differ.
	 */
	private int IS_REFRESH = 0x0010;
	private int IS_LOADMORE = 0x0020;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_batchmodifyprice);
		initViews();

		initData();

		setListener();

	}

	@Override
	protected void initViews() {
		initTopViewMessage();
		customerID = getIntent().getStringExtra("id");
		Log.d(TAG, customerID);
		textView_center.setText("批量修改价格");
		xListView = findViewById(R.id.xListView);
		horizontialListView = findViewById(R.id.horizontal);
		before_btn = findViewById(R.id.before_btn);
		next_btn = findViewById(R.id.next_btn);

		list = new ArrayList<ProductInformation.ProductInfoItem>();
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(true);

		xListView.setXListViewListener(this);

	}

	@Override
	protected void initData() {
		super.initData();
		if (bathModifyAdapter == null) {
			// The adapter's callback hands back the edited row and the new price string, which go
			// straight to changePrice.
			bathModifyAdapter = new BathModifyAdapter(mContext, list, new BathModifyAdapter.Callback() {
				
				@Override
				public void click(ProductInformation.ProductInfoItem item,String price) {
					Log.d("zd", "item.click  ==  " + item.INVENTORY_NAME + "   price === " + price);
					changePrice(item,price);
					
				}
			});
		}

		xListView.setAdapter(bathModifyAdapter);

		if (typeViewAdapter == null) {
			typeViewAdapter = new ProductTypeViewAdapter(this, mProductTypes);
		}

		horizontialListView.setAdapter(typeViewAdapter);

		// First load: page 0 and an empty type id, which also fills the type strip from the
		// response.
		initListviewData(IS_REFRESH);

	}

	@Override
	protected void setListener() {
		imageViewBack.setOnClickListener(this);
		imageViewRight.setOnClickListener(this);

		horizontialListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				NBSEventTraceEngine.onItemClickEnter(view, position, this);
				typeViewAdapter.refresh(position);
				typeItem = position;
				// The type is read from the clicked view's own adapter; when it is null, nothing
				// is reset or requested.
				ProductInformation.ProductType mProductType = (ProductInformation.ProductType) ((Adapter)parent.getAdapter()).getItem(position);
				if(mProductType != null) {
					Log.d(TAG,"product type id =  " + mProductType.id);
					currentPage = 0;
					curTypeId = mProductType.id;
					initListviewData(IS_REFRESH);
				}
				NBSEventTraceEngine.onItemClickExit();
			}
		});

		before_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// Stops at the first type: at index 0 a tap does nothing.
				if (typeItem > 0) {
					typeItem--;

					typeViewAdapter.refresh(typeItem);
					ProductInformation.ProductType mProductType = (ProductInformation.ProductType) horizontialListView.getAdapter().getItem(typeItem);
					if(mProductType != null) {
						Log.d(TAG,"product type id =  " + mProductType.id);
						currentPage = 0;
						curTypeId = mProductType.id;
						initListviewData(IS_REFRESH);
					}
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		next_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// Same as typeItem + 1 <= count - 1; with 5 types and typeItem 3 it moves to 4,
				// and at 4 nothing happens.
				if (typeViewAdapter.getCount() - 1 >= typeItem + 1) {
					typeItem++;

					typeViewAdapter.refresh(typeItem);
					horizontialListView.getSelectedView();
					ProductInformation.ProductType mProductType = (ProductInformation.ProductType) horizontialListView.getAdapter().getItem(typeItem);
					if(mProductType != null) {
						Log.d(TAG,"product type id =  " + mProductType.id);
						currentPage = 0;
						curTypeId = mProductType.id;
						initListviewData(IS_REFRESH);
					}
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	public void onClick(View v) {
		
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.imageView_back:
			back();
			break;
		case(R.id.imageView_right):
			IntentUtil.startActivity(this, InformationActivity.class);
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void onRefresh() {
		// Resetting before the request makes initListviewData compute page 0.
		currentPage = 0;
		initListviewData(IS_REFRESH);
	}

	@Override
	public void onLoadMore() {
		initListviewData(IS_LOADMORE);
	}

	/**
	 * 加载列表数据
	 */
	private void initListviewData(final int type) {
		// Load-more asks for currentPage + 1 without changing currentPage; with currentPage 2 it
		// requests 3, and currentPage becomes 3 only on success, so a null result leaves it at 2
		// and the next load-more asks for 3 again.
		final int page = IS_LOADMORE == type ? currentPage + 1 : currentPage;
		CustomResponseHandler handler = new CustomResponseHandler(
				BatchModifyActivity.this, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {
				super.onSuccess(statusCode, headers, content);
				Log.d(TAG, content);
				ProductInformation information = ProductInformation
						.ParsingJson(content);

				// A null parse result shows the server's msg and stops the pull indicator, leaving
				// rows and types untouched.
				if (information == null) {
					// 返回信息为空
					Toast.makeText(
							BatchModifyActivity.this.mContext,
							JsonParseUtils.getString(content, "msg"),
							Toast.LENGTH_SHORT).show();
					xListView.finishRefresh();
				} else {
					// Refresh replaces the rows, while load-more keeps them and appends the new
					// page below.
					if (IS_REFRESH == type) {
						list.clear();
					}
					if (IS_LOADMORE == type) {
						currentPage = page;
					}
					// The type list is replaced on every success, load-more included.
					mProductTypes.clear();
					
					list.addAll(information.productList);
					mProductTypes.addAll(information.productClassList);

					bathModifyAdapter.notifyDataSetChanged();
					
					// Re-applies the highlight at typeItem to the freshly filled type list.
					typeViewAdapter.refresh(typeItem);
					
					// The same finishRefresh call ends both the refresh and the load-more paths.
					xListView.finishRefresh();

				}
			}

		};

		RequestParams params = new RequestParams();
		params.put("customerBaseArchivesIds", customerID);
		params.put("distributorManageId", AppContext.distributorManageId);
		params.put("distributorId", AppContext.distributorId);
		params.put("productClassId", curTypeId);
		// page, not currentPage, so a load-more request carries the next page number.
		params.put("currentPage", page);
		params.put("companyId", AppContext.companyId);
		RequstClient.BatchModifyPrice(params, handler);

	}

	private void changePrice(final ProductInformation.ProductInfoItem item,final String price) {

		CustomResponseHandler handler = new CustomResponseHandler(
				BatchModifyActivity.this,true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {
				super.onSuccess(statusCode, headers, content);
				Log.d(TAG, content);
				// The local price changes only when isSuccessJSONResult returns true; otherwise the
				// server's msg is shown and the row keeps its old price.
				if(JsonParseUtils.isSuccessJSONResult(content)){
					// item is the row object returned by the adapter callback; setting its PRICE
					// and notifying redraws the row with the confirmed price.
					item.PRICE = price;
					bathModifyAdapter.notifyDataSetChanged();
				}else{
					Toast.makeText(
							BatchModifyActivity.this.mContext,
							JsonParseUtils.getString(content, "msg"),
							Toast.LENGTH_SHORT).show();
				}
			}
		};

		RequestParams params = new RequestParams();
		params.put("customerBaseArchivesIds", customerID);
		params.put("distributorManageId", AppContext.distributorManageId);
		params.put("distributorId", AppContext.distributorId);
		// Prices are changed one product at a time for the same customer whose list is shown.
		params.put("productId", item.ID);
		params.put("price", price);
		RequstClient.BatchUpdatePrice(params, handler);
	}
}
