package com.baidu.searchbox.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.toolbar.CommentRedTipClickListener;
import app.toolbar.CommentToolBar;

/**
 * The toolbar's comment item: the comment icon with a red tip over its top right corner (a dot,
 * or the comment count). A tap on the icon reaches the listener set on the layout, with the
 * layout as the clicked view.
 */
public class CommentRedTipLayout extends FrameLayout {

    private final RedTipImageView redTipImage;
    private final TextView commentText;
    private View.OnClickListener clickListener;

    public CommentRedTipLayout(Context context) {
        super(context);
        redTipImage = new RedTipImageView(context);
        redTipImage.setIconResource(com.example.novelaarmerge.R.drawable.common_tool_bar_item_comment_image);
        addView(redTipImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        redTipImage.setOnClickListener(new CommentRedTipClickListener(this));

        commentText = new TextView(context);
        commentText.setTextColor(Color.WHITE);
        commentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        commentText.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xffee3333);
        bg.setCornerRadius(100);
        commentText.setBackground(bg);
        commentText.setVisibility(View.GONE);
        addView(commentText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    public static View.OnClickListener getClickListener(CommentRedTipLayout layout) {
        if (layout.clickListener == null) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            };
        }
        return layout.clickListener;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public RedTipImageView getRedTipImage() {
        return redTipImage;
    }

    public TextView getCommentText() {
        return commentText;
    }

    public void applyLayoutParams(LinearLayout.LayoutParams params) {
        setLayoutParams(params);
    }

    /**
     * A dot is a small empty badge; a text tip shows the text; no tip hides the badge.
     */
    public void setRedTip(CommentToolBar toolBar, RedTipType type, String text) {
        int dot = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics());
        if (type == RedTipType.NO_TIP) {
            commentText.setText("");
            commentText.setVisibility(View.GONE);
        } else if (type == RedTipType.DOT_TIP) {
            commentText.setText("");
            commentText.setMinWidth(dot);
            commentText.setMinHeight(dot);
            commentText.setPadding(0, 0, 0, 0);
            commentText.setVisibility(View.VISIBLE);
        } else {
            commentText.setText(text);
            commentText.setMinWidth(0);
            commentText.setMinHeight(0);
            commentText.setPadding(dot / 2, 0, dot / 2, 0);
            commentText.setVisibility(View.VISIBLE);
        }
    }
}
