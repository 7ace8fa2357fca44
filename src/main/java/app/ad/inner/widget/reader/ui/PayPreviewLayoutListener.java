/*
 * Adjusts the preview text's line limit once its real height is known, then lays out the preview
 * with the stored text. It runs as a global-layout listener that detaches itself after one call.
 */
package app.ad.inner.widget.reader.ui;

import android.view.ViewTreeObserver;

import com.baidu.searchbox.novel.reader.widget.NovelPayPreviewTextView;

public class PayPreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final NovelPayPreviewTextView view;
    public final CharSequence text;

    public PayPreviewLayoutListener(final NovelPayPreviewTextView view, final CharSequence text) {
        this.view = view;
        this.text = text;
    }

    @Override
    public void onGlobalLayout() {
        int height = NovelPayPreviewTextView.getPreviewText(view).getMeasuredHeight();
        // With a zero height or a non-positive line height, the line limit is left unchanged.
        if (height != 0) {
            int lineHeight = NovelPayPreviewTextView.getPreviewText(view).getLineHeight();
            if (lineHeight > 0) {
                int lineCount = height / lineHeight;
                if (lineCount > 0 && NovelPayPreviewTextView.getMaxLines(view) == 7) {
                    // Only a limit still at 7 is changed. A 300px height with 50px lines gives 6.
                    // Counts from 8 to 10 raise the limit, and over 10 it stays 7.
                    NovelPayPreviewTextView.setMaxLines(view, lineCount > 10 ? 7 : lineCount);
                }
            }
        }
        // The listener is removed before layoutPreview runs, so any layout that call triggers does
        // not run this listener again.
        NovelPayPreviewTextView.getPreviewText(view).getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);
        NovelPayPreviewTextView.layoutPreview(view, text);
    }
}
