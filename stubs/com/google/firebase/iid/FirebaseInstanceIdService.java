/*
 * Stand-in for Firebase's token service (com.google.firebase.iid.FirebaseInstanceIdService), which no
 * registry here serves. A plain Service whose onTokenRefresh subclasses override.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onTokenRefresh() {
    }
}
