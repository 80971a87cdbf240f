/*
 * Tests of the app's HTTP response handlers and its shared client, run against a Robolectric
 * activity. A recording subclass of CustomResponseHandler appends each callback it reaches to
 * calls, as "status:content" or "failure:text", so the assertions can check which two-argument
 * callback the library-facing overloads reached, and in what order. Other tests drive the loading
 * dialog, JsonObjectHandler's parsing and two overlapping posts through RequstClient.
 */
package com.evtemex.fwz.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.evtemex.fwz.AppDriver;
import com.evtemex.fwz.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ResponseHandlersTest {

	private Activity activity;
	/**
	 * A fresh list for each test, since JUnit makes a new instance per test method; it is filled
	 * from handler callbacks and from the overlapping requests.
	 */
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * The overrides record instead of showing anything; loadingMsg is the dialog text that the
	 * loading test reads back.
	 */
	private CustomResponseHandler recording(String loadingMsg) {
		return new CustomResponseHandler(activity, loadingMsg) {
			@Override
			public void onSuccess(int statusCode, String content) {
				calls.add(statusCode + ":" + content);
			}

			@Override
			public void onFailure(String errorMessage) {
				calls.add("failure:" + errorMessage);
			}
		};
	}

	@Test
	public void successWithHeadersReachesTheTwoArgumentForm() {
		CustomResponseHandler handler = recording("正在登录");
		// The overload that takes headers must pass the status and body on unchanged to
		// onSuccess(int, String); an empty Header array is enough to reach it.
		handler.onSuccess(200, new Header[0], "{\"status\":\"000\"}");
		assertEquals("200:{\"status\":\"000\"}", calls.get(0));
	}

	@Test
	public void failuresBecomeTheNetworkErrorTexts() {
		CustomResponseHandler handler = recording("正在登录");
		// Headers and body are null here; only the exception's type picks the text:
		// SocketTimeoutException gives responseTimeout, ConnectTimeoutException gives
		// requestTimeout, in that order in calls.
		handler.onFailure(0, null, (String) null, new SocketTimeoutException());
		handler.onFailure(0, null, (String) null, new ConnectTimeoutException());
		assertEquals("failure:" + activity.getString(R.string.responseTimeout), calls.get(0));
		assertEquals("failure:" + activity.getString(R.string.requestTimeout), calls.get(1));

		// without an override the text is shown as a toast
		new CustomResponseHandler(activity, false).onFailure(0, null, (String) null, new java.io.IOException());
		// A plain IOException, which is neither timeout, maps to networkError.
		assertEquals(activity.getString(R.string.networkError), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loadingDialogShowsTheGivenTextUntilFinish() {
		CustomResponseHandler handler = recording("正在登录");
		handler.onStart();
		// The dialog that onStart showed is the latest one, and onFinish must dismiss that same
		// dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("正在登录", ((TextView) dialog.findViewById(R.id.login_doag_name)).getText().toString());
		handler.onFinish();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void jsonObjectHandlerParsesTheBodyOrReportsAParseError() {
		JsonObjectHandler handler = new JsonObjectHandler(activity) {
			@Override
			public void onSuccess(JSONObject response) {
				calls.add(response.optString("status"));
			}

			@Override
			public void onFailure(String errorMessage) {
				calls.add("failure:" + errorMessage);
			}
		};
		// Valid JSON reaches onSuccess(JSONObject); "<html>" cannot be parsed and must arrive as
		// onFailure with jsonError rather than as a thrown exception.
		handler.onSuccess(200, null, "{\"status\":\"000\"}");
		handler.onSuccess(200, null, "<html>");
		assertEquals("000", calls.get(0));
		assertEquals("failure:" + activity.getString(R.string.jsonError), calls.get(1));
	}

	@Test
	public void overlappingRequestsEachKeepTheirOwnConnection() throws Exception {
		// The first request is held between getting its connection and using it until the
		// second one has finished and released its own.
		AppDriver.server();
		// secondDone releases the held first request; firstDone lets the test thread wait for the
		// first request's callback.
		final CountDownLatch secondDone = new CountDownLatch(1), firstDone = new CountDownLatch(1);
		// mClient is static, so it is read with a null target; the interceptor is added at index 0
		// to run before any other.
		Field field = RequstClient.class.getDeclaredField("mClient");
		field.setAccessible(true);
		((DefaultHttpClient) ((AsyncHttpClient) field.get(null)).getHttpClient()).addRequestInterceptor(
				(request, context) -> {
					// Only the first request carries "?held". It waits up to 10 seconds, and an
					// interrupt becomes an IOException, which fails that request.
					if (request.getRequestLine().getUri().endsWith("?held")) {
						try {
							secondDone.await(10, TimeUnit.SECONDS);
						} catch (InterruptedException e) {
							throw new IOException(e);
						}
					}
				}, 0);
		// The handler is built with true, so loopj runs its callbacks on the pool thread and they
		// can fire while the test thread is blocked on a latch.
		RequstClient.post(URLs.findFirstPagePoster + "?held", null, new AsyncHttpResponseHandler(true) {
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				calls.add("first");
				firstDone.countDown();
			}

			public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
				calls.add("first failed: " + error.getMessage());
				firstDone.countDown();
			}
		}, true);
		// The second request counts down on success and on failure alike, so the first request is
		// released either way.
		RequstClient.post(URLs.findFirstPagePoster, null, new AsyncHttpResponseHandler(true) {
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				secondDone.countDown();
			}

			public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
				secondDone.countDown();
			}
		}, true);
		// The wait of 20 seconds is longer than the 10-second hold. calls must be exactly
		// "[first]", because a failure would record "first failed: ..." instead.
		assertTrue(firstDone.await(20, TimeUnit.SECONDS));
		assertEquals("[first]", calls.toString());
	}
}
