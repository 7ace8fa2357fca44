/*
 * Lets a listener react to touches that do or don't land on a clickable span.
 */
package app.ui.view;

import android.view.MotionEvent;
import android.widget.TextView;

public interface LinkTouchCallback {
    void onLinkTouched(TextView textView, MotionEvent motionEvent);

    void onNonLinkTouched(TextView textView, MotionEvent motionEvent);
}
