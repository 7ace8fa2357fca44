/*
 * Ad-result callback that, whenever a result arrives, re-applies the theme to the chapter-end
 * comment view it was built with; the result holder itself is ignored.
 */
package app.novel.comment.click;

import com.baidu.searchbox.novel.hudong.comment.widget.NovelChapterEndCommentView;

import app.novel.core.base.callback.AdResultCallback;
import app.novel.reader.EmptyHolder;

public class ChapterEndCallback implements AdResultCallback<EmptyHolder> {

    public final NovelChapterEndCommentView view;

    public ChapterEndCallback(NovelChapterEndCommentView view) {
        this.view = view;
    }

    @Override
    public void onResult(EmptyHolder holder) {
        view.applyTheme();
    }

}
