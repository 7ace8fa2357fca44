/*
 * Shows a centered loading message over a container view and hides it again. The layout is
 * inflated once, in the constructor, and reused. show detaches it, tints the text for the theme
 * and adds it back centered; with timeout set, it also queues message 1 on a WeakMenuHandler to
 * arrive after 5000 ms, and hide removes that message. show, hide and showImmediately are
 * synchronized on the instance.
 */
package app.reader.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.reader.litereader.adapter.ReaderActivityCallback;
import app.reader.view.page.ShiftPageViewController;

import com.example.novelaarmerge.R;

public class LoadingOverlay {
    public WeakMenuHandler handler;
    public LinearLayout loadingLayout;
    public TextView messageView;
    public Context context;
    public ViewGroup container;
    public ReaderActivityCallback callback;

    public LoadingOverlay(Context context, ViewGroup container) {
        this.handler = new WeakMenuHandler(this);
        this.context = context;
        this.container = container;
        this.inflateLayout();
    }

    public synchronized void show(boolean timeout, DiscountModels models, ReaderActivityCallback callback) {
        // While ShiftPageViewController reports the reader as active, show does nothing, and it
        // does not queue the timeout either.
        if (ShiftPageViewController.isReaderActive()) {
            return;
        }
        if (this.loadingLayout != null && this.messageView != null && this.container != null) {
            // Removing the layout first lets addView succeed when an earlier show already attached
            // it to this container.
            this.container.removeView(this.loadingLayout);
            this.callback = callback;
            if (ReaderHelper.isDefaultDarkTheme()) {
                this.messageView.setTextColor(this.context.getResources().getColor(R.color.color_88ffffff));
            } else {
                this.messageView.setTextColor(this.context.getResources().getColor(R.color.ffffff));
            }
            // -2 is WRAP_CONTENT for both width and height.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.container.addView(this.loadingLayout, layoutParams);
            this.loadingLayout.setVisibility(View.VISIBLE);
        }
        // The timeout message is queued even when the layout, text or container is null.
        if (timeout) {
            this.handler.sendEmptyMessageDelayed(1, 5000L);
        }
    }

    public synchronized void hide() {
        if (this.loadingLayout != null) {
            this.loadingLayout.setVisibility(View.GONE);
        }
        this.handler.removeMessages(1);
    }

    /**
     * Same as show without a timeout, so the overlay stays until hide is called.
     */
    public synchronized void showImmediately(DiscountModels models, ReaderActivityCallback callback) {
        this.show(false, models, callback);
    }

    public final void inflateLayout() {
        if (this.loadingLayout == null) {
            this.loadingLayout = (LinearLayout) LayoutInflater.from(this.context).inflate(
                    R.layout.bdreader_main_loading_layout, null, false);
            this.messageView = (TextView) this.loadingLayout.findViewById(R.id.message);
            // Making the layout clickable lets it take taps on itself, so they do not reach the
            // views beneath.
            this.loadingLayout.setClickable(true);
        }
    }
}
