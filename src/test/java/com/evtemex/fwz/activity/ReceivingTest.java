/*
 * Robolectric tests that drive the receiving screens against a StubServer and check both what each
 * screen shows and the parameters it sent. Every test first calls openReceiving, which logs in,
 * opens the receipt list and waits for pending order TH20261205003. From there a test clicks rows,
 * buttons or tabs, takes the activity or intent started next, and waits on named requests before
 * reading text. Order ids carry across screens: TH20261205003 is deliveryOrderId "3" and
 * TH20261205002 is "2".
 */
package com.evtemex.fwz.activity;

import static com.evtemex.fwz.AppDriver.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.evtemex.fwz.AppDriver;
import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.breedknowledge.QuestionActivity;
import com.evtemex.fwz.activity.buymaterial.ChangePlanActivityNew;
import com.evtemex.fwz.activity.myreturnofgoods.MyReturnOfGoodsDetailUnapprovedActivity;
import com.evtemex.fwz.activity.receiving.AlreadyBillofLadingDetailActivity;
import com.evtemex.fwz.activity.receiving.DeliverySettingActivity;
import com.evtemex.fwz.activity.receiving.EvaluationActivity;
import com.evtemex.fwz.activity.receiving.NotBillofLadingDetailActivity;
import com.evtemex.fwz.activity.receiving.ReceivingDetailsActivity;
import com.evtemex.fwz.activity.receiving.ReceivingManagementActivity;
import com.evtemex.fwz.http.URLs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import stubserver.StubServer;

/** Jobs H1-H3: receiving lists, confirming receipt and returns, evaluation. */
@RunWith(RobolectricTestRunner.class)
public class ReceivingTest {

	/**
	 * Set before each test; read through lastParams to see what the screens last sent to a URL.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// Taken from AppDriver so the tests read the recorded requests of the server the app talks
		// to.
		server = AppDriver.server();
	}

	/** H1: pending receipt (no evaluation button) and received (evaluate / evaluated), ask about one. */
	@Test
	public void h1ReceivingLists() throws Exception {
		Activity receiving = openReceiving();
		// The list opens on status "2", the pending-receipt tab, before any tab is clicked.
		assertEquals("2", server.lastParams(URLs.AppGetDeliveryOrderList).get("status"));
		assertTrue(AppDriver.texts(receiving).contains("2026-12-07 15:20"));
		// TH20261205002 is only on the received tab, and no pending row shows the evaluate label.
		assertFalse(AppDriver.texts(receiving).contains("TH20261205002") || AppDriver.texts(receiving).contains("评价"));
		// The question button passes this order's id as ARG5, "3", the same value h2 sees sent as
		// deliveryOrderId.
		row(receiving, "TH20261205003").findViewById(R.id.btn_question).performClick();
		// getNextStartedActivity removes the intent it returns, so later checks in the test see
		// only newer starts.
		Intent question = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(QuestionActivity.class.getName(), question.getComponent().getClassName());
		assertEquals("7", question.getStringExtra("type"));
		assertEquals("3", question.getStringExtra("ARG5"));

		AppDriver.click(receiving, "已收货");
		// idleUntil only shows that a request with status "3" went out; awaitRequest is then
		// called before the rows are read.
		AppDriver.idleUntil(() -> "3".equals(server.lastParams(URLs.AppGetDeliveryOrderList).get("status")));
		AppDriver.awaitRequest(URLs.AppGetDeliveryOrderList);
		// An unrated received order shows "评价" on its evaluation button, which the pending tab
		// never shows.
		assertEquals("评价", ((android.widget.TextView) row(receiving, "TH20261205002").findViewById(R.id.evaluation_btn)).getText());
	}

