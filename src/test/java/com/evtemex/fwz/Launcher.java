package com.evtemex.fwz;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evtemex.fwz.activity.SplashActivity;
import com.evtemex.fwz.http.URLs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The start (not a test of the suite): runs the app under Robolectric against the backend stand-in, as
 * Android would launch it, first launch and a later launch, printing each screen and saving its picture.
 * Run it with: mvn -B test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class Launcher {

	@Test
	public void launch() throws Exception {
		StubServer server = AppDriver.server();
		System.out.println("Backend stand-in at " + URLs.SERVER_URL);

		System.out.println("\n######## First launch");
		show(AppDriver.start(SplashActivity.class), "1-splash-first");
		Activity welcome = AppDriver.follow();
		ViewPager pager = welcome.findViewById(R.id.welcome_viewpager);
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			pager.setCurrentItem(i, false);
			AppDriver.idle();
			show(welcome, "2-welcome-page" + (i + 1));
		}
		AppDriver.click(welcome, "立即体验");
		Activity main = AppDriver.follow();
		awaitBanner(main);
		show(main, "3-main");

		System.out.println("\n######## Later launch");
		Activity splash = AppDriver.start(SplashActivity.class);
		show(splash, "4-splash");
		AppDriver.idleFor(1000);
		main = AppDriver.follow();
		awaitBanner(main);
		show(main, "5-main");

		System.out.println("\n######## Requests the app sent");
		for (String line : server.log()) {
			System.out.println("  " + line);
		}
	}

	/** Waits until each banner page the pager holds shows its picture from the stand-in. */
	private static void awaitBanner(Activity main) throws InterruptedException {
		final ViewGroup pager = main.findViewById(R.id.pager_banner);
		AppDriver.idleUntil(() -> {
			for (int i = 0; i < pager.getChildCount(); i++) {
				if (((ImageView) pager.getChildAt(i).findViewById(R.id.banner_iv)).getDrawable() == null) {
					return false;
				}
			}
			return pager.getChildCount() > 0;
		});
	}

	private static void show(Activity activity, String name) throws Exception {
		System.out.println("\n== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
		for (String text : AppDriver.texts(activity)) {
			System.out.println("   " + text);
		}
		System.out.println("   picture: " + AppDriver.screenshot(activity, name));
	}
}
