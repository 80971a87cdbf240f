/*
 * Holds the event ids that screens pass to CountUserClickAPI.saveUserEfficiency, where each id
 * keys one local click counter that is later uploaded as an eventId/clickNum pair. The ids are
 * decimal strings because saveUseEfficiency parses them with Long.valueOf and looks the counter up
 * by that number. A value that is not a plain integer would throw NumberFormatException at the
 * first count.
 */
package com.evtemex.fwz.util;

/**
 * 统计事件的Id
 */
public class EventIdConstants {
	/**
	 * ImageDataLoader.gotoWitchOne counts this id when a banner with action TO_MARKET is tapped,
	 * before the market screen opens.
	 */
	public static final String SCHQ_IMAGE="1001";// 首页-实景轮播图
	public static final String SCHQ_IMAGE_CLASSIFY="1002";// 首页-实景轮播图商品分类

	/**
	 * For example, three taps counted under SY_GOULIAO leave one row with eventId "1003" and
	 * clickNum 3. That row goes into the useEfficiency JSON array on each upload until a
	 * successful upload deletes all rows.
	 */
	public static final String SY_GOULIAO="1003";// 首页-购料
	public static final String SY_GOULIAOpPLAN="1004";// 购料-计划
	public static final String SY_TDGL="1005";// 首页-提单管理
	public static final String SY_FKTZ="1006";// 首页-付款通知
	public static final String SY_SHGL="1007";// 首页-售后管理
	public static final String SY_YHDD="1008";// 首页-用户订单
	public static final String SY_WDYH="1009";// 首页-我的用户
	public static final String SY_WDJF="1010";// 首页-我的积分
	public static final String SY_YZZZ="1011";// 首页-预制组装
	public static final String SY_GRZX="1012";// 首页-个人中心
	public static final String SY_WDXX="1013";// 首页-我的消息

	/**
	 * A counter row is created with clickNum 1 on the first count and incremented on each later
	 * one, so an id that is never counted is absent from the upload.
	 */
	public static final String WYGL_APSC="1014";// 我要购料-按配送查询
	public static final String WYGL_CPTB="1015";// 我要购料-产品提报

	/**
	 * These are compile-time String constants, so Java copies their values into the calling
	 * classes, and every caller must be recompiled after a value changes.
	 */
	public static final String GLJH_WYJH="1016";// 管理计划-我要计划
	public static final String GLJH_QRXG="1017";// 管理计划-确认提单细节
	public static final String GLJH_SCTD="1018";// 管理计划-生成提单
	public static final String GLJH_SJXZ="1019";// 管理计划-送货方式-上门卸货
	public static final String GLJH_THFS_GSAP="1020";// 管理计划-送货方式-按公司安排
	public static final String GLJH_THFS_ZT="1021";// 管理计划-送货方式-自提
	public static final String GLJH_XJDZ="1022";// 管理计划-新建地址

	/**
	 * No two constants here share a value. Two constants with one value would share a single
	 * counter, and their taps could not be told apart in the upload.
	 */
	public static final String TDGL_QRTH="1023";// 提单管理-确认退货
	public static final String TDGL_DJTD="1024";// 提单管理-点击提单
	public static final String TDGL_TDXQ="1025";// 提单详情
	public static final String QRXG_TDGL="1026";// 确定修改提单信息
	public static final String TDXQ_SCTD="1027";// 提单详情-生成提单
	public static final String TDGL_WYJH="1028";// 提单详情-我要计划

	public static final String THGL_SFJE="1029";// 退货管理-收费退货金额
	public static final String THGL_WYTW="1030";// 退货管理-我要退货

	public static final String FKTZ_HKTZ="1031";// 付款通知-回款
	public static final String FKTZ_WYTW="1032";// 付款通知-我要退货

	public static final String SHGL_WYTW="1033";// 售后管理-我遇退货
	public static final String SHGL_WYTH="1034";// 售后管理-我遇投诉
	public static final String SHGL_PJ="1035";// 售后管理-评价
	public static final String SHGL_YFHS="1036";// 售后管理-厂家己回复私信
	public static final String SHGL_QRSH="1037";// 售后管理-确认售后

