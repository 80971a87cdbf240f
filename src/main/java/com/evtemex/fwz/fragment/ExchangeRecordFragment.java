/*
 * Lists the user's points exchange records, requested by company and distributor ID with the base
 * class's page number. Pull-down resets to the first page and requests again, and pull-up asks
 * nextPage() whether to request another page. An "exchange_ok" event also reloads from the first
 * page. Each reply is parsed with Gson and passed to onSuccess, which creates the adapter on the
 * first reply and, after that, replaces or appends rows depending on isFristPage().
 */
package com.evtemex.fwz.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.base.BaseFragmentWithGsonHandler;
import com.evtemex.fwz.base.CommonAdapter;
import com.evtemex.fwz.base.ViewHolder;
import com.evtemex.fwz.bean.ExchangeRecordBean;
import com.evtemex.fwz.bean.MyEvent;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.wight.xlist.XListView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
@SuppressLint("NewApi")
public class ExchangeRecordFragment extends BaseFragmentWithGsonHandler<ExchangeRecordBean> {
	private XListView xListView;
	/**
	 * Created in onSuccess, so it stays null until the first reply arrives.
	 */
	private CommonAdapter<ExchangeRecordBean.DataEntity>adapter;
	
	@Override
	protected int setContentView() {
		return R.layout.integral_recode_list;
	}
	
	@Override
	public void init() {
		super.init();
		getHttpList();
	}
	@Override
	protected void bindView (View view) {
		setLazy(false);
		xListView = view.findViewById(R.id.xListView);
	}
	@Override
	protected void setListener() {
		xListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				//下拉的时候需要重置页码，并重新请求数据
				setFristPage();
				getHttpList();
			}
			@Override
			public void onLoadMore() {
				if (nextPage()){
					getHttpList();
				}
			}
		});
	}
	/**
	 * 请求积分兑换记录引擎
	 */
	private void getHttpList(){
		//用户ID
		RequstClient.queryMyExchange(AppContext.companyId,AppContext.distributorManageId,pageNum,  gsonResponseHander);
	}
	
	@Override
	public ExchangeRecordBean parseResponse(String response) {
		return mGson.fromJson(response, ExchangeRecordBean.class);
	}
	
	@Override
	public void onSuccess(String msg, ExchangeRecordBean data) {
		//判断是不是第一页，是第一页就清空列表全部重新添加，否则追加数据
		if (adapter == null){
			// Pull-down refresh and pull-up loading are turned on only once there is a list to
			// show.
			xListView.setPullRefreshEnable(true);
			xListView.setPullLoadEnable(true);
			// Each item shows the name, the exchange state, a two-line cost text with the quantity
			// and beans used, and the request date.
			adapter = new CommonAdapter<ExchangeRecordBean.DataEntity>(mContext,data.data, R.layout.layout_item_exchangerecord) {
				@Override
				public void convert(ViewHolder helper, ExchangeRecordBean.DataEntity item) {
					helper.setText(R.id.recode_name, item.INVENTORY_NAME);
					helper.setText(R.id.recode_state, item.IS_EXCHANGE);
					helper.setText(R.id.recode_cost, "兑换数量  "+item.EXCHANGE_PRODUCT_NUM+"\n使用金豆  "+item.REQUIRED_BEAN);
					helper.setText(R.id.recode_time,"申请日期  "+item.CREATE_DATE);
				}
			};
			xListView.setAdapter(adapter);
		}else {
			if (this.isFristPage())
				adapter.clear();
			adapter.addDatas(data.data);
		}
		
		// Each first-page reply turns both gestures back on, which undoes a load-more switched off
		// by an earlier last page.
		if (this.isFristPage()){
			xListView.setPullRefreshEnable(true);
			xListView.setPullLoadEnable(true);
		}
		
		// When hasNextPage is 0, pull-up loading stops and setEND(true) is called.
		if (data.hasNextPage==0){
			//没有下一页的时候
			xListView.setPullLoadEnable(false);
			setEND(true);
		}
		
		// Both indicators are reset after every reply.
		xListView.finishRefresh();
		xListView.stopLoadMore();
	}
	
	//事件的接收
	public void onEvent(MyEvent myEvent){
		// The constant comes first in equals, so an event whose type is null is ignored instead of
		// throwing.
		if (myEvent != null && "exchange_ok".equals(myEvent.type)) {
			this.setFristPage();
			this.getHttpList();
		}
	}
}
