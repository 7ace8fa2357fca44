/*
 * Loading overlay that is inflated once from a layout and added, centered, to a parent view group.
 * show re-attaches the layout with text colored by theme and an optional close button, and a
 * closable overlay also queues MSG_DISMISS_DELAY on its handler. hide makes the overlay invisible,
 * notifies the listener, which may then schedule a top-notice fetch, and drops any queued message;
 * cancel hides and then calls the cancel callback. The public state-changing methods are
 * synchronized on the instance, and release drops the layout so that later show and hide calls
 * skip their view work.
 */
package app.reader.menu;

import app.reader.menu2.ReaderMarker;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.reader.action.TopNoticeFetchTask;
import app.reader.view.page.ShiftPageViewController;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.ReaderNoticeListener;

public class LoadingView2 {
    private static final int MSG_DISMISS_DELAY = 1;
    /**
     * Delay before the queued message: 5 * 1000 = 5000 ms, or five seconds.
     */
    private static final int DISMISS_DELAY_MS = 5 * 1000;

    public MenuHandler handler = new MenuHandler(this);

    public Context context;
    public LinearLayout layout;
    public TextView messageView;
    public View closeButton;
    public ReaderMarker listener;
    public CancelCallback cancelCallback;
    public ViewGroup parent;
    public boolean showing;

    public LoadingView2(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
        this.showing = false;
        this.initView();
    }

    public synchronized void show(boolean closable, ReaderMarker listener, CancelCallback cancelCallback) {
        // While the reader is active nothing is shown and no message is queued, because this
        // return comes before both.
        if (ShiftPageViewController.isReaderActive()) {
            return;
        }
        // Without an inflated layout the view steps are skipped, yet a closable call still queues
        // the delayed message below.
        if (layout != null && messageView != null && parent != null) {
            // Removing the layout first lets repeated show calls re-add the same layout, which
            // addView would reject if it still had a parent.
            parent.removeView(layout);
            closeButton.setVisibility(closable ? View.VISIBLE : View.GONE);
            this.listener = listener;
            this.cancelCallback = cancelCallback;
            if (ReaderHelper.isDefaultDarkTheme()) {
                messageView.setTextColor(context.getResources().getColor(R.color.color_88ffffff));
            } else {
                messageView.setTextColor(context.getResources().getColor(R.color.ffffff));
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            parent.addView(layout, lp);
            showing = true;
            layout.setVisibility(View.VISIBLE);
        }
        // Only closable overlays get the delayed message; showWithoutAutoHide passes false, so its
        // overlay stays until hide or cancel is called.
        if (closable) {
            handler.sendEmptyMessageDelayed(MSG_DISMISS_DELAY, DISMISS_DELAY_MS);
        }
    }

    public synchronized void showWithoutAutoHide(ReaderMarker listener, CancelCallback cancelCallback) {
        show(false, listener, cancelCallback);
    }

    /**
     * The overlay is hidden before the callback runs, so the callback sees it already gone.
     */
    public synchronized void cancel() {
        hide();
        if (cancelCallback != null) {
            cancelCallback.onCancel();
        }
    }

    public synchronized void hide() {
        if (layout != null) {
            showing = false;
            layout.setVisibility(View.GONE);
            if (listener != null) {
                // The listener is cast to ReaderNoticeListener, so any other ReaderMarker passed to
                // show throws ClassCastException here.
                ReaderNoticeListener readerListener = (ReaderNoticeListener) listener;
                readerListener.onLoadingHidden();
                // The notice fetch task is posted one second later, at most once while
                // noticeScheduled stays true, and not when notice.c equals 4.
                if (readerListener.notice != null
                        && readerListener.notice.c != 4
                        && !readerListener.noticeScheduled) {
                    readerListener.noticeScheduled = true;
                    // The handler is created on first need and reused afterwards; a new Handler
                    // binds to the looper of the calling thread.
                    if (readerListener.noticeHandler == null) {
                        readerListener.noticeHandler = new Handler();
                    }
                    readerListener.noticeTask = new TopNoticeFetchTask(readerListener);
                    readerListener.noticeHandler.postDelayed(readerListener.noticeTask, 1000L);
                }
                readerListener.afterLoadingHidden();
            }
        }
        // Removing the queued message stops a message from an earlier closable show from arriving
        // after this hide.
        handler.removeMessages(MSG_DISMISS_DELAY);
    }

    /**
     * Only the layout reference is cleared; messageView and closeButton still point at the old
     * views, but show and hide both check layout first.
     */
    public synchronized void release() {
        layout = null;
        handler.removeMessages(MSG_DISMISS_DELAY);
    }

    public final void initView() {
        if (layout == null) {
            layout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.bdreader_main_loading_layout, null, false);
            messageView = (TextView) layout.findViewById(R.id.message);
            // A clickable layout consumes touches, so they do not reach the views beneath the
            // overlay.
            layout.setClickable(true);
            closeButton = layout.findViewById(R.id.close);
            closeButton.setOnClickListener(new MenuCancelClickListener(this));
        }
    }

}
