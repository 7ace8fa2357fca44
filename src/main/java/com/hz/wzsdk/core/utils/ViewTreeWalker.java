/*
 * Walks a view hierarchy depth-first and calls onView for every descendant of the given group,
 * parents before their children. The root group itself is not passed to onView. onGroupExit runs
 * once, with the root, after the whole tree is done.
 */
package com.hz.wzsdk.core.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewTreeWalker {
    private final ViewTreeCallback callback;
    /**
     * Counts how deep the recursion is; it returns to zero when the outermost walk ends, so the
     * walker can be used again.
     */
    private int depth = 0;

    private ViewTreeWalker(ViewTreeCallback callback) {
        this.callback = callback;
    }

    public static ViewTreeWalker of(ViewTreeCallback callback) {
        return new ViewTreeWalker(callback);
    }

    public void walk(ViewGroup viewGroup) {
        int count = viewGroup.getChildCount();
        depth++;
        for (int i = 0; i < count; i++) {
            View view = viewGroup.getChildAt(i);
            callback.onView(view);
            if (view instanceof ViewGroup) {
                walk((ViewGroup) view);
            }
        }
        depth--;
        // only the outermost call reports the finished walk
        if (depth == 0) {
            callback.onGroupExit(viewGroup);
        }
    }

    public interface ViewTreeCallback {
        void onView(View view);

        void onGroupExit(ViewGroup viewGroup);
    }

}