	public static final String THD_JSTHJE="1038";// 退货单-结算退货金额
	public static final String THD_QD="1039";// 退货单-确认

	public static final String PJ_APJX="1040";// 评价-按配送查询
	public static final String PJ_XZBMY_FW="1041";// 评价-星级不满意-服务
	public static final String PJ_XZBMY_JG="1042";// 评价-星级不满意-价格
	public static final String PJ_XZBMY_ZL="1043";// 评价-星级不满意-质量
	public static final String PJ_LRWTK="1044";// 评价-录入问题罐
	public static final String PJ_QD="1045";// 评价-确定

	/**
	 * Changing a value starts a fresh counter. Rows stored under the old value stay in the local
	 * table until an upload succeeds and clears all counts.
	 */
	public static final String YHDD_FHSL="1046";// 用户订单-发货数量
	public static final String WDYH_PLXGJG="1047";// 我的用户-批量修改价格
	public static final String WDYH_PLXGJG_GJ="1048";// 我的用户-批量修改价格-改价
	public static final String WDYH_DD_FHSLRL="1049";
	public static final String WDYH_DD_DJDD="1050";// 我的用户-订单-点击订单
	public static final String WDYH_DDTHD="1051";// 我的用户-订单退货单 
	public static final String WDYH_THD_DDTHD="1052";// 我的用户-退货单-订单退货单
	public static final String WDYH_XGJGYQ="1053";// 我的用户-修改价格邀请
	public static final String WDYH_XGJGYQ_GJ="1054";// 我的用户-修价格邀请-改价
	public static final String WDYH_WLZYQ="1055";// 我的用户-往来账邀请
	public static final String WDYH_WLZYQ_DJYF="1056";
	public static final String WDYH_WLZYQ_SRJL="1057";
	public static final String WDYH_WLZYQ_CQYEJL="1058";

	public static final String WDJF_DHJL="1059";
	public static final String WDJF_ZJJL="1060";
	public static final String WDJF_JFSC="1061";// 我的积分-积分商城
	public static final String WDJF_JFSC_DDJDH="1062";
	public static final String WDJF_JFSC_DDCJ="1063";
	public static final String WDJF_JFSC_DDKSCJ="1064";

	public static final String YZZS_YZZSYQ="1065";// 预制组装-预制组装邀请
	public static final String YZZS_JBZSYQ="1066";
	public static final String YZZS_DJJWYTW="1067";
	public static final String YZZS_DJYZZSLB="1068";// 预制组装-点击预制组装邀请
	public static final String YZZS_DJJBZSLB="1069";

	public static final String GRZX_DJZX="1070";
	public static final String GRZX_QD="1071";
	public static final String GRZX_SZ="1072";
	public static final String GRZX_ZZHYE="1073";
	public static final String GRZX_WDTD="1074";
	public static final String GRZX_WDTHD="1075";
	public static final String GRZX_YHTHD="1076";
	public static final String GRZX_WDYL="1077";
	public static final String GRZX_WDKC="1078";
	public static final String GRZX_YZSSJ="1079";
	public static final String GRZX_YHXL="1080";
	public static final String GRZX_YJFK="1081";
	public static final String GRZX_GYWM="1082";

	public static final String SZ_XGSJ="1083";
	public static final String SZ_XGMM="1084";
	public static final String SZ_XGSHDZ="1085";

