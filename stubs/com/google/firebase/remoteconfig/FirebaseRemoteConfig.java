/*
 * Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfig), which no
 * registry here serves. Only the members the app calls. There is no server: a fetch takes the values the
 * host's side has published with publish(key, value); keys nobody published keep their defaults from
 * setDefaults. Fetched values apply after activateFetched, as with the real SDK.
 */
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.cyribex.mobile_controller.app.Cyribex;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;
    /** The "server side": values published by the host, read by each fetch. */
    private static final Map<String, String> published = new HashMap<>();

    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private long lastFetchMillis;
    private FirebaseRemoteConfigSettings settings;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Host side: makes a value available to the next fetch, as publishing it in the console would. */
    public static void publish(String key, String value) {
        synchronized (published) {
            published.put(key, value);
        }
    }

    public synchronized void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /** Reads an XML resource of the form defaultsMap/entry/(key, value). */
    public synchronized void setDefaults(int resourceId) {
        XmlResourceParser parser = Cyribex.getContext().getResources().getXml(resourceId);
        try {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText();
                    else if ("value".equals(tag)) value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null) defaults.put(key.trim(), value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read remote config defaults " + resourceId, e);
        } finally {
            parser.close();
        }
    }

    /**
     * Takes the published values, unless a fetch younger than cacheExpirationSeconds is still held.
     * Listeners added to the returned task run on the main thread.
     */
    public synchronized Task<Void> fetch(long cacheExpirationSeconds) {
        long now = System.currentTimeMillis();
        if (fetched == null || now - lastFetchMillis >= cacheExpirationSeconds * 1000) {
            synchronized (published) {
                fetched = new HashMap<>(published);
            }
            lastFetchMillis = now;
        }
        return Tasks.forResult(null);
    }

    /** Returns false when there is no fetched set waiting to be activated. */
    public synchronized boolean activateFetched() {
        if (fetched == null || fetched == active) return false;
        active = fetched;
        return true;
    }

    /** The activated value, else the default, else "". */
    public synchronized String getString(String key) {
        if (active.containsKey(key)) return active.get(key);
        if (defaults.containsKey(key)) return defaults.get(key);
        return "";
    }
}
