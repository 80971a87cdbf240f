/*
 * Drives the app end to end for customer work: customers' orders and returns, the my-customers
 * list, batch and per-customer prices, and the current account. Each test logs in through
 * AppDriver, opens a screen, waits for the request the app sends, and checks two things: the
 * parameters the StubServer last saw for that URL, and the texts the screen then shows. Helpers
 * build on each other: tile logs in and follows a home tile, myUsers adds the wait for the
 * customer list, and customerDetail selects one customer and opens his detail. URLs.SERVER_URL is
 * static and shared, so a test that changes it must restore it.
 */
package com.evtemex.fwz.activity;

import static com.evtemex.fwz.AppDriver.clickRow;
import static com.evtemex.fwz.AppDriver.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.evtemex.fwz.AppDriver;
import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.user.BatchModifyActivity;
import com.evtemex.fwz.activity.user.OrderBackDetailActivity;
import com.evtemex.fwz.activity.user.OrderDetailNoSendActivity;
import com.evtemex.fwz.activity.user.UserDetailActivity;
import com.evtemex.fwz.fragment.ChangePriceFragment;
import com.evtemex.fwz.http.URLs;
import com.evtemex.fwz.wight.xlist.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Jobs I1-I8: customers' orders and returns, my customers, their prices and current account. */
@RunWith(RobolectricTestRunner.class)
public class CustomersTest {

	/**
	 * Assigned before every test and read only through lastParams, which gives the parameters of
	 * the latest request the app made to a URL.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.server();
	}

	/** I1: the home tile lists the customers' orders not sent, then sent; a row opens its detail. */
	@Test
	public void i1CustomerOrders() throws Exception {
		Activity orders = tile(R.id.main_myOrder);
		AppDriver.awaitRequest(URLs.USER_DETAIL_QUERYUSERORDER);
		// The first tab's request carries auditorStatus 1, and the second tab's carries 2 (checked
		// below), so only 1's order appears before the switch.
		assertEquals("1", server.lastParams(URLs.USER_DETAIL_QUERYUSERORDER).get("auditorStatus"));
		List<String> texts = AppDriver.texts(orders);
		assertTrue(texts.toString(), texts.contains("DD20261215001"));
		assertTrue(texts.contains("4,300.00元"));
		assertFalse(texts.contains("DD20261212002"));
		orders.findViewById(R.id.tab_text1).performClick();
		// The tab click starts an asynchronous load, so the test idles until the request with
		// status 2 has gone out before it looks for the row.
		AppDriver.idleUntil(() -> "2".equals(server.lastParams(URLs.USER_DETAIL_QUERYUSERORDER).get("auditorStatus")));
		row(orders, "DD20261212002").performClick();
		assertEquals(OrderDetailNoSendActivity.class.getName(), AppDriver.nextStarted());
		// on either tab, a load-more that fails is asked again by the next one
		String url = URLs.SERVER_URL;
		for (String tab : new String[] {"notSend", "alreadySend"}) {
			// Each tab's fragment is found by its tag and cast to the list listener, so onLoadMore
			// can be called directly without scrolling.
			XListView.IXListViewListener list = (XListView.IXListViewListener) orders.getFragmentManager().findFragmentByTag(tab);
			// With the prefix added, the load-more goes to the "down/" path, which the test awaits
			// and treats as the failed attempt.
			URLs.SERVER_URL = url + "down/";
			AppDriver.send("down/" + URLs.USER_DETAIL_QUERYUSERORDER, list::onLoadMore);
			// Restored at once, before the retry and before the next tab, because the static URL
			// would otherwise leak into every later request and test.
			URLs.SERVER_URL = url;
			// The retry still asks for page 2, so the failed attempt did not move the page counter
			// on.
			assertEquals("2", AppDriver.send(URLs.USER_DETAIL_QUERYUSERORDER, list::onLoadMore).get("currentPage"));
		}
	}

