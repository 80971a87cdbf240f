/*
 * Shows a paged list of products with prices for one customer, filtered by a product class picked
 * from a horizontal strip, and sends single price changes back to the server. onCreateView builds
 * the views, attaches both adapters to the shared lists and fires the first request. Every later
 * load goes through initListviewData, started by a pull, a load-more, a tap on a class or the
 * previous and next buttons. Each reply refills the class strip from the server and either
 * replaces or extends the product list. A price edit in the list adapter reaches changePrice,
 * which updates the cached item only after the server accepts it.
 */
package com.evtemex.fwz.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.adapter.BathModifyAdapter;
import com.evtemex.fwz.adapter.BathModifyAdapter.Callback;
import com.evtemex.fwz.adapter.ProductTypeViewAdapter;
import com.evtemex.fwz.bean.ProductInformation;
import com.evtemex.fwz.bean.ProductInformation.ProductInfoItem;
import com.evtemex.fwz.bean.ProductInformation.ProductType;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.JsonParseUtils;
import com.evtemex.fwz.wight.HorizontialListView;
import com.evtemex.fwz.wight.xlist.XListView;
import com.evtemex.fwz.wight.xlist.XListView.IXListViewListener;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

@SuppressLint({ "NewApi", "ValidFragment" })
public class ChangePriceFragment extends Fragment implements  IXListViewListener {

	private View 					rootView;
	private ProductTypeViewAdapter 	typeViewAdapter;
	protected static final String 	TAG						= "ChangePriceFragment";
	private ArrayList<ProductType> 	mProductTypes 			= new ArrayList<ProductType>();
	private HorizontialListView 	horizontialListView;
	// Position of the highlighted class in the strip. It survives reloads, so each reply
	// re-highlights and scrolls to the same index in the freshly received class list.
	private int 					typeItem 				= 0;
	private XListView 				xListView;
	// Backing list shared with bathModifyAdapter. It is changed in place and the adapter is then
	// notified, so the reference must stay the same.
	public List<ProductInfoItem> 	list;
	private BathModifyAdapter 		bathModifyAdapter;
	// Zero-based page number sent to the server. Each refresh (a pull or another type) resets it
	// to 0 and onLoadMore increments it before requesting.
	private int 					currentPage 			= 0;
	// Class id sent as productClassId. It stays empty until a class is chosen by a tap or a
	// button.
	private String 					curTypeId 				= "";
	// These two values are only compared with each other to tell a refresh from a load-more (16
	// and 32). They are never sent to the server.
	private int 					IS_REFRESH 				= 1 << 4;
	private int 					IS_LOADMORE 			= 1 << 5;
	private LinearLayout 			before_btn,next_btn;
	private RelativeLayout 			head;
	private String 					customerID;
	
	// For the system, which restores the fragment from its arguments.
	public ChangePriceFragment() {
	}

	// The arguments keep the customer ID for a restored fragment.
	public ChangePriceFragment(String customerID) {
		super();
		this.customerID = customerID;
		Bundle args = new Bundle();
		args.putString("customerID", customerID);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The customer ID is read back from the arguments, so it is also set when the fragment is
		// restored from its arguments.
		customerID = getArguments().getString("customerID");
		rootView = inflater.inflate(R.layout.activity_batchmodifyprice, container, false);
		
		initViews();
		initData();
		setListener(); 
		return rootView;
	}

	private void initViews() {
		xListView				= rootView.findViewById(R.id.xListView);
		horizontialListView 	= rootView.findViewById(R.id.horizontal);
		before_btn 				= rootView.findViewById(R.id.before_btn);
		next_btn 				= rootView.findViewById(R.id.next_btn);
		list 					= new ArrayList<ProductInfoItem>();
		head 					= rootView.findViewById(R.id.actionbar);
		
		// Both pull directions are on at first. Each successful reply then turns load-more off
		// once a page comes back short.
		xListView.setXListViewListener(this);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(true);
		head.setVisibility(View.GONE);
	}

	private void initData() {
		// The null checks keep existing adapters when the view is rebuilt, so they stay bound to
		// the same list and mProductTypes.
		if (bathModifyAdapter == null) {
			bathModifyAdapter = new BathModifyAdapter(getActivity(), list, new Callback() {
				@Override
				public void click(ProductInfoItem item,String price ) {
					Log.d("zd", "item.click  ==  " + item.INVENTORY_NAME + "   price === " + price);
					changePrice(item, price);
				}
			});
		}
		xListView.setAdapter(bathModifyAdapter);
		if(typeViewAdapter == null){
			typeViewAdapter = new ProductTypeViewAdapter(getActivity(), mProductTypes);
		}
		horizontialListView.setAdapter(typeViewAdapter);
		// The first load is a refresh of page 0 with the current class id.
		initListviewData(IS_REFRESH);
	}

