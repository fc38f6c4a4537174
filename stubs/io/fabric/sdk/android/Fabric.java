/*
 * Stand-in for Fabric (io.fabric.sdk.android.Fabric), which no registry here serves. with() starts each
 * kit class once per process; later calls with the same kit class are ignored, as with the real SDK.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class Fabric {

    private static final Fabric instance = new Fabric();
    private static final Set<Class<?>> started = new HashSet<>();

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        synchronized (started) {
            for (Kit kit : kits) {
                if (started.add(kit.getClass())) {
                    kit.onStart(context);
                }
            }
        }
        return instance;
    }
}