	/**
	 * From SCHQ_IMAGE down to YHXL_XZYF_ the values run one after another, from 1001 to 1148, so a
	 * new id must use a number not already taken below.
	 */
	public static final String WDZH_XZYF="1086";
	public static final String WDTD_WQBSH="1087";
	public static final String WDTD_YQBSH="1088";
	public static final String WDTD_DQRZF_DJTD="1089";
	public static final String WDTD_TDXQ_WYJH="1090";
	public static final String WDTD_TDXQ_QRXG="1091";
	public static final String WDTD_TDXQ_SCTD="1092";
	public static final String WDTD_wQBSH_QRSH="1093";
	public static final String WDTD_wQBSH_TH="1094";
	public static final String WDTD_YQBSH_PJ="1095";
	public static final String WDTHD_DSP="1096";
	public static final String WDTHD_YSP="1097";
	public static final String WDTHD_THDXQ_JSTHJE="1098";
	public static final String WDTHD_THDXQ_QR="1099";
	public static final String YHTHD_WQRSH="1100";
	public static final String YHTHD_YQRSH="1101";
	public static final String YHTHD_DQRSH_THD="1102";
	public static final String YHTHD_YQRSH_THD="1103";
	public static final String YHTHD_THDXQ_QRSH="1104";
	public static final String WDKC_PD="1105";
	public static final String WDKC_XZYF="1106";
	public static final String WDKC_DJDGCP="1107";
	public static final String WDKC_PDD_LRPDSL="1108";
	public static final String WDKC_PDD_DJQD="1109";
	public static final String WDYL_XZYF="1110";
	public static final String WDYL_SYXL="1111";
	public static final String WDYL_SYCB="1112";
	public static final String WDYL_SZYF="1113";

	public static final String YZSSJ_BJPC="1114";
	public static final String YZSSJ_JLZC="1115";
	public static final String YZSSJ_JLSR="1116";
	public static final String YZSSJ_PCLR="1117";
	public static final String YZSSJ_LJLR="1118";
	public static final String YZSSJ_BJPC_LRSWSL="1119";
	public static final String YZSSJ_BJPC_LRBLSL="1120";
	public static final String YZSSJ_BJPC_XZDW="1121";
	public static final String YZSSJ_BJPC_DJQR="1122";
	public static final String YZSSJ_PCLR_YZZL="1123";
	public static final String YZSSJ_PCLR_YZZLEJFL="1124";
	public static final String YZSSJ_PCLR_XZJLDW="1125";
	public static final String YZSSJ_PCLR_LRYZSL="1126";
	public static final String YZSSJ_PCLR_="1127";
	public static final String YZSSJ_PCLR_DJQR_="1128";
	public static final String YZSSJ_ZCJL_YZPC_="1129";
	public static final String YZSSJ_ZCJL_ZCRQ_="1130";
	public static final String YZSSJ_ZCJL_LRMZJE_="1131";
	public static final String YZSSJ_ZCJL_YZPZ_="1132";
	public static final String YZSSJ_ZCJL_YYMC_="1133";
	public static final String YZSSJ_ZCJL_YYJE_="1134";
	public static final String YZSSJ_ZCJL_LRQTJE_="1135";
	public static final String YZSSJ_ZCJL_QR_="1136";
	public static final String YZSSJ_SRJL_XZYZPC_="1137";
	public static final String YZSSJ_SRJL_QR_="1138";
	public static final String YZSSJ_SRJL_LRXLYZSL_="1139";
	public static final String YZSSJ_SRJL_LRXLYZJE_="1140";
	public static final String YZSSJ_SRJL_LRXLYCPSL_="1141";
	public static final String YZSSJ_SRJL_LRXLYCPJE_="1142";
	public static final String YZSSJ_PCLR_XZYZPC_="1143";
	public static final String YZSSJ_PCLR_SRJL_="1144";
	public static final String YZSSJ_PCLR_YYJL_="1145";
	public static final String YZSSJ_PCLR_YLJL_="1146";
	public static final String YZSSJ_LJLR_XZYF_="1147";
	public static final String YHXL_XZYF_="1148";
	/**
	 * The last four values break the sequence: 1151, 1152, 1150 and 1159. No constant here uses
	 * 1149 or 1153 to 1158.
	 */
	public static final String YHXL_XZWTSL_="1151";
	public static final String YHXL_LRWTLR_="1152";
	public static final String YHXL_ASL_="1150";
	public static final String YHXL_JE_="1159";
}