	/** H2: a pending order: line receipts, read-only settings, confirm receipt, start a return. */
	@Test
	public void h2ConfirmReceiptAndReturn() throws Exception {
		Activity receiving = openReceiving();
		// A pending row opens NotBillofLadingDetailActivity rather than the received-order detail
		// used in h3.
		row(receiving, "TH20261205003").performClick();
		Activity detail = AppDriver.follow();
		assertEquals(NotBillofLadingDetailActivity.class, detail.getClass());
		AppDriver.idleUntil(() -> AppDriver.texts(detail).contains("NC20261207003"));
		assertEquals("3", server.lastParams(URLs.AppGetDeliveryOrderInfo).get("deliveryOrderId"));
		// row finds the line view holding the product name, so the checks below apply to that one
		// line.
		View line = row(detail, "肉鸭浓缩料");
		// 4 taken, 1 received: 3 not yet received, none left to ship
		assertTrue(AppDriver.texts(line).containsAll(Arrays.asList("3", "1", "未发货:0", "720.00元(0.16吨)")));

		// The line's receipt history is requested with its line id, mxId "DL004", not with the
		// order id.
		line.findViewById(R.id.receiving_btnss).performClick();
		Activity history = AppDriver.follow();
		assertEquals(ReceivingDetailsActivity.class, history.getClass());
		AppDriver.idleUntil(() -> AppDriver.texts(history).contains("2026-12-13 14:10"));
		assertEquals("DL004", server.lastParams(URLs.getYiShouHuoXBaoList).get("mxId"));

		// The settings screen is reached from the detail and only read here; nothing on it is
		// changed.
		detail.findViewById(R.id.ll_showdetail).performClick();
		Activity settings = AppDriver.follow();
		assertEquals(DeliverySettingActivity.class, settings.getClass());
		assertTrue(AppDriver.texts(settings).toString(), AppDriver.texts(settings).containsAll(Arrays.asList("银行付款", "公司安排", "2026-12-12", "300.00元", "0.16吨", "720.00元")));

		// Confirming receipt posts AppAddReceipt for order "3", and the test expects the detail to
		// load again afterwards.
		AppDriver.click(detail, "收货");
		AppDriver.awaitRequest(URLs.AppAddReceipt);
		assertEquals("3", server.lastParams(URLs.AppAddReceipt).get("deliveryOrderId"));
		assertEquals("收货成功", ShadowToast.getTextOfLatestToast());
		// the reload: all 4 received
		AppDriver.awaitRequest(URLs.AppGetDeliveryOrderInfo);
		// Before the receipt the line read 3 unreceived and 1 received; after it, 0 and 4, still 4
		// taken in all.
		assertTrue(AppDriver.texts(row(detail, "肉鸭浓缩料")).containsAll(Arrays.asList("0", "4")));

		AppDriver.click(detail, "退货");
		// The return screen's intent is fetched through DeliveryTest.awaitStarted and must carry
		// the return id "RT003".
		Intent ret = DeliveryTest.awaitStarted();
		assertEquals(MyReturnOfGoodsDetailUnapprovedActivity.class.getName(), ret.getComponent().getClassName());
		assertEquals("RT003", ret.getStringExtra("id"));
		// follow opens that return screen, which is checked to list the same product.
		Activity back = AppDriver.follow();
		AppDriver.idleUntil(() -> AppDriver.texts(back).contains("肉鸭浓缩料"));
	}

	/** H3: a received order's detail, evaluate it (with the empty-form check); a rated one opens read-only. */
	@Test
	public void h3ViewAndEvaluate() throws Exception {
		Activity receiving = openReceiving();
		// Received orders are on the "已收货" tab, so the test switches to it before clicking
		// TH20261205002.
		AppDriver.click(receiving, "已收货");
		AppDriver.idleUntil(() -> AppDriver.texts(receiving).contains("TH20261205002"));
		row(receiving, "TH20261205002").performClick();
		Activity detail = AppDriver.follow();
		assertEquals(AlreadyBillofLadingDetailActivity.class, detail.getClass());
		AppDriver.idleUntil(() -> AppDriver.texts(detail).contains("NC20261206002"));
		detail.findViewById(R.id.evaluation_btn).performClick();
		EvaluationActivity form = (EvaluationActivity) AppDriver.follow();
		// The evaluation form gets the order id "2" as a string extra.
		assertEquals("2", form.getIntent().getStringExtra("deliveryOrderId"));

		// Submitting with nothing rated only shows the reminder toast.
		AppDriver.click(form, "提交");
		assertEquals("请先评价后再提交!", ShadowToast.getTextOfLatestToast());
		((CheckBox) form.findViewById(R.id.quality_three)).setChecked(true);
		((CheckBox) form.findViewById(R.id.service_five)).setChecked(true);
		((EditText) form.findViewById(R.id.et_comment_content)).setText("到货及时，质量稳定");
		AppDriver.click(form, "提交");
		AppDriver.awaitRequest(URLs.AppAboutDeliveryOrder);
		Map<String, String> params = server.lastParams(URLs.AppAboutDeliveryOrder);
		// Quality three and service five are sent as "zl_yb,fw_hmy", quality first, and
		// differentialAssessment names the same two categories in that order.
		assertEquals("zl_yb,fw_hmy", params.get("score"));
		assertEquals("质量,服务", params.get("differentialAssessment"));
		assertEquals("到货及时，质量稳定", params.get("differentialEvaluation"));
		// The success toast, the start of ChangePlanActivityNew on tab 3 and the finish of the
		// form are all checked only after 2000 ms of the clock have run.
		AppDriver.idleFor(2000);
		assertEquals("评价成功，感谢您的参与", ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ChangePlanActivityNew.class.getName(), next.getComponent().getClassName());
		assertEquals(3, next.getIntExtra("selectTab", 0));
		assertTrue(form.isFinishing());

		// the next read: the detail reloads as rated
		AppDriver.awaitRequest(URLs.AppGetDeliveryOrderInfo);
		// After the reload the detail's evaluation button reads "已评价" instead of "评价".
		assertEquals("已评价", ((android.widget.TextView) detail.findViewById(R.id.evaluation_btn)).getText().toString());
	}

	/**
	 * Logs in, opens receipt management from the home tile and waits for pending order
	 * TH20261205003, so each test starts with that list loaded.
	 */
	private Activity openReceiving() throws Exception {
		MainActivity main = AppDriver.login();
		main.findViewById(R.id.main_receiptManagement).performClick();
		Activity receiving = AppDriver.follow();
		assertEquals(ReceivingManagementActivity.class, receiving.getClass());
		AppDriver.idleUntil(() -> AppDriver.texts(receiving).contains("TH20261205003"));
		return receiving;
	}
}
