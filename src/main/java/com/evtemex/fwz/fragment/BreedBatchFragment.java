/*
 * Shows a paged list of breeding batches for AppContext.distributorManageId, filtered by the type
 * string passed to newInstance and kept in mParam1. init sends the first page request, and each
 * pull-up load raises pageNum and requests again. Replies come back through parseResponse and
 * onSuccess, which build or extend the adapter and use hasNextPage to turn paging off. Tapping a
 * row opens BreedDetailActivity with that row's ID, and an "end_breed_patch" event reloads the
 * list from page 1.
 */
package com.evtemex.fwz.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.recoder.BreedDetailActivity;
import com.evtemex.fwz.base.BaseFragmentWithGsonHandler;
import com.evtemex.fwz.base.CommonAdapter;
import com.evtemex.fwz.base.ViewHolder;
import com.evtemex.fwz.bean.BreedBatchBean;
import com.evtemex.fwz.bean.MyEvent;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.StringUtils;
import com.evtemex.fwz.wight.xlist.XListView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class BreedBatchFragment extends BaseFragmentWithGsonHandler<BreedBatchBean> implements
		AdapterView.OnItemClickListener {

	private XListView mListView;

	private static final String ARG_PARAM1 = "param1";

	/**
	 * Also chooses the count shown on each row: "0" shows the remaining number, and any other
	 * value shows the original plus the added stock.
	 */
	private String mParam1;// 区分类型
	/**
	 * One-based page number, sent as text with each request; onLoadMore raises it and onEvent sets
	 * it back to 1.
	 */
	private int pageNum = 1;
	private MyAdapter mAdapter;
	/**
	 * Holds the last reply. While it is still null, before the first reply, onLoadMore only stops
	 * the footer and sends nothing.
	 */
	private BreedBatchBean bean;// 解析好的实体

	/**
	 * The type is stored in the arguments Bundle so that onCreate can read it back into mParam1,
	 * even when the system re-creates the fragment.
	 */
	public static BreedBatchFragment newInstance(String param1) {
		BreedBatchFragment fragment = new BreedBatchFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		fragment.setArguments(args);
		return fragment;
	}

	public BreedBatchFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected int setContentView() {
		return R.layout.breed_batch_fragment;
	}

	@Override
	protected void bindView(View view) {
		mListView = view.findViewById(R.id.breed_batch_list);
		// 上拉刷新和下载刷新的控制
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(true);
	}

	@Override
	protected void setListener() {
		mListView.setOnItemClickListener(this);
		// 上拉加载和下拉刷新的监听
		mListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {

			}

			@Override
			public void onLoadMore() {// 上拉加载
				// 判断是否还有下一页 0 没有 ，1 有
				if (bean == null) {
					mListView.stopLoadMore();
					return;
				}
				// A nonzero flag means more pages exist; when it is 0, no request is sent.
				if (bean.hasNextPage != 0) {
					pageNum++;
					getHttpList();
				}
			}
		});
	}

	/**
	 * 获取养殖批次记录请求
	 */
	private void getHttpList() {
		// The third argument is always 0, and the page number is sent as text, so page 2 goes out
		// as "2".
		RequstClient.breedBatchListQuery(AppContext.distributorManageId, mParam1, 0,
				pageNum + "", gsonResponseHander);
	}

	@Override
	public void init() {
		super.init();
		getHttpList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 跳转养殖批次详情
		Intent intent = new Intent(mContext, BreedDetailActivity.class);
		// The list position is one more than the adapter index, so position 1 reads the adapter's
		// first item.
		intent.putExtra(BreedDetailActivity.ENDID,
				mAdapter.getItem(position - 1).ID);
		startActivity(intent);
	}

	@Override
	public BreedBatchBean parseResponse(String response) {
		return mGson.fromJson(response, BreedBatchBean.class);
	}

	@Override
	public void onSuccess(String msg, BreedBatchBean bean) {
		this.bean = bean;
		// 创建适配器
		if (mAdapter == null) {
			// The first successful reply creates the adapter from its data list; later replies
			// reuse that adapter.
			mAdapter = new MyAdapter(getActivity(), bean.data, android.R.layout.simple_list_item_1);
			mListView.setAdapter(mAdapter);
		} else {
			// A page-1 reply after the adapter exists, such as a reload from onEvent, replaces the
			// rows instead of appending to them.
			if (pageNum == 1)
				mAdapter.clear();
			mAdapter.addDatas(bean.data);
		}
		// When hasNextPage is 0, pull-up loading is disabled for the last page.
		if (bean.hasNextPage == 0)
			mListView.setPullLoadEnable(false);
		// The header and footer are reset whether the rows were appended or replaced.
		mListView.finishRefresh();
		mListView.stopLoadMore();
	}

	// 适配器
	protected class MyAdapter extends CommonAdapter<BreedBatchBean.DataEntity> {

		public MyAdapter(Context context, List<BreedBatchBean.DataEntity> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(ViewHolder helper, BreedBatchBean.DataEntity item) {
			TextView tv = helper.getView(android.R.id.text1);
			// Each row is a single text line holding the start time, the type name, the count from
			// originalAddBulan and the unit text, with a drawable on the right.
			tv.setText(item.BREED_START_TIME + "   " + item.BREED_TYPE_NAME + "  "
					+ originalAddBulan(item.BREED_ORIGINAL_NUM, item.BULAN_NUM, item.REMAIN_NUM)
					+ StringUtils.unitText(item.BREED_UNIT + ""));
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gengduo, 0);
		}

	}

	/**
	 * 原始养殖量 + 补栏数
	 */
	private int originalAddBulan(String origin, String bulan, String remin) {
		// With mParam1 "0" the remaining count is returned; otherwise origin and bulan are added,
		// so "100" and "20" give 120. mParam1 must be set here, and Integer.valueOf throws
		// NumberFormatException for any count that is not a decimal integer.
		return this.mParam1.equals("0") ? Integer.valueOf(remin) : Integer.valueOf(origin)
				+ Integer.valueOf(bulan);
	}

	// 事件的接收
	public void onEvent(MyEvent myEvent) {
		if (myEvent != null && myEvent.type.equals("end_breed_patch")) {
			// The list reloads only once the response handler exists.
			if (gsonResponseHander != null) {
				// 重新初始化分页
				pageNum = 1;
				// 请求网络刷新页面
				this.getHttpList();
			}
		}
	}

}
