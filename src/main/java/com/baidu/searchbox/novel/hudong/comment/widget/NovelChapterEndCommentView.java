/*
 * Shows a card at a chapter's end with the chapter's comment count or a prompt, plus a right-hand
 * label, and passes taps to ChapterEndClickListener. Base-class hooks supply the layout id, find
 * the child views, wire the click and apply theme colors. setData fills the texts and records
 * threadId for other classes to read. The card background follows the reader theme returned by
 * ReaderManager. While attached, the view is registered with the PosterFactory hub and subscribed
 * to EmptyHolder events through CursorCloser, and both are undone on detach.
 */
package com.baidu.searchbox.novel.hudong.comment.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import app.ad.inner.union.stats.UbcUtils;
import app.eventbus.poster.PosterFactory;
import app.novel.comment.click.ChapterEndCallback;
import app.novel.comment.click.ChapterEndClickListener;
import app.novel.hudong.core.comment.ui.callback.impl.AdTargetImpl;
import app.provider.util.StringUtils2;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.ui.widget.setting.preference.display.NovelUtils;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;
import app.novel.detail.NovelLog;
import app.novel.reader.EmptyHolder;
import pelbevia.model.PelbeViaItem;
import app.reader.ReaderManager;

import java.math.RoundingMode;
import java.text.NumberFormat;

public class NovelChapterEndCommentView extends BaseNovelCustomView {

    public NovelChapterEndCommentView(Context context) {
        super(context, null);
    }

    public RelativeCardView rootView;

    public ImageView iconView;

    public TextView midTextView;

    public TextView rightTextView;

    public ImageView rightArrowView;

    /**
     * Read by other classes through getThemeObserver; on detach it is unbound if set, but not
     * cleared.
     */
    public AdTargetImpl adTarget;

    /**
     * Holds the item's listUrl and is read through getThreadId.
     */
    public String threadId;

    public boolean isCommentEnabled() {
        // Returns false whatever data has been set.
        return false;
    }

    public static AdTargetImpl getThemeObserver(NovelChapterEndCommentView view) {
        return view.adTarget;
    }

    public static String getThreadId(NovelChapterEndCommentView view) {
        return view.threadId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_chapter_end_comment;
    }

    @Override
    public void initAttributes(AttributeSet attrs) {

    }

    @Override
    public void findViews() {
        rootView = (RelativeCardView) findViewById(R.id.rcv_root_view);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        midTextView = (TextView) findViewById(R.id.tv_mid_text);
        rightTextView = (TextView) findViewById(R.id.tv_right_text);
        rightArrowView = (ImageView) findViewById(R.id.iv_right_arrow);
    }

    @Override
    public void initListeners() {
        // The null checks here and in applyTheme cover a layout that lacks one of the ids.
        if (rootView != null) {
            ChapterEndClickListener chapterEndClickListener = new ChapterEndClickListener(this);
            rootView.setOnClickListener(chapterEndClickListener);
        }
    }

    @Override
    public void applyTheme() {
        if (rootView != null) {
            rootView.setCardBackgroundColor(getThemeBackgroundColor());
        }
        if (iconView != null) {
            iconView.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_chapter_end_comment_icon));
        }
        if (midTextView != null) {
            midTextView.setTextColor(NovelUtils.getColor(R.color.GC1));
        }
        if (rightTextView != null) {
            rightTextView.setTextColor(NovelUtils.getColor(R.color.GC4));
        }
        if (rightArrowView != null) {
            rightArrowView.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_chapter_end_comment_arrow_right));
        }
    }

    @Override
    public void onInitialize() {
        // onAttachedToWindow replaces this subscription on every attach.
        CursorCloser.subscribe(this, EmptyHolder.class, new ChapterEndCallback(this));
    }

    public void setData(PelbeViaItem data) {
        updateCommentInfo(data);
    }

    private void updateCommentInfo(PelbeViaItem data) {
        // Null data leaves the count at 0 and the text null, so the fixed prompt is shown and the
        // previous threadId is kept.
        String text = null;
        int commentCount = 0;
        if (data != null) {
            commentCount = data.commentCount;
            text = data.text;
            threadId = data.listUrl;
        }
        if (midTextView != null) {
            // A zero or negative count keeps the item's own text and falls back to the fixed
            // prompt only when that text is empty.
            if (commentCount <= 0) {
                if (TextUtils.isEmpty(text)) {
                    text = "快来占领本章首评";
                }
            } else if (commentCount <= 9999) {
                // Counts from 1 to 9999 are shown in full after the label; 356 gives the label
                // followed by 356.
                text = StringUtils2.concatIntSuffix("本章评论·", commentCount);
            } else {
                // Counts above 9999 are shown in units of ten thousand with one decimal
                NumberFormat format = NumberFormat.getNumberInstance();
                format.setMaximumFractionDigits(1);
                format.setRoundingMode(RoundingMode.HALF_UP);
                text = StringUtils2.newBuilder("本章评论·").append(format.format((double) commentCount / 10000)).append("万").toString();
            }
            midTextView.setText(text);
        }
        if (rightTextView != null) {
            // Only a count of exactly zero selects the first-comment label; every other count,
            // negative ones included, shows the all-comments label.
            text = commentCount == 0 ? "抢沙发" : "全部评论";
            rightTextView.setText(text);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A failure to register is logged and does not stop the CursorCloser subscription below.
        try {
            PosterFactory.getHub().register(this);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
        CursorCloser.unregister(this);
        CursorCloser.subscribe(this, EmptyHolder.class, new ChapterEndCallback(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (adTarget != null) {
            adTarget.unbind();
        }
        PosterFactory.getHub().unregister(this);
        CursorCloser.unregister(this);
    }

    // Card background color for the reader's current theme
    private int getThemeBackgroundColor() {
        try {
            ReaderManager readerManager = ReaderManager.getInstance(UbcUtils.getContext());
            // The theme name is fetched by method name through ReaderManager; a non-String result
            // throws, and the catch below turns that into the default color.
            String theme = (String) readerManager.callReaderMethod("getReaderTheme", new Object[0]);
            // An empty or unrecognised name, or a failed lookup, all give the same color as the
            // "simple" theme.
            if (TextUtils.isEmpty(theme)) {
                return 0xFFEAEAEA;
            }
            int c;
            // A switch on a String compares with equals, so a theme name must match exactly,
            // including case.
            switch (theme) {
                case "defaultDark":
                    c = 0xFF141414;
                    break;
                case "simple":
                    c = 0xFFEAEAEA;
                    break;
                case "gray":
                    c = 0xFFC3C3C3;
                    break;
                case "parchment":
                    c = 0xFFEDE0C6;
                    break;
                case "darkyellow":
                    c = 0xFFDFBA8C;
                    break;
                case "eye_friendly":
                    c = 0xFFC1DBBF;
                    break;
                case "memory":
                    c = 0xFFE3CFD0;
                    break;
                default:
                    c = 0xFFEAEAEA;
                    break;
            }
            return c;
        } catch (Exception e) {
            e.printStackTrace();
            return 0xFFEAEAEA;
        }
    }
}
