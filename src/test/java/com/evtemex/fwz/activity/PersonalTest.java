/*
 * Robolectric tests of the personal center and the screens it opens, run against the stub server.
 * userCenter logs in, either by default or as a given phone and company, opens the user center
 * from the avatar and waits for the account manager request; open clicks a view by id and follows
 * the screen it starts, while click only lets the main looper run. The tests read request
 * parameters from server.lastParams, toasts from ShadowToast and dialogs from ShadowDialog.
 * Several tests end by opening a screen again to check that the stub server kept the change. row
 * lays out a ListView at a fixed size so that its rows exist as views.
 */
package com.evtemex.fwz.activity;

import static com.evtemex.fwz.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtemex.fwz.AppDriver;
import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.buymaterial.ShippingAddressListActivity;
import com.evtemex.fwz.activity.login.LoginActivity;
import com.evtemex.fwz.activity.personal.AboutusActivity;
import com.evtemex.fwz.activity.personal.InformationActivity;
import com.evtemex.fwz.activity.personal.InformationDetailActivity;
import com.evtemex.fwz.activity.personal.PersonalActivity;
import com.evtemex.fwz.activity.personal.ResetPasswordActivity;
import com.evtemex.fwz.activity.personal.SettingActivity;
import com.evtemex.fwz.activity.personal.SuggestActivity;
import com.evtemex.fwz.activity.personal.UpdatePhoneActivity;
import com.evtemex.fwz.activity.personal.UserCenterActivity;
import com.evtemex.fwz.activity.personal.UserInfoActivity;
import com.evtemex.fwz.activity.personal.ValidateActivity;
import com.evtemex.fwz.activity.personal.YuEActivity;
import com.evtemex.fwz.http.URLs;
import com.evtemex.fwz.wight.pullzoomview.PullToZoomScrollViewEx;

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

