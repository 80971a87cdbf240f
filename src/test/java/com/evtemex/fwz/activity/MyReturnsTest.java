/*
 * Robolectric tests of the screens for returns of goods, reached from the user center and run
 * against the stub server. openMyReturns logs in, opens the user center and then the returns list,
 * and waits for the first list request; each test then finds rows by their text with
 * PointsProfitTest.rowOf. Pending returns (auditorStatus 1) can be asked about, deleted, or opened
 * and edited; approved ones (status 2, in the second fragment) open a detail screen without edit
 * fields. Where the app reloads the list after a change, a test records the log size first and
 * then waits for a list request in the part of the log added since.
 */
package com.evtemex.fwz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evtemex.fwz.AppDriver;
import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.breedknowledge.QuestionActivity;
import com.evtemex.fwz.activity.myreturnofgoods.MyReturnOfGoodsActivity;
import com.evtemex.fwz.activity.myreturnofgoods.MyReturnOfGoodsDetailApprovedActivity;
import com.evtemex.fwz.activity.myreturnofgoods.MyReturnOfGoodsDetailUnapprovedActivity;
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

/** Jobs J1-J3: my returns to the company, from the user center. */
@RunWith(RobolectricTestRunner.class)
public class MyReturnsTest {

	/**
	 * Stub server handle, taken again before each test; the assertions read its log and
	 * lastParams.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.server();
	}

	/**
	 * Logs in, opens the user center from the avatar, then its returns entry; it returns only
	 * after the first list request, so callers can read the rows at once.
	 */
	private Activity openMyReturns() throws Exception {
		MainActivity main = AppDriver.login();
		main.findViewById(R.id.imageview_center).performClick();
		Activity center = AppDriver.follow();
		center.findViewById(R.id.center_tuihuodan).performClick();
		Activity returns = AppDriver.follow();
		assertEquals(MyReturnOfGoodsActivity.class, returns.getClass());
		AppDriver.awaitRequest(URLs.AppGetReturnListServiceStation);
		return returns;
	}

	/** J1: the pending list, ask about a return, delete one; the approved tab asks for status 2. */
	@Test
	public void j1ListAskDelete() throws Exception {
		Activity returns = openMyReturns();
		// The first load asks for pending returns (status 1) of the logged-in station DM001.
		Map<String, String> asked = server.lastParams(URLs.AppGetReturnListServiceStation);
		assertEquals("1", asked.get("auditorStatus"));
		assertEquals("DM001", asked.get("distributorManageId"));
		List<String> texts = AppDriver.texts(returns);
		assertTrue(texts.toString(), texts.contains("TD20261208001") && texts.contains("939.00元") && texts.contains("育肥猪配合饲料"));

		View row = PointsProfitTest.rowOf((ListView) returns.findViewById(R.id.page_list), "TD20261208001");
		row.findViewById(R.id.notice_btn).performClick();
		// getNextStartedActivity removes the intent it returns, so a later check sees only screens
		// started after this one.
		Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(QuestionActivity.class.getName(), ask.getComponent().getClassName());
		// The question screen gets type 4, the return number as ARG1, a 3 as ARG4 and the return
		// id RT001 as ARG5.
		assertEquals("4", ask.getStringExtra("type"));
		assertEquals("3", ask.getStringExtra("ARG4"));
		assertEquals("RT001", ask.getStringExtra("ARG5"));
		assertEquals("TD20261208001", ask.getStringExtra("ARG1"));

		row.findViewById(R.id.delete_btn).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(AppDriver.texts(confirm.getWindow().getDecorView()).contains("是否删除该退货单？"));
		// Log size before confirming, so that the reload after the deletion can be told apart from
		// the list request made on opening.
		int lists = server.log().size();
		confirm.findViewById(R.id.ok).performClick();
		AppDriver.awaitRequest(URLs.AppRemoveReturnListServiceStation);
		assertEquals("RT001", server.lastParams(URLs.AppRemoveReturnListServiceStation).get("returnListServiceStationId"));
		// deleted: the list is asked again from page 1, and no longer shows it
		AppDriver.idleUntil(() -> server.log().subList(lists, server.log().size()).stream()
				.anyMatch(l -> l.startsWith(URLs.AppGetReturnListServiceStation)));
		// Waits for the reloaded list to be handled before checking that the deleted row is gone.
		AppDriver.awaitRequest(URLs.AppGetReturnListServiceStation);
		assertFalse(AppDriver.texts(returns).contains("TD20261208001"));

		AppDriver.click(returns, "已审批");
		// The approved tab is loaded once the last list request carries status 2.
		AppDriver.idleUntil(() -> "2".equals(server.lastParams(URLs.AppGetReturnListServiceStation).get("auditorStatus")));
	}

