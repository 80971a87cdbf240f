/*
 * Robolectric tests that drive the app through the purchase-plan list, editing and resubmitting a
 * plan, the four-tab orders screen, and editing a pick-up order. Each test checks both the text on
 * screen and the parameters the stub server last received for each URL. The helpers plans(),
 * open() and orders() reach a screen by clicking, following the activity that was started, and
 * waiting for that screen's first load, so the rows are present before assertions read them. The
 * tab() helper adds a wait for the request that carries the wanted delivery status. The only state
 * shared across the class is the stub server, fetched again before every test.
 */
package com.evtemex.fwz.activity;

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

import com.evtemex.fwz.AppDriver;
import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.breedknowledge.QuestionActivity;
import com.evtemex.fwz.activity.buymaterial.BuyPlanDetailActivity;
import com.evtemex.fwz.activity.buymaterial.ChangePlanActivity;
import com.evtemex.fwz.activity.buymaterial.ChangePlanActivityNew;
import com.evtemex.fwz.activity.buymaterial.ShoppingCartNextActivity;
import com.evtemex.fwz.activity.buymaterial.ShoppingCartPayActivity;
import com.evtemex.fwz.activity.delivery.ProdutionOrderChangeDetailActitivty;
import com.evtemex.fwz.activity.receiving.EvaluationActivity;
import com.evtemex.fwz.http.URLs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Jobs F1-F4: my purchase plans and the orders hub. */
@RunWith(RobolectricTestRunner.class)
public class PlansOrdersTest {

	/**
	 * Stub server handle; lastParams(url) gives the parameters of the latest request to that URL,
	 * which tab() treats as possibly null before any request has been made.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// Fetched before every test so each test reads the server that its own AppDriver session
		// talks to.
		server = AppDriver.server();
	}

	/**
	 * Logs in, taps the change-plan entry, follows the started activity and waits for its
	 * plan-list request, so the returned activity already shows its rows; used by f1 and f2.
	 */
	static Activity plans() throws Exception {
		MainActivity main = AppDriver.login();
		main.findViewById(R.id.main_changePlan).performClick();
		Activity plans = AppDriver.follow();
		// Without this wait the list may still be empty when the caller reads its texts.
		AppDriver.awaitRequest(URLs.MODIFY_PLAN_LIST);
		return plans;
	}

	/** F1: the plan list; delete after confirming; ask about a plan. */
	@Test
	public void f1MyPlans() throws Exception {
		Activity plans = plans();
		assertEquals(ChangePlanActivity.class, plans.getClass());
		// The plan list asks only for auditorResult 1, so one plan code is listed and the other is
		// not.
		assertEquals("1", server.lastParams(URLs.MODIFY_PLAN_LIST).get("auditorResult"));
		List<String> texts = AppDriver.texts(plans);
		assertTrue(texts.toString(), texts.toString().contains("JH20261203003") && !texts.toString().contains("JH20261201002"));

		// Deleting needs a confirmation: the removal request is awaited only after ok is pressed
		// in the dialog.
		BuyTest.row(plans, R.id.xListView, R.id.delete, 0).findViewById(R.id.delete).performClick();
		BuyTest.clickInDialog(R.id.ok);
		AppDriver.awaitRequest(URLs.AppRemovePurchasePlan);
		assertEquals("1", server.lastParams(URLs.AppRemovePurchasePlan).get("purchasePlanId"));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// A successful delete reloads the list, and the deleted plan's code must then be gone.
		AppDriver.awaitRequest(URLs.MODIFY_PLAN_LIST);
		assertFalse(AppDriver.texts(plans).toString().contains("JH20261201001"));

		// After the delete, row 0 holds plan 3, so the ask screen gets type 5, that plan's code in
		// ARG1 and its id 3 in ARG5; joining the three extras puts all of them in one failure
		// message.
		BuyTest.row(plans, R.id.xListView, R.id.delete, 0).findViewById(R.id.question_btn).performClick();
		Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(QuestionActivity.class.getName(), ask.getComponent().getClassName());
		assertEquals("5/JH20261203003/3", ask.getStringExtra("type") + "/" + ask.getStringExtra("ARG1") + "/" + ask.getStringExtra("ARG5"));
	}

