/*
 * Fetches the banner entries for the current company, filters them by login state and hands them
 * to a listener. It also turns a tapped banner into a move to another screen. The request starts
 * in the constructor, so setOnLoaderCompleteListener must be called before the response is
 * handled, or the filtered list is dropped.
 */
package com.evtemex.fwz.util;

import android.app.Activity;
import android.content.Context;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.login.LoginActivity;
import com.evtemex.fwz.activity.market.MarketClassificationActivity;
import com.evtemex.fwz.activity.mypoints.IntegralMallActivity;
import com.evtemex.fwz.bean.BannerItem;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 加载轮播图
 */
public class ImageDataLoader {

	public static final String TO_MATKET = "TO_MARKET";
	public static final String TO_SCORE = "TO_SCORE";
	public static final String TO_NON = "TO_NON";
	private Context context;
	private OnLoaderCompleteListener listener;

	public ImageDataLoader(Context context) {
		this.context = context;
		loadBannerList();
	}

	public void loadBannerList() {
		// The context is cast to Activity, so the loader must be built with an Activity.
		CustomResponseHandler setResponseHandler = new CustomResponseHandler((Activity) context, false) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				BannerItem item = BannerItem.ParseJson(content);
				// If the response cannot be parsed, the listener is not called at all. If every
				// entry is filtered out, the listener gets an empty list instead.
				if (null == item) {
					return;
				}
				ArrayList<BannerItem.BannerBean> list = new ArrayList<BannerItem.BannerBean>();
				for (BannerItem.BannerBean mList : item.data) {
					// 未登录时只显示跳转到市场的轮播图
					if (!AppContext.isLogin) {
						// When logged out, entries with actions TO_MARKET, TO_SCORE and TO_NON are
						// reduced to the TO_MARKET entry alone.
						if (TO_MATKET.equals(mList.ACTION)) {
							list.add(mList);
						}
					} else {
						list.add(mList);
					}
				}

				if (null != listener) {
					listener.onComplete(list);
				}
			}
		};
		RequestParams params = new RequestParams();
		params.put("companyId", AppContext.companyId);
		RequstClient.iQueryBannerList(params, setResponseHandler);
	}

	public interface OnLoaderCompleteListener {
		public void onComplete(ArrayList<BannerItem.BannerBean> imagePaths);
	}

	/**
	 * 轮播图跳转
	 * 
	 * @param context
	 * @param Bean
	 */
	public static void gotoWitchOne(Activity context, BannerItem.BannerBean Bean) {
		if (Bean != null) {
			LogUtil.i("Banner", Bean.toString());
			if (TO_MATKET.equals(Bean.ACTION)) {
				CountUserClickAPI.saveUserEfficiency(context, EventIdConstants.SCHQ_IMAGE);
				IntentUtil.startActivity(context, MarketClassificationActivity.class);
			} else if (TO_SCORE.equals(Bean.ACTION)) {
				// A score banner leads to the login screen when logged out. Only the market branch
				// records a click count.
				if (AppContext.isLogin) {
					IntentUtil.startActivity(context,IntegralMallActivity.class);
				} else {
					IntentUtil.startActivity(context, LoginActivity.class);
				}
			} else if (TO_NON.equals(Bean.ACTION)) {

			}
			// This transition runs for every non-null bean, including TO_NON and unknown actions
			// that start no screen.
			context.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		}
	}

	public void setOnLoaderCompleteListener(OnLoaderCompleteListener listener) {
		this.listener = listener;
	}

}
