/*
 * Callback that receives the prize the wheel stopped on.
 */
package com.evtemex.fwz.activity.mypoints;

import com.evtemex.fwz.bean.Lucky;

//定义回调数据接口
public interface RotateListener{
	public void showEndRotate(Lucky lucky);
}
