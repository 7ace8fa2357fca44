package app.reader.tail;

import android.view.View;

/**
 * Long-click listener that ignores events and returns false, reporting the long click as not
 * consumed.
 */
public class NoOpLongClickListener implements View.OnLongClickListener {

    public NoOpLongClickListener(BookTailView bookTailView) {
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
