package com.evtemex.fwz.activity;

import static com.evtemex.fwz.AppDriver.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtemex.fwz.AppDriver;
import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.buymaterial.ProductInformationActivity;
import com.evtemex.fwz.activity.buymaterial.ShippingAddressListActivity;
import com.evtemex.fwz.activity.delivery.DeliveryConfirmationActivity;
import com.evtemex.fwz.activity.delivery.DeliveryManagementActivity;
import com.evtemex.fwz.activity.delivery.DeliverySettingActivity;
import com.evtemex.fwz.activity.delivery.PayTypeActivity;
import com.evtemex.fwz.activity.delivery.UnconfirmedPayActitivty;
import com.evtemex.fwz.http.URLs;
import com.evtemex.fwz.util.DateUtil;
import com.evtemex.fwz.util.MathUtil;
import com.evtemex.fwz.wight.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Jobs G1-G5: pick-up plans and orders, their settings, payment notice. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.server();
		// flags the settings screen leaves for the order screen; statics outlive a test
		UnconfirmedPayActitivty.isRefresh = UnconfirmedPayActitivty.isDataChang = false;
	}

	/** G1: tab 0 lists the plans awaiting pick-up; a plan's detail creates a pick-up order, which shows itself. */
	@Test
	public void g1PlansAwaitingPickUp() throws Exception {
		Activity delivery = openDelivery();
		Map<String, String> params = server.lastParams(URLs.CREATEBILLOFLADING);
		assertEquals("2", params.get("auditorResult"));
		assertEquals("1", params.get("currentPage"));
		// only the approved plan not yet billed: plan 1 awaits approval
		assertTrue(AppDriver.texts(delivery).containsAll(Arrays.asList("JH20261201002", "仔猪教槽料")));
		assertFalse(AppDriver.texts(delivery).contains("JH20261201001"));

		row(delivery, "JH20261201002").performClick();
		Activity detail = AppDriver.follow();
		AppDriver.idleUntil(() -> AppDriver.texts(detail).contains("已审核"));
		assertEquals("2", server.lastParams(URLs.PURCHASE_PLAN_INFO).get("purchasePlanId"));
		assertTrue(AppDriver.texts(detail).containsAll(Arrays.asList("JH20261201002", "2026-12-22 08:00", "自提",
				"2,520.00", "0.56吨  (24包)", "仔猪教槽料", "1,800.00元")));

		detail.findViewById(R.id.deliver_btn).performClick();
		Intent next = awaitStarted();
		assertEquals("2", server.lastParams(URLs.GET_DELIVER_ORDER).get("purchasePlanId"));
		assertEquals(DeliveryConfirmationActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("4", next.getStringExtra("purchasePlanId"));
		Activity order = AppDriver.follow();
		AppDriver.idleUntil(() -> AppDriver.texts(order).contains("JH20261201002"));
		assertTrue(AppDriver.texts(order).toString(), AppDriver.texts(order).containsAll(Arrays.asList("2种", "仔猪教槽料")));
		// a second pick-up order for the billed plan is refused
		AppDriver.send(URLs.GET_DELIVER_ORDER, detail.findViewById(R.id.deliver_btn)::performClick);
		assertEquals("该计划已生成提货单，不能重复提货", ShadowToast.getTextOfLatestToast());
		assertEquals(null, AppDriver.nextStarted());

		// billed now, the plan has left the plans awaiting pick-up
		int asked = server.log().size();
		Activity again = AppDriver.start(DeliveryManagementActivity.class);
		AppDriver.awaitRequestSince(URLs.CREATEBILLOFLADING, asked);
		assertFalse(AppDriver.texts(again).contains("JH20261201002"));
	}

	/** G2: pick up plan 2, work out the second discount, add goods, confirm the settings; the order is kept. */
	@Test
	public void g2CreateAndConfirmPickUpOrder() throws Exception {
		Activity delivery = openDelivery();
		row(delivery, "JH20261201002").findViewById(R.id.delivery).performClick();
		awaitStarted();
		Activity confirm = AppDriver.follow();
		AppDriver.idleUntil(() -> AppDriver.texts(confirm).contains("JH20261201002"));
		assertTrue(AppDriver.texts(confirm).contains("2种"));

		// goods 20 x 90 + 4 x 180 = 2520; cap 2% = 50.40 is under the discount balance 3280
		AppDriver.click(confirm, "计算");
		AppDriver.idleUntil(() -> AppDriver.texts(confirm).contains("50.40元"));

		AppDriver.click(confirm, "加货");
		Activity goods = AppDriver.follow();
		assertEquals(ProductInformationActivity.class, goods.getClass());
		assertEquals("2,4", goods.getIntent().getStringExtra("ARGIDS"));
		AppDriver.idleUntil(() -> AppDriver.texts(goods).contains("育肥猪配合饲料"));
		View pig = row(goods, "育肥猪配合饲料");
		((EditText) pig.findViewById(R.id.number)).setText("1500");
		pig.findViewById(R.id.bottom_buy).performClick();
		AppDriver.idle();
		assertEquals("加入提货单成功", ShadowToast.getTextOfLatestToast());
		assertTrue(AppDriver.texts(confirm).contains("3种"));

		// goods now 2520 + 1500 x 128 = 194520; cap 3890.40 is over the discount balance, so 3280 is used
		AppDriver.click(confirm, "计算");
		AppDriver.idleUntil(() -> AppDriver.texts(confirm).contains("3,280.00元"));

		AppDriver.click(confirm, "下一步");
		Activity setting = AppDriver.follow();
		assertEquals(DeliverySettingActivity.class, setting.getClass());
		// 194520 less 3280, less the account balance 300
		AppDriver.idleUntil(() -> AppDriver.texts(setting).containsAll(Arrays.asList("190,940.00元", "银行代扣", "上门自提",
				"60.56吨 (1524包)", "191,240.00 元", "300.00元")));

		AppDriver.click(setting, "确认");
		Map<String, String> params = awaitParam(URLs.CHANGE_ORDER_INFO, "deliveryOrderId", "4");
		assertEquals("1", params.get("type"));
		assertEquals("提货单修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(DeliveryManagementActivity.class.getName(), AppDriver.nextStarted());

		// the next read: the new order with its three lines and the discount used
		AppDriver.click(delivery, "修改提单");
		AppDriver.idleUntil(() -> AppDriver.texts(delivery).contains("TH20261205001"));
		ListView orders = (ListView) delivery.getFragmentManager().getFragments().get(1).getView().findViewById(R.id.xListView);
		orders.setSelection(orders.getHeaderViewsCount() + 1);
		AppDriver.idle();
		row(delivery, "TH20261205004").findViewById(R.id.textview_xiugai).performClick();
		Activity order = AppDriver.follow();
		AppDriver.idleUntil(() -> AppDriver.texts(order).contains("TH20261205004"));
		assertTrue(AppDriver.texts(order).toString(), AppDriver.texts(order).containsAll(Arrays.asList("3种", "3,280.00元")));
	}

	/** G3: payment, delivery method, address, date and driver, with the phone check. */
	@Test
	public void g3PaymentAndDelivery() throws Exception {
		Activity order = openUnconfirmed(openDelivery());
		AppDriver.click(order, "下一步");
		DeliverySettingActivity settings = (DeliverySettingActivity) AppDriver.follow();
		settings.findViewById(R.id.root_paytype).performClick();
		Intent request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		PayTypeActivity pay = (PayTypeActivity) AppDriver.follow();
		AppDriver.awaitRequest(URLs.getPersonalInformationByUserId);
		assertEquals("孙师傅", ((EditText) pay.findViewById(R.id.edittext_driverName)).getText().toString());

		((EditText) pay.findViewById(R.id.edittext_phonenumber)).setText("1360000");
		AppDriver.click(pay, "确定");
		assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("手机号码有误！"));
		ShadowDialog.getLatestDialog().dismiss();

		pay.findViewById(R.id.layout_huilv).performClick();
		pay.findViewById(R.id.delivery).performClick();
		assertEquals("山东省济南市历下区 经十路100号", ((TextView) pay.findViewById(R.id.text_adress)).getText().toString());
		pay.findViewById(R.id.editor_btn).performClick();
		assertEquals(ShippingAddressListActivity.class.getName(), AppDriver.nextStarted());
		pay.findViewById(R.id.date_btn).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		((WheelView) picker.findViewById(R.id.piker_day)).setCurrentItem(20);
		picker.findViewById(R.id.ok).performClick();
		String date = DateUtil.getYear() + "-" + MathUtil.intForTwoSize(DateUtil.getMonth()) + "-21";
		AppDriver.click(pay, "确定");
		assertTrue(pay.isFinishing());

		shadowOf(settings).receiveResult(request, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		assertTrue(AppDriver.texts(settings).containsAll(Arrays.asList("银行汇款", "公司安排", date)));
		AppDriver.click(settings, "确认");
		Map<String, String> params = awaitParam(URLs.CHANGE_ORDER_INFO, "paymentMethod", "4");
		assertEquals("1", params.get("deliveryMethod"));
		assertEquals(date, params.get("deliveryDate"));
		assertEquals("山东省济南市历下区 经十路100号", params.get("receivingAddress"));
	}

	/** G4: tab 1 opens an unconfirmed order; a changed count asks to save on the back key; delete. */
	@Test
	public void g4ModifyOrDeleteUnconfirmedOrder() throws Exception {
		UnconfirmedPayActitivty order = (UnconfirmedPayActitivty) openUnconfirmed(openDelivery());
		assertTrue(AppDriver.texts(order).containsAll(Arrays.asList("TH20261205001", "2026-12-05", "2种")));
		ListView lines = order.findViewById(R.id.xListView);
		View first = row(order, "育肥猪配合饲料");
		first.findViewById(R.id.layout_jian).performClick();
		AppDriver.idle();
		assertEquals("9", ((EditText) row(order, "育肥猪配合饲料").findViewById(R.id.editText_num)).getText().toString());
		assertTrue(AppDriver.texts(lines).contains("0.36吨"));

		order.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		order.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppDriver.idle();
		assertFalse(order.isFinishing());
		okDialog();
		Map<String, String> params = awaitParam(URLs.CHANGE_ORDER_INFO, "type", "0");
		assertTrue(params.get("deliveryOrderProductsList").contains("\"orderNum\":\"9\""));
		assertEquals("提货单修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(order.isFinishing());
		// the next read: with 9 bags the order no longer earns its free bag
		Activity hub = PlansOrdersTest.orders();
		AppDriver.send(URLs.AppGetDeliveryOrderList, () -> hub.findViewById(R.id.tab_text2).performClick());
		List<String> saved = AppDriver.texts(AppDriver.row(hub, "TH20261205001"));
		assertFalse(saved.toString(), saved.contains("产品总优惠："));

		Activity delivery = openDelivery();
		UnconfirmedPayActitivty again = (UnconfirmedPayActitivty) openUnconfirmed(delivery);
		// only the order not yet shipped, not the received TH…002 nor the shipped TH…003
		ListView orders = (ListView) delivery.getFragmentManager().getFragments().get(1).getView().findViewById(R.id.xListView);
		assertEquals(1, AppDriver.rowCount(orders));
		AppDriver.click(again, "删除提单");
		okDialog();
		AppDriver.awaitRequest(URLs.AppRemoveDeliveryOrder);
		assertEquals("1", server.lastParams(URLs.AppRemoveDeliveryOrder).get("deliveryOrderId"));
		assertEquals("提货单已删除", ShadowToast.getTextOfLatestToast());
		assertTrue(again.isFinishing());
		// the next read: tab 1 reloads without the deleted order
		AppDriver.idleUntil(() -> !AppDriver.texts(delivery).contains("TH20261205001"));
	}

	/** G5: the payment notice lists pick-up orders; notify once, a second time is refused. */
	@Test
	public void g5PaymentNotice() throws Exception {
		MainActivity main = AppDriver.login();
		main.findViewById(R.id.main_paymentNotice).performClick();
		Activity notice = AppDriver.follow();
		assertEquals(PaymentNoticeActivity.class, notice.getClass());
		AppDriver.idleUntil(() -> AppDriver.texts(notice).contains("提货单号：TH20261205001"));
		scrollTo(notice, 1);
		assertEquals("1", server.lastParams(URLs.DELIVER_ORDERLIST).get("appOrderSource"));
		assertTrue(AppDriver.texts(notice).contains("应付金额：1,800.00元"));

		View second = row(notice, "提货单号：TH20261205002");
		second.findViewById(R.id.textview_notify).performClick();
		okDialog();
		AppDriver.awaitRequest(URLs.AppUpdateDeliveryOrderRemittance);
		assertEquals("2", server.lastParams(URLs.AppUpdateDeliveryOrderRemittance).get("deliveryOrderId"));
		assertEquals("已通知公司确认打款", ShadowToast.getTextOfLatestToast());
		second.findViewById(R.id.textview_notify).performClick();
		assertEquals("该提单已通知", ShadowToast.getTextOfLatestToast());
		// the next read: a new screen forgets the tap, and the kept notice refuses a second one
		main.findViewById(R.id.main_paymentNotice).performClick();
		Activity again = AppDriver.follow();
		AppDriver.idleUntil(() -> AppDriver.texts(again).contains("提货单号：TH20261205001"));
		scrollTo(again, 1);
		row(again, "提货单号：TH20261205002").findViewById(R.id.textview_notify).performClick();
		int toasts = ShadowToast.shownToastCount();
		okDialog();
		AppDriver.idleUntil(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals("该提单已通知", ShadowToast.getTextOfLatestToast());

		AppDriver.click(notice, "提货单号：TH20261205002");
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(UnconfirmedPayActitivty.class.getName(), next.getComponent().getClassName());
		assertEquals("PaymentNotice", next.getStringExtra("from"));
	}

	private Activity openDelivery() throws Exception {
		MainActivity main = AppDriver.login();
		main.findViewById(R.id.main_deliveryManagement).performClick();
		Activity delivery = AppDriver.follow();
		assertEquals(DeliveryManagementActivity.class, delivery.getClass());
		AppDriver.idleUntil(() -> AppDriver.texts(delivery).contains("JH20261201002"));
		return delivery;
	}

	/** Tab 1's first order, opened by its 修改 button. */
	private Activity openUnconfirmed(Activity delivery) throws Exception {
		AppDriver.click(delivery, "修改提单");
		AppDriver.idleUntil(() -> AppDriver.texts(delivery).contains("TH20261205001"));
		row(delivery, "TH20261205001").findViewById(R.id.textview_xiugai).performClick();
		Activity order = AppDriver.follow();
		AppDriver.idleUntil(() -> AppDriver.texts(order).contains("TH20261205001"));
		return order;
	}

	/** Waits until the last request to the action carries the value, then for the app to handle the answer. */
	private Map<String, String> awaitParam(String action, String key, String value) throws Exception {
		AppDriver.idleUntil(() -> server.lastParams(action) != null && value.equals(server.lastParams(action).get(key)));
		AppDriver.awaitRequest(action);
		return server.lastParams(action);
	}

	/** Waits until the app asks for a new screen (after a server answer) and returns its intent. */
	static Intent awaitStarted() throws Exception {
		AppDriver.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
	}

	/** Scrolls the screen's list to a row, so that it is laid out. */
	private static void scrollTo(Activity activity, int position) {
		ListView list = activity.findViewById(R.id.xListView);
		list.setSelection(position + list.getHeaderViewsCount());
		AppDriver.idle();
	}

	private static void okDialog() {
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		AppDriver.idle();
	}
}
