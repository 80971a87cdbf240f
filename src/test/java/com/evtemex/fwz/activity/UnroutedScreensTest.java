/*
 * Robolectric tests that start screens directly with AppDriver.start, since no route in the app
 * leads to them, each after setUp has logged in. Each test waits for the screen's request, checks
 * the parameters it carried, such as manager, distributor or status ids, and then checks the shown
 * text or the intent a click starts. X2 swaps the static URLs.SERVER_URL for one load and puts it
 * back, and X7 and X8 check weights and bag counts that add discount goods to ordered goods.
 */
package com.evtemex.fwz.activity;

import static com.evtemex.fwz.AppDriver.clickRow;
import static com.evtemex.fwz.AppDriver.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evtemex.fwz.AppDriver;
import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.buymaterial.BuyPlanDetailActivity;
import com.evtemex.fwz.activity.customer.ModifyOrderPageActivity;
import com.evtemex.fwz.activity.customer.OrderDetailTakeAwayActivity;
import com.evtemex.fwz.activity.delivery.DeliveryBuyPlanDetailActivity;
import com.evtemex.fwz.activity.mypoints.IntegralStandardActivity;
import com.evtemex.fwz.activity.mypoints.MyIntegralActivity;
import com.evtemex.fwz.activity.personal.MyPlanActivity;
import com.evtemex.fwz.activity.receiving.AlreadyBillofLadingDetailActivity;
import com.evtemex.fwz.activity.receiving.NotReceivingEvaluationActivity;
import com.evtemex.fwz.activity.receiving.ReceivingManagementnNewActivity;
import com.evtemex.fwz.activity.salesvolume.SalesVolumeActivity;
import com.evtemex.fwz.activity.user.MyUserActivity;
import com.evtemex.fwz.activity.user.UserDetailActivity;
import com.evtemex.fwz.bean.ChangePlanBean;
import com.evtemex.fwz.bean.CustomerBean;
import com.evtemex.fwz.bean.category.Category;
import com.evtemex.fwz.http.URLs;
import com.evtemex.fwz.wight.indicator.TabIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Jobs X1-X8: screens no route of this version opens, started directly for the logged-in seed user. */
@RunWith(RobolectricTestRunner.class)
public class UnroutedScreensTest {

	/**
	 * Set before each test; read through lastParams for the last parameters sent to a URL.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.server();
		// Every test here runs logged in, since the screens are started without going through the
		// home screen.
		AppDriver.login();
	}

	/** X1: the account balance screen shows its title. */
	@Test
	public void x1AccountBalance() throws Exception {
		// Only the title text is checked.
		assertTrue(AppDriver.texts(AppDriver.start(AccountBalanceActivity.class)).contains("账户余额"));
	}

	/** X2: my points shows the balance and lists the point details of the station's manager; 积分标准 opens the standard. */
	@Test
	public void x2MyIntegral() throws Exception {
		MyIntegralActivity activity = AppDriver.start(MyIntegralActivity.class);
		AppDriver.awaitRequest(URLs.queryIntergralDetail);
		// The point details are requested for manager file "DM001".
		assertEquals("DM001", server.lastParams(URLs.queryIntergralDetail).get("manageFileId"));
		List<String> texts = AppDriver.texts(activity);
		assertTrue(texts.toString(), texts.contains("860") && texts.contains("兑换商品") && texts.contains("-120"));
		// 查看更多 adds the 7 older of the 17 details to the first 10, asking again for a page that failed
		ListView details = activity.findViewById(R.id.xListView);
		String url = URLs.SERVER_URL;
		// The first load-more goes to a URL under "down/", and SERVER_URL is restored at once
		// because later requests read the same static.
		URLs.SERVER_URL = url + "down/";
		AppDriver.loadMore(details, "down/" + URLs.queryIntergralDetail);
		URLs.SERVER_URL = url;
		AppDriver.loadMore(details, URLs.queryIntergralDetail);
		// 10 rows from the first page plus the 7 older ones make 17.
		assertEquals(17, AppDriver.rowCount(details));
		AppDriver.click(activity, "积分标准");
		assertEquals(IntegralStandardActivity.class.getName(), AppDriver.nextStarted());
	}

