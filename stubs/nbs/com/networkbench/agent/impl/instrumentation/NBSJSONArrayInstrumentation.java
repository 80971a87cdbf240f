/*
 * Stand-in for the monitoring agent's class of this name, which no registry serves.
 * Pass-through: prints with org.json, nothing is measured.
 */
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONArray;

public class NBSJSONArrayInstrumentation {

	public static String toString(JSONArray json) {
		return json.toString();
	}
}
