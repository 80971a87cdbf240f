/*
 * Robolectric tests of the account flows. Each test drives real activities through AppDriver
 * against a StubServer, and the assertions read that server's request log and recorded parameters.
 * setUp resets the server and the session, and nulls the singleton fields of CountUserClickAPI and
 * MyDaoHelper so each test gets instances bound to its own context. The tests depend on the
 * server's seed users, passwords, companies and tokens. The assertions read warnings from the last
 * dialog's textView_warn, server replies from toasts, and next screens from the shadow's queue of
 * started activities.
 */
package com.evtemex.fwz.activity;

import static com.evtemex.fwz.AppDriver.clickRow;
import static com.evtemex.fwz.AppDriver.send;
import static com.evtemex.fwz.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.AppDriver;
import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.login.AgreementActivity;
import com.evtemex.fwz.activity.login.ChooseCompanyActivity;
import com.evtemex.fwz.activity.login.LoginActivity;
import com.evtemex.fwz.dao.MyDaoHelper;
import com.evtemex.fwz.dialog.CompanyChooseDialog;
import com.evtemex.fwz.http.URLs;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.SharedPreUtils;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import stubserver.StubServer;

/** Jobs A5-A11: log in, choose and switch company, register, reset the password, log out, usage counts. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// Clears the server's state and the session left by the previous test.
		server = AppDriver.server();
		// the click counter and its DAO keep the first context they were given, a previous test's
		for (Class<?> c : new Class<?>[] {CountUserClickAPI.class, MyDaoHelper.class}) {
			for (Field f : c.getDeclaredFields()) {
				// Only fields typed as their own class are cleared. They are set through a null
				// receiver, which expects those fields to be static.
				if (f.getType() == c) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
	}

	/** A5: empty fields and a short password are refused on the device, a wrong one by the server; then logged in. */
	@Test
	public void a5Login() throws Exception {
		LoginActivity login = openLogin();
		type(login, R.id.editText_username, "13800000001");
		// With the password still empty, the login is refused with a warning.
		login.findViewById(R.id.button_login).performClick();
		assertEquals("账号或密码不能为空", warning());
		type(login, R.id.editText_pwd, "12345");
		login.findViewById(R.id.button_login).performClick();
		// Five characters is below the six-character minimum.
		assertEquals("密码至少为6位", warning());

		type(login, R.id.editText_pwd, "654321");
		// send waits for the login request and returns its parameters, so this checks that the
		// password is sent exactly as typed.
		assertEquals("654321", send(URLs.LOGIN, login.findViewById(R.id.button_login)::performClick).get("password"));
		// The server rejects the wrong password; its reply arrives as a toast, and the session
		// stays logged out.
		AppDriver.idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(AppContext.isLogin);

		type(login, R.id.editText_pwd, "123456");
		login.findViewById(R.id.button_login).performClick();
		AppDriver.idleUntil(() -> AppContext.isLogin);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals("TK001", AppContext.token);
		assertEquals("张三", AppContext.REALNAME);
		assertEquals("C001", SharedPreUtils.getSharedStr(login, "companyId"));
		// The home screen must be opened with CLEAR_TOP.
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	/** A6: a user of two companies picks one, and logs in to it. */
	@Test
	public void a6ChooseCompanyAtLogin() throws Exception {
		LoginActivity login = openLogin();
		type(login, R.id.editText_username, "13800000002");
		type(login, R.id.editText_pwd, "123456");
		login.findViewById(R.id.button_login).performClick();
		// The company chooser is started only after the server's answer, so the test waits until
		// an activity start is queued.
		AppDriver.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		Activity choose = AppDriver.follow();
		assertEquals(ChooseCompanyActivity.class, choose.getClass());
		((Spinner) choose.findViewById(R.id.spinner_address)).setSelection(1, false);
		// Selection 1 is the second company; confirming logs in again with that company's id.
		choose.findViewById(R.id.button_confirm).performClick();
		AppDriver.idleUntil(() -> AppContext.isLogin);
		assertEquals("C002", server.lastParams(URLs.LOGIN).get("companyId"));
		assertEquals("青岛饲料有限公司", AppContext.company);
		assertEquals("DM004", AppContext.distributorManageId);
		assertEquals("李四", AppContext.REALNAME);
		assertEquals("C002", SharedPreUtils.getSharedStr(choose, "companyId"));
		assertEquals(MainActivity.class.getName(), AppDriver.nextStarted());
	}

	/** A7: the company bar of the home screen lists the user's companies; picking one switches to it. */
	@Test
	public void a7SwitchCompany() throws Exception {
		// Starts logged in to the company saved earlier, C001.
		MainActivity main = AppDriver.login("13800000002", "C001");
		main.findViewById(R.id.layout_company).performClick();
		// The dialog appears only after the company list request has been answered.
		AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CompanyChooseDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		AppDriver.idle();
		assertEquals("U002", server.lastParams(URLs.COMMAPNY_LIST).get("userId"));
		View row = AppDriver.withText(dialog.getWindow().getDecorView(), "青岛饲料有限公司");
		ListView list = dialog.findViewById(R.id.xListView);
		// The position comes from the list itself, so it accounts for the XListView header row
		// ahead of the data rows.
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		AppDriver.idle();
		assertFalse(dialog.isShowing());
		assertEquals("C002", AppContext.companyId);
		assertEquals("DM004", AppContext.distributorManageId);
		assertEquals("C002", SharedPreUtils.getSharedStr(main, "companyId"));
		assertEquals("青岛饲料有限公司", ((TextView) main.findViewById(R.id.textview_company)).getText().toString());
		// the next start logs in to the company chosen
		AppDriver.login("13800000002", SharedPreUtils.getSharedStr(main, "companyId"));
		assertEquals("DM004", AppContext.distributorManageId);
	}

	/** A8: three steps with the SMS code, the area picker and the agreement, then the login screen. */
	@Test
	public void a8Register() throws Exception {
		LoginActivity login = openLogin();
		login.findViewById(R.id.textView_regist).performClick();
		Activity first = AppDriver.follow();
		type(first, R.id.editText_phone, "13900000009");
		// Type 2 is the registration code; the button is then disabled while it counts down.
		assertEquals("2", send(URLs.VALIDATECODE, first.findViewById(R.id.btn_time)::performClick).get("type"));
		assertFalse(first.findViewById(R.id.btn_time).isEnabled());
		type(first, R.id.editText_validate, "111111");
		// A wrong code is answered with a warning, and the flow stays on the first step.
		first.findViewById(R.id.button_next).performClick();
		assertEquals("验证码错误", warning());
		// The correct code is the one the server recorded under its sms path.
		type(first, R.id.editText_validate, server.lastParams("sms").get("code"));
		type(first, R.id.editText_pwd, "abc123");
		type(first, R.id.editText_repwd, "abc123");
		first.findViewById(R.id.button_next).performClick();

		Activity second = AppDriver.follow();
		type(second, R.id.editText_company, "济南饲料有限公司");
		type(second, R.id.editText_feed, "育肥猪配合饲料");
		type(second, R.id.editText_visitname, "赵经理");
		type(second, R.id.editText_visitphone, "13700000001");
		second.findViewById(R.id.button_next).performClick();

		Activity third = AppDriver.follow();
		type(third, R.id.editText_name, "孙立新");
		type(third, R.id.editText_card, "370102198505050055");
		type(third, R.id.editText_address, "经十路88号");
		third.findViewById(R.id.button_finish).performClick();
		// Finishing without a chosen area is refused.
		assertEquals("收货地址不能为空", warning());
		third.findViewById(R.id.layout_address).performClick();
		Activity area = AppDriver.follow();
		// Province, city and district are picked in order; the picker finishes itself after the
		// third.
		for (String name : new String[] {"山东省", "济南市", "历下区"}) {
			clickRow(area, name);
		}
		assertTrue(area.isFinishing());
		assertEquals("山东省济南市历下区", ((TextView) third.findViewById(R.id.textview_address)).getText().toString());

		third.findViewById(R.id.textview_agree).performClick();
		Activity agreement = AppDriver.follow();
		assertEquals(AgreementActivity.class, agreement.getClass());
		// The agreement text is loaded from the server and checked through the WebView shadow.
		AppDriver.awaitRequest(URLs.REGIST_AGREEMENT);
		assertTrue(AppDriver.texts(agreement).contains("注册协议"));
		assertTrue(shadowOf((android.webkit.WebView) agreement.findViewById(R.id.webView))
				.getLastLoadDataWithBaseURL().data.contains("服务站注册协议"));

		Map<String, String> p = send(URLs.REGIST, third.findViewById(R.id.button_finish)::performClick);
		assertEquals("13900000009", p.get("phoneNumber"));
		assertEquals("abc123", p.get("password"));
		assertEquals("1", p.get("cooperationCompanyVisited"));
		assertEquals("赵经理", p.get("visitPersonnelName"));
		// The ids 1, 5 and 14 come from the server's area data for the three names picked.
		assertEquals("1/5/14", p.get("provinceId") + "/" + p.get("cityId") + "/" + p.get("areaId"));
		assertEquals("山东省济南市历下区经十路88号", p.get("address"));
		AppDriver.idleUntil(() -> "注册成功，请等待公司审核后登录".equals(warning()));
		// The login screen is started only after the success dialog, so the test waits for the
		// queued start.
		AppDriver.idleUntil(() -> shadowOf(third).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted());
		// A newly registered account cannot log in until the company approves it.
		assertEquals("您的注册正在等待公司审核，审核通过后才能登录", logIn("13900000009", "abc123"));
	}

	/** A9: a forgotten password is reset with an SMS code, then the login screen opens. */
	@Test
	public void a9ForgetPassword() throws Exception {
		LoginActivity login = openLogin();
		login.findViewById(R.id.textView_forgetpwd).performClick();
		Activity forget = AppDriver.follow();
		type(forget, R.id.editText_phone, "13800000001");
		// Type 3 is the password-reset code.
		assertEquals("3", send(URLs.VALIDATECODE, forget.findViewById(R.id.btn_time)::performClick).get("type"));
		type(forget, R.id.editText_validate, server.lastParams("sms").get("code"));
		type(forget, R.id.editText_newpwd, "654321");
		// A repeat that differs from the new password is refused before any reset request.
		type(forget, R.id.editText_repwd, "654320");
		forget.findViewById(R.id.button_modify).performClick();
		assertEquals("两次输入密码不一致，请检查", warning());
		type(forget, R.id.editText_repwd, "654321");
		Map<String, String> p = send(URLs.FORGET_PASSWORD, forget.findViewById(R.id.button_modify)::performClick);
		assertEquals("13800000001", p.get("phone"));
		assertEquals("654321", p.get("newPassword"));
		AppDriver.idleUntil(() -> "修改成功，请重新登录！".equals(warning()));
		AppDriver.idleUntil(() -> shadowOf(forget).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted());
		// After the reset, the old password fails and the new one works.
		assertEquals("用户名或密码错误", logIn("13800000001", "123456"));
		assertEquals("登录成功", logIn("13800000001", "654321"));
	}

	/** A10: logging out in the user center clears the session and the saved login, then opens the home screen. */
	@Test
	public void a10Logout() throws Exception {
		MainActivity main = AppDriver.login();
		main.findViewById(R.id.imageview_center).performClick();
		Activity center = AppDriver.follow();
		// The state is asserted without idling, so the logout work must happen within the click.
		center.findViewById(R.id.center_loginout).performClick();
		assertFalse(AppContext.isLogin);
		assertEquals("", AppContext.token);
		assertEquals("", AppContext.companyId);
		assertEquals("", SharedPreUtils.getSharedStr(center, "userName"));
		assertEquals("", SharedPreUtils.getSharedStr(center, "password"));
		assertEquals(MainActivity.class.getName(), AppDriver.nextStarted());
	}

	/** A11: taps are counted on the device and uploaded after the next login, then cleared. */
	@Test
	public void a11UsageCountsUploadedAfterLogin() throws Exception {
		// Started without logging in, so the taps are only counted on the device.
		MainActivity main = AppDriver.start(MainActivity.class);
		main.findViewById(R.id.main_farmingKnowledge).performClick();
		main.findViewById(R.id.main_farmingKnowledge).performClick();
		main.findViewById(R.id.imageview_message).performClick();
		CountUserClickAPI counts = CountUserClickAPI.newInstance(main);
		// Entries are kept per event, not per tap: two taps on one button and one on another give
		// 2.
		assertEquals(2, counts.getAllList().size());

		// The login itself triggers the upload, so send runs AppDriver.login and waits for that
		// request.
		send(URLs.saveUseEfficiency, AppDriver::login);
		JSONArray sent = new JSONArray(server.lastParams(URLs.saveUseEfficiency).get("useEfficiency"));
		// Each event id is sent with its tap count, in the order the entries are stored.
		assertEquals("[{\"eventId\":\"1011\",\"clickNum\":2},{\"eventId\":\"1013\",\"clickNum\":1}]", sent.toString());
		// The device's counts are cleared only once the upload's answer has been handled.
		AppDriver.idleUntil(() -> counts.getAllList().isEmpty());
	}

	/**
	 * Tapping the points entry while logged out opens the login screen; the cast fails if any
	 * other screen opens.
	 */
	private static LoginActivity openLogin() throws Exception {
		MainActivity main = AppDriver.start(MainActivity.class);
		main.findViewById(R.id.main_myIntegral).performClick();
		return (LoginActivity) AppDriver.follow();
	}

	/** Logs in from a new login screen; answers the toast the answer raises. */
	private String logIn(String phone, String password) throws Exception {
		LoginActivity login = openLogin();
		type(login, R.id.editText_username, phone);
		type(login, R.id.editText_pwd, password);
		// Clears earlier toasts so the text returned is from this login's reply.
		ShadowToast.reset();
		send(URLs.LOGIN, login.findViewById(R.id.button_login)::performClick);
		AppDriver.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** The text of the warning dialog shown last. */
	private static String warning() {
		// Idles first, so a dialog raised by the last click is already shown; the result is null
		// when the last dialog has no warning text view.
		AppDriver.idle();
		TextView warn = ShadowDialog.getLatestDialog().findViewById(R.id.textView_warn);
		return warn == null ? null : warn.getText().toString();
	}
}
