/*
 * Base fragment that drives a pull-to-refresh XListView for one order tab. onCreateView inflates
 * the subclass layout, calls initData and loads the first page, and the list's gestures come back
 * through onRefresh and onLoadMore. Each response is parsed into beanClass by JsonParseUtils and
 * handed to showPage, and load-more is turned off when showPage reports the last page. currentPage
 * is the shared paging state and moves only after a response both parses and reports success.
 */
package com.evtemex.fwz.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.JsonObjectHandler;
import com.evtemex.fwz.util.JsonParseUtils;
import com.evtemex.fwz.wight.xlist.XListView;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 我的订单各标签页共用的订单列表：下拉刷新、上拉加载和分页，取消、删除成功后重新加载第一页
 *
 * @param <B> 列表应答的实体类
 */
@SuppressLint("NewApi")
public abstract class OrderListFragment<B> extends Fragment implements XListView.IXListViewListener {
	protected XListView xListView;
	protected Context context;
	protected Activity activity;
	private final Class<B> beanClass;
	private final int firstPage;
	private int currentPage;

	OrderListFragment(Class<B> beanClass, int firstPage) {
		this.beanClass = beanClass;
		this.firstPage = firstPage;
		currentPage = firstPage;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 由Activity重建时未经setContext/setActivity，取所在的Activity
		if (activity == null) {
			activity = getActivity();
		}
		if (context == null) {
			context = activity;
		}
		View rootView = View.inflate(context, layoutId(), null);
		xListView = rootView.findViewById(listId());
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		// initData runs before the first load so that showPage finds the adapter already created.
		initData();
		loaddata(true);
		return rootView;
	}

	/** 列表所在的布局 */
	protected abstract int layoutId();

	/** 布局中列表的id */
	protected abstract int listId();

	/** 建适配器，设置各按钮的回调 */
	protected abstract void initData();

	/** 请求第page页 */
	protected abstract void request(int page, CustomResponseHandler handler);

	/**
	 * 显示一页应答（失败时提示msg，刷新时先清空列表），返回是否已是最后一页
	 */
	protected abstract boolean showPage(B bean, boolean refresh);

	/**
	 * 取消、删除的回调：提示服务器的msg，成功时重新加载第一页
	 */
	protected JsonObjectHandler reloadOnSuccess() {
		return new JsonObjectHandler(activity) {
			@Override
			public void onSuccess(JSONObject response) {
				UIHelper.showToast(activity, response.optString("msg"));
				if ("000".equals(response.optString("status"))) {
					reload();
				}
			}
		};
	}

	/**
	 * 重新加载第一页
	 */
	public void reload() {
		// Resetting to firstPage and turning load-more back on undoes the disable that an earlier
		// load set on reaching the last page.
		currentPage = firstPage;
		xListView.setPullLoadEnable(true);
		loaddata(true);
	}

	private void loaddata(final boolean refresh) {
		// 加载更多时请求下一页，应答成功（status为000）后才记为当前页
		final int page = refresh ? currentPage : currentPage + 1;
		// refresh is passed as showLoading, so the loading dialog appears for refreshes but not
		// for load-more.
		request(page, new CustomResponseHandler(activity, refresh) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				B bean = JsonParseUtils.json2bean(content, beanClass);
				if (bean != null && JsonParseUtils.isSuccessJSONResult(content)) {
					currentPage = page;
				}
				// A parse failure leaves the list untouched and shows the jsonError text; the
				// refresh and load-more indicators are still stopped below.
				if (bean == null) {
					UIHelper.showToast(activity, getString(R.string.jsonError));
				} else if (showPage(bean, refresh)) {
					xListView.setPullLoadEnable(false);
				}
				xListView.finishRefresh();
				xListView.stopLoadMore();
			}
		});
	}

	@Override
	public void onRefresh() {
		reload();
	}

	@Override
	public void onLoadMore() {
		loaddata(false);
	}
}
