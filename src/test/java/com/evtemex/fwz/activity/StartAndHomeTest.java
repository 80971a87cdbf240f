package com.evtemex.fwz.activity;

import static com.evtemex.fwz.AppDriver.pressBack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.AppDriver;
import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.login.LoginActivity;
import com.evtemex.fwz.activity.market.MarketClassificationActivity;
import com.evtemex.fwz.activity.mypoints.MyPointsActivity;
import com.evtemex.fwz.http.URLs;
import com.evtemex.fwz.util.SharedPreUtils;
import com.evtemex.fwz.util.VersionUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Jobs A1-A4: first and later launch, the home screen, auto-login. */
@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.server();
	}

	/** A1: the first launch shows the guide pages, whose last button opens the home screen. */
	@Test
	public void a1FirstLaunchGoesThroughTheGuide() throws Exception {
		SplashActivity splash = AppDriver.start(SplashActivity.class);
		assertTrue(splash.isFinishing());
		Activity welcome = AppDriver.follow();
		assertEquals(WelcomeActivity.class, welcome.getClass());
		ViewPager pager = welcome.findViewById(R.id.welcome_viewpager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		AppDriver.idle();
		AppDriver.click(welcome, "立即体验");
		assertEquals(MainActivity.class.getName(), AppDriver.nextStarted());
		assertTrue(welcome.isFinishing());
	}

	/** A2: a later launch of the same version shows the splash for 1 s, then the home screen. */
	@Test
	public void a2LaterLaunchShowsTheSplashThenHome() throws Exception {
		SharedPreUtils.saveShared(RuntimeEnvironment.getApplication(), "isFirst", true);
		SharedPreUtils.saveShared(RuntimeEnvironment.getApplication(), "versionCode",
				VersionUtil.getVersionCode(RuntimeEnvironment.getApplication()));
		SplashActivity splash = AppDriver.start(SplashActivity.class);
		assertFalse(splash.isFinishing());
		AppDriver.idleFor(500);
		assertNull(AppDriver.nextStarted());
		AppDriver.idleFor(600);
		assertEquals(MainActivity.class.getName(), AppDriver.nextStarted());
	}

	/** A3: banners from the server, no unread badge logged out; tiles ask for a login; back twice exits. */
	@Test
	public void a3HomeScreen() throws Exception {
		MainActivity main = AppDriver.start(MainActivity.class);
		AppDriver.awaitRequest(URLs.findFirstPagePoster);
		// logged out, only the banners that lead to the market are shown: 2 of the 3
		assertEquals(2, ((ViewGroup) main.findViewById(R.id.viewGroup)).getChildCount());
		// logged out, there is no unread message to show
		assertEquals(View.INVISIBLE, main.findViewById(R.id.imageView_remind).getVisibility());
		ViewPager banner = main.findViewById(R.id.pager_banner);
		banner.getChildAt(0).findViewById(R.id.banner_iv).performClick();
		assertEquals(MarketClassificationActivity.class.getName(), AppDriver.nextStarted());

		main.findViewById(R.id.main_myIntegral).performClick();
		assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted());
		AppContext.isLogin = true;
		main.findViewById(R.id.main_myIntegral).performClick();
		assertEquals(MyPointsActivity.class.getName(), AppDriver.nextStarted());

		pressBack(main);
		assertFalse(main.isFinishing());
		assertEquals(main.getString(R.string.quit), ShadowToast.getTextOfLatestToast());
		pressBack(main);
		assertTrue(main.isFinishing());
	}

	/** A4: the saved user name and password log in at start; a refused password says so. */
	@Test
	public void a4AutoLogin() throws Exception {
		SharedPreUtils.saveShared(RuntimeEnvironment.getApplication(), "userName", "13800000001");
		SharedPreUtils.saveShared(RuntimeEnvironment.getApplication(), "password", "123456");
		MainActivity main = AppDriver.start(MainActivity.class);
		AppDriver.awaitRequest(URLs.LOGIN);
		assertEquals("自动登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(AppContext.isLogin);
		assertEquals("C001", AppContext.companyId);
		assertEquals("济南饲料有限公司", ((TextView) main.findViewById(R.id.textview_company)).getText().toString());

		StubServer server = AppDriver.server();
		SharedPreUtils.saveShared(RuntimeEnvironment.getApplication(), "password", "654321");
		AppDriver.start(MainActivity.class);
		AppDriver.awaitRequest(URLs.LOGIN);
		assertEquals("654321", server.lastParams(URLs.LOGIN).get("password"));
		AppDriver.idleUntil(() -> "自动登录失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(AppContext.isLogin);
	}
}
