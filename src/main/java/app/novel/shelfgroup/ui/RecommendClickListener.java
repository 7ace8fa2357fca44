/*
 * Handles the recommend click on the shelf-group edit screen: it starts the login flow for the
 * unnamed books' ids, logs the click, and shows a toast when the selection holds an invalid book.
 */
package app.novel.shelfgroup.ui;

import android.view.View;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupEditActivity;
import com.example.novelaarmerge.R;

import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.reader.ChapterTailAdData;
import app.novel.shelf.tab.BookShelfManager;
import app.novel.toast.ToastHelper2;

public class RecommendClickListener implements android.view.View.OnClickListener {
    public final NovelShelfGroupEditActivity activity;

    @Override
    public void onClick(View view) {
        // The two nulls pass no extra arguments; only the book id list is supplied.
        ChapterTailAdData.startLoginForBooks(activity, null, null, BookShelfManager.getUnnamedBookIds());
        CursorCloser.logEvent("novel", "click", "group_detail", "recommend", null, null, null);
        if (BookShelfManager.hasInvalidSelectedBook()) {
            // The toast check runs after the login flow is started and does not depend on its
            // outcome.
            ToastHelper2.makeText(UbcUtils.getContext(), R.string.novel_bookshelf_selected_book_recommend_no_illegal).setCancelable(false);
        }
    }

    public RecommendClickListener(NovelShelfGroupEditActivity activity) {
        this.activity = activity;
    }
}
