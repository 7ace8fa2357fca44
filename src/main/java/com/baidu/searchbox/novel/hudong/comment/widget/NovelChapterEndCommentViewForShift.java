/*
 * Shows the same chapter-end comment card inflated from its own layout; data binding, theming,
 * clicks and subscriptions are all inherited from the parent view.
 */
package com.baidu.searchbox.novel.hudong.comment.widget;

import android.content.Context;

import com.example.novelaarmerge.R;

public class NovelChapterEndCommentViewForShift extends NovelChapterEndCommentView {

    public NovelChapterEndCommentViewForShift(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_chapter_end_comment_for_shift;
    }
}
