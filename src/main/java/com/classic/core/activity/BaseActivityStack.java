package com.classic.core.activity;

import android.app.Activity;

import java.util.Stack;

/**
 * The open activities, newest on top. Base activities add themselves when created; the names of
 * the current and the previous top activity are kept for page statistics.
 */
public final class BaseActivityStack {

    public static String currentActivityName = "";
    public static String lastActivityName = "";
    private static final BaseActivityStack INSTANCE = new BaseActivityStack();
    private final Stack<Activity> stack = new Stack<>();

    private BaseActivityStack() {
    }

    public static BaseActivityStack getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        stack.remove(activity);
        stack.push(activity);
        setCurrent(activity.getClass().getSimpleName());
    }

    /**
     * Takes the activity off the stack and finishes it.
     */
    public synchronized void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        boolean wasTop = !stack.isEmpty() && stack.peek() == activity;
        stack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
        if (wasTop && !stack.isEmpty()) {
            setCurrent(stack.peek().getClass().getSimpleName());
        }
    }

    /**
     * The newest open activity of that class, or null.
     */
    public synchronized Activity findActivity(Class<?> cls) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).getClass().equals(cls)) {
                return stack.get(i);
            }
        }
        return null;
    }

    public synchronized void finishAllActivity() {
        while (!stack.isEmpty()) {
            Activity activity = stack.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private static void setCurrent(String name) {
        lastActivityName = currentActivityName;
        currentActivityName = name;
    }
}
