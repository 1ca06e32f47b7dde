/*
 * Keeps the host's current activity, the one last created or resumed, from the application's
 * activity life-cycle callbacks. It is held weakly, so a closed activity is not kept alive.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public final class UnionActivityUtils implements Application.ActivityLifecycleCallbacks {
    private static final UnionActivityUtils instance = new UnionActivityUtils();
    /**
     * Starts as an empty reference, so getCurrentActivity returns null until an activity is
     * created or resumed after init.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    private UnionActivityUtils() {
    }

    public static UnionActivityUtils getInstance() {
        return instance;
    }

    /**
     * This must run before the host's first activity is created, or that activity is tracked only
     * once it resumes.
     */
    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resume also covers going back to an older activity, which onActivityCreated alone would
        // miss.
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Nothing is cleared here; the weak reference alone is what lets a destroyed activity be
     * collected.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
