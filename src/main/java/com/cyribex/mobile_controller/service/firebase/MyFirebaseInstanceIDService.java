/*
 * Responds to a token refresh by fetching the current Firebase instance ID token and logging the
 * event; the token is neither stored nor sent anywhere here.
 */
package com.cyribex.mobile_controller.service.firebase;

import com.cyribex.mobile_controller.utils.LogUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = MyFirebaseInstanceIDService.class.getSimpleName();

    @Override
    public void onTokenRefresh() {
        FirebaseInstanceId.getInstance().getToken();
        LogUtils.d(TAG, "FireBase Token refreshed");
    }
}
