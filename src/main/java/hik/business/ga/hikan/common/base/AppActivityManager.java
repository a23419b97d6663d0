/*
 * Keeps open activities in one static stack so they can be finished one at a time (newest first,
 * or a given one) or all together before the process exits. Access goes through the lazily created
 * singleton from getInstance. The stack is shared by every call. removeAllActivities sets it to
 * null, and pushActivity then builds a new one.
 */
package hik.business.ga.hikan.common.base;

import android.app.Activity;
import android.util.Log;

import java.util.Stack;

public class AppActivityManager {
    private static final String TAG = AppActivityManager.class.getSimpleName();
    /**
     * Static and shared by every instance. It is null after removeAllActivities, so each method
     * checks for null before using it.
     */
    private static Stack<Activity> stack;
    private static AppActivityManager instance;

    private AppActivityManager() {
        stack = new Stack<>();
    }

    public static synchronized AppActivityManager getInstance() {
        if (instance == null) {
            instance = new AppActivityManager();
        }
        return instance;
    }

    /**
     * @param activity : void
     * @Desc: activity入栈
     */
    public void pushActivity(Activity activity) {
        if (activity != null) {
            // Rebuilds the stack after removeAllActivities has set it to null, so activities
            // pushed after a full clear are still tracked.
            if (stack == null) {
                stack = new Stack<>();
            }
            stack.push(activity);
            Log.e(TAG, "pushActivity:" + activity.getLocalClassName());
        }
    }

    /**
     * @return void
     * @Desc: activity出栈
     */
    public void popActivity() {
        if (stack == null || stack.empty()) {
            return;
        }
        // Takes the most recently pushed activity, so repeated calls finish screens in reverse
        // order of opening.
        Activity activity = stack.pop();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * @param activity : void
     * @Desc: 删除指定的activity
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            if (stack == null || stack.empty()) {
                return;
            }
            // search returns -1 when the activity is not on the stack; such an activity is left
            // running and not finished.
            if (stack.search(activity) == -1) {
                return;
            }
            stack.remove(activity);
            activity.finish();
            Log.e(TAG, "removeActivity:" + activity.getLocalClassName());
        }
    }

    /**
     * @return void
     * @Desc: 移除栈中所有的activity
     */
    public void removeAllActivities() {
        if (stack == null || stack.empty()) {
            return;
        }
        // Finishes every tracked activity first, then clears and nulls the stack once, so the
        // stack is not changed while it is being iterated.
        for (Activity activity : stack) {
            if (activity != null) {
                activity.finish();
            }
        }
        stack.clear();
        stack = null;
    }

    /**
     * @return void
     * @Desc: 退出APP
     */
    public void exitApp() {
        // Tracked activities are finished before System.exit(0) ends the process.
        removeAllActivities();
        System.exit(0);
    }
}
