package com.evtemex.fwz.http;

/**
 * 网络请求开始/结束时的加载提示，由界面实现
 */
public interface AsyncDialogInterface {

	/** 请求开始 */
	void beginAsync();

	/** 请求结束 */
	void endAsync();
}
