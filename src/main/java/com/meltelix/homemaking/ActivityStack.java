/*
 * Keeps every live activity of the app in creation order so that all of them can be finished at
 * once. The single instance registers itself for lifecycle callbacks in init; each created
 * activity is pushed and each destroyed one removed. finishAll pops from the top, finishing the
 * newest activity first. The stack is static and built in init, so init must run before any push,
 * remove or finishAll.
 */
package com.meltelix.homemaking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.Stack;

public class ActivityStack implements Application.ActivityLifecycleCallbacks {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ActivityStack instance;
    private final String tag = getClass().getSimpleName();
    /**
     * Shared by all callers; each init call replaces it with an empty stack, dropping earlier
     * entries.
     */
    private static Stack<Activity> activities;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void init(Application application) {
        activities = new Stack<>();
        application.registerActivityLifecycleCallbacks(this);
    }


    public void push(Activity activity) {
        activities.push(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * An empty stack finishes nothing. Popped activities are no longer on the stack, so the remove
     * made by their later destroy callback finds nothing to remove.
     */
    public void finishAll() {
        while (!activities.empty()) {
            activities.pop().finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityStack.getInstance().push(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.d(tag, "onActivityStopped: " + activity.getClass().getSimpleName()+" #");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStack.getInstance().remove(activity);

        // Logs the activities still tracked after each destroy.
        Log.d(tag,getInstance().toString());
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();

        int i = 0;
        // Holds the stack's lock, so finishAll popping on MService's thread waits for the listing.
        synchronized (activities) {
            for (Activity activity : activities) {
                // Stack iteration starts at the bottom, so index 0 is the oldest activity, giving
                // lines such as "0、LaunchActivity" then "1、MainActivity".
                stringBuilder.append(i).append("、").append(activity.getClass().getSimpleName()).append("\n");
                i++;
            }
        }
        return stringBuilder.toString();
    }
}
