/*
 * Loads a URL into an ImageView through the shared Universal Image Loader instance.
 */
package com.evtemex.fwz.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 网络图片加载
 */
public class ImageManager {

	public static void Load(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView);
	}
}