	/** I2: my customers sorted by pinyin, searched by name or pinyin, filtered by area, one selected. */
	@Test
	public void i2MyCustomers() throws Exception {
		Activity users = myUsers();
		List<String> names = AppDriver.texts(users.findViewById(R.id.listView));
		// Index order checks the pinyin sort chen, liu, wang; the lone "C" is the letter header
		// placed above 陈玉兰.
		assertTrue(names.toString(), names.indexOf("陈玉兰") < names.indexOf("刘春生") && names.indexOf("刘春生") < names.indexOf("王大海"));
		assertTrue(names.contains("C"));
		EditText name = users.findViewById(R.id.editText_name);
		// "liu" matches only 刘春生, by pinyin, so the filtered adapter holds one row.
		name.setText("liu");
		AppDriver.idle();
		assertEquals(1, ((AbsListView) users.findViewById(R.id.listView)).getAdapter().getCount());
		name.setText("");
		users.findViewById(R.id.button_confirmname).performClick();
		assertEquals("请录入姓名", ShadowToast.getTextOfLatestToast());

		users.findViewById(R.id.imageView2).performClick();
		Activity area = AppDriver.follow();
		// The picker takes province, city and district in turn and closes itself after the third
		// pick, writing the joined names back to the list screen.
		clickRow(area, "山东省");
		clickRow(area, "济南市");
		clickRow(area, "历下区");
		assertTrue(area.isFinishing());
		assertEquals("山东省济南市历下区", ((TextView) users.findViewById(R.id.textView_location)).getText().toString());
		users.findViewById(R.id.button_confirmaddress).performClick();
		// The ids the app sends come from the rows picked in the area screen, along with the
		// logged-in distributor's id.
		AppDriver.idleUntil(() -> "14".equals(server.lastParams(URLs.MY_CUSTOMER_LIST).get("areaId")));
		Map<String, String> params = server.lastParams(URLs.MY_CUSTOMER_LIST);
		assertEquals("1", params.get("provinceId"));
		assertEquals("5", params.get("cityId"));
		assertEquals("D001", params.get("distributorId"));
		// Waiting for the request's response to be applied before counting rows, since idleUntil
		// only saw the request leave.
		AppDriver.awaitRequest(URLs.MY_CUSTOMER_LIST);
		assertEquals(1, ((AbsListView) users.findViewById(R.id.listView)).getAdapter().getCount());

		users.findViewById(R.id.button_confirm).performClick();
		// Confirming with no row selected is refused with a toast, and nothing is started.
		assertEquals("请选择一个养殖户查看", ShadowToast.getTextOfLatestToast());
		row(users, "王大海").performClick();
		users.findViewById(R.id.button_confirm).performClick();
		assertEquals(UserDetailActivity.class.getName(), AppDriver.nextStarted());
	}

