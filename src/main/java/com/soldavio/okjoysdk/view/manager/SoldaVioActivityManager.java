/*
 * Records the open SDK activities in a static list of weak references. On every add it first
 * prunes the entries whose activity was collected or is finishing.
 */
package com.soldavio.okjoysdk.view.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 活动管理类
 * */
public class SoldaVioActivityManager {

    /**
     * The SDK activities opened so far. They are held weakly, and finished or collected ones are
     * dropped on each add, so a closed screen is never kept alive here.
     */
    private static final ArrayList<WeakReference<Activity>> activityList = new ArrayList<>();

    /**
     * 加入活动
     * */
    public static void addActivity(Activity activity) {
        Iterator<WeakReference<Activity>> iterator = activityList.iterator();
        while (iterator.hasNext()) {
            Activity a = iterator.next().get();
            if (a == null || a.isFinishing()) {
                iterator.remove();
            }
        }
        // The same activity added twice gets two entries until it finishes.
        activityList.add(new WeakReference<>(activity));
    }
}
