/*
 * Tracks live activities in a map from each activity's class name to a stack of that class's
 * instances, so several instances of one screen can be held at once. Callers add an activity when
 * it is created and remove it when it goes away. The finish methods pop instances off these stacks
 * and call finish() on any that is not already finishing. One manager instance owns all the state
 * in its map.
 */
package com.peltevia.android.cis.util;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/**
 * Activity堆栈管理类
 *
 */
public class ActivityStackManager {

    /**
     * Keys are fully qualified class names; a stack is created on the first add for a class and
     * dropped by remove once it is empty.
     */
    HashMap<String, Stack<Activity>> mHashmap = new HashMap<String, Stack<Activity>>();

    /**
     * Activty入栈
     */
    public void add(Activity activity) {
        String key = activity.getClass().getName();
        Stack<Activity> stack = null;
        if (mHashmap.get(key) == null) {
            stack = new Stack<Activity>();
            mHashmap.put(key, stack);
        } else {
            stack = mHashmap.get(key);
        }
        // The same instance is pushed at most once, so repeated add calls for it do not create
        // duplicates.
        if (!stack.contains(activity)) {
            stack.push(activity);
        }
    }

    /**
     * Activity出栈
     */
    private Activity pop(String key) {
        Stack<Activity> stack = mHashmap.get(key);
        if (stack != null && !stack.isEmpty()) {
            return stack.pop();
        }
        return null;
    }

    /**
     * 从堆栈中移除指定的Activity
     */
    private Activity remove(Activity activity) {
        String key = activity.getClass().getName();
        Stack<Activity> stack = mHashmap.get(key);
        if (stack != null) {
            if (!stack.isEmpty()) {
                stack.remove(activity);
            }
            if (stack.isEmpty()) {
                mHashmap.remove(key);
            }
        }
        return activity;
    }

    /**
     * 从堆栈管理类中移除specify Activity
     */
    public void removeActivity(Activity act) {
        remove(act);
    }

    /**
     * 从堆栈管理类中移除specify Activity
     */
    public void removeActivitys(Activity... acts) {
        for (Activity act : acts) {
            remove(act);
        }
    }

    /**
     * 移除并销毁指定的Activity
     */
    public void finishActivity(Class act) {
        // Only the most recently added instance of the class is popped and finished; older
        // instances of the same class stay tracked.
        Activity activity = pop(act.getName());
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 移除并销毁指定的Activity
     */
    public void finishActivitys(Class... acts) {
        for (Class act : acts) {
            finishActivity(act);
        }
    }

    /**
     * 移除并销毁所有的Activity
     */
    public void finishAllActivitys() {
        Set<Map.Entry<String, Stack<Activity>>> sets = mHashmap.entrySet();
        for (Map.Entry<String, Stack<Activity>> s : sets) {
            while (s != null && !s.getValue().isEmpty()) {
                Activity act = s.getValue().pop();
                if (act != null && !act.isFinishing()) {
                    act.finish();
                }
            }
        }
    }
}