	/** I3: two selected customers get a product's new price; the row shows it. */
	@Test
	public void i3BatchModifyPrices() throws Exception {
		Activity users = myUsers();
		users.findViewById(R.id.textview_right).performClick();
		// The batch button refuses to open with no selection.
		assertEquals("请至少选择一个养殖户查看", ShadowToast.getTextOfLatestToast());
		row(users, "王大海").performClick();
		row(users, "刘春生").performClick();
		users.findViewById(R.id.textview_right).performClick();
		Activity batch = AppDriver.follow();
		assertEquals(BatchModifyActivity.class, batch.getClass());
		AppDriver.awaitRequest(URLs.BATCH_MODFIYPRICE_LIST);
		// 王大海 is CU001 (see the detail test) and was clicked first, yet CU002 leads, so the ids
		// follow list order (刘 before 王), not click order.
		assertEquals("CU002,CU001", server.lastParams(URLs.BATCH_MODFIYPRICE_LIST).get("customerBaseArchivesIds"));
		assertTrue(AppDriver.texts(batch).contains("150.00元/包"));
		row(batch, "育肥猪配合饲料").findViewById(R.id.button_modify).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText price = dialog.findViewById(R.id.editText_price);
		// The dialog is filled with the current price without decimals, although the row shows it
		// as 150.00.
		assertEquals("150", price.getText().toString());
		price.setText("155");
		dialog.findViewById(R.id.button_confirm).performClick();
		AppDriver.awaitRequest(URLs.UPDATE_PRODUCTPRICE);
		Map<String, String> params = server.lastParams(URLs.UPDATE_PRODUCTPRICE);
		assertEquals("1", params.get("productId"));
		assertEquals("155", params.get("price"));
		// next_btn moves to product class T02, where this product isn't listed; before_btn brings
		// back T01 and a fresh load.
		batch.findViewById(R.id.next_btn).performClick();
		AppDriver.idleUntil(() -> "T02".equals(server.lastParams(URLs.BATCH_MODFIYPRICE_LIST).get("productClassId")));
		AppDriver.awaitRequest(URLs.BATCH_MODFIYPRICE_LIST);
		assertFalse(AppDriver.texts(batch).contains("育肥猪配合饲料"));
		batch.findViewById(R.id.before_btn).performClick();
		AppDriver.idleUntil(() -> "T01".equals(server.lastParams(URLs.BATCH_MODFIYPRICE_LIST).get("productClassId")));
		AppDriver.awaitRequest(URLs.BATCH_MODFIYPRICE_LIST);
		// The reloaded T01 list shows 155.00, so the update reached the server and not only the
		// row on screen.
		assertTrue(AppDriver.texts(batch).contains("155.00元/包"));
	}

	/** I4: a customer's detail shows the orders, returns, prices and current account tabs. */
	@Test
	public void i4CustomerDetailTabs() throws Exception {
		Activity detail = customerDetail();
		assertTrue(AppDriver.texts(detail).contains("用户:王大海"));
		AppDriver.awaitRequest(URLs.USER_DETAIL_QUERYUSERORDER);
		// The same customer is sent as CM001 to order and account URLs but as CU001 to the price
		// URL.
		assertEquals("CM001", server.lastParams(URLs.USER_DETAIL_QUERYUSERORDER).get("customerId"));
		assertTrue(AppDriver.texts(detail).contains("订单号 ：DD20261215001"));
		assertFalse(AppDriver.texts(detail).contains("订单号 ：DD20261212002"));
		detail.findViewById(R.id.tab_tuidan).performClick();
		AppDriver.awaitRequest(URLs.USER_DETAIL_RETURNORDER);
		assertEquals("CM001", server.lastParams(URLs.USER_DETAIL_RETURNORDER).get("customerId"));
		assertTrue(AppDriver.texts(detail).contains("退单号 ：TD20261210001"));
		assertFalse(AppDriver.texts(detail).contains("退单号 ：TD20261206002"));
		detail.findViewById(R.id.tab_xiugaijiage).performClick();
		AppDriver.awaitRequest(URLs.BATCH_MODFIYPRICE_LIST);
		assertEquals("CU001", server.lastParams(URLs.BATCH_MODFIYPRICE_LIST).get("customerBaseArchivesIds"));
		assertTrue(AppDriver.texts(detail).contains("仔猪教槽料"));
		// another product type starts again from its first page, after a load-more too
		ChangePriceFragment prices = (ChangePriceFragment) detail.getFragmentManager().findFragmentByTag("changePrice");
		// A load-more first moves the price list past its first page, so the next check proves
		// that changing type resets it.
		AppDriver.send(URLs.BATCH_MODFIYPRICE_LIST, prices::onLoadMore);
		// The next type's request asks currentPage 0, its first page, and not the page the
		// load-more had reached.
		assertEquals("0", AppDriver.send(URLs.BATCH_MODFIYPRICE_LIST, () -> detail.findViewById(R.id.next_btn).performClick()).get("currentPage"));
		detail.findViewById(R.id.tab_wanglaizhang).performClick();
		AppDriver.awaitRequest(URLs.AppServiceStationCurrentAcc);
		assertEquals("2026-12", server.lastParams(URLs.AppServiceStationCurrentAcc).get("createDate2"));
		List<String> texts = AppDriver.texts(detail);
		// The account tab labels the positive balance as owed.
		assertTrue(texts.toString(), texts.contains("欠款(元)") && texts.contains("1,300.00"));
		assertTrue(texts.contains("-1,700.00") && !texts.contains("DD20261212002"));
		// rebuilt by the system (turned, or back after its process ended), it keeps its customer and shows one tab
		ActivityController<UserDetailActivity> again = Robolectric.buildActivity(UserDetailActivity.class, detail.getIntent()).setup();
		AppDriver.send(URLs.BATCH_MODFIYPRICE_LIST, () -> again.get().findViewById(R.id.tab_xiugaijiage).performClick());
		// The request made while rebuilding still carries CU001, so the customer survives; the
		// rebuilt screen then shows the orders tab and no price rows.
		assertEquals("CU001", AppDriver.send(URLs.BATCH_MODFIYPRICE_LIST, again::recreate).get("customerBaseArchivesIds"));
		texts = AppDriver.texts(again.get());
		assertTrue(texts.toString(), texts.contains("订单号 ：DD20261215001") && !texts.contains("仔猪教槽料"));
	}

