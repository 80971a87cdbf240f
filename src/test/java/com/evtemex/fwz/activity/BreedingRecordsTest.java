/*
 * Robolectric tests that drive the breeding-records and customer-sales screens through their
 * views, against a stub server. They check both what each screen shows and the parameters of the
 * requests it sends. Each test logs in, reaches its screen from the user center, and then clicks
 * or types. Each step is followed by AppDriver.idle so that posted work, toasts and text watchers
 * settle before the assertions run. open and send wrap a UI action together with the URL it should
 * request: the tests use open's result as the new screen and send's result as that request's
 * parameters. server.lastParams reads what was sent most recently to a URL.
 */
package com.evtemex.fwz.activity;

import static com.evtemex.fwz.AppDriver.open;
import static com.evtemex.fwz.AppDriver.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtemex.fwz.AppDriver;
import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.recoder.BreedBatchActivity;
import com.evtemex.fwz.activity.recoder.BreedDetailActivity;
import com.evtemex.fwz.activity.recoder.DrugDetailActivity;
import com.evtemex.fwz.activity.recoder.FeedDetailActicity;
import com.evtemex.fwz.activity.recoder.FeedTypeActivity;
import com.evtemex.fwz.activity.recoder.IncomeDetailActivity;
import com.evtemex.fwz.activity.recoder.QuarySalesActivity;
import com.evtemex.fwz.activity.recoder.RecoderActicity;
import com.evtemex.fwz.activity.recoder.SalesDetailActivity;
import com.evtemex.fwz.activity.recoder.SecondTypeActivity;
import com.evtemex.fwz.activity.recoder.SelectBatchActivity;
import com.evtemex.fwz.graph.BarGraph;
import com.evtemex.fwz.wight.wheel.WheelView;
import com.evtemex.fwz.http.URLs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Jobs L1-L7: breeding records (养殖随手记) and customer sales statistics; a phone-sized screen shows the whole account list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class BreedingRecordsTest {

	/**
	 * Request log of the stub server. Tests read parameters from it after each open or send.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// Taken before each test, so that every helper below can inspect requests.
		server = AppDriver.server();
	}

	/** Home → user center → the entry with the id; waits for the screen's request to the action. */
	private Activity fromUserCenter(int entry, String action) throws Exception {
		// Login comes first, because the user-center icon lives on the main screen it returns.
		MainActivity main = AppDriver.login();
		main.findViewById(R.id.imageview_center).performClick();
		// follow returns the activity that the previous click started.
		Activity center = AppDriver.follow();
		// The entry click must produce a request to the action before the new screen is handed
		// back.
		return open(action, () -> center.findViewById(entry).performClick());
	}

	/** 养殖随手记 on the tab, and the page of that tab (the pager's page holding the view id). */
	private View recoderTab(Activity recoder, int tab, int viewInPage) {
		// The indicator's first child holds one view per tab, so the tab index is a position
		// inside it.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) recoder.findViewById(R.id.indicator)).getChildAt(0);
		tabs.getChildAt(tab).performClick();
		// The pager's page change is posted, so it must run before getCurrentItem is read.
		AppDriver.idle();
		// Fails right away if the tab click did not move the pager, rather than later on a missing
		// view.
		assertEquals(tab, ((ViewPager) recoder.findViewById(R.id.recoder_viewpager)).getCurrentItem());
		return page(recoder, viewInPage);
	}

	/**
	 * Pager child order is not used as the page index. The page is found by a view id that only it
	 * holds.
	 */
	private static View page(Activity recoder, int viewInPage) {
		ViewGroup pager = recoder.findViewById(R.id.recoder_viewpager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).findViewById(viewInPage) != null) {
				return pager.getChildAt(i);
			}
		}
		// Raised when no created page contains the id.
		throw new AssertionError("no page holds the view");
	}

	/**
	 * Every click is followed by idle, so toasts and screen changes it causes are visible to the
	 * next assertion.
	 */
	private void click(View page, int id) {
		page.findViewById(id).performClick();
		AppDriver.idle();
	}

	/**
	 * setText fires the field's text watchers. Idle lets their toasts and derived fields, such as
	 * computed costs, appear.
	 */
	private static void type(View page, int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
		AppDriver.idle();
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/**
	 * The most recent toast of the test, so it only reflects the last step when that step shows
	 * one.
	 */
	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Picks the batch in the row (1 the first) of the batch picker the page's 选择批次 opens. */
	private Map<String, String> pickBatch(View page, int row) throws Exception {
		// Opening the picker must trigger a batch-list request, and the picker itself is checked
		// by class.
		Activity select = open(URLs.breedBatchListQuery, () -> click(page, R.id.breed_detail_select));
		assertEquals(SelectBatchActivity.class, select.getClass());
		// Read before the row is picked, so it holds the picker's own first load.
		Map<String, String> params = server.lastParams(URLs.breedBatchListQuery);
		((ListView) select.findViewById(R.id.breed_batch_list)).performItemClick(null, row, 0);
		// Picking a row hands the batch back and closes the picker; idle runs that before
		// isFinishing is checked.
		AppDriver.idle();
		assertTrue(select.isFinishing());
		// Returned so that callers can check the picker's filter, such as BREED_END_MARK.
		return params;
	}

	/**
	 * The records screen is reached from the user center and loads the breed-type list as it
	 * opens.
	 */
	private Activity recoder() throws Exception {
		Activity recoder = fromUserCenter(R.id.center_recoder, URLs.getBreedTypeList);
		assertEquals(RecoderActicity.class, recoder.getClass());
		return recoder;
	}

	/** L1: a batch needs a leaf breed type (picked through the second level) and a count; saving moves to 记录支出. */
	@Test
	public void l1CreateBatch() throws Exception {
		Activity recoder = recoder();
		View page = page(recoder, R.id.recoder_grid);
		// With nothing filled in, the missing breed type is the first check that fails.
		click(page, R.id.recoder_submit);
		assertEquals("请选择养殖种类", toast());

		AdapterView<?> grid = (AdapterView<?>) page.findViewById(R.id.recoder_grid);
		// A top-level type opens a second-level list with another breed-type request; only a leaf
		// from that list can be used.
		Activity second = open(URLs.getBreedTypeList, () -> grid.performItemClick(grid.getChildAt(0), 0, 0));
		assertEquals(SecondTypeActivity.class, second.getClass());
		assertEquals("猪", ((TextView) second.findViewById(R.id.ab_title)).getText().toString());
		assertEquals(List.of("育肥猪", "仔猪"), AppDriver.texts(second.findViewById(R.id.list_type)));
		((ListView) second.findViewById(R.id.list_type)).performItemClick(null, 0, 0);
		AppDriver.idle();
		assertTrue(second.isFinishing());
		// The leaf choice is shown on the page, and the unit follows the chosen type.
		assertEquals("已选养殖种类: 育肥猪", text(page, R.id.recoder_type));
		assertEquals("头", text(page, R.id.recoder_unit));

		click(page, R.id.recoder_submit);
		assertEquals("请输入养殖数量", toast());
		// A count of zero is refused with its own message, separate from an empty count.
		type(page, R.id.recoder_num, "0");
		click(page, R.id.recoder_submit);
		assertEquals("初始养殖数量不能为0", toast());
		type(page, R.id.recoder_num, "120");
		// The time row opens a wheel dialog. Wheel items are zero-based, so items 8 and 4 become
		// month 9 and day 5 in the sent start time, which has no zero padding.
		click(page, R.id.rl_recoder_time);
		Dialog picker = ShadowDialog.getLatestDialog();
		((WheelView) picker.findViewById(R.id.piker_month)).setCurrentItem(8);
		((WheelView) picker.findViewById(R.id.piker_day)).setCurrentItem(4);
		picker.findViewById(R.id.ok).performClick();
		// send returns the parameters of the save request.
		Map<String, String> p = send(URLs.breedBatchSave, () -> click(page, R.id.recoder_submit));
		assertEquals("2026-9-5", p.get("BREED_START_TIME"));
		assertEquals("11", p.get("BREED_TYPE_ID"));
		assertEquals("120", p.get("BREED_ORIGINAL_NUM"));
		// An empty ID saves a new batch; l6 sends an existing ID to update one.
		assertEquals("", p.get("ID"));
		assertEquals("养殖批次保存成功", toast());
		// After a successful save the pager moves to tab 1, whose page now shows the new batch's
		// type.
		assertEquals(1, ((ViewPager) recoder.findViewById(R.id.recoder_viewpager)).getCurrentItem());
		assertEquals("养殖种类：育肥猪", text(page(recoder, R.id.breed_detail_food_type), R.id.breed_detail_type));
		// 编辑批次 opens the batch list with a batch-list request.
		Activity batches = open(URLs.breedBatchListQuery, () -> AppDriver.click(recoder, "编辑批次"));
		List<String> rows = AppDriver.texts(batches);
		assertTrue(rows.toString(), rows.contains("2026-9-5   育肥猪  120头"));
		// newest first, by date: September comes after November
		assertTrue(rows.toString(), rows.stream().filter(t -> t.startsWith("2026-")).findFirst().get().startsWith("2026-11-02"));
	}

	/** L2: a cost needs a batch and one complete group; the feed comes from the list and its amount is quantity × price. */
	@Test
	public void l2RecordCost() throws Exception {
		Activity recoder = recoder();
		// Tab 1 is the cost page; it is located by its feed field.
		View page = recoderTab(recoder, 1, R.id.breed_detail_food_type);
		click(page, R.id.recoder_submit);
		// With no batch picked, the batch check comes before any group check.
		assertEquals("请选择已有批次", toast());
		Map<String, String> first = pickBatch(page, 1);
		// The cost page's picker asks only for running batches (mark 0); l4's profit picker sends
		// 2.
		assertEquals("0", first.get("BREED_END_MARK"));
		// the picker asks for page 1 first, as its refresh does, so its load-more asks for page 2
		assertEquals("1", first.get("pageNum"));
		assertEquals("养殖种类：育肥猪", text(page, R.id.breed_detail_type));
		click(page, R.id.recoder_submit);
		assertEquals("至少选择一种支出", toast());

		// Feed search loads products filtered by the picked batch's type.
		Activity feed = open(URLs.getProductListByCompanyIdAndProductClassId, () -> click(page, R.id.breed_detail_food_type_search));
		assertEquals(FeedTypeActivity.class, feed.getClass());
		// 11 is the breed type id that l1 sends for the same type.
		assertEquals("11", server.lastParams(URLs.getProductListByCompanyIdAndProductClassId).get("productClassId"));
		((ListView) feed.findViewById(R.id.feed_list)).performItemClick(null, 0, 0);
		AppDriver.idle();
		assertEquals("育肥猪配合饲料", text(page, R.id.breed_detail_food_type));
		click(page, R.id.recoder_submit);
		assertEquals("请输入用料数量", toast());
		// The amount is quantity × price with two decimals: 60 × 140 = 8400.00.
		type(page, R.id.breed_detail_food_num, "60");
		type(page, R.id.breed_detail_food_price, "140");
		assertEquals("8400.00", text(page, R.id.breed_detail_food_cost));
		// A drug name without a quantity makes the drug group incomplete, so submitting is
		// refused.
		type(page, R.id.breed_detail_drug_name, "阿莫西林");
		click(page, R.id.recoder_submit);
		assertEquals("请输入用药数量", toast());
		// Clearing the name leaves only the complete feed group, so the next submit goes through.
		type(page, R.id.breed_detail_drug_name, "");

		// The cost request carries the batch id, the feed id and the computed feed amount.
		Map<String, String> p = send(URLs.breedBatchPaySave, () -> click(page, R.id.recoder_submit));
		assertEquals("1", p.get("BREED_BATCH_ID"));
		assertEquals("1", p.get("FEED_TYPE_ID"));
		assertEquals("8400.00", p.get("FEED_AMOUNT"));
		assertEquals("支出记录成功", toast());
		// Fields are emptied after a successful save.
		assertEquals("", text(page, R.id.breed_detail_food_num));
		// a 蛋鸡 batch is offered the feed for 蛋鸡
		pickBatch(page, 2);
		// Feed search for the second batch returns a different product list.
		Activity eggFeed = open(URLs.getProductListByCompanyIdAndProductClassId, () -> click(page, R.id.breed_detail_food_type_search));
		assertTrue(AppDriver.texts(eggFeed).toString(), AppDriver.texts(eggFeed).contains("蛋鸡预混料") && !AppDriver.texts(eggFeed).contains("育肥猪配合饲料"));
		// Tab 3 is batch profit; picking a batch there triggers the batch-account query.
		View profit = recoderTab(recoder, 3, R.id.batch_profit_list);
		send(URLs.breedBatchAccountListQuery, () -> pickBatch(profit, 2));
		// A loss is shown with a leading minus and two decimals.
		assertEquals("-1450.00", text(profit, R.id.batch_profit_money));
	}

	/** L3: income: the sold count may not pass the batch's stock; averages follow the amounts; the unit comes from the dialog. */
	@Test
	public void l3RecordIncome() throws Exception {
		Activity recoder = recoder();
		// Tab 2 is the income page; it is located by its sold-count field.
		View page = recoderTab(recoder, 2, R.id.recode_income_sale_num);
		// Typing a count before any batch is picked gives a toast, because the count is checked
		// against a batch's stock.
		type(page, R.id.recode_income_sale_num, "5");
		assertEquals("请先选择批次", toast());
		pickBatch(page, 1);
		// The first batch has 102 head in stock.
		assertEquals("养殖数量：102头", text(page, R.id.breed_detail_num));
		// 103 is more than the 102 in stock, so it is refused and the field is cleared.
		type(page, R.id.recode_income_sale_num, "103");
		assertEquals("销量数量大于目前批次存栏量", toast());
		assertEquals("", text(page, R.id.recode_income_sale_num));
		type(page, R.id.recode_income_sale_num, "20");
		// With a valid count, the missing amount is the next check.
		click(page, R.id.recoder_submit);
		assertEquals("请输入销售养殖金额", toast());
		type(page, R.id.recode_income_money, "52000");
		// The average is amount over count without decimals: 52000 / 20 = 2600.
		assertEquals("2600元", text(page, R.id.recode_income_price));

		// The unit row opens a list dialog. Row 3 gives 斤 on screen and is sent as
		// SALES_PRODUCT_UNIT 3.
		click(page, R.id.recoder_unit);
		Dialog units = ShadowDialog.getLatestDialog();
		((ListView) units.findViewById(R.id.unit_select_list)).performItemClick(null, 3, 0);
		assertEquals("斤", text(page, R.id.recoder_unit));
		type(page, R.id.recode_income_product_num, "30");
		type(page, R.id.recode_income_product_money, "900");
		// The by-product average is 900 / 30 = 30.
		assertEquals("30元", text(page, R.id.recode_income_product_price));

		Map<String, String> p = send(URLs.breedBatchIncomeSave, () -> click(page, R.id.recoder_submit));
		assertEquals("20", p.get("SALES_BREED_NUM"));
		assertEquals("52000", p.get("SALES_BREED_AMOUNT"));
		// The unit is sent as its index in the dialog, not as its text.
		assertEquals("3", p.get("SALES_PRODUCT_UNIT"));
		assertEquals("收入记录成功", toast());
		// Picking the batch again reloads its stock: 102 − 20 sold = 82.
		pickBatch(page, 1);
		assertEquals("养殖数量：82头", text(page, R.id.breed_detail_num));
	}

	/** L4: a batch's profit and entries; feed, drug and sales entries open their detail screens. */
	@Test
	public void l4BatchProfit() throws Exception {
		Activity recoder = recoder();
		// Tab 3 is batch profit; it is located by its entry list.
		View page = recoderTab(recoder, 3, R.id.batch_profit_list);
		// The second row of this picker is batch 1, which the account query asks for.
		assertEquals("1", send(URLs.breedBatchAccountListQuery, () -> pickBatch(page, 2)).get("BREED_BATCH_ID"));
		// The profit picker lists batches with mark 2, unlike the cost picker's 0.
		assertEquals("2", server.lastParams(URLs.breedBatchListQuery).get("BREED_END_MARK"));
		assertEquals("6950.00", text(page, R.id.batch_profit_money));
		// Label and amount sit in one text, split by a line break.
		assertEquals("收入金额(元)\n52000.00", text(page, R.id.batch_profit_income));
		List<String> texts = AppDriver.texts(page);
		// Costs are listed with a minus and income with a plus.
		assertTrue(texts.toString(), texts.contains("-8400.00"));
		assertTrue(texts.toString(), texts.contains("+52000.00"));

		ListView rows = page.findViewById(R.id.batch_profit_list);
		// Row 1 opens no screen.
		rows.performItemClick(null, 1, 0);
		assertNull(AppDriver.nextStarted());
		// Rows 2 to 4 open the feed, drug and income detail screens, in that order.
		Class<?>[] details = {FeedDetailActicity.class, DrugDetailActivity.class, IncomeDetailActivity.class};
		String[] shown = {"育肥猪配合饲料", "阿莫西林", "20 头"};
		Activity detail = null;
		for (int i = 0; i < 3; i++) {
			int row = i + 2;
			// Index i clicks row i + 2, so the loop covers rows 2, 3 and 4.
			detail = open(URLs.breedBatchAccountDetailQuery, () -> rows.performItemClick(null, row, 0));
			assertEquals(details[i], detail.getClass());
			// Each detail request asks for entry 102 + i: 102, 103, 104.
			assertEquals(String.valueOf(101 + i + 1), server.lastParams(URLs.breedBatchAccountDetailQuery).get("ID"));
			String all = AppDriver.texts(detail).toString();
			assertTrue(all, all.contains(shown[i]));
		}
		// the income detail's average, after its label alone, is its amount over its count: 52000 / 20
		assertEquals("2600.00元", text(detail.getWindow().getDecorView(), R.id.recode_income_price));
	}

	/** L5: overall profit (reached from 批次利润) of the batches since the first ended batch's start date; the tabs switch the bar graph and the batch profit. */
	@Test
	public void l5AllProfit() throws Exception {
		Activity recoder = recoder();
		// Tab 3 is selected first, so tab 4 is reached by a real switch.
		recoderTab(recoder, 3, R.id.batch_profit_list);
		// One-slot array, because the lambda may only write to a final variable.
		View[] page4 = new View[1];
		// Switching to tab 4 triggers the total-profit query, which send waits for.
		Map<String, String> p = send(URLs.breedBatchTotalProfitQuery, () -> page4[0] = recoderTab(recoder, 4, R.id.bargraph));
		View page = page4[0];
		// The start date is sent zero-padded, while the screen below shows it in Chinese form
		// without padding.
		assertEquals("2026-08-01", p.get("BREED_START_TIME"));
		assertEquals("2026年8月1日", text(page, R.id.profit_time));
		// Overall figures use comma grouping and two decimals.
		assertEquals("7,350.00", text(page, R.id.profit_account));
		assertEquals("6,950.00", text(page, R.id.batch_all_money));
		BarGraph graph = page.findViewById(R.id.bargraph);
		// Bar value is read from the graph object rather than from text.
		assertEquals(120f, graph.getBars().get(0).getValue(), 0f);
		assertTrue(AppDriver.texts(page).contains("1960"));

		// The type label switches the figures and the graph to that breed type's batches.
		AppDriver.withText(page, "蛋鸡").performClick();
		AppDriver.idle();
		assertEquals("-3,200.00", text(page, R.id.batch_all_money));
		// Each bar's goal value is checked after the switch.
		assertEquals(2000f, graph.getBars().get(0).getGoalValue(), 0f);
		assertEquals(40f, graph.getBars().get(1).getGoalValue(), 0f);
	}

	/** L6: batches in two tabs; a batch's counts recompute, a dead count past the stock is refused, ending asks first. */
	@Test
	public void l6EditAndEndBatch() throws Exception {
		Activity recoder = recoder();
		// 编辑批次 opens the batch list, which requests running batches.
		Activity batches = open(URLs.breedBatchListQuery, () -> AppDriver.click(recoder, "编辑批次"));
		assertEquals(BreedBatchActivity.class, batches.getClass());
		assertTrue(AppDriver.texts(batches).toString(), AppDriver.texts(batches).contains("2026-10-08   育肥猪  102头"));
		// The row's parent list is kept, so rows can be counted after the list reloads.
		ListView rows = (ListView) AppDriver.row(batches, "2026-10-08   育肥猪  102头").getParent();
		// Tapping a row opens its detail, which queries the batch by id.
		Activity detail = open(URLs.breedBatchDetailQuery, () -> AppDriver.clickRow(batches, "2026-10-08   育肥猪  102头"));
		assertEquals(BreedDetailActivity.class, detail.getClass());
		assertEquals("1", server.lastParams(URLs.breedBatchDetailQuery).get("ID"));
		View root = detail.getWindow().getDecorView();
		// Survival rate is shown as a percentage with two decimals.
		assertEquals("存活率：97.60%", text(root, R.id.breed_alive_percent));
		// 200 exceeds original plus restocked head, so it is refused with a toast.
		type(root, R.id.breed_dead_num, "200");
		assertEquals("死亡数量不能大于原始数量与补栏数量的和", toast());
		// With 4 dead, the alive count becomes 121 and the remaining count 101, both recomputed by
		// the field's watcher.
		type(root, R.id.breed_dead_num, "4");
		assertEquals("存活数量：121头", text(root, R.id.breed_alive_num));
		assertEquals("剩余数量：101头", text(root, R.id.breed_left_num));

		// Ending is marked first; submit then asks for confirmation instead of saving.
		click(root, R.id.breed_end);
		click(root, R.id.submit);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定结束该养殖批次", ((TextView) confirm.findViewById(R.id.text)).getText().toString());
		// The log size is taken before the save, so the wait below only counts list reloads after
		// it.
		int lists = server.log().size();
		// Confirming saves the same batch (ID 1) with end mark 1 and the typed dead count.
		Map<String, String> p = send(URLs.breedBatchSave, () -> confirm.findViewById(R.id.ok).performClick());
		assertEquals("1", p.get("ID"));
		assertEquals("1", p.get("BREED_END_MARK"));
		assertEquals("4", p.get("DIED_NUM"));
		// An ended batch can no longer be submitted or edited.
		assertEquals(View.GONE, root.findViewById(R.id.submit).getVisibility());
		assertFalse(root.findViewById(R.id.breed_dead_num).isEnabled());
		// The batch list reloads after the save; the running tab then has one row left.
		AppDriver.awaitRequestSince(URLs.breedBatchListQuery, lists);
		assertEquals(1, AppDriver.rowCount(rows));
		// The ended tab requests ended batches and shows this batch with count 125.
		AppDriver.click(batches, "养殖已结束");
		AppDriver.awaitRequest(URLs.breedBatchListQuery);
		assertTrue(AppDriver.texts(batches).toString(), AppDriver.texts(batches).contains("2026-10-08   育肥猪  125头"));
	}

	/** L7: customers' sales of the month by volume or income; a row opens that customer's products. */
	@Test
	public void l7CustomerSales() throws Exception {
		// The sales screen opens from the user center and queries customer sales at once.
		Activity sales = fromUserCenter(R.id.center_quary_sales, URLs.AppGetCustomerSales);
		assertEquals(QuarySalesActivity.class, sales.getClass());
		// The first load orders by volume (1).
		assertEquals("1", server.lastParams(URLs.AppGetCustomerSales).get("orderType"));
		// The month is sent as year and month only.
		assertEquals("2026-12", server.lastParams(URLs.AppGetCustomerSales).get("createDate2"));
		List<String> texts = AppDriver.texts(sales);
		assertTrue(texts.toString(), texts.contains("用户：王大海"));
		assertTrue(texts.contains("销量:3.20吨"));
		assertTrue(texts.contains("收入：12,800.00元"));
		// Under volume order, customers appear in the served ranking.
		assertTrue(texts.indexOf("用户：刘春生") < texts.indexOf("用户：陈玉兰"));
		// 按收入 resends the query with order type 2, which reverses these two customers.
		assertEquals("2", send(URLs.AppGetCustomerSales, () -> AppDriver.click(sales, "按收入")).get("orderType"));
		texts = AppDriver.texts(sales);
		assertTrue(texts.toString(), texts.indexOf("用户：陈玉兰") < texts.indexOf("用户：刘春生"));

		// A row opens the customer's detail, queried by customer id for the same month.
		Activity detail = open(URLs.AppGetCustomerSalesDetail, () -> AppDriver.clickRow(sales, "用户：刘春生"));
		assertEquals(SalesDetailActivity.class, detail.getClass());
		Map<String, String> p = server.lastParams(URLs.AppGetCustomerSalesDetail);
		assertEquals("CU002", p.get("customerId"));
		assertEquals("2026-12", p.get("createDate2"));
		texts = AppDriver.texts(detail);
		assertTrue(texts.toString(), texts.contains("用户：刘春生"));
		assertTrue(texts.contains("规格：25kg"));
		// The detail shows weight in tonnes and bag count together.
		assertTrue(texts.contains("销量：1.5吨 / 60袋"));
	}
}
