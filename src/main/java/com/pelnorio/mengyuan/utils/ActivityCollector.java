/*
 * Keeps a static list of activities that register and unregister themselves, so code can close
 * every screen of a class or ask whether one is still open. Matching uses isInstance, so
 * subclasses match too.
 */
package com.pelnorio.mengyuan.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The open activities, so that one screen can close others.
 */
public class ActivityCollector {
    private static final List<Activity> sActivities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        sActivities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }

    /**
     * Finishes every open activity that is an instance of the class.
     */
    public static void finish(Class<?> clazz) {
        Iterator<Activity> iterator = sActivities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (clazz.isInstance(activity)) {
                // Removing through the iterator lets the loop delete while it runs, and a later
                // removeActivity for this activity then finds nothing to remove.
                iterator.remove();
                activity.finish();
            }
        }
    }

    public static boolean existActivity(Class<?> clazz) {
        for (Activity activity : sActivities) {
            if (clazz.isInstance(activity) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }
}
