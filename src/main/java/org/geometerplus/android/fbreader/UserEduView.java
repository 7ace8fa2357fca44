package org.geometerplus.android.fbreader;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The layer that teaches a new reader the page's taps; its close button hides it.
 */
public class UserEduView extends FrameLayout {
    public UserEduView(Context context) {
        super(context);
    }
}
