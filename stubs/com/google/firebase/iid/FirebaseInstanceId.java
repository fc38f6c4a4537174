/*
 * Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId), which no registry here
 * serves. The token is made on this device the first time it is asked for (a random UUID) and kept in
 * SharedPreferences, so it stays the same across launches.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyribex.mobile_controller.app.Cyribex;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFS = "firebase_instance_id";
    private static final String KEY_TOKEN = "token";
    private static FirebaseInstanceId instance;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public synchronized String getToken() {
        SharedPreferences prefs = Cyribex.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }
}
