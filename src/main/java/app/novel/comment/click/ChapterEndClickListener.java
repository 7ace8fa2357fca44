/*
 * Click listener for a chapter-end comment view: each click forwards the view and its thread id to
 * the view's theme observer, read through static accessors.
 */
package app.novel.comment.click;

import android.view.View;

import com.baidu.searchbox.novel.hudong.comment.widget.NovelChapterEndCommentView;

public class ChapterEndClickListener implements View.OnClickListener {

    public final NovelChapterEndCommentView view;

    public ChapterEndClickListener(NovelChapterEndCommentView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while no observer is set.
        if (NovelChapterEndCommentView.getThemeObserver(view) != null) {
            NovelChapterEndCommentView.getThemeObserver(view).onCommentClick(
                    view,
                    NovelChapterEndCommentView.getThreadId(view)
            );
        }
    }

}
