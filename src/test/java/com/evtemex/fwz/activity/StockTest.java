/*
 * Robolectric tests for the stock screens, run against a StubServer: the monthly stock list and a
 * product's movements, the stock-take form, and adding a product to that form. myStock logs in and
 * opens the list through the user center; stockCount opens the stock-take from a list, and k3
 * calls both twice to see its saved count after a reload. Where a count is submitted, the check is
 * on the JSON the form sends as stockProduct.
 */
package com.evtemex.fwz.activity;

import static com.evtemex.fwz.AppDriver.open;
import static com.evtemex.fwz.AppDriver.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtemex.fwz.AppDriver;
import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.mystock.MyStockDetail;
import com.evtemex.fwz.activity.mystock.MyStockList;
import com.evtemex.fwz.activity.mystock.ProductListActivity;
import com.evtemex.fwz.activity.mystock.StockAddActivity;
import com.evtemex.fwz.activity.mystock.StockCountActivity;
import com.evtemex.fwz.bean.StockCountBean;
import com.evtemex.fwz.http.URLs;
import com.evtemex.fwz.wight.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** Jobs K1-K3: my stock, stock-take, adding a product to the stock-take. */
@RunWith(RobolectricTestRunner.class)
public class StockTest {

	/**
	 * Set before each test; holds the recorded requests and the request log used by k2.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// Taken from AppDriver so the tests read the requests of the server the app talks to.
		server = AppDriver.server();
	}

	/** Home → user center → 我的库存, its list loaded. */
	private Activity myStock() throws Exception {
		// The stock list is reached through the user center icon on the home screen.
		MainActivity main = AppDriver.login();
		main.findViewById(R.id.imageview_center).performClick();
		Activity center = AppDriver.follow();
		// open is given the list URL and the click that leads to the list, and the activity it
		// returns must be MyStockList.
		Activity list = open(URLs.findRepositoryProductById, () -> center.findViewById(R.id.center_stock).performClick());
		assertEquals(MyStockList.class, list.getClass());
		return list;
	}

	/**
	 * Opens the stock-take from a loaded stock list with "盘点"; the screen loads
	 * findNowRepositoryProductMsgById.
	 */
	private Activity stockCount(Activity list) throws Exception {
		Activity count = open(URLs.findNowRepositoryProductMsgById, () -> AppDriver.click(list, "盘点"));
		assertEquals(StockCountActivity.class, count.getClass());
		return count;
	}

	/** K1: the month's stock list; a row opens that product's movements with last month's average price. */
	@Test
	public void k1MyStockAndDetail() throws Exception {
		Activity list = myStock();
		// The list is asked for the current month, "2026-12", in year-month form.
		assertEquals("2026-12", server.lastParams(URLs.findRepositoryProductById).get("yearMonth"));
		List<String> texts = AppDriver.texts(list);
		// 60.0 bags shown as 2.4 t is 0.04 t a bag; k2 expects 58 bags as 2.32 t, the same 0.04 t
		// each.
		assertTrue(texts.toString(), texts.contains("库存：2.4吨 (60.0包)"));
		assertTrue(texts.contains("仔猪教槽料"));

		ListView rows = list.findViewById(R.id.stock_list);
		// The item at position 2 is product "2", the piglet feed whose name and prices are checked
		// next.
		Activity detail = open(URLs.findRepositoryProductMsgById, () -> rows.performItemClick(null, 2, 0));
		assertEquals(MyStockDetail.class, detail.getClass());
		assertEquals("2", server.lastParams(URLs.findRepositoryProductMsgById).get("productId"));
		texts = AppDriver.texts(detail);
		assertTrue(texts.toString(), texts.contains("产品名称：仔猪教槽料"));
		// The detail shows the previous month's average price, 90.00 for November.
		assertTrue(texts.contains("2026年11月均价：90.00元"));
		// Movement XS20261208001 is listed and XS20261210001 is not.
		assertTrue(texts.contains("XS20261208001") && !texts.contains("XS20261210001"));

		// November's movements and stock
		detail.findViewById(R.id.stock_detail_month).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		((WheelView) picker.findViewById(R.id.piker_month)).setCurrentItem(10);
		// After the month is confirmed, the detail reloads with November's bill TH20261120001 and
		// November's stock-take line of 40 bags, 0.8 t.
		picker.findViewById(R.id.ok).performClick();
		AppDriver.idleUntil(() -> AppDriver.texts(detail).contains("TH20261120001"));
		assertTrue(AppDriver.texts(detail).contains("库存盘点：40.0袋 / 0.8吨"));
	}

