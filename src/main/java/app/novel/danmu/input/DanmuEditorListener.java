/*
 * Consumes Enter key presses from the editor without acting on them. The dialog argument is not
 * kept.
 */
package app.novel.danmu.input;

import android.view.KeyEvent;
import android.widget.TextView;

public class DanmuEditorListener implements TextView.OnEditorActionListener {
    public DanmuEditorListener(DanmuInputDialog dialog) {
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A null event means the action did not come from a key, so it returns false.
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }
}
