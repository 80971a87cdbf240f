/*
 * Stand-in for the monitoring agent's class of this name, which no registry serves.
 * Pass-through: click traces are not recorded, so every member is a no-op.
 */
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public class NBSEventTraceEngine {

	public static void onClickEventEnter(View view, Object source) {
	}

	public static void onClickEventExit() {
	}

	public static void onItemClickEnter(View view, int position, Object source) {
	}

	public static void onItemClickExit() {
	}
}
