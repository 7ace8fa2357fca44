package app.novel.sdk.core.comment.target.impl;

import android.view.View;

import com.baidu.searchbox.novel.hudong.comment.widget.NovelPayPreviewCommentView;

import app.ui.widget.setting.preference.display.NovelUtils;

/**
 * The chapter comments entry of the pay preview for one reader (bdUid): with no comments the entry
 * hides, a click opens the chapter's comment list.
 */
public class AdTargetImpl implements NovelPayPreviewCommentView.CommentListener {
    public final String bdUid;

    public AdTargetImpl(String bdUid) {
        this.bdUid = bdUid;
    }

    @Override
    public void onEmpty(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTargetClick(View view, String listUrl) {
        NovelUtils.openUrl(listUrl);
    }

    @Override
    public void release() {
    }
}
