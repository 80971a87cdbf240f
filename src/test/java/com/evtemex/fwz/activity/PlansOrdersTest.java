package com.evtemex.fwz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evtemex.fwz.AppDriver;
import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.breedknowledge.QuestionActivity;
import com.evtemex.fwz.activity.buymaterial.BuyPlanDetailActivity;
import com.evtemex.fwz.activity.buymaterial.ChangePlanActivity;
import com.evtemex.fwz.activity.buymaterial.ShoppingCartNextActivity;
import com.evtemex.fwz.activity.buymaterial.ShoppingCartPayActivity;
import com.evtemex.fwz.http.URLs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Jobs F1-F4: my purchase plans and the orders hub. */
@RunWith(RobolectricTestRunner.class)
public class PlansOrdersTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.server();
	}

	static Activity plans() throws Exception {
		MainActivity main = AppDriver.login();
		main.findViewById(R.id.main_changePlan).performClick();
		Activity plans = AppDriver.follow();
		AppDriver.awaitRequest(URLs.MODIFY_PLAN_LIST);
		return plans;
	}

	/** F1: the plan list; delete after confirming; ask about a plan. */
	@Test
	public void f1MyPlans() throws Exception {
		Activity plans = plans();
		assertEquals(ChangePlanActivity.class, plans.getClass());
		assertEquals("1", server.lastParams(URLs.MODIFY_PLAN_LIST).get("auditorResult"));
		List<String> texts = AppDriver.texts(plans);
		assertTrue(texts.toString(), texts.toString().contains("JH20261201002") && texts.contains("肉鸭浓缩料"));

		BuyTest.row(plans, R.id.xListView, R.id.delete, 0).findViewById(R.id.delete).performClick();
		BuyTest.clickInDialog(R.id.ok);
		AppDriver.awaitRequest(URLs.AppRemovePurchasePlan);
		assertEquals("1", server.lastParams(URLs.AppRemovePurchasePlan).get("purchasePlanId"));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

		BuyTest.row(plans, R.id.xListView, R.id.delete, 1).findViewById(R.id.question_btn).performClick();
		Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(QuestionActivity.class.getName(), ask.getComponent().getClassName());
		assertEquals("5/JH20261201002/2", ask.getStringExtra("type") + "/" + ask.getStringExtra("ARG1") + "/" + ask.getStringExtra("ARG5"));
	}

	/** F2: open a plan, add goods to it, change a quantity, then resubmit it and pay. */
	@Test
	public void f2ModifyPlan() throws Exception {
		Activity plans = plans();
		BuyPlanDetailActivity detail = open(plans, 1);
		assertEquals("2", server.lastParams(URLs.AppGetPurchasePlanInfo).get("purchasePlanId"));
		assertTrue(AppDriver.texts(detail).contains("仔猪教槽料"));

		detail.findViewById(R.id.plan_add).performClick();
		Activity products = AppDriver.follow();
		AppDriver.awaitRequest(URLs.PRODUCT_INFORMATION);
		assertEquals("2,4", server.lastParams(URLs.PRODUCT_INFORMATION).get("boughtProductIds"));
		android.view.View row = BuyTest.row(products, R.id.xListView, R.id.bottom_buy, 0);
		((EditText) row.findViewById(R.id.number)).setText("5");
		row.findViewById(R.id.bottom_buy).performClick();
		AppDriver.idle();
		assertEquals("该商品加货成功", ShadowToast.getTextOfLatestToast());
		row.findViewById(R.id.bottom_buy).performClick();
		AppDriver.idle();
		assertEquals("该商品已加货成功，无需重复操作", ShadowToast.getTextOfLatestToast());

		EditText num = (EditText) BuyTest.row(detail, R.id.plan_list, R.id.edit_num, 0).findViewById(R.id.edit_num);
		num.setText("0");
		detail.findViewById(R.id.btn_next).performClick();
		assertEquals("每个产品至少选择1包", ShadowToast.getTextOfLatestToast());
		num.setText("25");
		detail.findViewById(R.id.btn_next).performClick();
		AppDriver.awaitRequest(URLs.AppdPurchasePlanConfirm);
		Map<String, String> p = server.lastParams(URLs.AppdPurchasePlanConfirm);
		assertEquals("plan_update/2", p.get("intype") + "/" + p.get("purchasePlanId"));
		assertTrue(p.get("purchasePlanProductsList"), p.get("purchasePlanProductsList").contains("\"orderNum\":25"));

		Activity next = AppDriver.follow();
		assertEquals(ShoppingCartNextActivity.class, next.getClass());
		next.findViewById(R.id.button_submit).performClick();
		AppDriver.awaitRequest(URLs.AppUpdatePurchasePlanInfo);
		assertEquals("2/1", server.lastParams(URLs.AppUpdatePurchasePlanInfo).get("purchasePlanId") + "/" + server.lastParams(URLs.AppUpdatePurchasePlanInfo).get("payType"));
		assertEquals(ShoppingCartPayActivity.class.getName(), AppDriver.nextStarted());
	}

	static BuyPlanDetailActivity open(Activity list, int index) throws Exception {
		BuyTest.row(list, R.id.xListView, R.id.delete, index).findViewById(R.id.code_text).performClick();
		BuyPlanDetailActivity detail = (BuyPlanDetailActivity) AppDriver.follow();
		AppDriver.awaitRequest(URLs.AppGetPurchasePlanInfo);
		return detail;
	}
}
