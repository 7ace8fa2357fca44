package app.ad.inner.widget.view.util;

import android.view.View;
import android.view.ViewGroup;

/** Margin helpers of the shelf's ad views. */
public abstract class ViewLayoutUtils {

    /**
     * The view's margin parameters; a view without margin parameters gets empty ones (set on it
     * when it has layout parameters of another kind, so later changes take effect).
     */
    public static ViewGroup.MarginLayoutParams getMarginParams(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            return (ViewGroup.MarginLayoutParams) params;
        }
        ViewGroup.MarginLayoutParams margins = params != null
                ? new ViewGroup.MarginLayoutParams(params)
                : new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        if (params != null) {
            view.setLayoutParams(margins);
        }
        return margins;
    }

    public static void setTopMargin(View view, int topMargin) {
        ViewGroup.MarginLayoutParams params = getMarginParams(view);
        if (params.topMargin != topMargin) {
            params.topMargin = topMargin;
            view.setLayoutParams(params);
        }
    }
}
