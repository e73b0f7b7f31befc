package com.sytevo.intelligentparking;

import android.app.Activity;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps the activities added in their onCreate, so that one screen can close others by class.
 * Activities are held weakly: a destroyed screen that nobody finished here does not leak.
 */
public class AppActivityManager {
    private static final AppActivityManager instance = new AppActivityManager();
    private final Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    private AppActivityManager() {
    }

    public static AppActivityManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishActivity(Class<?> cls) {
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.getClass().equals(cls)) {
                activity.finish();
                iterator.remove();
            }
        }
    }
}
