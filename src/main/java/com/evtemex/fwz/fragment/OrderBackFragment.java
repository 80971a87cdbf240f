/*
 * Shows one customer's return orders as a paged list that reloads on pull-down, adds the next page
 * on pull-up, and reloads page 1 when a refresh broadcast arrives. onCreateView reads the customer
 * id, registers the receiver, sends the first page-1 request and then builds the list view and
 * adapter. Every response fills the shared list field, which the adapter displays. currentPage is
 * shared by all three triggers: a refresh sets it to 1, load-more raises it before sending, and a
 * failed load-more lowers it again. Tapping a row opens the detail screen with that row's item.
 */
package com.evtemex.fwz.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.user.OrderBackDetailActivity;
import com.evtemex.fwz.adapter.OrderBackAdapter;
import com.evtemex.fwz.bean.OrderBackBean;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.IntentUtil;
import com.evtemex.fwz.wight.xlist.XListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

@SuppressLint({ "NewApi", "ValidFragment" })
public class OrderBackFragment extends Fragment implements XListView.IXListViewListener {
	// Action that makes this screen reload page 1; the receiver's filter matches only this action.
	public static final String REFRESH_ORDERBACKLIST = "com.eims.ordebacklist.refresh.action";
	private View rootView;
	private XListView xListView;
	private String id;
	// The adapter is built on this same list instance, so clearing or appending here and then
	// calling notifyDataSetChanged updates the rows on screen.
	private List<OrderBackBean.OrderBackItem> list = new ArrayList<OrderBackBean.OrderBackItem>();
	private OrderBackAdapter orderBackAdapter;
	// IS_REFRESH and IS_LOADMORE only tag a request so its callback knows whether to replace or
	// append rows; neither value is sent to the server.
	private int IS_REFRESH = 0x00000010;
	private int IS_LOADMORE = 0X00000020;
	// 1-based page number, read when each request is built.
	private int currentPage = 1;
	private OrderBackReciver mBackReciver;

	// For the system, which restores the fragment from its arguments.
	public OrderBackFragment() {
	}

	// id is sent as customerId on every page request. The arguments keep it for a restored fragment.
	public OrderBackFragment(String id) {
		this.id = id;
		Bundle args = new Bundle();
		args.putString("id", id);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reads id back from the arguments, so it is set both after the one-argument constructor
		// and after the system recreates the fragment.
		id = getArguments().getString("id");
		rootView = inflater.inflate(R.layout.layout_knowledge, container, false);
		// The receiver is registered before the first load, so a refresh broadcast sent from then
		// on reloads the list.
		registerReciver();
		initData();
		initViews();
		return rootView;
	}

	private void initViews() {
		xListView = rootView.findViewById(R.id.xListView);
		xListView.setXListViewListener(this);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(true);
		orderBackAdapter = new OrderBackAdapter(getActivity(), list);
		xListView.setAdapter(orderBackAdapter);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			Bundle bundle = null;
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CountUserClickAPI.saveUserEfficiency(getActivity(), "1052");
				// The item is taken from the clicked view's adapter at that position and is passed
				// as a Serializable under "orderbackbean".
				OrderBackBean.OrderBackItem orderBackItem = (OrderBackBean.OrderBackItem) parent.getAdapter().getItem(position);
				bundle = new Bundle();
				bundle.putSerializable("orderbackbean", orderBackItem);
				IntentUtil.openActivity(getActivity(), OrderBackDetailActivity.class, bundle);
			}
		});
	}
	private void registerReciver() {
		// Registers at most once per instance even if onCreateView runs again, so the single
		// unregister in onDestroy matches it.
		if (mBackReciver != null) {
			return;
		}
		mBackReciver = new OrderBackReciver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(REFRESH_ORDERBACKLIST);
		getActivity().registerReceiver(mBackReciver, filter);
	}
	private class OrderBackReciver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if (REFRESH_ORDERBACKLIST.equals(intent.getAction())) {
				// A broadcast restarts at page 1 and passes false for isLoading, unlike the first
				// load and pull-to-refresh, which pass true.
				currentPage = 1;
				loaddata(IS_REFRESH,false);
			}
		}
	}
	private void initData() {
		loaddata(IS_REFRESH,true);
	}
	@Override
	public void onRefresh() {
		currentPage = 1;
		loaddata(IS_REFRESH,true);
	}

	@Override
	public void onLoadMore() {
		// The page is raised before the request, e.g. from 2 to 3; if that request fails,
		// onFailure sets it back to 2, so the next pull-up asks for page 3 again.
		++currentPage;
		loaddata(IS_LOADMORE,true);
	}

	// Builds the request from the shared company and distributor ids, the customer id and
	// currentPage as they are at call time; type decides in the callback whether rows replace or
	// append.
	private void loaddata(final int type,boolean isLoading) {
		CustomResponseHandler handler = new CustomResponseHandler(getActivity(),isLoading) {
			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				super.onSuccess(arg0, arg1, arg2);
				OrderBackBean orderBean = OrderBackBean.ParsingJson(arg2);
				// A null parse result leaves the rows unchanged.
				if (orderBean != null) {
					// On a refresh the old rows are dropped first; on load-more the page goes
					// after them, e.g. 20 rows plus 20 from page 2 gives 40.
					if (IS_REFRESH == type) {
						list.clear();
					}
					list.addAll(orderBean.data);
					orderBackAdapter.notifyDataSetChanged();
					xListView.finishRefresh();
					xListView.updateFooterView(list.size());// 当有没数据得时候隐藏footerview
				}
			}

			@Override
			public void onFailure(String errorMessage) {
				super.onFailure(errorMessage);
				// Only load-more rolls the page back; a refresh has already set it to 1.
				if (type == IS_LOADMORE) {
					currentPage = currentPage - 1;
				}
				xListView.finishRefresh();
			}
		};
		RequestParams params = new RequestParams();
		params.put("companyId",AppContext.companyId);
		params.put("distributorId",AppContext.distributorId);
		params.put("customerId",id);;
		params.put("currentPage",currentPage);;
		RequstClient.QueryUserReturnOrder(params, handler);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in registerReciver.
		getActivity().unregisterReceiver(mBackReciver);
	}

}
