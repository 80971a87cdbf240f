/*
 * Stand-in for the monitoring agent's class of this name, which no registry serves.
 * Pass-through: calls the given Gson, nothing is measured.
 */
package com.networkbench.agent.impl.instrumentation;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class NBSGsonInstrumentation {

	public static <T> T fromJson(Gson gson, String json, Class<T> classOfT) {
		return gson.fromJson(json, classOfT);
	}

	public static <T> T fromJson(Gson gson, String json, Type typeOfT) {
		return gson.fromJson(json, typeOfT);
	}

	public static String toJson(Gson gson, Object src, Type typeOfSrc) {
		return gson.toJson(src, typeOfSrc);
	}
}
