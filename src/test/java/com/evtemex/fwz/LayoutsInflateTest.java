/*
 * Inflates each layout constant found by reflection on R.layout, inside a FragmentActivity themed
 * with AppTheme. Every failure is collected instead of stopping at the first, and the test fails
 * once with a list naming each failing layout, its message and its innermost cause.
 */
package com.evtemex.fwz;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Inflates every layout of R.layout under the app theme and names each one that throws. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

	@Test
	public void everyLayoutInflates() throws Exception {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
		// The theme is set before the inflater is taken, so the layouts resolve theme attributes
		// against AppTheme.
		activity.setTheme(R.style.AppTheme);
		LayoutInflater inflater = LayoutInflater.from(activity);
		List<String> failed = new ArrayList<String>();
		Field[] fields = R.layout.class.getFields();
		for (Field f : fields) {
			// Throwable is caught so that errors as well as exceptions are recorded and the loop
			// continues.
			try {
				// Attached to a parent, so <merge> roots inflate too.
				inflater.inflate(f.getInt(null), new FrameLayout(activity), true);
			} catch (Throwable e) {
				Throwable root = e;
				// Walks to the deepest cause, stopping where a cause refers to itself.
				while (root.getCause() != null && root.getCause() != root) {
					root = root.getCause();
				}
				// The root cause is appended only when it differs from the caught throwable.
				failed.add(f.getName() + ": " + e.getMessage() + (root != e ? " <- " + root : ""));
			}
		}
		assertTrue(failed.size() + " of " + fields.length + " layouts fail to inflate:\n" + String.join("\n", failed),
				failed.isEmpty());
	}
}
