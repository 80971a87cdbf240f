package com.evtemex.fwz.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evtemex.fwz.AppDriver;
import com.evtemex.fwz.util.CountUserClickAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.StubServer;

/** Clicks are counted in the LocalCount table through the app's CountUserClickAPI and MyDaoHelper. */
@RunWith(RobolectricTestRunner.class)
public class ClickCountTest {

	private Activity activity;

	@Before
	public void setUp() throws Exception {
		// both keep the first caller's context and database in static fields; start afresh
		clear(MyDaoHelper.class, "myDaoHelper");
		clear(CountUserClickAPI.class, "countUserClickAPI");
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static void clear(Class<?> cls, String name) throws Exception {
		Field field = cls.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	@Test
	public void clicksAddUpPerEventAndAreClearedOnceUploaded() throws Exception {
		CountUserClickAPI.saveUserEfficiency(activity, "1003");
		CountUserClickAPI.saveUserEfficiency(activity, "1003");
		CountUserClickAPI.saveUserEfficiency(activity, "1012");
		CountUserClickAPI api = CountUserClickAPI.newInstance(activity);
		List<LocalCount> rows = api.getAllList();
		assertEquals(2, rows.size());
		assertEquals("1003", rows.get(0).getEventId());
		assertEquals(Long.valueOf(2), rows.get(0).getClickNum());
		assertEquals(Long.valueOf(1), rows.get(1).getClickNum());

		// the upload's handler overrides onSuccess(int,String): it must be reached for the rows to go
		StubServer server = AppDriver.server();
		api.CommintUserCounts();
		AppDriver.idleUntil(() -> api.getAllList().isEmpty());
		String sent = server.lastParams("appSysReport/saveUseEfficiency.action").get("useEfficiency");
		assertTrue(sent, sent.contains("{\"eventId\":\"1003\",\"clickNum\":2}"));
	}
}
