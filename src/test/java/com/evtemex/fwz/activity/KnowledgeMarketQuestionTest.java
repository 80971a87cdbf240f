/*
 * Robolectric tests of the knowledge, market and question screens, run against the stub server
 * through AppDriver. Each test starts or logs in to MainActivity, clicks a home entry, follows the
 * screen it starts, then checks the parameters the stub server logged and the texts the screen
 * shows. Where a screen loads on opening, the test first records server.log().size(), so that
 * awaitRequestSince matches only requests made by the new screen and not earlier ones from the
 * home screen.
 */
package com.evtemex.fwz.activity;

import static com.evtemex.fwz.AppDriver.row;
import static com.evtemex.fwz.AppDriver.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.evtemex.fwz.AppDriver;
import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.breedknowledge.BreedKnowledgeListActivity;
import com.evtemex.fwz.activity.breedknowledge.KnowledgeInfoActivity;
import com.evtemex.fwz.activity.breedknowledge.QuestionActivity;
import com.evtemex.fwz.activity.market.MarketClassificationActivity;
import com.evtemex.fwz.http.URLs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Jobs D1-D3: farming knowledge, market information, asking about a document. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeMarketQuestionTest {

	/**
	 * Stub server handle, taken again before each test; its log and lastParams are what the
	 * assertions read.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.server();
	}

	/** D1: the home tile lists the kinds of animal; one opens its knowledge in two tabs. */
	@Test
	public void d1FarmingKnowledge() throws Exception {
		MainActivity main = AppDriver.start(MainActivity.class);
		main.findViewById(R.id.main_farmingKnowledge).performClick();
		// The log size is taken before follow(), so the awaitRequestSince below matches only a
		// BREED_KNOWLEDGE request logged from this point on.
		int before = server.log().size();
		Activity kinds = AppDriver.follow();
		assertEquals(BreedKnowledgeListActivity.class, kinds.getClass());
		AppDriver.awaitRequestSince(URLs.BREED_KNOWLEDGE, before);
		assertTrue(AppDriver.texts(kinds).containsAll(List.of("猪", "蛋鸡", "肉鸭", "反刍")));

		// row() turns the view showing this kind into its list row; clicking that row opens the
		// knowledge screen for the kind.
		row(AppDriver.withText(kinds.getWindow().getDecorView(), "蛋鸡")).performClick();
		before = server.log().size();
		Activity knowledge = AppDriver.follow();
		assertEquals(KnowledgeInfoActivity.class, knowledge.getClass());
		Map<String, String> p = AppDriver.awaitRequestSince(URLs.BREED_MANAGE, before);
		// Two parameters are joined so that one assertion checks both: knowledge type 1 for the
		// first tab and breed type id 2 for the chosen kind.
		assertEquals("1/2", p.get("KNOWLEDGE_TYPE") + "/" + p.get("BREED_TYPE_ID"));
		List<String> texts = AppDriver.texts(knowledge);
		// An article of another kind must be absent, so the list is filtered by the chosen kind.
		assertTrue(texts.toString(), texts.containsAll(List.of("养殖管理", "蛋鸡产蛋高峰期饲养管理")) && !texts.contains("冬季猪舍保温与通风要点"));

		// send runs the click, waits for the BREED_MANAGE request and returns its parameters;
		// switching tab keeps the breed type and changes only the knowledge type, to 2.
		p = send(URLs.BREED_MANAGE, knowledge.findViewById(R.id.tab_diseasecontrol)::performClick);
		assertEquals("2/2", p.get("KNOWLEDGE_TYPE") + "/" + p.get("BREED_TYPE_ID"));
		assertTrue(knowledge.findViewById(R.id.tab_diseasecontrol).isSelected());
		assertTrue(AppDriver.texts(knowledge).contains("蛋鸡新城疫的免疫与防控"));
	}

	/** D2: the market banner opens the market information: kinds on the left, the chosen kind's news on the right. */
	@Test
	public void d2MarketInformation() throws Exception {
		MainActivity main = AppDriver.start(MainActivity.class);
		ViewPager banner = main.findViewById(R.id.pager_banner);
		// Banner pages arrive after a server answer; without this wait, getChildAt(0) would find
		// no page.
		AppDriver.idleUntil(() -> banner.getChildCount() > 0);
		banner.getChildAt(0).findViewById(R.id.banner_iv).performClick();
		int before = server.log().size();
		Activity market = AppDriver.follow();
		assertEquals(MarketClassificationActivity.class, market.getClass());
		assertEquals("1", AppDriver.awaitRequestSince(URLs.MARKET_LIST, before).get("breedTypeId"));
		assertTrue(AppDriver.texts(market).containsAll(List.of("行情信息", "猪", "反刍", "12月山东生猪价格小幅上涨", "玉米豆粕行情周报")));

		// performItemClick needs the adapter position of the row, which getPositionForView derives
		// from the row's view.
		View kind = AppDriver.withText(market.getWindow().getDecorView(), "蛋鸡");
		AdapterView<?> kinds = (AdapterView<?>) market.findViewById(R.id.listview_classify);
		Map<String, String> p = send(URLs.MARKET_LIST, () -> kinds.performItemClick(kind, kinds.getPositionForView(kind), 0));
		// Choosing a kind asks again from page 1 with that kind's id, 2.
		assertEquals("2/1", p.get("breedTypeId") + "/" + p.get("currentPage"));
		// The first kind's news must be replaced, not kept alongside the new kind's news.
		assertTrue(AppDriver.texts(market).contains("鸡蛋价格节前回落") && !AppDriver.texts(market).contains("玉米豆粕行情周报"));
	}

	/** D3: a purchase plan's question button opens the question screen, which sends the question about that plan. */
	@Test
	public void d3AskAboutAPlan() throws Exception {
		// The user and company ids of this login come back in the QUIZ request checked below.
		MainActivity main = AppDriver.login();
		main.findViewById(R.id.main_changePlan).performClick();
		int before = server.log().size();
		Activity plans = AppDriver.follow();
		AppDriver.awaitRequestSince(URLs.MODIFY_PLAN_LIST, before);
		// The first question button found belongs to the first plan, as the plan number on the
		// question screen shows.
		AppDriver.withText(plans.getWindow().getDecorView(), "提问").performClick();
		Activity question = AppDriver.follow();
		assertEquals(QuestionActivity.class, question.getClass());
		assertTrue(AppDriver.texts(question).contains("单据编号：JH20261201001"));

		question.findViewById(R.id.btn_question).performClick();
		// An empty question is refused with a toast.
		assertEquals("请输入您的问题", ShadowToast.getTextOfLatestToast());
		((EditText) question.findViewById(R.id.edtTxt_msg)).setText("能否提前两天发货？");
		Map<String, String> p = send(URLs.QUIZ, question.findViewById(R.id.btn_question)::performClick);
		assertEquals("能否提前两天发货？", p.get("questionContent"));
		// Question type 5, source document type 1, plan id 1 and plan number, joined into one
		// string for a single check.
		assertEquals("5/1/1/JH20261201001", p.get("questionType") + "/" + p.get("sourceDocumentType") + "/"
				+ p.get("sourceDocumentId") + "/" + p.get("sourceDocumentNumber"));
		assertEquals("U001/C001", p.get("userId") + "/" + p.get("companyId"));
		assertEquals("提交成功，我们会尽快答复您", ShadowToast.getTextOfLatestToast());
		// After success, the sent question is listed on the screen and the input field is emptied.
		assertTrue(AppDriver.texts(question).contains("能否提前两天发货？"));
		assertEquals("", ((EditText) question.findViewById(R.id.edtTxt_msg)).getText().toString());
	}
}
