/*
 * Stand-in for the monitoring agent's class of this name, which no registry serves.
 * Pass-through: parses and prints with org.json, nothing is measured.
 */
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class NBSJSONObjectInstrumentation {

	public static JSONObject init(String json) throws JSONException {
		return new JSONObject(json);
	}

	public static String toString(JSONObject json) {
		return json.toString();
	}
}
