/*
 * Holds one Context in a lazily created singleton; getContext returns null until init has been
 * called.
 */
package cn.ixlevex.horoscope.utils.preference;

import android.content.Context;

public class PreferenceContext {

    private Context appContext = null;
    private static PreferenceContext instance = null;

    public synchronized static PreferenceContext getInstance() {
        if (instance == null) {
            instance = new PreferenceContext();
        }
        return instance;
    }

    public Context getContext() {
        return appContext;
    }

    public synchronized void init(Context ctx) {
        appContext = ctx;
    }
}
