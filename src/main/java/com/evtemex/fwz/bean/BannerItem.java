/*
 * Holds a list of banner entries, each with a picture URL, an action string and a sort value, and
 * turns a response string into a BannerItem through JsonParseUtils.
 */
package com.evtemex.fwz.bean;

import com.evtemex.fwz.util.JsonParseUtils;

import java.util.List;

/**
 * Extends the BaseBean in this package, not com.evtemex.fwz.base.BaseBean.
 */
public class BannerItem extends BaseBean {
	public List<BannerBean> data;

	/**
	 * BannerBean is a non-static inner class, so each instance is tied to an enclosing BannerItem.
	 * SORT is a String, so any ordering by it compares text rather than numbers.
	 */
	public class BannerBean {
		public String PICTURE_URL;
		public String ACTION;
		public String SORT;

		@Override
		public String toString() {
			return "BannerBean [PICTURE_URL=" + PICTURE_URL + ", ACTION="
					+ ACTION + ", SORT=" + SORT + "]";
		}

	}

	/**
	 * Returns the parsed item only when json2bean gives a non-null result whose inherited status
	 * is exactly "000". Otherwise it returns null, so every caller must null-check.
	 */
	public static BannerItem ParseJson(String result) {
		BannerItem bannerItem = JsonParseUtils.json2bean(result,
				BannerItem.class);
		// Calling equals on the literal keeps a null status from throwing.
		if (bannerItem != null && "000".equals(bannerItem.status)) {
			return bannerItem;
		}
		return null;
	}
}
