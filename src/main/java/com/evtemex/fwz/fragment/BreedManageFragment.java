/*
 * Shows a pull-to-refresh, paged list of breeding knowledge entries filtered by the "type2" extra
 * of the host activity's intent. onCreateView reads that extra, then initViews binds the list and
 * adapter and requests the first page. Refresh and load-more both call getBreedManage, whose
 * handler parses the JSON, replaces or extends the shared list, and notifies the adapter.
 * currentPage holds the next page to request and advances only after a page is added, so
 * onLoadMore does not change it.
 */
package com.evtemex.fwz.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.adapter.KnowledgeAdapter;
import com.evtemex.fwz.bean.KnowledgeInfo;
import com.evtemex.fwz.bean.KnowledgeList;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient2;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.util.Utils;
import com.evtemex.fwz.wight.xlist.XListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class BreedManageFragment extends Fragment implements XListView.IXListViewListener {
	
	private View rootView;
	private XListView xListView;
	/**
	 * Backing list shared with KnowledgeAdapter; changes made here show up after
	 * notifyDataSetChanged.
	 */
	private List<KnowledgeInfo> list = new ArrayList<KnowledgeInfo>();
	private KnowledgeAdapter knowledgeAdapter;
	/**
	 * Next page to fetch, not the last one shown.
	 */
	private int currentPage = 1;
	private String type2 = "";
	private KnowledgeList knowledgeList;
	private int totalPageNum;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_knowledge, container, false);
		
		getIntentData();
		initViews();
		return rootView;
	}

	private void initViews() {
		xListView = rootView.findViewById(R.id.xListView);
		xListView.setXListViewListener(this);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(true);
		knowledgeAdapter = new KnowledgeAdapter(getActivity(), list);
		xListView.setAdapter(knowledgeAdapter);
		getBreedManage(type2);
	}

	@Override
	public void onRefresh() {
		currentPage = 1;
		getBreedManage(type2);
	}

	@Override
	public void onLoadMore() {
		// No increment here: onSuccess already moved currentPage past the last loaded page.
		getBreedManage(type2);
	}

	private void getBreedManage(String breedType) {
		RequstClient2.getBreedManage(AppContext.token, AppContext.userType,
				AppContext.userId, AppContext.companyId, "1", breedType, currentPage + "", new CustomResponseHandler(getActivity()) {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject obj = new JSONObject(content);
							Gson gson = new Gson();
							// "000" marks success and "999" an error whose msg is shown; any other
							// status leaves the list as is and the refresh header unfinished.
							if ("000".equals(obj.getString("status"))) {
								knowledgeList = gson.fromJson(content, KnowledgeList.class);
								totalPageNum = MathUtil.stringToInt(knowledgeList.getTotalPageNum());
								if(totalPageNum > 0){
									// Past the last page: with totalPageNum 2, loading pages 1 and
									// 2 leaves currentPage at 3, so the next request shows the
									// last-data toast and adds nothing.
									if(currentPage > totalPageNum) {
										Utils.showToast(getActivity(), getActivity().getResources().getString(R.string.last_data));
										xListView.updateFooterView(list.size());
										xListView.finishRefresh();
										return;
									}

									// Page 1 replaces the list, as after onRefresh; later pages
									// append.
									if(currentPage == 1){
										list.clear();
										list.addAll(knowledgeList.getData());
										knowledgeAdapter.notifyDataSetChanged();
									}else{
										list.addAll(knowledgeList.getData());
										knowledgeAdapter.notifyDataSetChanged();
									}

									// Advanced only after a page was added, so a failed or empty
									// response retries the same page.
									currentPage++;
								}else{
									// A total page count of 0 or less shows the no-data toast and
									// leaves the list unchanged.
									Utils.showToast(getActivity(), getActivity().getResources().getString(R.string.no_data));
								}
								

								xListView.updateFooterView(list.size());
								xListView.finishRefresh();
							} else if ("999".equals(obj.getString("status"))) {
								Utils.showToast(getActivity(), obj.getString("msg"));
								xListView.finishRefresh();
							}
						} catch (Exception e) {
							// Any exception from the JSON parsing or the later UI calls ends here
							// with a parse-error toast.
							e.printStackTrace();
							Utils.showParseError(getActivity());
						}
					}
		});
	}
	
	private void getIntentData(){
		type2 = getActivity().getIntent().getStringExtra("type2");
	}
}
