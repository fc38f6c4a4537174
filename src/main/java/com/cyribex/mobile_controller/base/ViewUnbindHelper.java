/*
 * Empties view hierarchies by removing children, depth first, so every nested group is emptied
 * before its parent. A null root or a root that is not a ViewGroup is ignored, and exceptions at
 * every level are swallowed.
 */
package com.cyribex.mobile_controller.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class ViewUnbindHelper {
	public static void unbindReferences(View view) {
		try {
			if (view != null && view instanceof ViewGroup)
				unbindViewGroupReferences((ViewGroup) view);
		} catch (Exception e) {
		}
	}

	public static void unbindReferences(Activity activity, int idRoot) {
		try {
			View view = activity.findViewById(idRoot);
			if (view != null && view instanceof ViewGroup)
				unbindViewGroupReferences((ViewGroup) view);
		} catch (Exception e) {
		}
	}

	private static void unbindViewGroupReferences(ViewGroup viewGroup) {
		try {
			int nrOfChildren = viewGroup.getChildCount();
			for (int i = 0; i < nrOfChildren; i++) {
				View view = viewGroup.getChildAt(i);
				if (view instanceof ViewGroup) {
					unbindViewGroupReferences((ViewGroup) view);
				}
			}
			// Skips removeAllViews for groups that are already empty.
			if (viewGroup.getChildCount() > 0)
				viewGroup.removeAllViews();
		} catch (Exception e) {

		}
	}
}
