package com.evtemex.fwz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtemex.fwz.activity.MainActivity;
import com.evtemex.fwz.http.URLs;
import com.evtemex.fwz.util.SharedPreUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Drives the app under Robolectric against the backend stand-in: start screens, wait, read, save. */
public final class AppDriver {

	private static StubServer server;

	private AppDriver() {
	}

	/** Starts the stand-in once, points the app at it and clears the session a previous run left. */
	public static StubServer server() throws IOException {
		if (server == null) {
			server = StubServer.start();
		}
		server.reset();
		URLs.SERVER_URL = server.url();
		URLs.IMAGE_URL = server.imageUrl();
		AppContext.isLogin = false;
		AppContext.token = AppContext.userId = AppContext.companyId = AppContext.company = "";
		AppContext.distributorId = AppContext.distributorManageId = AppContext.PHONE = AppContext.REALNAME = "";
		return server;
	}

	/** Logs the seed user in as the app does at start: saved name and password, auto-login on the home screen. */
	public static MainActivity login() throws Exception {
		return login("13800000001", "");
	}

	/** Logs a seed user in as the app does at start, to the company saved at an earlier login ("" for none). */
	public static MainActivity login(String phone, String companyId) throws Exception {
		SharedPreUtils.saveShared(RuntimeEnvironment.getApplication(), "userName", phone);
		SharedPreUtils.saveShared(RuntimeEnvironment.getApplication(), "password", "123456");
		SharedPreUtils.saveShared(RuntimeEnvironment.getApplication(), "companyId", companyId);
		int before = server.log().size();
		AppContext.isLogin = false;
		MainActivity main = start(MainActivity.class);
		awaitRequestSince(URLs.LOGIN, before);
		// the answer is handled once the stand-in has sent it, which may take longer on a busy machine
		idleUntil(() -> AppContext.isLogin);
		return main;
	}

	public static <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	public static <T extends Activity> T start(Class<T> cls, Intent intent) {
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return activity;
	}

	/** Starts the activity the app asked for last, as Android would. */
	@SuppressWarnings("unchecked")
	public static Activity follow() throws ClassNotFoundException {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("no activity was started");
		}
		return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	/** The class name of the activity the app asked for last, or null; the request is consumed. */
	public static String nextStarted() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper until the condition holds (answers of the stand-in arrive on other threads). */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/** Waits until the stand-in has answered a request to the action and the app has handled it. */
	public static void awaitRequest(String action) throws InterruptedException {
		idleUntil(() -> server.lastParams(action) != null);
		for (int i = 0; i < 10; i++) {
			Thread.sleep(30);
			idle();
		}
	}

	/**
	 * Waits for a request to the action logged after the first BEFORE entries of the stand-in's log
	 * (an earlier request to it doesn't count) and for its answer to be handled; returns its parameters.
	 */
	public static Map<String, String> awaitRequestSince(String action, int before) throws InterruptedException {
		String path = action.replaceAll("/+", "/").replaceFirst("^/", "");
		idleUntil(() -> server.log().stream().skip(before).anyMatch(l -> l.equals(path) || l.startsWith(path + " ")));
		awaitRequest(action);
		return server.lastParams(action);
	}

	/** A step of a test, which may throw. */
	public interface Step {
		void run() throws Exception;
	}

	/** Runs the step and waits until the app has sent a new request to the action and handled the answer; returns its parameters. */
	public static Map<String, String> send(String action, Step step) throws Exception {
		int before = server.log().size();
		step.run();
		return awaitRequestSince(action, before);
	}

	/** Runs the step, starts the screen it asked for and waits for that screen's request to the action. */
	public static Activity open(String action, Step step) throws Exception {
		Activity[] started = new Activity[1];
		send(action, () -> {
			step.run();
			started[0] = follow();
		});
		return started[0];
	}

	/** The rows of a list, its header and footer views left out. */
	public static int rowCount(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Taps the "load more" footer of an XListView and waits for the request to the action it makes. */
	public static Map<String, String> loadMore(ListView list, String action) throws Exception {
		return send(action, () -> ((View) list.findViewById(R.id.xlistview_footer_content).getParent()).performClick());
	}

	/** The texts of the visible TextViews (buttons and fields included) of a window, in layout order. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	public static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	private static void collect(View v, List<String> out) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.length() > 0) {
				out.add(t.toString());
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	/** The first visible view of a window showing the text (buttons included), or an error. */
	public static View withText(View root, String text) {
		if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				try {
					return withText(g.getChildAt(i), text);
				} catch (AssertionError e) {
					// not in this branch
				}
			}
		}
		throw new AssertionError("no view shows " + text);
	}

	public static void click(Activity activity, String text) {
		withText(activity.getWindow().getDecorView(), text).performClick();
		idle();
	}

	/** The row (a direct child of a list) that holds the view. */
	public static View row(View inRow) {
		View v = inRow;
		while (!(v.getParent() instanceof AbsListView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** The row of a window's list that shows the text. */
	public static View row(Activity activity, String text) {
		return row(withText(activity.getWindow().getDecorView(), text));
	}

	/** Taps the list row that holds the view. */
	public static void clickRow(View inRow) {
		View row = row(inRow);
		AbsListView list = (AbsListView) row.getParent();
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		idle();
	}

	/** Taps the row of a window's list that shows the text. */
	public static void clickRow(Activity activity, String text) {
		clickRow(withText(activity.getWindow().getDecorView(), text));
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Presses and releases the back key. */
	public static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** Draws the window to target/screens/NAME.png (needs native graphics). */
	public static File screenshot(Activity activity, String name) throws IOException {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}
}
