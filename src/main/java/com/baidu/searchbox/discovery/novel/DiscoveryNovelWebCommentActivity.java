package com.baidu.searchbox.discovery.novel;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.searchbox.lightbrowser.LightBrowserActivity;
import com.example.novelaarmerge.R;

import app.novel.detail.HideKeyboardClickListener;

/**
 * The web comment pages (a book's comment list, or writing a comment when the comment type is
 * "2"): a light page at "bdsb_light_start_url". Its close button first hides the keyboard and
 * closes the page once the keyboard is down.
 */
public class DiscoveryNovelWebCommentActivity extends LightBrowserActivity {
    /** How long the page waits for the keyboard to go down before it closes. */
    public static final long HIDE_DELAY_MS = 200L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (webView == null || isFinishing()) {
            return;
        }
        TextView close = new TextView(this);
        close.setText(R.string.novel_pirated_close);
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(new HideKeyboardClickListener(this));
        ((FrameLayout) webView.getParent()).addView(close, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public static long getHideDelay(DiscoveryNovelWebCommentActivity activity) {
        return HIDE_DELAY_MS;
    }
}