	/** F2: open a plan, add goods to it, change a quantity, then resubmit it and pay. */
	@Test
	public void f2ModifyPlan() throws Exception {
		Activity plans = plans();
		// Row index 1 is plan 3, as the info request's purchasePlanId shows.
		BuyPlanDetailActivity detail = open(plans, 1);
		assertEquals("3", server.lastParams(URLs.AppGetPurchasePlanInfo).get("purchasePlanId"));
		assertTrue(AppDriver.texts(detail).contains("仔猪教槽料"));

		detail.findViewById(R.id.plan_add).performClick();
		Activity products = AppDriver.follow();
		AppDriver.awaitRequest(URLs.PRODUCT_INFORMATION);
		// The product picker is told which goods the plan already holds, here ids 3 and 2.
		assertEquals("3,2", server.lastParams(URLs.PRODUCT_INFORMATION).get("boughtProductIds"));
		View row = BuyTest.row(products, R.id.xListView, R.id.bottom_buy, 0);
		((EditText) row.findViewById(R.id.number)).setText("5");
		row.findViewById(R.id.bottom_buy).performClick();
		AppDriver.idle();
		assertEquals("该商品加货成功", ShadowToast.getTextOfLatestToast());
		// A second tap on the same row is refused with a toast, so one product is added once.
		row.findViewById(R.id.bottom_buy).performClick();
		AppDriver.idle();
		assertEquals("该商品已加货成功，无需重复操作", ShadowToast.getTextOfLatestToast());
		// The added product becomes the plan's third line (index 2); 8 bags show 0.32 tonnes, that
		// is 0.04 tonnes a bag.
		View added = BuyTest.row(detail, R.id.plan_list, R.id.edit_num, 2);
		((EditText) added.findViewById(R.id.edit_num)).setText("8");
		assertTrue(AppDriver.texts(added).toString(), AppDriver.texts(added).contains("订料重量：0.32吨"));

		EditText num = (EditText) BuyTest.row(detail, R.id.plan_list, R.id.edit_num, 0).findViewById(R.id.edit_num);
		// A quantity of 0 is blocked by a toast before any confirm request is sent; 25 then
		// passes.
		num.setText("0");
		detail.findViewById(R.id.btn_next).performClick();
		assertEquals("每个产品至少选择1包", ShadowToast.getTextOfLatestToast());
		num.setText("25");
		detail.findViewById(R.id.btn_next).performClick();
		AppDriver.awaitRequest(URLs.AppdPurchasePlanConfirm);
		Map<String, String> p = server.lastParams(URLs.AppdPurchasePlanConfirm);
		// The confirm request marks this as a plan update of plan 3, and its JSON line list
		// carries both the edited count 25 and the added line's weight 0.32.
		assertEquals("plan_update/3", p.get("intype") + "/" + p.get("purchasePlanId"));
		assertTrue(p.get("purchasePlanProductsList"), p.get("purchasePlanProductsList").contains("\"orderNum\":25"));
		assertTrue(p.get("purchasePlanProductsList"), p.get("purchasePlanProductsList").contains("\"orderWeight\":0.32"));

		Activity next = AppDriver.follow();
		assertEquals(ShoppingCartNextActivity.class, next.getClass());
		next.findViewById(R.id.button_submit).performClick();
		AppDriver.awaitRequest(URLs.AppUpdatePurchasePlanInfo);
		// Submitting the resubmitted plan sends payType 1 and then starts the pay screen.
		assertEquals("3/1", server.lastParams(URLs.AppUpdatePurchasePlanInfo).get("purchasePlanId") + "/" + server.lastParams(URLs.AppUpdatePurchasePlanInfo).get("payType"));
		assertEquals(ShoppingCartPayActivity.class.getName(), AppDriver.nextStarted());
	}

	/**
	 * Clicks the code text of the given row, casts the followed activity to the detail screen and
	 * waits for its plan-info request before returning.
	 */
	static BuyPlanDetailActivity open(Activity list, int index) throws Exception {
		BuyTest.row(list, R.id.xListView, R.id.delete, index).findViewById(R.id.code_text).performClick();
		BuyPlanDetailActivity detail = (BuyPlanDetailActivity) AppDriver.follow();
		AppDriver.awaitRequest(URLs.AppGetPurchasePlanInfo);
		return detail;
	}

	/** The orders hub as the app opens it after a plan is placed with offline payment. */
	static Activity orders() throws Exception {
		Activity next = BuyTest.checkout();
		// Selecting the offline-payment layout before submit is what makes the app open the orders
		// hub afterwards.
		next.findViewById(R.id.layout_xxzf).performClick();
		next.findViewById(R.id.button_submit).performClick();
		AppDriver.awaitRequest(URLs.AppAddPurchasePlan);
		Activity hub = AppDriver.follow();
		AppDriver.awaitRequest(URLs.MODIFY_PLAN_LIST);
		return hub;
	}

	/**
	 * Clicks a tab, then idles until a delivery-list request with the wanted deliveryStatus is
	 * recorded; the null check covers the case where no such request has been made yet. Awaiting
	 * alone could match an earlier request made with another status, for example status 1 from the
	 * previous tab.
	 */
	void tab(Activity hub, int tabId, String deliveryStatus) throws Exception {
		hub.findViewById(tabId).performClick();
		AppDriver.idleUntil(() -> server.lastParams(URLs.AppGetDeliveryOrderList) != null
				&& deliveryStatus.equals(server.lastParams(URLs.AppGetDeliveryOrderList).get("deliveryStatus")));
		AppDriver.awaitRequest(URLs.AppGetDeliveryOrderList);
	}