	/** K2: stock-take asks for a count, submits the counted rows, and the stock list reloads. */
	@Test
	public void k2StockTake() throws Exception {
		Activity list = myStock();
		Activity count = stockCount(list);
		// The form starts from the listed stock of 60.0 bags.
		assertTrue(AppDriver.texts(count).contains("库存量：60.0包"));
		// Submitting before any count is typed shows "请输入盘点数".
		AppDriver.click(count, "确定");
		assertEquals("请输入盘点数", ShadowToast.getTextOfLatestToast());

		ListView rows = count.findViewById(R.id.stock_count_list);
		((EditText) rows.getChildAt(0).findViewById(R.id.stock_item_edit)).setText("58");
		// a count typed and cleared again is not sent
		EditText cleared = rows.getChildAt(1).findViewById(R.id.stock_item_edit);
		cleared.setText("7");
		cleared.setText("");
		// The log size before submitting lets awaitRequestSince wait for a list request made after
		// the submit, not the one from opening the list.
		int before = server.log().size();
		// Only the first row is sent: product 1, old 60.0, new 58.0, price "0.0"; the cleared row
		// is left out.
		assertEquals("[{\"PRODUCT_ID\":1,\"OLD_COUNT\":60.0,\"NEW_COUNT\":58.0,\"price\":\"0.0\"}]",
				send(URLs.saveRepositoryProductStock, () -> AppDriver.click(count, "确定")).get("stockProduct"));
		assertTrue(ShadowToast.showedToast("盘点提交成功"));
		assertTrue(count.isFinishing());
		// The list behind the form reloads with 58 bags, 2.32 t.
		AppDriver.idleUntil(() -> AppDriver.texts(list).contains("库存：2.32吨 (58.0包)"));
		AppDriver.awaitRequestSince(URLs.findRepositoryProductById, before);
	}

	/** K3: 增加产品 picks a product from the list, checks the form, saves it and puts it on top of the stock-take. */
	@Test
	public void k3AddProductToStockTake() throws Exception {
		Activity count = stockCount(myStock());
		AppDriver.click(count, "增加产品");
		Activity add = AppDriver.follow();
		assertEquals(StockAddActivity.class, add.getClass());
		// Saving with no product chosen shows "请选择产品".
		AppDriver.click(add, "确定");
		assertEquals("请选择产品", ShadowToast.getTextOfLatestToast());

		Activity products = open(URLs.findProductByCompanyId, () -> add.findViewById(R.id.rl_add_name).performClick());
		assertEquals(ProductListActivity.class, products.getClass());
		((ListView) products.findViewById(R.id.product_list)).performItemClick(null, 1, 0);
		AppDriver.idle();
		assertTrue(products.isFinishing());
		// Picking a product fills in its price of 100.00, but without a count the save still shows
		// the count toast.
		assertEquals("100.00", ((TextView) add.findViewById(R.id.add_price)).getText().toString());
		AppDriver.click(add, "确定");
		assertEquals("请输入盘点数", ShadowToast.getTextOfLatestToast());

		((EditText) add.findViewById(R.id.add_price)).setText("105");
		((EditText) add.findViewById(R.id.add_num)).setText("12");
		// The save sends productId "3" with price 105 and count 12, and closes the add screen.
		assertEquals("3", send(URLs.saveRepositoryProduct, () -> AppDriver.click(add, "确定")).get("productId"));
		assertTrue(add.isFinishing());
		AppDriver.idle();
		ListView rows = count.findViewById(R.id.stock_count_list);
		// The stock-take now has 3 rows, with the added product at position 0.
		assertEquals(3, rows.getCount());
		assertEquals("蛋鸡预混料", ((StockCountBean.DataEntity) rows.getItemAtPosition(0)).INVENTORY_NAME);
		// Only the new row is sent, from old count 0.0 to 12.0 at price "105.0".
		assertEquals("[{\"PRODUCT_ID\":3,\"OLD_COUNT\":0.0,\"NEW_COUNT\":12.0,\"price\":\"105.0\"}]",
				send(URLs.saveRepositoryProductStock, () -> AppDriver.click(count, "确定")).get("stockProduct"));
		// In a freshly opened stock-take the saved product is at position 2, no longer first, with
		// a stock of 12.0.
		ListView again = (ListView) stockCount(myStock()).findViewById(R.id.stock_count_list);
		assertEquals(12.0, ((StockCountBean.DataEntity) again.getItemAtPosition(2)).STOCK_NUM, 0);
	}
}
