/*
 * Writes a debug log line with the given id on construction and stores nothing per instance.
 */
package com.cyribex.mobile_controller.core;

import com.cyribex.mobile_controller.utils.LogUtils;

public class DummyArg
{
	private static String CORE_TAG = "CUBI_CORE_APP";

	public DummyArg(int id)
	{
		LogUtils.d(CORE_TAG, String.format("DummyArg class created (%d).", id));
	}
}
