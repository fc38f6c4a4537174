/*
 * Stand-in for Fabric's kit base class (io.fabric.sdk.android.Kit), which no registry here serves.
 * A kit is started once by Fabric.with.
 */
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {

    protected abstract void onStart(Context context);
}
