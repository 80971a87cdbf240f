/*
 * Shows a pull-to-refresh, paged list of delivery orders requested with status "3", and opens the
 * evaluation or question screen for a row. onCreateView inflates the layout and wires the
 * XListView to this fragment as its listener. initData then installs the adapter and its row
 * callbacks and requests page 1. Every later load goes through loaddata, whose handler either
 * replaces the adapter contents (refresh) or appends to them (load more). currentPage is shared
 * between the listener methods and the handler: it is moved before each request and stepped back
 * in onFailure when a load-more fails.
 */
package com.evtemex.fwz.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.breedknowledge.QuestionActivity;
import com.evtemex.fwz.activity.receiving.EvaluationActivity;
import com.evtemex.fwz.adapter.NotReceivingAdapter;
import com.evtemex.fwz.bean.RecevingBean;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.LogUtil;
import com.evtemex.fwz.wight.xlist.XListView;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 已收货
 */
@SuppressLint("NewApi") 
public class AlreadyReceivingFragment extends Fragment implements XListView.IXListViewListener {
	protected static final String TAG = "AlreadyReceivingFragment";
	private View rootView ;
	private XListView xListView;
	private NotReceivingAdapter notReceivingAdapter;
	/**
	 * Only compared with the type passed to loaddata, so the two values just need to differ;
	 * IS_REFRESH makes the handler clear the adapter before adding rows.
	 */
	private int IS_REFRESH = 16;
	private int IS_LOADMORE = 32;
	/**
	 * Page number sent with the next request; starts at 1 and is reset to 1 by onRefresh.
	 */
	private int currentPage = 1;
	private RecevingBean mRecevingBean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(), R.layout.fragment_createbilloflading, null);

		initViews();
		initData();
		return rootView;
	}

	private void initViews() {
		xListView = rootView.findViewById(R.id.page_list);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);	
	}

	private void initData() {
		// The null check keeps an existing adapter and its rows if initData runs again on this
		// fragment instance.
		if(notReceivingAdapter==null){
			notReceivingAdapter=new NotReceivingAdapter(getActivity(),IS_LOADMORE);
			xListView.setAdapter(notReceivingAdapter);
		}
		notReceivingAdapter.setQuestionCallBackListener(new NotReceivingAdapter.QuestionCallBack(){

			@Override
			public void EvaluateCallBack(String id,String score,String differentialAssessment,String differentialEvaluation) {
				// A score of "0" opens the evaluation screen with only the order id; any other
				// score also forwards the score and both assessment strings.
				if("0".equals(score)){
					getActivity().startActivity(new Intent(getActivity(), EvaluationActivity.class)
					.putExtra("deliveryOrderId", id));			
				}else{
					getActivity().startActivity(new Intent(getActivity(), EvaluationActivity.class)
					.putExtra("deliveryOrderId", id)
					.putExtra("score", score)
					.putExtra("differentialAssessment", differentialAssessment)
					.putExtra("differentialEvaluation", differentialEvaluation));
				}
				
			}

			@Override
			public void QuestionCallBack(String id,String sourceDocumentNumber) {
				// The question screen gets type "7", ARG4 "2", the order id as ARG5 and the source
				// document number as ARG1.
				getActivity().startActivity(new Intent(getActivity(), QuestionActivity.class)
				.putExtra("type", "7")
				.putExtra("ARG4", "2")
				.putExtra("ARG5", id)
				.putExtra("ARG1", sourceDocumentNumber));
			}
			
		});
		loaddata(IS_REFRESH, true);
		
	}
	
	private void loaddata(final int type,boolean isLoading){
		CustomResponseHandler handler=new CustomResponseHandler(getActivity(),isLoading){

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {
				super.onSuccess(statusCode, headers, content);
				mRecevingBean=RecevingBean.ParseJson(content);
			    if (mRecevingBean != null) {
					LogUtil.d(TAG,mRecevingBean.data.data.size()+"");
					// On refresh the old rows are cleared first, so page 1 replaces the list
					// instead of being appended to it.
					if (type == IS_REFRESH) {
						notReceivingAdapter.clear();
					}
					notReceivingAdapter.add(mRecevingBean.data.data);
					// A hasNextPage of 0 turns off pull-to-load; only onRefresh turns it back on.
					if (mRecevingBean.data.hasNextPage == 0) {
						xListView.setPullLoadEnable(false);

					}
				}
				// Both indicators are stopped for either request type, including when parsing
				// yields null.
				xListView.finishRefresh();
				xListView.stopLoadMore();
			
			}

			@Override
			public void onFailure(String errorMessage) {
				super.onFailure(errorMessage);
				xListView.finishRefresh();
				xListView.stopLoadMore();
				xListView.stopRefresh();
				// Undo the increment made by onLoadMore: page 2 becomes 3, the request fails, and
				// the page goes back to 2, so the next pull asks for 3 again.
				if (type == IS_LOADMORE) {
					currentPage = currentPage - 1;
				}
			}
			
		};
		RequestParams params=new RequestParams();
		params.put("companyId", AppContext.companyId); 
		params.put("distributorManageId", AppContext.distributorManageId);
		params.put("status", "3");
		params.put("currentPage", currentPage);
		RequstClient.AppGetDeliveryOrderList(params, handler); 
		
	}

	@Override
	public void onRefresh() {
		currentPage=1;
		// Re-enables the load-more that onSuccess may have disabled after a last page.
		xListView.setPullLoadEnable(true);
		loaddata(IS_REFRESH, true);
		
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request because loaddata reads currentPage when it builds the
		// params.
		currentPage = currentPage + 1;
		loaddata(IS_LOADMORE, false);
		
	}

}
