package com.cyribex.mobile_controller.app;

import android.content.Context;

/**
 * Process-wide holder of the base Context handed to Cyribex.attachBaseContext, so
 * Cyribex.getContext() works before Application.onCreate runs.
 */
public class AppContext {

	private static volatile Context instance;

	private AppContext() {
	}

	/**
	 * Keeps base itself: getApplicationContext() is still null while attachBaseContext runs.
	 */
	public static void init(Context base) {
		instance = base;
	}

	public static Context getInstance() {
		return instance;
	}
}
