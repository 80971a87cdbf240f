package com.evtemex.fwz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.webkit.WebView;

import com.evtemex.fwz.AppDriver;
import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.mypoints.IntegralMallActivity;
import com.evtemex.fwz.activity.mypoints.IntegralRuleActivity;
import com.evtemex.fwz.activity.mypoints.IntegralStandardActivity;
import com.evtemex.fwz.activity.mypoints.LotteryActivity;
import com.evtemex.fwz.activity.mypoints.LotteryView;
import com.evtemex.fwz.activity.mypoints.MyPointsActivity;
import com.evtemex.fwz.activity.myprofit.MyProfitActivity;
import com.evtemex.fwz.activity.myprofit.MyProfitDetailActivity;
import com.evtemex.fwz.http.URLs;
import com.evtemex.fwz.wight.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/** Jobs C1-C7: points, points mall, lottery, profit. */
@RunWith(RobolectricTestRunner.class)
public class PointsProfitTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.server();
	}

	/** C1, C2: balance and detail, exchange and winning records; the points standard. */
	@Test
	public void c1c2MyPoints() throws Exception {
		MainActivity main = AppDriver.login();
		main.findViewById(R.id.main_myIntegral).performClick();
		Activity points = AppDriver.follow();
		assertEquals(MyPointsActivity.class, points.getClass());
		AppDriver.awaitRequest(URLs.queryIntergralDetail);
		assertEquals("DM001", server.lastParams(URLs.queryIntergralDetail).get("manageFileId"));
		List<String> texts = AppDriver.texts(points);
		assertTrue(texts.toString(), texts.contains("860") && texts.contains("购买饲料奖励") && texts.contains("-120"));
		// 查看更多 adds the 7 older of the 17 details to the first 10
		ListView details = points.findViewById(R.id.xListView);
		AppDriver.loadMore(details, URLs.queryIntergralDetail);
		assertEquals(17, AppDriver.rowCount(details));

		AppDriver.click(points, "兑换记录");
		AppDriver.awaitRequest(URLs.queryMyExchange);
		assertTrue(AppDriver.texts(points).containsAll(List.of("兑换数量  1\n使用金豆  120", "未领取")));
		AppDriver.click(points, "中奖记录");
		AppDriver.awaitRequest(URLs.myLuckRecord);
		assertTrue(AppDriver.texts(points).contains("保温杯"));

		// C2
		AppDriver.click(points, "积分标准");
		Activity standard = AppDriver.follow();
		assertEquals(IntegralStandardActivity.class, standard.getClass());
		AppDriver.awaitRequest(URLs.queryScoreAndSetting);
		texts = AppDriver.texts(standard);
		assertTrue(texts.toString(), texts.contains("每购买1吨饲料") && texts.contains("100"));
	}

	/** C3, C4, C5: the TO_SCORE banner opens the mall; exchange, rules, lottery draw. */
	@Test
	@Config(qualifiers = "w360dp-h720dp") // a phone tall enough to show the winners below the wheel
	public void c3c4c5MallRulesLottery() throws Exception {
		MainActivity main = AppDriver.login();
		AppDriver.idleUntil(() -> ((ViewPager) main.findViewById(R.id.pager_banner)).getAdapter() != null
				&& ((android.view.ViewGroup) main.findViewById(R.id.viewGroup)).getChildCount() == 3);
		// logged in, the TO_SCORE banner is shown too: tap the banners until one opens the mall
		ViewPager banner = main.findViewById(R.id.pager_banner);
		for (int i = 0; i < banner.getChildCount() && !IntegralMallActivity.class.getName().equals(
				shadowOf(main).peekNextStartedActivity() == null ? null
						: shadowOf(main).peekNextStartedActivity().getComponent().getClassName()); i++) {
			AppDriver.nextStarted();
			banner.getChildAt(i).findViewById(R.id.banner_iv).performClick();
		}
		Activity mall = AppDriver.follow();
		assertEquals(IntegralMallActivity.class, mall.getClass());
		AppDriver.awaitRequest(URLs.scoreMarketDaily);
		assertTrue(AppDriver.texts(mall).contains("860积分"));

		ListView list = mall.findViewById(R.id.list);
		View row = rowOf(list, "洗衣粉2千克");
		row.findViewById(R.id.duihuan).performClick();
		assertEquals("请输入兑换数量", ShadowToast.getTextOfLatestToast());
		row = rowOf(list, "洗衣粉2千克");
		for (int i = 0; i < 5; i++) {
			row.findViewById(R.id.increase).performClick();
		}
		assertTrue(AppDriver.texts(row).contains("所需金豆：150"));
		row.findViewById(R.id.duihuan).performClick();
		AppDriver.awaitRequest(URLs.exchangeProduct);
		assertEquals("2002", server.lastParams(URLs.exchangeProduct).get("productId"));
		assertEquals("5", server.lastParams(URLs.exchangeProduct).get("count"));
		assertEquals("兑换成功，请到服务站领取", ShadowToast.getTextOfLatestToast());
		assertTrue(AppDriver.texts(mall).contains("710积分"));
		// an exchange the points can't cover is refused: 6 x 120 is more than 710
		row = rowOf(list, "花生油5升");
		for (int i = 0; i < 6; i++) {
			row.findViewById(R.id.increase).performClick();
		}
		AppDriver.send(URLs.exchangeProduct, row.findViewById(R.id.duihuan)::performClick);
		assertEquals("您的积分不足，无法兑换", ShadowToast.getTextOfLatestToast());
		assertTrue(AppDriver.texts(mall).contains("710积分"));
		// the count field takes seven digits, as many as its plus button reaches, so the count fits an int
		row = rowOf(list, "洗衣粉2千克");
		((EditText) row.findViewById(R.id.edit_num)).setText("12345678901");
		assertTrue(AppDriver.texts(row).toString(), AppDriver.texts(row).contains("所需金豆：37037010"));

		// C4
		AppDriver.click(mall, "积分规则");
		Activity rules = AppDriver.follow();
		assertEquals(IntegralRuleActivity.class, rules.getClass());
		AppDriver.awaitRequest(URLs.INTEGRAL_RULE_DETAIL);
		String html = shadowOf((WebView) rules.findViewById(R.id.rulewebView)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("每购买1吨饲料积100分"));

		// C5
		AppDriver.click(mall, "积分抽奖");
		Activity lottery = AppDriver.follow();
		assertEquals(LotteryActivity.class, lottery.getClass());
		AppDriver.awaitRequest(URLs.luckRecord);
		AppDriver.awaitRequest(URLs.luckProductList);
		List<String> texts = AppDriver.texts(lottery);
		assertTrue(texts.toString(), texts.contains("710积分") && texts.contains("20积分/次") && texts.contains("历下服务站"));
		// the company's winners, each with the station of its user
		assertTrue(texts.toString(), texts.contains("历城服务站") && !texts.contains("黄岛服务站"));
		// a second tap before the draw is answered sends no second draw
		int logged = server.log().size();
		lottery.findViewById(R.id.id_start_btn).performClick();
		lottery.findViewById(R.id.id_start_btn).performClick();
		AppDriver.awaitRequest(URLs.luckResult);
		assertEquals(1, server.log().stream().skip(logged).filter(l -> l.startsWith(URLs.luckResult)).count());
		assertTrue(AppDriver.texts(lottery).contains("690积分"));
		LotteryView wheel = lottery.findViewById(R.id.id_lottery);
		assertTrue(wheel.isRotateEnabled());
		lottery.onBackPressed();
		assertEquals("正在抽奖，请稍后退出", ShadowToast.getTextOfLatestToast());
		// the wheel's drawing thread needs a real surface; stand in for its frames, which turn the
		// wheel by its speed until it stops inside the sector of the prize the server drew
		float angle = 0;
		for (float speed = field(wheel, "speed"); speed > 0; speed -= field(wheel, "acceleration")) {
			angle += speed;
		}
		Dialog before = ShadowDialog.getLatestDialog();
		wheel.setRotateEnabled(false);
		wheel.proRotateStop(angle);
		AppDriver.idle();
		Dialog won = ShadowDialog.getLatestDialog();
		assertTrue(won == before || List.of("恭喜您中奖！\n电动喷雾器", "恭喜您中奖！\n保温杯", "恭喜您中奖！\n毛巾两条")
				.containsAll(AppDriver.texts(won.getWindow().getDecorView()).subList(0, 1)));
		if (won != before) {
			// the winners list shows the new winner as it shows the others: the station and a masked phone
			Activity relisted = AppDriver.open(URLs.luckRecord, () -> AppDriver.click(mall, "积分抽奖"));
			List<String> winners = AppDriver.texts(relisted.findViewById(R.id.win_list));
			assertEquals(winners.toString(), 2, Collections.frequency(winners, "138****0001"));
			assertEquals(2, Collections.frequency(winners, "历下服务站"));
		}
	}

	/** C6, C7: last month's profit, month check, freight price, sales and cost detail. */
	@Test
	public void c6c7MyProfit() throws Exception {
		MainActivity main = AppDriver.login();
		main.findViewById(R.id.imageview_center).performClick();
		Activity center = AppDriver.follow();
		center.findViewById(R.id.center_profit).performClick();
		Activity profit = AppDriver.follow();
		assertEquals(MyProfitActivity.class, profit.getClass());
		AppDriver.awaitRequest(URLs.AppGetProfit);
		assertEquals("2026-11", server.lastParams(URLs.AppGetProfit).get("createDate2"));
		assertEquals("D001", server.lastParams(URLs.AppGetProfit).get("distributorId"));
		List<String> texts = AppDriver.texts(profit);
		assertTrue(texts.toString(), texts.contains("2026年11月") && texts.contains("16,175.00") && texts.contains("运费单价：30.00元/吨")
				&& texts.contains("成本：52.5吨，金额：171,250.00元"));

		// the current month has no settled cost; an earlier month loads
		AppDriver.click(profit, "2026年11月");
		Dialog picker = ShadowDialog.getLatestDialog();
		((WheelView) picker.findViewById(R.id.piker_month)).setCurrentItem(11);
		picker.findViewById(R.id.ok).performClick();
		assertEquals("因本月未结账，成本无法计算，暂不能给您提供，十分抱歉！", ShadowToast.getTextOfLatestToast());
		AppDriver.click(profit, "2026年11月");
		picker = ShadowDialog.getLatestDialog();
		((WheelView) picker.findViewById(R.id.piker_month)).setCurrentItem(9);
		picker.findViewById(R.id.ok).performClick();
		AppDriver.idleUntil(() -> "2026-10".equals(server.lastParams(URLs.AppGetProfit).get("createDate2")));
		AppDriver.awaitRequest(URLs.AppGetProfit);

		// freight price: empty input is refused, a price is saved and counts in the month's profit
		profit.findViewById(R.id.rl_delivery_price).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.input_price)).setText("");
		input.findViewById(R.id.ok).performClick();
		assertEquals("请输入运费单价", ShadowToast.getTextOfLatestToast());
		((EditText) input.findViewById(R.id.input_price)).setText("35");
		input.findViewById(R.id.ok).performClick();
		AppDriver.awaitRequest(URLs.AppAddOrUpdateFreight);
		assertEquals("35", server.lastParams(URLs.AppAddOrUpdateFreight).get("expressPrice"));
		assertEquals("2026-10", server.lastParams(URLs.AppAddOrUpdateFreight).get("createDate2"));
		assertEquals("运费单价保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(AppDriver.texts(profit).contains("35元/吨"));
		int before = server.log().size();
		AppDriver.click(profit, "2026年10月");
		picker = ShadowDialog.getLatestDialog();
		((WheelView) picker.findViewById(R.id.piker_month)).setCurrentItem(9);
		picker.findViewById(R.id.ok).performClick();
		AppDriver.awaitRequestSince(URLs.AppGetProfit, before);
		assertTrue(AppDriver.texts(profit).toString(), AppDriver.texts(profit).contains("11,950.00"));

		// C7
		profit.findViewById(R.id.profit_sale).performClick();
		Activity sales = AppDriver.follow();
		assertEquals(MyProfitDetailActivity.class, sales.getClass());
		AppDriver.awaitRequest(URLs.AppGetProfitDetailSales);
		assertEquals("2026-10", server.lastParams(URLs.AppGetProfitDetailSales).get("createDate2"));
		texts = AppDriver.texts(sales);
		assertTrue(texts.toString(), texts.contains("销量明细") && texts.contains("金额：72000.0元") && texts.contains("销量：20吨 / 500袋"));
		profit.findViewById(R.id.profit_cost).performClick();
		Activity cost = AppDriver.follow();
		AppDriver.awaitRequest(URLs.AppGetProfitDetailIncomes);
		texts = AppDriver.texts(cost);
		assertTrue(texts.toString(), texts.contains("成本明细") && texts.contains("成本：64000.0元"));
	}

	private static float field(Object o, String name) throws ReflectiveOperationException {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.getFloat(o);
	}

	/** The row of a list that shows the text. */
	static View rowOf(ListView list, String text) {
		View v = AppDriver.withText(list, text);
		while (v.getParent() != list) {
			v = (View) v.getParent();
		}
		return v;
	}
}