/** Jobs B1-B10: the personal center and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

	/**
	 * Stub server handle, taken again before each test.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppDriver.server();
	}

	/** Logs in and opens the user center from the home screen's avatar. */
	private UserCenterActivity userCenter() throws Exception {
		// Uses AppDriver's default login, station DM001 of company C001, as b2 checks.
		return userCenter(AppDriver.login());
	}

	/**
	 * Waiting for findMainSalesman lets the header texts, such as the manager's name and phone,
	 * fill in before a test reads them.
	 */
	private UserCenterActivity userCenter(MainActivity main) throws Exception {
		main.findViewById(R.id.imageview_center).performClick();
		UserCenterActivity center = (UserCenterActivity) AppDriver.follow();
		AppDriver.awaitRequest(URLs.findMainSalesman);
		return center;
	}

	/**
	 * Returns the activity started by the click; callers cast it when they need its type.
	 */
	private static Activity open(Activity from, int id) throws Exception {
		from.findViewById(id).performClick();
		return AppDriver.follow();
	}

	/**
	 * Idles so that work posted by the click runs before the assertions that follow.
	 */
	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		AppDriver.idle();
	}

	/** B1: logged out, the avatar opens the personal center: settings, login, messages, about (group). */
	@Test
	public void b1PersonalLoggedOut() throws Exception {
		// Started without a login, the avatar opens PersonalActivity, not the user center that the
		// other tests reach after logging in.
		MainActivity main = AppDriver.start(MainActivity.class);
		Activity personal = open(main, R.id.imageview_center);
		assertEquals(PersonalActivity.class, personal.getClass());
		// nextStarted gives the class name of the screen asked for, so the personal screen stays
		// the one clicked on.
		click(personal, R.id.imageView_right);
		assertEquals(SettingActivity.class.getName(), AppDriver.nextStarted());
		click(personal, R.id.layout_login);
		assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted());
		click(personal, R.id.layout_myinfo);
		assertEquals(InformationActivity.class.getName(), AppDriver.nextStarted());
		Activity about = open(personal, R.id.layout_about);
		// This path asks for the group's page with getAboutUsForGroup; from the user center, b9
		// asks for the company's page instead.
		AppDriver.awaitRequest(URLs.getAboutUsForGroup);
		assertTrue(((TextView) about.findViewById(R.id.textView_content)).getText().toString().startsWith("集团成立于1995年"));
	}

	/** B2: the user center shows the name and the account manager, calls him, and opens its entries. */
	@Test
	public void b2UserCenter() throws Exception {
		UserCenterActivity center = userCenter();
		// The manager is looked up by the station id DM001 of the default login.
		assertEquals("DM001", server.lastParams(URLs.findMainSalesman).get("distributorOrCustomerId"));
		List<String> texts = AppDriver.texts(center);
		assertTrue(texts.toString(), texts.contains("张三"));
		assertTrue(texts.toString(), texts.contains("专属客服：赵经理 13700000001"));

		// Adds to the shadow package manager a dialer that answers ACTION_DIAL on tel: URIs in the
		// default category, so that the DIAL intent has a target.
		IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
		dial.addDataScheme("tel");
		dial.addCategory(Intent.CATEGORY_DEFAULT);
		ComponentName dialer = new ComponentName("com.android.dialer", "com.android.dialer.Dialer");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(dialer);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(dialer, dial);
		click(center, R.id.center_kefu);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("当前号码： 13700000001", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
		// The dial button of the dialog starts ACTION_DIAL with the manager's number as a tel:
		// URI.
		AppDriver.withText(dialog.getWindow().getDecorView(), "拨号").performClick();
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:13700000001", call.getDataString());

		// ids and screens are parallel arrays: clicking ids[i] must start
		// com.evtemex.fwz.activity. plus screens[i], so both must keep the same length and order.
		int[] ids = {R.id.imageView_right, R.id.iv_user_head, R.id.center_account, R.id.center_suggest, R.id.center_aboutus,
				R.id.center_tuihuodan, R.id.center_stock, R.id.center_recoder, R.id.center_quary_sales};
		String[] screens = {"personal.SettingActivity", "personal.UserInfoActivity", "personal.YuEActivity",
				"personal.SuggestActivity", "personal.AboutusActivity", "myreturnofgoods.MyReturnOfGoodsActivity",
				"mystock.MyStockList", "recoder.RecoderActicity", "recoder.QuarySalesActivity"};
		for (int i = 0; i < ids.length; i++) {
			click(center, ids[i]);
			assertEquals("com.evtemex.fwz.activity." + screens[i], AppDriver.nextStarted());
		}
		// pulled down, the header grows and springs back, also when a touch stops it at once
		PullToZoomScrollViewEx scroll = center.findViewById(R.id.scroll_view);
		// The zoom view's parent is the header whose layout height the pull changes.
		View header = (View) scroll.getZoomView().getParent();
		int height = header.getHeight();
		// Each pair is an action and a y value, with x fixed at 10: the first gesture pulls from
		// 100 to 300, 200 px down, then lets go; the second presses and lifts at the same point, a
		// touch that stops the spring back at once.
		for (int[] touch : new int[][] {{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300},
				{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_UP, 300}}) {
			scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], 10, touch[1], 0));
		}
		// 500 ms of looper time lets the spring back finish.
		AppDriver.idleFor(500);
		// After both gestures the header must be back at the height measured before the pull.
		assertEquals(height, header.getLayoutParams().height);
	}

	/** B3: settings show the version; a newer one on the server is offered for update. */
	@Test
	public void b3Settings() throws Exception {
		// On opening, settings asks the server for the latest version.
		Activity setting = open(userCenter(), R.id.imageView_right);
		AppDriver.awaitRequest(URLs.checkAppVersion);
		List<String> texts = AppDriver.texts(setting);
		// The current version comes from the app and the latest from the server's answer; v1.2.0
		// is newer, so an update is offered.
		assertTrue(texts.toString(), texts.contains("当前版本号 v1.0"));
		assertTrue(texts.toString(), texts.contains("最新版本 v1.2.0"));
		// The update row shows a dialog that asks whether to update now.
		click(setting, R.id.setting_update);
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		AppDriver.withText(prompt.getWindow().getDecorView(), "检测到新版本，立即更新吗？");
	}

	/** B4: personal info shows phone and default address; its rows open address list, phone and password screens. */
	@Test
	public void b4UserInfo() throws Exception {
		Activity info = open(userCenter(), R.id.iv_user_head);
		assertEquals(UserInfoActivity.class, info.getClass());
		// Phone and default address are filled from getPersonalInformationByUserId.
		AppDriver.awaitRequest(URLs.getPersonalInformationByUserId);
		assertEquals("13800000001", ((TextView) info.findViewById(R.id.user_phone)).getText().toString());
		assertEquals("山东省济南市历下区 经十路100号", ((TextView) info.findViewById(R.id.user_address)).getText().toString());
		// Each row opens its screen; only the class name of the started screen is compared.
		click(info, R.id.rl_user_address);
		assertEquals(ShippingAddressListActivity.class.getName(), AppDriver.nextStarted());
		click(info, R.id.rl_user_reset);
		assertEquals(ResetPasswordActivity.class.getName(), AppDriver.nextStarted());
		click(info, R.id.rl_user_phone);
		assertEquals(ValidateActivity.class.getName(), AppDriver.nextStarted());
	}

	/** B5: the password is checked again, then the new phone gets an SMS code and is saved, for each company. */
	@Test
	public void b5ChangePhone() throws Exception {
		// Logs in as the second station's phone under company C001; the validate screen shows that
		// phone filled in.
		Activity info = open(userCenter(AppDriver.login("13800000002", "C001")), R.id.iv_user_head);
		Activity validate = open(info, R.id.rl_user_phone);
		assertEquals("13800000002", ((TextView) validate.findViewById(R.id.editText_username)).getText().toString());
		// An empty password is refused with a toast.
		click(validate, R.id.button_vadidate);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type(validate, R.id.editText_pwd, "123456");
		click(validate, R.id.button_vadidate);
		// The password is checked by a LOGIN request; on success the phone update screen is
		// started.
		AppDriver.awaitRequest(URLs.LOGIN);
		assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
		Activity update = AppDriver.follow();
		assertEquals(UpdatePhoneActivity.class, update.getClass());

		// A five-digit number fails the phone format check.
		type(update, R.id.user_phone, "12345");
		click(update, R.id.user_check);
		assertEquals("手机号码不符合规则", ShadowToast.getTextOfLatestToast());
		type(update, R.id.user_phone, "13800000009");
		type(update, R.id.user_checkma, "111111");
		type(update, R.id.user_password, "123456");
		click(update, R.id.update_phone_submit);
		// Submitting before a code was asked for is refused, even with all fields filled.
		assertEquals("请先获取短信验证码", ShadowToast.getTextOfLatestToast());
		click(update, R.id.user_check);
		AppDriver.awaitRequest(URLs.VALIDATECODE);
		// Type 4 marks the code for a phone change; b6 asks with type 3 for a password change.
		assertEquals("4", server.lastParams(URLs.VALIDATECODE).get("type"));
		// After the code is sent, the button shows a countdown from 60.
		assertEquals("(60)", ((TextView) update.findViewById(R.id.user_check)).getText().toString());
		type(update, R.id.user_checkma, "111111");
		click(update, R.id.update_phone_submit);
		// 111111 is not the code the stub server sent, so it is refused.
		assertEquals("短信验证码错误,请重新输入", ShadowToast.getTextOfLatestToast());
		// The stub server logs the code it sent under the action sms; typing that code passes the
		// check.
		type(update, R.id.user_checkma, server.lastParams("sms").get("code"));
		// Log size before submitting, so that the reload of personal info caused by the change can
		// be matched below.
		int before = server.log().size();
		click(update, R.id.update_phone_submit);
		AppDriver.awaitRequest(URLs.updatePhoneByUserId);
		// personal info asks again for the changed phone
		AppDriver.awaitRequestSince(URLs.getPersonalInformationByUserId, before);
		Map<String, String> params = server.lastParams(URLs.updatePhoneByUserId);
		// DM003 is the station of this test's login, not the default DM001.
		assertEquals("DM003", params.get("baseArchivesId"));
		assertEquals("13800000009", params.get("newPhone"));
		assertEquals("123456", params.get("password"));
		assertEquals("手机号码修改成功", ShadowToast.getTextOfLatestToast());
		// Success empties the phone field.
		assertEquals("", ((TextView) update.findViewById(R.id.user_phone)).getText().toString());
		AppDriver.awaitRequest(URLs.getPersonalInformationByUserId);
		// The personal info screen shows the new phone once its reload is handled.
		assertEquals("13800000009", ((TextView) info.findViewById(R.id.user_phone)).getText().toString());
		// the old phone no longer logs in to the other company either
		Activity revalidate = open(info, R.id.rl_user_phone);
		// The old phone is typed back into the username field to test it.
		type(revalidate, R.id.editText_username, "13800000002");
		type(revalidate, R.id.editText_pwd, "123456");
		AppDriver.send(URLs.LOGIN, () -> click(revalidate, R.id.button_vadidate));
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
	}

	/** B6: change password: the input checks in order, then the request with old and new password. */
	@Test
	public void b6ChangePassword() throws Exception {
		Activity info = open(userCenter(), R.id.iv_user_head);
		Activity reset = open(info, R.id.rl_user_reset);
		// The old password is the first field checked, so an empty form gets that toast.
		click(reset, R.id.user_reset_submit);
		assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.user_password, "123456");
		type(reset, R.id.new_user_password, "654321");
		// The confirmation differs from the new password in the last digit, and is refused.
		type(reset, R.id.confirm_user_password, "654320");
		click(reset, R.id.user_reset_submit);
		assertEquals("两次输入的密码不同，请重新输入", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.confirm_user_password, "654321");
		// The code is asked for this phone with type 3.
		type(reset, R.id.user_phone, "13800000001");
		click(reset, R.id.user_check);
		AppDriver.awaitRequest(URLs.VALIDATECODE);
		assertEquals("3", server.lastParams(URLs.VALIDATECODE).get("type"));
		// The code the stub server logged for the sms action.
		type(reset, R.id.phone_check, server.lastParams("sms").get("code"));
		click(reset, R.id.user_reset_submit);
		AppDriver.awaitRequest(URLs.updatePasswordByUserId);
		Map<String, String> params = server.lastParams(URLs.updatePasswordByUserId);
		assertEquals("123456", params.get("oldPassword"));
		assertEquals("654321", params.get("newPassword"));
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		// Success empties the old password field.
		assertEquals("", ((TextView) reset.findViewById(R.id.user_password)).getText().toString());
		// the phone screen checks the password by logging in: the old one is refused, the new one passes
		Activity validate = open(info, R.id.rl_user_phone);
		// Pairs of a password and the toast it must give; each try sends its own LOGIN request.
		for (String[] tried : new String[][] {{"123456", "用户名或密码错误"}, {"654321", "验证成功"}}) {
			type(validate, R.id.editText_pwd, tried[0]);
			AppDriver.send(URLs.LOGIN, () -> click(validate, R.id.button_vadidate));
			assertEquals(tried[1], ShadowToast.getTextOfLatestToast());
		}
	}

	/** B7: the account balance and the discount balance of the station; a payment spends those of the paying station alone. */
	@Test
	public void b7Balance() throws Exception {
		// C001's station DM001 pays the first part of a new plan with its balance (300) and the plan's 结算折扣 (80)
		Activity next = BuyTest.checkout();
		next.findViewById(R.id.layout_yldk).performClick();
		next.findViewById(R.id.button_submit).performClick();
		// Submitting creates the plan with AppAddPurchasePlan, then the payment screen is
		// followed.
		AppDriver.awaitRequest(URLs.AppAddPurchasePlan);
		Activity pay = AppDriver.follow();
		BuyTest.chooseCard(pay);
		// Paying the first row of the payment list sends onTimeCollect, which spends the balance
		// and the discount chosen for the plan.
		AppDriver.send(URLs.onTimeCollect, () -> BuyTest.row(pay, R.id.payinfos, R.id.button1, 0).findViewById(R.id.button1).performClick());
		// Each row holds a phone, a company for login, the expected companyId/distributorManageId,
		// the account balance and the discount balance; DM001 drops from 300 to 0.00 and from
		// 3,280 less 80 to 3,200.00, while DM003 keeps 1,200.00 and 500.00.
		for (String[] station : new String[][] {{"13800000001", "", "C001/DM001", "0.00", "3,200.00元"}, {"13800000002", "C001", "C001/DM003", "1,200.00", "500.00元"}}) {
			UserCenterActivity center = userCenter(AppDriver.login(station[0], station[1]));
			// AppDriver.open clicks, waits for the balance request and returns the screen it
			// opened.
			Activity yue = AppDriver.open(URLs.AppGetServiceStationBalance, () -> center.findViewById(R.id.center_account).performClick());
			assertEquals(YuEActivity.class, yue.getClass());
			assertEquals(station[2], server.lastParams(URLs.AppGetServiceStationBalance).get("companyId") + "/" + server.lastParams(URLs.AppGetServiceStationBalance).get("distributorManageId"));
			// The account balance is shown without the 元 suffix that the discount balance has.
			assertEquals(station[3], ((TextView) yue.findViewById(R.id.account_remain)).getText().toString());
			assertEquals(station[4], ((TextView) yue.findViewById(R.id.discount_remain)).getText().toString());
		}
	}

	/** B8: feedback needs a type; the ticked types go as bits with the text. */
	@Test
	public void b8Suggest() throws Exception {
		Activity suggest = open(userCenter(), R.id.center_suggest);
		assertEquals(SuggestActivity.class, suggest.getClass());
		// Submitting with no type ticked is refused.
		click(suggest, R.id.submit);
		assertEquals("请至少选择一种反馈类型", ShadowToast.getTextOfLatestToast());
		click(suggest, R.id.quality);
		click(suggest, R.id.service);
		type(suggest, R.id.suggest_edit, "希望增加送货上门服务");
		click(suggest, R.id.submit);
		AppDriver.awaitRequest(URLs.QUIZ);
		Map<String, String> params = server.lastParams(URLs.QUIZ);
		// Each type is one digit, 1 when ticked: the two types ticked here and one left unticked
		// give 101.
		assertEquals("101", params.get("feedBackType"));
		// Feedback goes through the same QUIZ action as the plan question in D3, told apart by
		// questionType 3 against 5.
		assertEquals("3", params.get("questionType"));
		assertEquals("希望增加送货上门服务", params.get("questionContent"));
		assertEquals("提交成功，我们会尽快答复您", ShadowToast.getTextOfLatestToast());
	}

	/** B9: about us from the user center shows the current company's page. */
	@Test
	public void b9AboutCompany() throws Exception {
		Activity about = open(userCenter(), R.id.center_aboutus);
		assertEquals(AboutusActivity.class, about.getClass());
		AppDriver.awaitRequest(URLs.getAboutUsForCompanyId);
		// The company page is chosen by the companyId C001 of the login.
		assertEquals("C001", server.lastParams(URLs.getAboutUsForCompanyId).get("companyId"));
		assertTrue(((TextView) about.findViewById(R.id.textView_content)).getText().toString().startsWith("济南饲料有限公司位于"));
	}

	/** B10: messages: select and mark read, select and delete, open one. */
	@Test
	public void b10Messages() throws Exception {
		MainActivity main = AppDriver.login();
		// The unread request on the home screen makes its badge visible while unread messages
		// exist.
		AppDriver.awaitRequest(URLs.NOTREAD_MESSAGE);
		assertEquals(View.VISIBLE, main.findViewById(R.id.imageView_remind).getVisibility());
		Activity messages = open(main, R.id.imageview_message);
		AppDriver.awaitRequest(URLs.MESSAGE_LIST);
		ListView list = messages.findViewById(R.id.xListView);
		assertEquals(3, AppDriver.rowCount(list));
		// Row 0 shows the unread marker before it is marked read.
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.imageView_isread).getVisibility());

		// textview_right turns on selection; the read button stays disabled until a row is
		// selected.
		click(messages, R.id.textview_right);
		assertFalse(messages.findViewById(R.id.textview_read).isEnabled());
		row(list, 0).findViewById(R.id.imageView_isselected).performClick();
		assertTrue(messages.findViewById(R.id.textview_read).isEnabled());
		click(messages, R.id.textview_read);
		AppDriver.awaitRequest(URLs.MARK_READ);
		// Only the selected message's id is sent.
		assertEquals("MS001", server.lastParams(URLs.MARK_READ).get("messageIds"));
		assertEquals("已标为已读", ShadowToast.getTextOfLatestToast());
		// After marking, row 0 hides its unread marker.
		assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.imageView_isread).getVisibility());

		click(messages, R.id.textview_right);
		row(list, 1).findViewById(R.id.imageView_isselected).performClick();
		// With selection on again, the second row, MS002, is selected and deleted.
		click(messages, R.id.textview_delete);
		AppDriver.awaitRequest(URLs.DELETE_SELECTED_MESSAGE);
		assertEquals("MS002", server.lastParams(URLs.DELETE_SELECTED_MESSAGE).get("messageIds"));
		// The deleted row leaves the list without a reload.
		assertEquals(2, AppDriver.rowCount(list));

		// opening an unread message reads it
		row(list, 1).performClick();
		// After the deletion, the second row is the message whose detail request carries MS004.
		Activity detail = AppDriver.follow();
		assertEquals(InformationDetailActivity.class, detail.getClass());
		AppDriver.awaitRequest(URLs.MESSAGE_DETAIL);
		assertEquals("MS004", server.lastParams(URLs.MESSAGE_DETAIL).get("messageId"));
		assertEquals("积分商城新品上架", ((TextView) detail.findViewById(R.id.textView_title)).getText().toString());

		// on the next read the deleted message is gone, the read ones stay read and the badge is off
		int before = server.log().size();
		// A new home screen asks again: one message marked read, one deleted and one opened leave
		// none unread, so the badge is hidden.
		MainActivity again = AppDriver.start(MainActivity.class);
		AppDriver.awaitRequestSince(URLs.NOTREAD_MESSAGE, before);
		assertEquals(View.INVISIBLE, again.findViewById(R.id.imageView_remind).getVisibility());
		ListView relisted = (ListView) open(again, R.id.imageview_message).findViewById(R.id.xListView);
		AppDriver.awaitRequestSince(URLs.MESSAGE_LIST, before);
		// The reloaded list keeps the deletion and shows both remaining messages as read.
		assertEquals(2, AppDriver.rowCount(relisted));
		assertEquals(View.INVISIBLE, row(relisted, 0).findViewById(R.id.imageView_isread).getVisibility());
		assertEquals(View.INVISIBLE, row(relisted, 1).findViewById(R.id.imageView_isread).getVisibility());
	}

	/**
	 * Idles so that the adapter's data is applied, then measures and lays out the list at 480 by
	 * 800, since a ListView makes row views only during layout; the position is shifted by the
	 * header count and the first visible position to index getChildAt.
	 */
	private static View row(ListView list, int position) {
		AppDriver.idle();
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
	}
}
