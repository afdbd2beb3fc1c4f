/*
 * Stand-in for the TalkingData codeless tracking SDK's activity lifecycle manager, which no
 * registry serves: it records each lifecycle stage to the log (tag "TCAgent").
 */
package com.tendcloud.dot;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class DotActivityLifeCycleManager {

    private static final DotActivityLifeCycleManager INSTANCE = new DotActivityLifeCycleManager();

    public static DotActivityLifeCycleManager getInstance() {
        return INSTANCE;
    }

    private void record(String stage, Activity activity) {
        Log.d("TCAgent", stage + " " + activity.getClass().getSimpleName());
    }

    public void dispatchActivityCreated(Activity activity, Bundle savedInstanceState) {
        record("created", activity);
    }

    public void dispatchActivityStarted(Activity activity) {
        record("started", activity);
    }

    public void dispatchActivityResumed(Activity activity) {
        record("resumed", activity);
    }

    public void dispatchActivityPaused(Activity activity) {
        record("paused", activity);
    }

    public void dispatchActivityStopped(Activity activity) {
        record("stopped", activity);
    }

    public void dispatchActivityDestroyed(Activity activity) {
        record("destroyed", activity);
    }
}
