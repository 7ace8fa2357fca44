package app.novel.comment.click;

import android.view.View;

import com.baidu.searchbox.novel.hudong.comment.widget.NovelPayPreviewCommentView;

public class PayPreviewClickListener implements View.OnClickListener {

    public final NovelPayPreviewCommentView view;

    public PayPreviewClickListener(NovelPayPreviewCommentView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // A click does nothing while no listener is set; otherwise the listener gets this view and
        // its comment list url.
        if (NovelPayPreviewCommentView.getListener(view) != null) {
            NovelPayPreviewCommentView.getListener(view).onTargetClick(
                    view,
                    NovelPayPreviewCommentView.getListUrl(view)
            );
        }
    }

}