	protected void setListener() {
		horizontialListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped class is highlighted before the request. Its id comes from the
				// adapter item, and a null item leaves the list as it is.
				typeViewAdapter.refresh(position);
				typeItem = position;
				ProductType mProductType = (ProductType)parent.getAdapter().getItem(position);
				if (mProductType != null) {
					Log.d(TAG, "product type id =  " + mProductType.id );
					curTypeId = mProductType.id;
					initListviewData(IS_REFRESH);
				}
			}
		});
		
		before_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Steps one class to the left; at index 0 nothing happens.
				if(typeItem > 0){
					typeItem = typeItem-1;
					typeViewAdapter.refresh(typeItem);
					ProductType mProductType = (ProductType)horizontialListView.getAdapter().getItem(typeItem);
					if (mProductType != null) {
						Log.d(TAG, "product type id =  " + mProductType.id );
						curTypeId = mProductType.id;
						initListviewData(IS_REFRESH);
					}
				}
			}
		});
		
		next_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Steps right only while a next item exists. With 5 classes and typeItem 3 the
				// test is 4 >= 4, so it moves to 4; at 4 the test is 4 >= 5, so it stops.
				if(typeViewAdapter.getCount() - 1 >= typeItem+1 ){
					typeItem = typeItem+1;
					typeViewAdapter.refresh(typeItem);
					horizontialListView.getSelectedView();
					ProductType mProductType = (ProductType)horizontialListView.getAdapter().getItem(typeItem);
					if (mProductType != null) {
						Log.d(TAG, "product type id =  " + mProductType.id );
						curTypeId = mProductType.id;
						initListviewData(IS_REFRESH);
					}
				}
			}
		});
		
	}
	
	
	@Override
	public void onRefresh() {
		currentPage = 0;
		initListviewData(IS_REFRESH);
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request. onFailure undoes this, so a retry asks for the
		// same page.
		currentPage ++;
		initListviewData(IS_LOADMORE);
	}

	private void initListviewData(final int type) {
		// Every refresh, however it was started, begins again from page 0.
		if (IS_REFRESH == type) {
			currentPage = 0;
		}
		CustomResponseHandler httpResponseHandler = new CustomResponseHandler(getActivity(),true){
			@Override
			public void onSuccess(int i, Header[] headers, String s) {
				super.onSuccess(i, headers, s);
				Log.d(TAG, s );
				ProductInformation mProductInformation = ProductInformation.ParsingJson(s);
				// If ParsingJson returns null, both lists stay untouched and the server's msg
				// field is shown.
				if(mProductInformation == null){
					Toast.makeText(getActivity(), JsonParseUtils.getString(s, "msg"), Toast.LENGTH_SHORT).show();
					xListView.finishRefresh();
					return;
				}
				// A refresh replaces the products, while a load-more appends the next page after
				// the ones already shown.
				if (IS_REFRESH == type ) {
					list.clear();
				}
				// The class list is replaced on every reply, including a load-more, so the strip
				// always mirrors the latest server answer.
				mProductTypes.clear();
				list.addAll(mProductInformation.productList);
				mProductTypes.addAll(mProductInformation.productClassList);
				
				bathModifyAdapter.notifyDataSetChanged();
				// Re-applies the highlight to typeItem, since the class adapter's data were just
				// replaced.
				typeViewAdapter.refresh(typeItem);
				horizontialListView.setSelection(typeItem);
				xListView.stopRefresh();
				xListView.updateFooterView(list.size());
				// A page of at least 10 items means more may follow. Fewer turns load-more off
				// until a later full page turns it back on.
				if(mProductInformation.productList.size() >= 10){
					xListView.setPullLoadEnable(true);
				}else{
					xListView.setPullLoadEnable(false);
				}
			}

			@Override
			public void onFailure(String errorMessage) {
				super.onFailure(errorMessage);
				// Only a failed load-more rolls the page back, because a failed refresh is already
				// at page 0.
				if (type == IS_LOADMORE) {
					currentPage = currentPage - 1;
				}
				xListView.finishRefresh();
			}
		};
		RequestParams params = new RequestParams();
		// Asks for one page of one class for this customer, scoped by the distributor and company
		// ids held in AppContext.
		params.put("customerBaseArchivesIds", customerID);
		params.put("distributorManageId", AppContext.distributorManageId);
		params.put("distributorId", AppContext.distributorId);
		params.put("productClassId", curTypeId);
		params.put("currentPage", currentPage);
		params.put("companyId", AppContext.companyId);
		RequstClient.BatchModifyPrice(params, httpResponseHandler);
	}
	

	private void changePrice(final ProductInfoItem item, final String price) {
		CustomResponseHandler httpResponseHandler = new CustomResponseHandler(getActivity(),true){
			@Override
			public void onSuccess(int i, Header[] headers, String s) {
				super.onSuccess(i, headers, s);
				Log.d(TAG, s);
				// The cached price is changed and redrawn only when isSuccessJSONResult returns true
				// for the reply. Otherwise the server msg is shown.
				if(JsonParseUtils.isSuccessJSONResult(s)){
					item.PRICE = price;
					bathModifyAdapter.notifyDataSetChanged();
				}else{
					Toast.makeText(getActivity(), JsonParseUtils.getString(s, "msg"), Toast.LENGTH_SHORT).show();
				}
			}
		};
		RequestParams params = new RequestParams();
		params.put("customerBaseArchivesIds", customerID);
		params.put("distributorManageId", AppContext.distributorManageId);
		params.put("distributorId", AppContext.distributorId);
		// The product id and the new price string are sent as given. The cached item keeps its old
		// price until the success callback.
		params.put("productId", item.ID);
		params.put("price", price);
		RequstClient.BatchUpdatePrice(params, httpResponseHandler);
	}
	
}
