/*
 * On down and up touches, finds the clickable span under the finger: a down selects the span's
 * text, an up fires its onClick, and either consumes the event. Touches off a span clear the
 * selection, go to LinkMovementMethod and return false, while other actions go to Touch for
 * scrolling. An optional LinkTouchCallback hears both outcomes.
 */
package app.ui.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class SpanClickMovementMethod extends LinkMovementMethod {
    public LinkTouchCallback linkListener;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Action 1 is ACTION_UP and 0 is ACTION_DOWN; moves and cancels skip the span lookup.
        if (action == 1 || action == 0) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            int x2 = x - widget.getTotalPaddingLeft();
            int y2 = y - widget.getTotalPaddingTop();
            // Converts view coordinates to layout coordinates, e.g. a touch at x=50 with 10 px
            // left padding and scrollX 30 gives x3=70.
            int x3 = x2 + widget.getScrollX();
            int y3 = y2 + widget.getScrollY();
            Layout layout = widget.getLayout();
            int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y3), x3);
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            if (link.length != 0) {
                if (action == 1) {
                    link[0].onClick(widget);
                } else if (action == 0) {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                }
                LinkTouchCallback linkTouchCallback = this.linkListener;
                if (linkTouchCallback != null) {
                    linkTouchCallback.onLinkTouched(widget, event);
                }
                return true;
            }
            LinkTouchCallback linkTouchCallback2 = this.linkListener;
            if (linkTouchCallback2 != null) {
                linkTouchCallback2.onNonLinkTouched(widget, event);
            }
            Selection.removeSelection(buffer);
            super.onTouchEvent(widget, buffer, event);
            return false;
        }
        return Touch.onTouchEvent(widget, buffer, event);
    }
}
