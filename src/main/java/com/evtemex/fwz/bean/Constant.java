/*
 * Shared string codes: three numeric status values for success, failure and an account with
 * several companies, one for login on another device, and lowercase tags for finished actions.
 * CurrentAccountBean.ParseJson compares status with the literal "000", the same text as SUCCESS,
 * so editing SUCCESS does not change that check.
 */
package com.evtemex.fwz.bean;

public class Constant {
	public static final String SUCCESS = "000";// 请求成功
	public static final String FAIL = "999";// 请求失败
	public static final String MULTIPLE_COMPAMIES = "200";// 账号多个公司
	public static final String LoginOther = "111";// 账号在其他设备登陆
	public static final String NOUNREAD = "NOUNREAD";// 消息列表暂无未读消息 刷新adapter
	public static final String SUBMITCOUNTOK = "submit_count_ok";// 核心层提交成功
	public static final String SAVEADDCOUNT = "save_add_count";// 核心层保存添加账户信息
	public static final String EXCHANGEOK = "exchange_ok";// 余额兑换成功
	public static final String UPDATEADDRESSOK = "update_address_ok";// 地址删除成功
	public static final String ADDADDRESSOK = "add_address_ok";// 地址添加成功
	public static final String SAVEBREEDBATCHOK = "save_breed_batch_ok";// 填写批次成功
	public static final String ENDBREEDPATCH = "end_breed_patch";// 物料盘点成功
}