	/** F3: the four tabs of my orders: plans not yet confirmed (cancel one), confirmed, in production, taken. */
	@Test
	public void f3OrdersHub() throws Exception {
		Activity hub = orders();
		assertEquals(ChangePlanActivityNew.class, hub.getClass());
		List<String> texts = AppDriver.texts(hub);
		assertTrue(texts.toString(), texts.contains("JH20261201001") && texts.contains("线下支付") && texts.contains("0.4吨(10包)"));
		// each plan, order and taken order shows its discount goods, and its total weight includes them
		List<String> plan = AppDriver.texts(BuyTest.row(hub, R.id.lv_order_unconfirm, R.id.btn_cancel, 0));
		// The free line adds 1 bag and 0.04 tonnes, so 10 bags at 0.4 t become 11 bags at 0.44 t.
		assertTrue(plan.toString(), plan.contains("0.04吨(1包)  ") && plan.contains("0.44吨(11包)"));
		BuyTest.row(hub, R.id.lv_order_unconfirm, R.id.btn_cancel, 0).findViewById(R.id.btn_cancel).performClick();
		BuyTest.clickInDialog(R.id.ok);
		AppDriver.awaitRequest(URLs.AppUpdatePurchasePlanPayStatus);
		assertEquals("1", server.lastParams(URLs.AppUpdatePurchasePlanPayStatus).get("purchasePlanId"));
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		// the reloaded list draws plan 3, which has no free goods, in plan 1's row
		AppDriver.awaitRequest(URLs.MODIFY_PLAN_LIST);
		plan = AppDriver.texts(BuyTest.row(hub, R.id.lv_order_unconfirm, R.id.btn_cancel, 0));
		assertTrue(plan.toString(), plan.contains("JH20261203003") && !plan.contains("产品总优惠："));

		hub.findViewById(R.id.tab_text1).performClick();
		// Same wait as in tab(): the confirmed tab asks for auditorResult 2 and isBill 0.
		AppDriver.idleUntil(() -> "2".equals(server.lastParams(URLs.MODIFY_PLAN_LIST).get("auditorResult")));
		AppDriver.awaitRequest(URLs.MODIFY_PLAN_LIST);
		assertEquals("0", server.lastParams(URLs.MODIFY_PLAN_LIST).get("isBill"));
		assertTrue(AppDriver.texts(hub).contains("JH20261201002") && !AppDriver.texts(hub).contains("JH20261201001"));

		tab(hub, R.id.tab_text2, "1");
		assertTrue(AppDriver.texts(hub).contains("TH20261205001"));
		// In production, the total of 0.54 t for 15 bags includes the free 0.04 t for 1 bag.
		assertTrue(AppDriver.texts(hub).contains("0.04吨(1包)  ") && AppDriver.texts(hub).contains("0.54吨(15包)"));
		BuyTest.row(hub, R.id.xListView, R.id.btn_cancel, 0).findViewById(R.id.btn_cancel).performClick();
		BuyTest.clickInDialog(R.id.ok);
		AppDriver.awaitRequest(URLs.AppUpdateDeliveryOrderPaystatus);
		assertEquals("1", server.lastParams(URLs.AppUpdateDeliveryOrderPaystatus).get("deliveryOrderId"));
		// Cancelling a delivery order reloads the delivery list, from which order TH20261205001
		// drops out.
		AppDriver.awaitRequest(URLs.DELIVER_ORDERLIST);
		assertFalse(AppDriver.texts(hub).contains("TH20261205001"));

		tab(hub, R.id.tab_text3, "3");
		// Row 0's area is expanded first so its goods lines are drawn before the texts are read.
		BuyTest.row(hub, R.id.xListView, R.id.layout_showArea, 0).findViewById(R.id.layout_showArea).performClick();
		List<String> taken = AppDriver.texts(BuyTest.row(hub, R.id.xListView, R.id.layout_showArea, 0));
		// The taken order's 0.48 t for 22 bags includes its 0.08 t for 2 free bags.
		assertTrue(taken.toString(), taken.contains("0.08吨(2包)  ") && taken.contains("0.48吨(22包)"));
		BuyTest.row(hub, R.id.xListView, R.id.btn_evaluate, 0).findViewById(R.id.btn_evaluate).performClick();
		Intent evaluate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(EvaluationActivity.class.getName(), evaluate.getComponent().getClassName());
		assertEquals("2", evaluate.getStringExtra("deliveryOrderId"));
	}

