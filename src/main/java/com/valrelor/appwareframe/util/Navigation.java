/*
 * Static helpers for starting activities, plus a stack of parent activity positions held in one
 * static field, so every caller in the process sees and changes the same entries.
 */
package com.valrelor.appwareframe.util;

import android.content.Context;
import android.content.Intent;

import java.util.Stack;

/**
 *
 * Methods for navigation.
 *
 */
public class Navigation {

    private static Stack<Integer> parentActivitiesStack = new Stack<>();

    public static void justStartActivity(Context activity, Class cls) {

        justStartActivity(activity, new Intent(activity, cls));
    }

    public static void justStartActivity(Context activity, Intent intent) {

        activity.startActivity(intent);
    }

    public static void startActivityClearTop(Context activity, Class cls) {

        startActivityClearTop(activity, new Intent(activity, cls));
    }

    public static void startActivityClearTop(Context activity, Intent intent) {

        // CLEAR_TOP closes activities above an existing instance of the target and SINGLE_TOP
        // hands the intent to that instance instead of recreating it; setFlags replaces any flags
        // already on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    public static void pushActivityPositionToStack(int position) {

        // search looks through the whole stack, not just the top, so pushing 2, 5, 2 leaves 2 and
        // 5 with 5 on top.
        boolean isExist = parentActivitiesStack.search(position) >= 0;

        if (isExist) {
            return;
        }

        parentActivitiesStack.push(position);
    }

    public static void removeActivityPositionFromStack() {

        if (parentActivitiesStack.isEmpty()) {
            return;
        }

        parentActivitiesStack.pop();
    }

    /**
     * Throws EmptyStackException when nothing has been pushed.
     */
    public static Integer getLastParentActivityPosition() {

        return parentActivitiesStack.peek();
    }
}
