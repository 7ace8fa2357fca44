package app.novel.detail.ui.view.context;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/** The screen a view is shown in (its context unwrapped), else the view's context. */
public final class ContextUtils {

    private ContextUtils() {
    }

    public static Context fromView(View view) {
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == null || base == context) {
                break;
            }
            context = base;
        }
        return context;
    }
}