	/** F4: from the production tab, edit a pick-up order (add goods), then confirm and save it. */
	@Test
	public void f4EditProductionOrder() throws Exception {
		Activity hub = orders();
		tab(hub, R.id.tab_text2, "1");
		BuyTest.row(hub, R.id.xListView, R.id.btn_modify, 0).findViewById(R.id.btn_modify).performClick();
		Activity edit = AppDriver.follow();
		assertEquals(ProdutionOrderChangeDetailActitivty.class, edit.getClass());
		AppDriver.awaitRequest(URLs.DELIVER_ORDER_INFO);
		assertEquals("1", server.lastParams(URLs.DELIVER_ORDER_INFO).get("deliveryOrderId"));
		// The order opens with two kinds of goods, and the product picker is told ids 1 and 3.
		assertTrue(AppDriver.texts(edit).contains("TH20261205001") && AppDriver.texts(edit).contains("2种"));

		edit.findViewById(R.id.textview_add).performClick();
		Activity products = AppDriver.follow();
		AppDriver.awaitRequest(URLs.PRODUCT_INFORMATION);
		assertEquals("1,3", server.lastParams(URLs.PRODUCT_INFORMATION).get("boughtProductIds"));
		View row = BuyTest.row(products, R.id.xListView, R.id.bottom_buy, 0);
		((EditText) row.findViewById(R.id.number)).setText("2");
		row.findViewById(R.id.bottom_buy).performClick();
		AppDriver.idle();
		// Row 0 is already in the order and is refused; row 1, at 10 bags, is added, so the order
		// shows three kinds.
		assertEquals("该产品已加入提单", ShadowToast.getTextOfLatestToast());
		row = BuyTest.row(products, R.id.xListView, R.id.bottom_buy, 1);
		((EditText) row.findViewById(R.id.number)).setText("10");
		row.findViewById(R.id.bottom_buy).performClick();
		AppDriver.idle();
		assertEquals("加入提货单成功", ShadowToast.getTextOfLatestToast());
		assertTrue(AppDriver.texts(edit).contains("3种"));
		// the added goods get their price
		AppDriver.awaitRequest(URLs.getYiCiZheKou);
		assertEquals("2", server.lastParams(URLs.getYiCiZheKou).get("productId"));

		edit.findViewById(R.id.next_btn).performClick();
		AppDriver.awaitRequest(URLs.AppdPurchasePlanConfirm);
		Map<String, String> p = server.lastParams(URLs.AppdPurchasePlanConfirm);
		// The same confirm URL as in f2, with intype delivery_update and the order id instead of a
		// plan id.
		assertEquals("delivery_update/1", p.get("intype") + "/" + p.get("deliveryOrderId"));
		assertTrue(p.get("purchasePlanProductsList"), p.get("purchasePlanProductsList").contains("\"productId\":\"2\""));
		Activity next = AppDriver.follow();
		assertEquals(ShoppingCartNextActivity.class, next.getClass());
		// 10 bags of 仔猪教槽料 earn a free 肉鸭浓缩料 beside the order's free 育肥猪; the order's 500 is paid
		assertTrue(AppDriver.texts(next).toString(), AppDriver.texts(next).containsAll(List.of("0.08吨(2包)", "2,580.00 元", "112.00 元", "2,468.00 元", "500.00 元", "1,668.00 元")));
		next.findViewById(R.id.button_submit).performClick();
		AppDriver.awaitRequest(URLs.CHANGE_ORDER_INFO);
		// Saving sends paymentMethod 2 for order 1, then returns to the orders hub.
		assertEquals("1/2", server.lastParams(URLs.CHANGE_ORDER_INFO).get("deliveryOrderId") + "/" + server.lastParams(URLs.CHANGE_ORDER_INFO).get("paymentMethod"));
		assertEquals("提货单修改成功", ShadowToast.getTextOfLatestToast());
		Activity after = AppDriver.follow();
		assertEquals(ChangePlanActivityNew.class, after.getClass());
		AppDriver.awaitRequest(URLs.MODIFY_PLAN_LIST);
		tab(after, R.id.tab_text2, "1");
		// the saved lines keep their models, the order the confirm page's free goods, settlement discount and payment
		assertTrue(AppDriver.texts(after).toString(), AppDriver.texts(after).containsAll(List.of("0.7吨(24包)", "551  ", "251  ", "0.08吨(2包)", "0.78吨(26包)", "112.00", "2468.0")));

		// leaving the edited order asks whether to save it; 否 leaves without saving
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The edit activity is still alive behind the hub; the back key keeps it open behind a
		// save prompt, and it finishes only once 否 is pressed.
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(AppDriver.texts(ask.getWindow().getDecorView()).contains("数据已经修改，是否需要保存?"));
		assertFalse(edit.isFinishing());
		AppDriver.withText(ask.getWindow().getDecorView(), "否").performClick();
		assertTrue(edit.isFinishing());
	}
}
