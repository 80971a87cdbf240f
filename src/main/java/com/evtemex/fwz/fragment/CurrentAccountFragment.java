package com.evtemex.fwz.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.adapter.CurrentAccountAdapter;
import com.evtemex.fwz.base.BaseDialog;
import com.evtemex.fwz.bean.CurrentAccountBean;
import com.evtemex.fwz.dialog.DatePikerDialog;
import com.evtemex.fwz.dialog.DebtAccountDialog;
import com.evtemex.fwz.dialog.ReimbursementEntryDialog;
import com.evtemex.fwz.dialog.WarnDialog;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.DateUtil;
import com.evtemex.fwz.util.JsonParseUtils;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.wight.xlist.XListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Shows one customer's current-account entries and balance for the month in text_date. It also
 * opens the collection and opening-balance entry dialogs. The customer id arrives through the
 * constructor, which keeps it in the arguments.
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class CurrentAccountFragment extends Fragment implements View.OnClickListener,XListView.IXListViewListener{
	protected static final String TAG = null;
	private View rootView;
	private ScrollView scrollview;
	private XListView xListView;
	private CurrentAccountAdapter currentAccountAdapter;
	private int year=0;
	private int month=0;
	private int day=0;
	private LinearLayout ll_selector_date;
	private TextView text_date;
	// IS_REFRESH and IS_LOADMORE are only compared with each other in loaddata, so any two
	// distinct values work.
	private int IS_REFRESH = 16;
	private int IS_LOADMORE = 32;
	// This page index is 1-based. onRefresh and every IS_REFRESH request reset it to 1, and
	// onLoadMore raises it before requesting.
	private int currentPage = 1;
	private ArrayList<CurrentAccountBean.AccountItem> list = new ArrayList<CurrentAccountBean.AccountItem>();
	private LinearLayout ll_sklr;
	private LinearLayout ll_yelr;
	private TextView text_balance;
	private String id;
	private TextView text_tips;
	// For the system, which restores the fragment from its arguments.
	public CurrentAccountFragment() {
	}

	// id is sent as customerId by loaddata, AddCollection and AddYUECollection. The arguments keep
	// it for a restored fragment.
	public CurrentAccountFragment(String id) {
		super();
		this.id=id;
		Bundle args = new Bundle();
		args.putString("id", id);
		setArguments(args);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initViews must run before initData, because initData writes text_date and attaches the
		// adapter to xListView.
		id = getArguments().getString("id");
		rootView = inflater.inflate(R.layout.fragment_currentaccount, container, false);
		warnDialog = new WarnDialog(getActivity());
		initViews();
		initData();
		setListener();
		return rootView;
	}
	private void initViews() {
		xListView=rootView.findViewById(R.id.xListView);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		scrollview=rootView.findViewById(R.id.scrollView);
		xListView.setScrollView(scrollview);
		ll_selector_date=rootView.findViewById(R.id.ll_selector_date);
		text_date=rootView.findViewById(R.id.text_date);
		text_balance = rootView.findViewById(R.id.text_balance);
		text_tips = rootView.findViewById(R.id.text_tips);
		ll_sklr = rootView.findViewById(R.id.ll_sklr);
		ll_yelr = rootView.findViewById(R.id.ll_qcyelr);
		xListView.setXListViewListener(this);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(true);
	}
	
	// windowManager is assigned here, after initData. It is only read inside the click handlers.
	private void setListener() {
		ll_selector_date.setOnClickListener(this);
		ll_sklr.setOnClickListener(this);
		ll_yelr.setOnClickListener(this);
		windowManager = getActivity().getWindowManager();
	}
	private void initData() {
		year=DateUtil.getYear();
		month=DateUtil.getMonth();
		day=DateUtil.getDay();
		// text_date also supplies the createDate2 request parameter, so it has to be set before
		// loaddata runs.
		text_date.setText(year+"-"+MathUtil.intForTwoSize(month));
		if(currentAccountAdapter==null){
			currentAccountAdapter = new CurrentAccountAdapter(getActivity());
			xListView.setAdapter(currentAccountAdapter);
		}
		loaddata(IS_REFRESH,true);
		
	}
	private WindowManager windowManager;
	private WarnDialog warnDialog;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_selector_date:
			CountUserClickAPI.saveUserEfficiency(getActivity(), "1056");
			DatePikerDialog datePiker = new DatePikerDialog(getActivity(), year, month, day, new DatePikerDialog.DatecCallBack() {
				
				@Override
				public void call(int select_year, int select_month,
						int select_day) {
					// day is kept for the next picker open, but only year and month reach the
					// label and the request.
					year=select_year;
					month=select_month;
					day=select_day;
					text_date.setText(year+"-"+MathUtil.intForTwoSize(month));
					// Picking a month always restarts from page 1. The label is updated first
					// because loaddata reads it.
					loaddata(IS_REFRESH,true);
				}
			},false);
			datePiker.setWidthAndHeight(getActivity().getWindowManager());
			datePiker.show();
			break;
		case R.id.ll_sklr://收款录入
			CountUserClickAPI.saveUserEfficiency(getActivity(), "1057");
			ReimbursementEntryDialog mDialog = new ReimbursementEntryDialog(getActivity(), "", new BaseDialog.CallBack() {
				
				@Override
				public void ClickCallBack(String date, String reason, String price) {
					Log.d("zd", date+"=== "+reason+"   "+price);
					AddCollection(date,reason,price);
				}
			}, windowManager);
			mDialog.show();
			break;
		case R.id.ll_qcyelr://期初余额录入
			CountUserClickAPI.saveUserEfficiency(getActivity(), "1058");
			DebtAccountDialog debtAccountDialog = new DebtAccountDialog(getActivity(),"", new BaseDialog.CallBack() {
				
				@Override
				public void ClickCallBack(String date, String qkAccount, String ysAccount) {
					Log.d("zd", date+"=== "+qkAccount+"   "+ysAccount);
					// A non-empty qkAccount takes precedence and is sent negated, so "200" becomes
					// "-200". Otherwise ysAccount is sent as entered.
					if (TextUtils.isEmpty(qkAccount)) {
						AddYUECollection(ysAccount);
					}else {
						AddYUECollection("-"+qkAccount);
					}
				}
			}, windowManager);
			debtAccountDialog.show();
			break;
		default:
			break;
		}
	}
	// type decides whether the response replaces the adapter contents (IS_REFRESH) or is appended
	// (IS_LOADMORE). A null parse result only shows a failure toast.
	private void loaddata(final int type,boolean isLoading) {
		CustomResponseHandler handler=new CustomResponseHandler(getActivity(), true) {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {
				super.onSuccess(statusCode, headers, content);
				Log.d(TAG, content);
				CurrentAccountBean parseJson = CurrentAccountBean.ParseJson(content);
				if (parseJson!=null) {
					ArrayList<CurrentAccountBean.AccountItem> data = parseJson.dataList.data;
					// An empty page still runs the balance and adapter updates below; it only adds
					// the toast and the footer update.
					if(data.size()==0) {
						UIHelper.showToast(getActivity(), "数据加载完毕了");
						xListView.updateFooterView(list.size());
					}
					// The sign is found by text, and priceForAppWithOutSign drops it. Only the
					// label and colour tell the cases apart, so "-50" shows under 预收款 in red.
					if (parseJson.balance.contains("-")) {
						text_tips.setText("预收款(元)");
						text_balance.setText(MathUtil.priceForAppWithOutSign(parseJson.balance));
						text_balance.setTextColor(getActivity().getResources().getColor(R.color.red));
					}else {
						text_tips.setText("欠款(元)");
						text_balance.setText(MathUtil.priceForAppWithOutSign(parseJson.balance));
						text_balance.setTextColor(getActivity().getResources().getColor(R.color.green));
					}
					Log.d("zd", "account size == "+data.size());
					if(IS_REFRESH==type){
						currentAccountAdapter.refresh(data);
						list.clear();
					}else{
						list.addAll(data);
						currentAccountAdapter.add(data);
					}
					xListView.finishRefresh();
				}else {
					UIHelper.showToast(getActivity(), "操作失败");
				}
			}

			@Override
			public void onFailure(String errorMessage) {
				super.onFailure(errorMessage);
				if (type == IS_LOADMORE) {
					currentPage = currentPage - 1;
				}
				xListView.finishRefresh();
			}
		};
		RequestParams params = new RequestParams();
		params.put("companyId", AppContext.companyId);
		params.put("distributorId",AppContext.distributorId);
		params.put("customerId",id);
		params.put("createDate2",text_date.getText().toString());
		// A refresh forces page 1 even if earlier load-more calls raised currentPage.
		if (IS_REFRESH==type) {
			currentPage=1;
			params.put("currentPage",currentPage);
		}else {
			params.put("currentPage",currentPage);
		}
		RequstClient.AppServiceStationCurrentAcc(params, handler);
	}
	/**
	 * 收款录入
	 */
	private void AddCollection(final String date,String reason, final String account) {
		CustomResponseHandler handler=new CustomResponseHandler(getActivity(), true) {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {
				super.onSuccess(statusCode, headers, content);
				// When isSuccessJSONResult returns true, the entry is reported as saved and the list
				// reloads from page 1. Otherwise the server's msg field is shown.
				if (!JsonParseUtils.isSuccessJSONResult(content)) {
					warnDialog.setText(JsonParseUtils.getString(content, "msg"));
					warnDialog.show();
				}else {
					warnDialog.setText("录入成功");
					warnDialog.show();
					loaddata(IS_REFRESH,false);
				}
			}
		};
		RequestParams params=new RequestParams();
		params.put("companyId", AppContext.companyId);
		params.put("distributorId", AppContext.distributorId);
		params.put("customerId", id);
		params.put("orderType", reason);
		params.put("createDate", date);
		params.put("collectAccount", account);
		RequstClient.AppAddServiceStationAccShou(params, handler);
	}
	
	
	/**
	 * 客户期初余额欠款录入
	 */
	private void AddYUECollection(final String account) {
		CustomResponseHandler handler=new CustomResponseHandler(getActivity(), true) {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {
				super.onSuccess(statusCode, headers, content);
				// Same result handling as AddCollection.
				if (!JsonParseUtils.isSuccessJSONResult(content)) {
					warnDialog.setText(JsonParseUtils.getString(content, "msg"));
					warnDialog.show();
				}else {
					warnDialog.setText("录入成功");
					warnDialog.show();
					loaddata(IS_REFRESH,false);
				}
			}
		};
		RequestParams params=new RequestParams();
		params.put("companyId", AppContext.companyId);
		params.put("distributorId", AppContext.distributorId);
		params.put("customerId", id);
		// The entry is filed under the month shown in text_date. The date from DebtAccountDialog
		// is never passed to this method.
		params.put("createDate2", text_date.getText().toString());
		params.put("lastAccount", account);
		RequstClient.AppAddServiceStationAccQi(params, handler);
	}
	
	
	@Override
	public void onRefresh() {
		currentPage = 1;
		loaddata(IS_REFRESH,true);
	}
	
	@Override
	public void onLoadMore() {
		// currentPage is incremented before the request, so the request asks for the next page.
		currentPage = currentPage + 1;
		loaddata(IS_LOADMORE,true);
	}
}
