/*
 * Shows a themed entry for a chapter's comments, with the comment count in its label, and passes
 * its lifecycle to a CommentListener. bind stores the listener and logs a show event when one is
 * set. It then either reports an empty item through onEmpty or formats the count into the label.
 * onDetachedFromWindow calls release on that listener.
 */
package com.baidu.searchbox.novel.hudong.comment.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import java.math.RoundingMode;
import java.text.NumberFormat;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.comment.click.PayPreviewClickListener;
import app.provider.util.StringUtils2;
import app.core.novel.feature.task.base.NovelUtils;

import pelbevia.model.PelbeViaItem;

public class NovelPayPreviewCommentView extends BaseNovelCustomView {

    public TextView textView;
    public ImageView iconView;
    public RelativeCardView rootView;
    public CommentListener listener;
    /**
     * Comment list address from the last non-null item given to updateCommentCount; a null item
     * leaves it unchanged.
     */
    public String listUrl;

    public NovelPayPreviewCommentView(Context context) {
        super(context, null);
    }

    public static CommentListener getListener(NovelPayPreviewCommentView view) {
        return view.listener;
    }

    public static String getListUrl(NovelPayPreviewCommentView view) {
        return view.listUrl;
    }

    public boolean isInteractive() {
        return true;
    }

    @Override
    public void initAttributes(AttributeSet attrs) {

    }

    @Override
    public void initCustom() {

    }

    @Override
    public void initViews() {
        rootView = findViewById(R.id.rcv_root_view);
        iconView = findViewById(R.id.iv_icon);
        textView = findViewById(R.id.tv_text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_pay_preview_comment;
    }

    @Override
    public void setupClickListener() {
        this.setOnClickListener(new PayPreviewClickListener(this));
    }

    /**
     * Unlike bind, this skips the listener and the empty-address check, so any item, even null,
     * updates the label.
     */
    public void setData(PelbeViaItem item) {
        updateCommentCount(item);
    }

    private void updateCommentCount(final PelbeViaItem item) {
        final int cc;
        if (item != null) {
            cc = item.commentCount;
            listUrl = item.listUrl;
        } else {
            cc = 0;
        }
        if (textView != null) {
            String text;
            // Zero, negative or absent counts give the bare label with no number.
            if (cc <= 0) {
                text = "本章评论";
            } else if (cc < 9999) {
                text = "本章评论·" + cc;
            } else {
                // Large counts are shown in units of ten thousand with one decimal
                final NumberFormat format = NumberFormat.getNumberInstance();
                format.setMaximumFractionDigits(1);
                format.setRoundingMode(RoundingMode.HALF_UP);
                // For 12345, 12345 / 10000.0 is 1.2345, which HALF_UP with one fraction digit
                // turns into 1.2; the digits use the default locale's number symbols.
                text = StringUtils2.newBuilder("本章评论·").append(format.format(cc / 10000.0d)).append("万").toString();
            }
            textView.setText(text);
        }
    }

    public void bind(PelbeViaItem pelbeViaItem, CommentListener listener) {
        this.listener = listener;
        // The show event is logged whenever a listener is given, before the item is checked.
        if (this.listener != null) {
            CursorCloser.logEvent("novel", "show", "readpage", "chapterscomment", null);
        }
        // A missing item or an empty list address counts as nothing to show, and the label and
        // listUrl stay as they were.
        if (pelbeViaItem == null || TextUtils.isEmpty(pelbeViaItem.listUrl)) {
            if (this.listener != null) {
                listener.onEmpty(this);
            }
            return;
        }
        updateCommentCount(pelbeViaItem);

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Hands cleanup to the listener each time the view leaves the window; the listener
        // reference itself is kept.
        if (listener != null) {
            listener.release();
        }
    }

    @Override
    public void applyTheme() {
        // Each view is checked because its field stays null until initViews has found it.
        if (rootView != null) {
            rootView.setCardColor(NovelUtils.getColor(R.color.NC215));
        }
        if (iconView != null) {
            iconView.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_pay_preview_comment_icon));
        }
        if (textView != null) {
            textView.setTextColor(NovelUtils.getColor(R.color.NC1));
        }
    }

    /** Hears the chapter comments entry: no comments to show, a click on it, and its release. */
    public interface CommentListener {
        void onEmpty(View view);

        void onTargetClick(View view, String listUrl);

        void release();
    }
}
