/*
 * Process-wide singleton that tracks one bound ListView, whether it is scrolling, and the last
 * text it was given. getInstance creates it lazily with double-checked locking on the volatile
 * field.
 */
package novel.pay.preview;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.ListView;

public class ScrollableListManager {
    public String currentText;
    public static volatile ScrollableListManager instance = null;
    public boolean isScrolling = false;
    public ListView listView = null;
    public boolean isReady = false;

    public static ScrollableListManager getInstance() {
        if (instance == null) {
            synchronized (ScrollableListManager.class) {
                if (instance == null) {
                    instance = new ScrollableListManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null or empty text returns true without being stored. Otherwise the text is stored, and the
     * method reports whether it differs from the previous text: "a" then "a" gives true, then
     * false.
     */
    public boolean updateText(String text) {
        if (TextUtils.isEmpty(text)) {
            return true;
        }
        boolean isTextChanged = !text.equals(this.currentText);
        this.currentText = text;
        return isTextChanged;
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public void bindListView(ListView listView) {
        // Binding null or the list already bound does nothing, so listeners are not attached
        // twice.
        if (listView == null || this.listView == listView) {
            return;
        }
        this.listView = listView;
        listView.setOnTouchListener(new PreviewTouchListener(this));
        listView.setOnScrollListener(new ScrollStateListener(this));
    }
}
