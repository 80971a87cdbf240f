/*
 * Shows one customer's orders as a paged list with pull-to-refresh and load-more, and reloads page
 * 1 when the string event "refreshOrder" is posted on the default EventBus. onCreateView reads the
 * customer id, registers with EventBus, builds the list view and adapter over the list field, then
 * requests page 1. currentPage is shared by all requests: refreshes and the event set it to 1,
 * load-more raises it before sending, and a failed load-more lowers it again. Tapping a row opens
 * the unsent-order detail screen with that row's item.
 */
package com.evtemex.fwz.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.user.OrderDetailNoSendActivity;
import com.evtemex.fwz.adapter.OrderAdapter;
import com.evtemex.fwz.bean.OrderBean;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.IntentUtil;
import com.evtemex.fwz.wight.xlist.XListView;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

@SuppressLint({"NewApi", "ValidFragment" })
public class OrderFragment extends Fragment implements XListView.IXListViewListener{
	protected static final String TAG = "OrderFragment";
	private View rootView;
	private XListView xListView;
	private String id;
	// The adapter is built on this same list instance, so changes here followed by
	// notifyDataSetChanged show on screen.
	private List<OrderBean.OrderItem> list = new ArrayList<OrderBean.OrderItem>();
	private OrderAdapter orderAdapter;
	// These only tag a request as replace or append for its callback; the values are never sent.
	private int IS_REFRESH = 0x00000010;
	private int IS_LOADMORE = 0X00000020;
	private int currentPage = 1;
	
	// For the system, which restores the fragment from its arguments.
	public OrderFragment() {
	}

	// id is sent as customerId on every page request. The arguments keep it for a restored fragment.
	@SuppressLint("ValidFragment")
	public OrderFragment(String id) {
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
		rootView = inflater.inflate(R.layout.layout_knowledge, container,false);
		// Unregistered in onDestroyView; events posted after that no longer reach this fragment.
		EventBus.getDefault().register(this);  
		// The views and adapter are set before initData, so the first response has a list view and
		// adapter to fill.
		initViews();
		initData();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@SuppressWarnings("unused")
	public void onEvent(String refresh){
		if ("refreshOrder".equals(refresh)) {
			currentPage = 1;
			loaddata(IS_REFRESH);
		}
	}
	private void initViews() {
		xListView = rootView.findViewById(R.id.xListView);
		xListView.setXListViewListener(this);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(true);
		orderAdapter = new OrderAdapter(getActivity(), list);
		xListView.setAdapter(orderAdapter);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			Bundle bundle = null;

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked row's item is passed to the detail screen as a Serializable under
				// "orderItemBean".
				OrderBean.OrderItem order = (OrderBean.OrderItem) parent.getAdapter().getItem(position);
				bundle = new Bundle();
				bundle.putSerializable("orderItemBean", order);
				IntentUtil.openActivity(getActivity(),OrderDetailNoSendActivity.class, bundle);
			}
		});

	}
	
	private void initData() {
		loaddata(IS_REFRESH);
	}
	
	@Override
	public void onRefresh() {
		currentPage = 1;
		loaddata(IS_REFRESH);
	}

	@Override
	public void onLoadMore() {
		// Raised before the request, e.g. 1 to 2; a failed request sets it back to 1, so the next
		// pull-up asks for page 2 again.
		++currentPage;
		loaddata(IS_LOADMORE);
	}

	// Every call, whether from the first load, a pull or the event, passes true as the handler's
	// second argument.
	private void loaddata(final int type) {
		CustomResponseHandler handler = new CustomResponseHandler(getActivity(),true) {
			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				super.onSuccess(arg0, arg1, arg2);
				OrderBean orderBean = OrderBean.ParsingJson(arg2);
				if (orderBean != null) {
					// A refresh drops the old rows first; load-more appends, e.g. 20 rows plus 20
					// from page 2 gives 40.
					if (IS_REFRESH == type) {
						list.clear();
					}
					list.addAll(orderBean.data);
					orderAdapter.notifyDataSetChanged();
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
		params.put("customerId",id);
		params.put("currentPage",currentPage);
		RequstClient.QueryUserOrder(params, handler);
	}
}
