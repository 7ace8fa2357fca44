/*
 * Shows a book recommendation view in a frame that the holder creates itself, using only the given
 * view's context. bind asks the reader bridge for a view keyed by book id and chapter index, then
 * detaches it from any old parent. It then posts a ViewAttachRunnable, so the frame's contents are
 * replaced later on the main thread.
 */
package app.reader.adview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;
import app.reader.book.util.ThreadUtils;
import app.reader.model.PageData;

public class BookRecommendViewHolder extends BaseViewHolder {

    public BookRecommendViewHolder(View view) {
        super( new FrameLayout(view.getContext()));
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(-1, -2);
        itemView.setLayoutParams( lp );
    }

    @Override
    public void bind(Object data, int position) {
        PageData pageData = (PageData) data;
        if (pageData != null) {
            String bookId = pageData.bookId;
            int chapterIndex = pageData.chapterIndex;
            Context context = itemView.getContext();
            // Book "42" at chapter 3 gives "42--3".
            String key = bookId + "--" + chapterIndex;
            View ad = null;
            ReaderViewBridge rv = ReaderManager.getInstance(context).readerLauncher;
            if (rv != null) {
                ad = rv.createViewForType("get_book_recommend_view", key);
                if (ad != null) {
                    ViewGroup parent = ((ViewGroup) ad.getParent());
                    if (parent != null) {
                        parent.removeView(ad);
                    }
                }
            }
            if (ad != null) {
                ThreadUtils.postToMain(new ViewAttachRunnable(this, ad));
            }
        }
    }
}