	/** I5: shipping part of an order checks the count, sums tons and amount and issues the invoice. */
	@Test
	public void i5ShipCustomerOrder() throws Exception {
		Activity orders = tile(R.id.main_myOrder);
		AppDriver.awaitRequest(URLs.USER_DETAIL_QUERYUSERORDER);
		row(orders, "DD20261215001").performClick();
		Activity detail = AppDriver.follow();
		AppDriver.awaitRequest(URLs.USER_DETAIL_ORDERDETAIL);
		assertEquals("CO001", server.lastParams(URLs.USER_DETAIL_ORDERDETAIL).get("customerOrderId"));
		assertTrue(AppDriver.texts(detail).contains("待发货"));
		assertEquals("1.05", text(detail, R.id.text_totaltons));
		row(detail, "育肥猪配合饲料").findViewById(R.id.et_number).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText count = dialog.findViewById(R.id.input_price);
		// Each pair is an input and the toast it should get: empty, zero, above the 15-pack
		// maximum, and a fraction, which gets the same maximum message.
		for (String[] c : new String[][] {{"", "请输入发货包数"}, {"0", "发货数量不能为0"}, {"16", "对不起,最多可发货15包"}, {"1.5", "对不起,最多可发货15包"}}) {
			count.setText(c[0]);
			dialog.findViewById(R.id.ok).performClick();
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
		}
		// Exactly 15, the maximum, is accepted and closes the dialog.
		count.setText("15");
		dialog.findViewById(R.id.ok).performClick();
		AppDriver.idle();
		assertFalse(dialog.isShowing());
		row(detail, "蛋鸡预混料").findViewById(R.id.et_number).performClick();
		dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.input_price)).setText("10");
		dialog.findViewById(R.id.ok).performClick();
		AppDriver.idle();
		// Tons and amount are recomputed for the chosen 15 and 10 packs, replacing the whole
		// order's 1.05 tons shown before.
		assertEquals("0.85", text(detail, R.id.text_tons));
		assertEquals("3550", text(detail, R.id.text_price));
		detail.findViewById(R.id.btn_send).performClick();
		AppDriver.awaitRequest(URLs.APPADDINVOICE);
		Map<String, String> params = server.lastParams(URLs.APPADDINVOICE);
		// The amount goes out as the double 3550.0 while the screen shows 3550.
		assertEquals("3550.0", params.get("invoiceAmount"));
		// Each order product id is sent with its chosen count, in row order.
		assertEquals("[{\"id\":\"OP001\",\"rinvoiceNum\":15},{\"id\":\"OP002\",\"rinvoiceNum\":10}]", params.get("rinvoiceProductsList"));
		assertTrue(ShadowToast.showedToast("发货成功"));
		assertTrue(detail.isFinishing());
		orders.findViewById(R.id.tab_text1).performClick();
		// After a successful shipment the order shows up on the sent tab of the list that was
		// still open.
		AppDriver.idleUntil(() -> AppDriver.texts(orders).contains("DD20261215001"));
	}

	/** I6: a customer's return not yet received is confirmed from its detail. */
	@Test
	public void i6ConfirmReturnReceived() throws Exception {
		Activity detail = customerDetail();
		detail.findViewById(R.id.tab_tuidan).performClick();
		AppDriver.awaitRequest(URLs.USER_DETAIL_RETURNORDER);
		clickRow(detail, "退单号 ：TD20261210001");
		Activity back = AppDriver.follow();
		assertEquals(OrderBackDetailActivity.class, back.getClass());
		AppDriver.awaitRequest(URLs.USER_DETAIL_RETURNORDERDETAIL);
		assertEquals("CR001", server.lastParams(URLs.USER_DETAIL_RETURNORDERDETAIL).get("returnListId"));
		List<String> texts = AppDriver.texts(back);
		assertTrue(texts.toString(), texts.contains("待收货") && texts.contains("肉鸭浓缩料"));
		assertTrue(texts.contains("应退金额:¥750.00"));
		// Tapping the bottom bar confirms receipt of the return.
		back.findViewById(R.id.ll_bottom).performClick();
		AppDriver.awaitRequest(URLs.APPUPDATERETURNLISTSHOU);
		assertEquals("CR001", server.lastParams(URLs.APPUPDATERETURNLISTSHOU).get("returnListId"));
		assertEquals("完成", text(back, R.id.text_status));
		// The screen shows the finished status and then closes itself.
		assertTrue(back.isFinishing());
		clickRow(detail, "退单号 ：TD20261210001");
		Activity again = AppDriver.follow();
		// Opening the row again shows 完成 from a fresh load, so the server's state changed as well.
		AppDriver.idleUntil(() -> "完成".equals(text(again, R.id.text_status)));
	}

	/** I7: the current account records a payment and an opening balance, each checked first. */
	@Test
	public void i7CurrentAccountEntries() throws Exception {
		Activity detail = customerDetail();
		detail.findViewById(R.id.tab_wanglaizhang).performClick();
		AppDriver.awaitRequest(URLs.AppServiceStationCurrentAcc);
		detail.findViewById(R.id.ll_sklr).performClick();
		Dialog pay = ShadowDialog.getLatestDialog();
		// The reason is checked before the amount: an empty dialog gets the reason toast first.
		pay.findViewById(R.id.ok).performClick();
		assertEquals("请填写录入事由", ShadowToast.getTextOfLatestToast());
		((EditText) pay.findViewById(R.id.edit_reason)).setText("收回货款");
		pay.findViewById(R.id.ok).performClick();
		assertEquals("请填写预计金额", ShadowToast.getTextOfLatestToast());
		((EditText) pay.findViewById(R.id.edit_account)).setText("1800");
		pay.findViewById(R.id.ok).performClick();
		AppDriver.awaitRequest(URLs.AppAddServiceStationAccShou);
		Map<String, String> params = server.lastParams(URLs.AppAddServiceStationAccShou);
		assertEquals("收回货款", params.get("orderType"));
		assertEquals("1800", params.get("collectAccount"));
		assertEquals("CM001", params.get("customerId"));
		// warning is used because a loading dialog may have been shown after the result.
		assertEquals("录入成功", warning());
		AppDriver.idleUntil(() -> AppDriver.texts(detail).contains("-1,800.00"));
		// 1300 owed less 1800 paid: 500 paid in advance, shown without its minus sign
		assertEquals("预收款(元)", text(detail, R.id.text_tips));
		assertEquals("500.00", text(detail, R.id.text_balance));

		detail.findViewById(R.id.ll_qcyelr).performClick();
		Dialog opening = ShadowDialog.getLatestDialog();
		opening.findViewById(R.id.ok).performClick();
		assertEquals("请选择一种方式录入", ShadowToast.getTextOfLatestToast());
		((EditText) opening.findViewById(R.id.edit_debtaccount)).setText("1500");
		// Typing a debt disables the prepaid field, so only one way of entering can be filled.
		assertFalse(opening.findViewById(R.id.edit_yushouaccount).isEnabled());
		opening.findViewById(R.id.ok).performClick();
		AppDriver.awaitRequest(URLs.AppAddServiceStationAccQi);
		params = server.lastParams(URLs.AppAddServiceStationAccQi);
		// A debt of 1500 is sent as a negative opening balance.
		assertEquals("-1500", params.get("lastAccount"));
		assertEquals("2026-12", params.get("createDate2"));
		// The 500 paid in advance set against the 1500 opening debt leaves 1000 owed, so the label
		// switches back.
		AppDriver.idleUntil(() -> "1,000.00".equals(text(detail, R.id.text_balance)));
		assertEquals("欠款(元)", text(detail, R.id.text_tips));
	}

	/** I8: the user center lists all customers' returns, not received then received; a row opens it. */
	@Test
	public void i8AllCustomersReturns() throws Exception {
		AppDriver.login().findViewById(R.id.imageview_center).performClick();
		Activity center = AppDriver.follow();
		center.findViewById(R.id.center_user_tuihuodan).performClick();
		Activity returns = AppDriver.follow();
		AppDriver.awaitRequest(URLs.USER_DETAIL_RETURNORDER);
		Map<String, String> params = server.lastParams(URLs.USER_DETAIL_RETURNORDER);
		// The all-customers list opens on the not-received tab, status 2.
		assertEquals("2", params.get("auditorStatus"));
		assertEquals("", params.get("customerId"));
		assertTrue(AppDriver.texts(returns).contains("TD20261210001"));
		assertFalse(AppDriver.texts(returns).contains("TD20261206002"));
		returns.findViewById(R.id.tab_text1).performClick();
		// Switching to the received tab loads the received return, TD20261206002.
		AppDriver.idleUntil(() -> AppDriver.texts(returns).contains("TD20261206002"));
		row(returns, "TD20261206002").performClick();
		Activity back = AppDriver.follow();
		assertEquals(OrderBackDetailActivity.class, back.getClass());
		AppDriver.idleUntil(() -> AppDriver.texts(back).contains("仔猪教槽料"));
		// The received return opens already complete.
		assertEquals("完成", text(back, R.id.text_status));
	}

	/**
	 * Each call logs in again from the home screen and returns the activity that the tile started.
	 */
	private static Activity tile(int id) throws Exception {
		AppDriver.login().findViewById(id).performClick();
		return AppDriver.follow();
	}

	private Activity myUsers() throws Exception {
		Activity users = tile(R.id.main_myUser);
		// Waiting here lets callers find customer rows at once.
		AppDriver.awaitRequest(URLs.MY_CUSTOMER_LIST);
		return users;
	}

	/** My customers → select 王大海 → his detail. */
	private Activity customerDetail() throws Exception {
		Activity users = myUsers();
		// Selects a row first, because confirm without a selection only shows a toast.
		row(users, "王大海").performClick();
		users.findViewById(R.id.button_confirm).performClick();
		return AppDriver.follow();
	}

	private static String text(Activity activity, int id) {
		// Fails with a ClassCastException if the view is not a TextView, and with a
		// NullPointerException if the id is not on screen.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The text of the warning dialog shown last (a loading dialog may have come after it). */
	private static String warning() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// Walks from the newest dialog back and returns the first one that has a warning view;
		// null if no shown dialog has one.
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			View v = dialogs.get(i).findViewById(R.id.textView_warn);
			if (v != null) {
				return ((TextView) v).getText().toString();
			}
		}
		return null;
	}
}