	/** X3: my purchase plans by tab; a plan of the first tab opens its detail, of the second its delivery detail. */
	@Test
	public void x3MyPlan() throws Exception {
		MyPlanActivity activity = AppDriver.start(MyPlanActivity.class);
		AppDriver.awaitRequest(URLs.MODIFY_PLAN_LIST);
		// The first tab requests plans with auditorResult "1".
		assertEquals("1", server.lastParams(URLs.MODIFY_PLAN_LIST).get("auditorResult"));
		ListView list = activity.findViewById(R.id.xListView);
		clickRow(AppDriver.withText(list, "购料计划编号 ：JH20261201001"));
		// A first-tab plan opens BuyPlanDetailActivity, which asks for purchasePlanId "1".
		assertEquals(BuyPlanDetailActivity.class, AppDriver.follow().getClass());
		AppDriver.awaitRequest(URLs.AppGetPurchasePlanInfo);
		assertEquals("1", server.lastParams(URLs.AppGetPurchasePlanInfo).get("purchasePlanId"));

		TabIndicator tabs = activity.findViewById(R.id.tabIndicator);
		// The second tab sends auditorResult "2"; its plan starts DeliveryBuyPlanDetailActivity
		// with purchasePlanId "2" instead.
		tabs.getChildAt(1).performClick();
		AppDriver.idleUntil(() -> "2".equals(server.lastParams(URLs.MODIFY_PLAN_LIST).get("auditorResult")));
		AppDriver.awaitRequest(URLs.MODIFY_PLAN_LIST);
		clickRow(AppDriver.withText(list, "购料计划编号 ：JH20261201002"));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DeliveryBuyPlanDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("purchasePlanId"));
	}

	/** X4: sales of the current month with the server's totals; a month picked in the dialog reloads. */
	@Test
	public void x4SalesVolume() throws Exception {
		SalesVolumeActivity activity = AppDriver.start(SalesVolumeActivity.class);
		AppDriver.awaitRequest(URLs.queryMyXiaoLiang);
		// createDate2 is the current month in year-month form, such as "2026-11".
		assertEquals(YearMonth.now().toString(), server.lastParams(URLs.queryMyXiaoLiang).get("createDate2"));
		List<String> texts = AppDriver.texts(activity);
		assertTrue(texts.toString(), texts.contains("育肥猪配合饲料(P001)") && texts.contains("总销量：5.30吨")
				&& texts.contains("总金额：18400.00元"));

		activity.findViewById(R.id.layout_date).performClick();
		AppDriver.idle();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertEquals("完成", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// DatePicker months count from 0, so month 10 is November and the reload sends "2026-11".
		dialog.getDatePicker().updateDate(2026, 10, 1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.idleUntil(() -> "2026-11".equals(server.lastParams(URLs.queryMyXiaoLiang).get("createDate2")));
		assertTrue(AppDriver.texts(activity).contains("2026-11"));
	}

	/** X5: my users grouped by pinyin, searched by name; 查看详情 needs exactly one selected user. */
	@Test
	public void x5MyUser() throws Exception {
		MyUserActivity activity = AppDriver.start(MyUserActivity.class);
		AppDriver.awaitRequest(URLs.MY_CUSTOMER_LIST);
		// Users are requested for distributor "D001".
		assertEquals("D001", server.lastParams(URLs.MY_CUSTOMER_LIST).get("distributorId"));
		ListAdapter rows = ((ListView) activity.findViewById(R.id.listView)).getAdapter();
		StringBuilder order = new StringBuilder();
		// The adapter mixes Category headers and CustomerBean rows, so each item is named by its
		// kind before being joined.
		for (int i = 0; i < rows.getCount(); i++) {
			Object row = rows.getItem(i);
			order.append(row instanceof Category ? ((Category) row).getmCategoryName() : ((CustomerBean) row).NAME).append(' ');
		}
		// Each letter header comes just before the users filed under it, letters in order.
		assertEquals("C 陈玉兰 L 刘春生 W 王大海 ", order.toString());

		((EditText) activity.findViewById(R.id.editText_name)).setText("刘");
		AppDriver.idle();
		List<String> texts = AppDriver.texts(activity);
		assertTrue(texts.contains("刘春生") && !texts.contains("王大海"));
		activity.findViewById(R.id.button_confirm).performClick();
		// The confirm button with no user selected only shows the toast.
		assertEquals("请选择一个养殖户查看", ShadowToast.getTextOfLatestToast());
		row(AppDriver.withText(activity.getWindow().getDecorView(), "刘春生")).performClick();
		AppDriver.idle();
		activity.findViewById(R.id.button_confirm).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(UserDetailActivity.class.getName(), next.getComponent().getClassName());
		// With one user selected, the detail screen receives that user's bean, id "CU002".
		assertEquals("CU002", ((CustomerBean) next.getSerializableExtra("bean")).ID);
	}

	/** X6: my bills of lading in three tabs; a bill to pay can be notified as paid and deleted, a received one opens its detail. */
	@Test
	public void x6MyBillOfLading() throws Exception {
		MyBillOfLadingActivity activity = AppDriver.start(MyBillOfLadingActivity.class);
		AppDriver.awaitRequest(URLs.AppGetDeliveryOrderList);
		// The first tab lists status "1", the bills to pay.
		assertEquals("1", server.lastParams(URLs.AppGetDeliveryOrderList).get("status"));
		List<String> texts = AppDriver.texts(activity);
		assertTrue(texts.toString(), texts.contains("TH20261205001") && texts.contains("育肥猪配合饲料  "));
		View bill = row(AppDriver.withText(activity.getWindow().getDecorView(), "TH20261205001"));
		// Notify-paid and delete each open a dialog whose ok button sends the request for bill
		// "1".
		bill.findViewById(R.id.notice_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		AppDriver.awaitRequest(URLs.AppUpdateDeliveryOrderRemittance);
		assertEquals("1", server.lastParams(URLs.AppUpdateDeliveryOrderRemittance).get("deliveryOrderId"));
		bill.findViewById(R.id.delete_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		AppDriver.awaitRequest(URLs.AppRemoveDeliveryOrder);
		assertEquals("1", server.lastParams(URLs.AppRemoveDeliveryOrder).get("deliveryOrderId"));

		activity.findViewById(R.id.tab_text1).performClick();
		// The second and third tabs send status "2" and "3".
		AppDriver.idleUntil(() -> "2".equals(server.lastParams(URLs.AppGetDeliveryOrderList).get("status")));
		activity.findViewById(R.id.tab_text2).performClick();
		AppDriver.idleUntil(() -> "3".equals(server.lastParams(URLs.AppGetDeliveryOrderList).get("status")));
		AppDriver.awaitRequest(URLs.AppGetDeliveryOrderList);
		row(AppDriver.withText(activity.getWindow().getDecorView(), "TH20261205002")).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AlreadyBillofLadingDetailActivity.class.getName(), next.getComponent().getClassName());
		// A received bill opens AlreadyBillofLadingDetailActivity with deliveryOrderId "2".
		assertEquals("2", next.getStringExtra("deliveryOrderId"));
	}

	/** X7: receipts to evaluate; an open one is rated and sent, and says so when evaluated again; a plan's goods to take away. */
	@Test
	public void x7ReceivingEvaluation() throws Exception {
		ReceivingManagementnNewActivity activity = AppDriver.start(ReceivingManagementnNewActivity.class);
		AppDriver.awaitRequest(URLs.AppGetDeliveryOrderList);
		// This list sends deliveryStatus "3", a different parameter name from the status used in
		// the other list.
		assertEquals("3", server.lastParams(URLs.AppGetDeliveryOrderList).get("deliveryStatus"));
		// opened, the row shows its discount goods, and its total weight includes them
		row(AppDriver.withText(activity.getWindow().getDecorView(), "TH20261205002")).findViewById(R.id.layout_showArea).performClick();
		List<String> received = AppDriver.texts(BuyTest.row(activity, R.id.page_list, R.id.layout_showArea, 0));
		// The discount goods add 0.08 t and 2 bags, so 0.40 t in 20 bags becomes a total of 0.48 t
		// in 22 bags.
		assertTrue(received.toString(), received.contains("0.08吨(2包)  ") && received.contains("0.48吨(22包)"));
		row(AppDriver.withText(activity.getWindow().getDecorView(), "TH20261205002")).findViewById(R.id.evaluation_btn).performClick();
		Activity evaluation = AppDriver.follow();
		assertEquals(NotReceivingEvaluationActivity.class, evaluation.getClass());

		evaluation.findViewById(R.id.textView_commit).performClick();
		// Committing with nothing rated only shows the reminder toast.
		assertEquals("请先评价后再提交!", ShadowToast.getTextOfLatestToast());
		((CheckBox) evaluation.findViewById(R.id.quality_four)).setChecked(true);
		((CheckBox) evaluation.findViewById(R.id.service_three)).setChecked(true);
		((EditText) evaluation.findViewById(R.id.et_comment_content)).setText("送货很及时");
		evaluation.findViewById(R.id.textView_commit).performClick();
		AppDriver.awaitRequest(URLs.AppAboutDeliveryOrder);
		assertEquals("2", server.lastParams(URLs.AppAboutDeliveryOrder).get("deliveryOrderId"));
		// Quality four and service three send "zl_my,fw_yb"; service three gives "yb" here as
		// quality three did in ReceivingTest.
		assertEquals("zl_my,fw_yb", server.lastParams(URLs.AppAboutDeliveryOrder).get("score"));
		assertEquals("评价成功，感谢您的参与", ShadowToast.getTextOfLatestToast());
		assertTrue(evaluation.isFinishing());
		// the next read: the list, loaded again, holds it as evaluated
		ReceivingManagementnNewActivity again = AppDriver.start(ReceivingManagementnNewActivity.class);
		AppDriver.idleUntil(() -> AppDriver.texts(again).contains("TH20261205002"));
		row(AppDriver.withText(again.getWindow().getDecorView(), "TH20261205002")).findViewById(R.id.evaluation_btn).performClick();
		// An evaluated bill shows a toast when its evaluation button is clicked again.
		assertEquals("已评价的提货单不能再次评价感谢您的参与,谢谢!", ShadowToast.getTextOfLatestToast());

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailTakeAwayActivity.class)
				.putExtra("type", "7").putExtra("ARG5", "1").putExtra("purchaseplanid", "2");
		OrderDetailTakeAwayActivity detail = AppDriver.start(OrderDetailTakeAwayActivity.class, intent);
		AppDriver.idleUntil(() -> "2".equals(server.lastParams(URLs.MODIFY_PLAN_LIST).get("purchaseplanid")));
		AppDriver.awaitRequest(URLs.MODIFY_PLAN_LIST);
		List<String> texts = AppDriver.texts(detail);
		// 0.56 t in 24 bags plus 0.08 t in 2 bags of discount goods gives 0.64 t in 26 bags; 0.4 t
		// in 10 bags must not appear.
		assertTrue(texts.toString(), texts.contains("0.56吨(24包)") && !texts.contains("0.4吨(10包)")
				&& texts.contains("0.08吨(2包)") && texts.contains("0.64吨(26包)"));
	}

	/** X8: a plan's goods as handed over in the extras, the plan number above the first row. */
	@Test
	public void x8ModifyOrderPage() throws Exception {
		ArrayList<ChangePlanBean.DataEntity.InnerDataEntity.InnerDto> goods = new ArrayList<ChangePlanBean.DataEntity.InnerDataEntity.InnerDto>();
		// Two goods with the same order figures: 50 bags, 2 t and 6400 due each.
		for (String name : new String[] {"育肥猪配合饲料", "仔猪教槽料"}) {
			ChangePlanBean.DataEntity.InnerDataEntity.InnerDto dto = new ChangePlanBean.DataEntity.InnerDataEntity.InnerDto();
			dto.inventoryName = name;
			dto.specifications = "40kg/袋";
			dto.orderNum = 50;
			dto.orderWeight = 2;
			dto.receivableAmount = 6400;
			goods.add(dto);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyOrderPageActivity.class)
				.putExtra("planNumber", "JH20261201001").putExtra("dtoList", goods);
		List<String> texts = AppDriver.texts(AppDriver.start(ModifyOrderPageActivity.class, intent));
		// The amount is shown with a thousands separator and two decimals, as "6,400.00".
		assertTrue(texts.toString(), texts.contains("计划单号：JH20261201001") && texts.contains("仔猪教槽料")
				&& texts.contains("应付金额：6,400.00元"));
		// The plan number is shown once even though two goods rows are listed.
		assertEquals(texts.indexOf("计划单号：JH20261201001"), texts.lastIndexOf("计划单号：JH20261201001"));
	}
}
