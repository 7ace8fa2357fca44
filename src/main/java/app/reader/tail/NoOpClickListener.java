/*
 * Click listener that ignores every click; the view argument is not kept.
 */
package app.reader.tail;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {

    public NoOpClickListener(BookTailView bookTailView) {
    }

    @Override
    public void onClick(View v) {
    }
}