	/** J2: open a pending return, check and change a quantity, recompute, submit. */
	@Test
	public void j2EditAndSubmitPendingReturn() throws Exception {
		Activity returns = openMyReturns();
		// A pending row opens the editable detail, which requests the return by its id.
		PointsProfitTest.rowOf((ListView) returns.findViewById(R.id.page_list), "TD20261208001").performClick();
		Activity detail = AppDriver.follow();
		assertEquals(MyReturnOfGoodsDetailUnapprovedActivity.class, detail.getClass());
		AppDriver.awaitRequest(URLs.AppGetReturnListServiceStationInfo);
		assertEquals("RT001", server.lastParams(URLs.AppGetReturnListServiceStationInfo).get("returnListServiceStationId"));
		List<String> texts = AppDriver.texts(detail);
		assertTrue(texts.toString(), texts.contains("退单号:TD20261208001") && texts.contains("2种") && texts.contains("939.00元"));

		ListView lines = detail.findViewById(R.id.xListView);
		View line = PointsProfitTest.rowOf(lines, "育肥猪配合饲料");
		EditText num = line.findViewById(R.id.editer_num);
		// The count is checked as the text changes, with no button: an empty count gives a toast
		// at once.
		num.setText("");
		assertEquals("数量不能为空！", ShadowToast.getTextOfLatestToast());
		// minus and plus count on from the last count accepted, past an empty or a too large entry
		line.findViewById(R.id.ll_jian).performClick();
		// Worked trace: the last accepted count is 5, the empty entry is ignored, so minus gives
		// 4.
		assertEquals("4", num.getText().toString());
		// 11 is over this line's largest return count and is refused; plus then counts on from 4
		// to 5.
		num.setText("11");
		assertEquals("超过最大退货数量", ShadowToast.getTextOfLatestToast());
		line.findViewById(R.id.ll_jia).performClick();
		assertEquals("5", num.getText().toString());
		// 8 bags of 0.04 t at 135 元 net: 1,080 元 and 0.32 t; with the other line's 3 bags (264 元, 0.06 t)
		num.setText("8");
		// The line total follows the typed count at once; the screen total waits for the calculate
		// button.
		assertTrue(AppDriver.texts(line).contains("1,080.00元(0.32吨)"));
		// Calculate sums the lines: 1,080 + 264 = 1,344 元, and 0.32 + 0.06 = 0.38 t, shown as
		// 380.00 kg.
		AppDriver.click(detail, "计算");
		texts = AppDriver.texts(detail);
		assertTrue(texts.toString(), texts.contains("1,344.00元") && texts.contains("380.00kg(0.38吨)"));

		AppDriver.click(detail, "确认");
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(AppDriver.texts(confirm.getWindow().getDecorView()).contains("确定提交退货单吗?"));
		// Log size before submitting, so that the list reload caused by the submission can be
		// found afterwards.
		int lists = server.log().size();
		confirm.findViewById(R.id.ok).performClick();
		AppDriver.awaitRequest(URLs.AppUpdateReturnListServiceStationInfo);
		Map<String, String> sent = server.lastParams(URLs.AppUpdateReturnListServiceStationInfo);
		assertEquals("RT001", sent.get("returnListServiceStationId"));
		// The amount is sent with two decimals and no grouping, unlike the 1,344.00元 on screen.
		assertEquals("1344.00", sent.get("returnAmountReceivable"));
		// returnNum goes into the JSON as a number, not as a quoted string.
		assertTrue(sent.get("deliveryOrderProductsList"), sent.get("deliveryOrderProductsList").contains("\"returnNum\":8"));
		assertEquals("您的退货申请已受理", ShadowToast.getTextOfLatestToast());
		// The detail closes after success.
		assertTrue(detail.isFinishing());
		// the pending list hears the broadcast and reloads; reopened, the return shows the change
		AppDriver.idleUntil(() -> server.log().subList(lists, server.log().size()).stream()
				.anyMatch(l -> l.startsWith(URLs.AppGetReturnListServiceStation)));
		AppDriver.awaitRequest(URLs.AppGetReturnListServiceStation);
		// Reopening the same row loads the detail again, so it shows what the server kept, not the
		// closed screen's state.
		PointsProfitTest.rowOf((ListView) returns.findViewById(R.id.page_list), "TD20261208001").performClick();
		Activity again = AppDriver.follow();
		AppDriver.idleUntil(() -> AppDriver.texts(again).contains("1,344.00元"));
		View changed = PointsProfitTest.rowOf((ListView) again.findViewById(R.id.xListView), "育肥猪配合饲料");
		assertEquals("8", ((EditText) changed.findViewById(R.id.editer_num)).getText().toString());
		// its discount follows the new count: (140 - 135) x 8
		assertTrue(AppDriver.texts(changed).toString(), AppDriver.texts(changed).contains("40.00元"));
	}

	/** J3: the approved tab opens a read-only return. */
	@Test
	public void j3ViewApprovedReturn() throws Exception {
		Activity returns = openMyReturns();
		AppDriver.click(returns, "已审批");
		// The approved fragment is read only after the status 2 request.
		AppDriver.idleUntil(() -> "2".equals(server.lastParams(URLs.AppGetReturnListServiceStation).get("auditorStatus")));
		// The lookup goes through the second fragment's view, so it reaches the approved list and
		// not the pending list that uses the same id.
		ListView approved = (ListView) returns.getFragmentManager().getFragments().get(1).getView().findViewById(R.id.page_list);
		// Rows arrive after the server answer; at least one must exist before scrolling.
		AppDriver.idleUntil(() -> AppDriver.rowCount(approved) > 0);
		approved.setSelection(approved.getHeaderViewsCount() + 1); // scroll to RT002
		AppDriver.idle();
		PointsProfitTest.rowOf(approved, "TD20261203002").performClick();
		Activity detail = AppDriver.follow();
		assertEquals(MyReturnOfGoodsDetailApprovedActivity.class, detail.getClass());
		AppDriver.awaitRequest(URLs.AppGetReturnListServiceStationInfo);
		assertEquals("RT002", server.lastParams(URLs.AppGetReturnListServiceStationInfo).get("returnListServiceStationId"));
		List<String> texts = AppDriver.texts(detail);
		// The approved detail shows one product, its invoice price per ton and per bag, and the
		// discount already returned.
		assertTrue(texts.toString(), texts.contains("1种") && texts.contains("开票价：4,400.00元/吨(110.00元/包)")
				&& texts.contains("本次已退折扣:8.00元"));
		// No count field exists on the approved detail, so nothing can be edited.
		assertTrue(detail.findViewById(R.id.editer_num) == null);
	}
}
