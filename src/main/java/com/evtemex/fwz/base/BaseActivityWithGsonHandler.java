/*
 * findData builds the Gson instance and a GsonResponseHander bound to this activity as its dialog
 * interface. The handler forwards parsing and success to the abstract parseResponse and onSuccess.
 * Paging state lives beside it: pageNum starts at the first page, nextPage moves it forward until
 * setEND(true), and the setFristPage methods reset it.
 */
package com.evtemex.fwz.base;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.http.GsonGenerator;
import com.evtemex.fwz.http.GsonResponseHander;
import com.google.gson.Gson;

import org.apache.http.Header;

/**
 * 所有采用异步框架的Gson解析类的Activity基类。<br>
 * 而且支持EventBus自动注册绑定。<br>
 * 支持分页
 * @param <T>
 */
public abstract class BaseActivityWithGsonHandler<T> extends BaseActivityWithAsync {

	public Gson mGson;

	/**
	 * What counts as the first page; setFristPage(int) overwrites it, which changes what
	 * isFristPage and setFristPage() use from then on.
	 */
	private int DEFAULTFRISTPAGE = AppContext.FRISTPAGE;


	public int pageNum = DEFAULTFRISTPAGE;


	public GsonResponseHander<T> gsonResponseHander;

	/**
	 * Set only through setEND; while it is true, nextPage leaves pageNum unchanged.
	 */
	private boolean END = false;


	@Override
	public void findData() {
		mGson = GsonGenerator.generator();
		gsonResponseHander = new GsonResponseHander<T>(mContext,
				this) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String str, T t) {
				BaseActivityWithGsonHandler.this.onSuccess(str, t);
			}

			@Override
			protected T parseResponse(String str, boolean fromCache)
					throws Throwable {
				// The superclass parse still runs, but its result is dropped and the subclass's
				// parsed object is returned instead.
				super.parseResponse(str, fromCache);
				return BaseActivityWithGsonHandler.this.parseResponse(str);
			}

		};
	}

	/**
	 * 是否第一页
	 * @return true 是 false 否
	 */
	public boolean isFristPage() {
		return pageNum == DEFAULTFRISTPAGE;
	}

	/**
	 * 初始化分页数据给默认第一页
	 */
	public void setFristPage() {
		pageNum =  DEFAULTFRISTPAGE;
	}

	/**
	 * 初始化分页数据给默认第一页
	 */
	public void setFristPage(int page) {
		DEFAULTFRISTPAGE = page;
		pageNum =   page;
	}

	/**
	 * 下一页
	 * @return true 还有下一页 false没有下一页
	 */
	public boolean nextPage() {
		// For example, with first page p, one nextPage call gives p+1 and returns true; after
		// setEND(true), it returns false and pageNum stays p+1.
		if (!END) {
			pageNum ++ ;
			return true;
		}
		return false;
	}

	public void setEND(boolean END) {
		this.END = END;
	}



	/**
	 * 获取数据成功后进行的操作
	 * @param responseString 返回的字符串
	 * @param t 对象
	 */
	public abstract void onSuccess(String responseString, T t);

	/**
	 * 解析数据
	 */
	public abstract T parseResponse(String str);


}
