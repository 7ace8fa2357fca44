/*
 * Lays out a preview TextView capped at maxLines, with a comment entry placed just after the end
 * of its last shown line. setPreviewText sets the text and adds a PayPreviewLayoutListener for the
 * next global layout. layoutPreview measures the laid-out lines and then takes one of two paths.
 * It either pins the comment view beside the last line, or it ellipsizes the text and sets it
 * again with fromLayout true, which starts another pass. bindChapter and setComment fill the
 * comment entry.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.hudong.comment.widget.NovelPayPreviewCommentView;

import app.novel.sdk.core.comment.target.impl.AdTargetImpl;
import app.ad.inner.widget.reader.ui.PayPreviewLayoutListener;
import app.ui.widget.setting.preference.display.ScreenUtils2;
import app.ad.inner.union.stats.UbcUtils;
import pelbevia.model.PelbeViaItem;

public class NovelPayPreviewTextView extends FrameLayout {
    public TextView previewText;
    public NovelPayPreviewCommentView commentView;
    public FrameLayout.LayoutParams commentParams;
    /**
     * Line cap; the static setter only changes this field, and layoutPreview applies it to the
     * TextView on its next run.
     */
    public int maxLines = 7;
    /**
     * Both gaps are 14 dp. commentGap separates text end and comment, and ellipsisMargin is extra
     * slack kept when ellipsizing.
     */
    public int commentGap;
    public int ellipsisMargin;
    public NovelPayPreviewTextView(Context context) {
        super(context);
        initViews();
    }

    public NovelPayPreviewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NovelPayPreviewTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public static int setMaxLines(NovelPayPreviewTextView view, int maxLines) {
        view.maxLines = maxLines;
        return maxLines;
    }

    public static int getMaxLines(NovelPayPreviewTextView view){
        return view.maxLines;
    }

    public static TextView getPreviewText(NovelPayPreviewTextView view) {
        return view.previewText;
    }

    public final void initViews(){
        Context context = UbcUtils.getAppContext();
        commentGap = ScreenUtils2.dipToPx(14);
        ellipsisMargin = ScreenUtils2.dipToPx(14);
        previewText = new TextView(getContext());
        previewText.setLineSpacing(1, 1.2f);
        // Without font padding, the line bounds the Layout reports carry no extra padding, which
        // the vertical centering in layoutPreview depends on.
        previewText.setIncludeFontPadding(false);
        previewText.setMaxLines(maxLines);
        commentView = new NovelPayPreviewCommentView(context);
        commentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        commentView.setLayoutParams(commentParams);
        // INVISIBLE rather than GONE keeps the comment view measured, so layoutPreview can read
        // its width and height before showing it.
        commentView.setVisibility(INVISIBLE);

        addView(previewText,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(commentView);
    }

    public CharSequence lastText;
    //根据内容自适应layout不会一次就完成，需要通过globallayout达到布局完成的状态
    public final void setPreviewTextInternal(CharSequence text, boolean fromLayout){
        if(!fromLayout){
            // Layout-driven calls skip both this check and the update of lastText, so lastText
            // keeps the caller's full text and a later call with that same text is still skipped
            // after ellipsizing.
            if(!TextUtils.isEmpty(lastText) && lastText.equals(text)){
                return;
            }
            lastText = text;
        }
        previewText.setText(text);
         // A new listener is added on each call, including the re-set after ellipsizing, so
         // measurement runs again on the text as shown.
         previewText.getViewTreeObserver().addOnGlobalLayoutListener(new PayPreviewLayoutListener(this, text));
    }


    public static void layoutPreview(NovelPayPreviewTextView textView, CharSequence text) {
        int commentWidth = 0;
        int commentHeight = 0;
        if(textView.commentView != null){
            commentWidth = textView.commentView.getWidth();
            commentHeight = textView.commentView.getHeight();
        }

        Layout layout = textView.previewText.getLayout();
        if(layout!=null){
            int lines = layout.getLineCount();
            if(lines >= textView.maxLines){
                lines = textView.maxLines;
            }
            int lastLineFirstCharCount =  layout.getLineEnd(lines -1);
            float lastLineWidth = layout.getLineWidth(lines-1);
            textView.previewText.setMaxLines(lines);

            float realTextSize = textView.previewText.getTextSize();
            // Overflow of last line plus gap plus comment past the content width. For example, a
            // content width of 1000, a last line of 900, a comment of 120 and a gap of 42 give 62,
            // so the text must be shortened.
            float lastLineCommentWidth = (lastLineWidth + commentWidth) + textView.commentGap - (textView.getWidth()-textView.getPaddingRight()-textView.getPaddingLeft());

            if(lastLineCommentWidth > 0){
                TextPaint paint = textView.previewText.getPaint();
                int width = 0;
                for(int i=0; i<lines && i<layout.getLineCount(); i++){
                    width += layout.getLineWidth(i);
                }
                // The shown lines' widths are summed, and the text is ellipsized to that total
                // minus the comment, the gap and ellipsisMargin, which frees roughly that much
                // room at the end of the last line.
                text = TextUtils.ellipsize(text,paint,width-(commentWidth+textView.commentGap)-textView.ellipsisMargin,TextUtils.TruncateAt.END);
                textView.setPreviewTextInternal(text,true);
            }else{
                int textHeight = layout.getLineBottom(lines-1)-layout.getLineTop(lines-1);
                textView.commentParams.leftMargin = (int)(lastLineWidth)+textView.commentGap;
                // Centers the comment on the last line: a line from 200 to 260 and a 40 px comment
                // give 260 - 30 - 20 = 210, putting its middle at 230.
                textView.commentParams.topMargin = layout.getLineBottom(lines-1)-(textHeight/2)-(commentHeight/2);

                if(textView.commentView != null){
                    textView.commentView.setLayoutParams(textView.commentParams);
                    textView.commentView.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * The chapter's comment entry beside the preview: its text and the comment list it opens; a
     * chapter with no comment list has no entry.
     */
    public void bindChapter(String chapterId, novel.sdk.module.engine.bridge.content.model.chapter.ChapterExtra extra) {
        // With no extra data, the comment entry is taken out of the layout; a later call that has
        // data adds it back.
        if (commentView == null || extra == null) {
            if (commentView != null) {
                removeView(commentView);
            }
            return;
        }
        if (commentView.getParent() == null) {
            addView(commentView);
        }
        commentView.listUrl = extra.commentListUrl;
        if (commentView.textView != null) {
            commentView.textView.setText(extra.commentText);
        }
    }

    public void setPreviewText(CharSequence text){
        setPreviewTextInternal(text,false);
    }

    public void setPreviewTextSize(int unit, float size){
        if(previewText!=null){
            previewText.setTextSize(unit,size);
        }
    }

    public void setPreviewTextColor(int color){
        if(previewText!=null){
            previewText.setTextColor(color);
        }
    }

    public void setComment(String bdUid,PelbeViaItem comment){
        if(commentView!=null){
            commentView.bind(comment, new AdTargetImpl(bdUid));
        }
    }
}
