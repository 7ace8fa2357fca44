/*
 * Turns each touch gesture on a paged reading list into a scroll direction, a fling friction and,
 * at the edges of the loaded content, chapter preloading. Touch-down Y, the list view and the page
 * state are shared through static accessors on ShiftPageViewController, so ACTION_DOWN must store
 * Y before ACTION_UP measures against it.
 */
package app.reader.view.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import org.geometerplus.zlibrary.ui.android.view.ShiftPageListView;

import app.reader.book.util.ReadState;
import app.reader.callback.ReaderBridge;
import app.reader.control.ReadController;

public class AdViewRunnable extends ShiftPageListView {
    public final ShiftPageViewController pageView;
    public final int startPosition;
    public final boolean fromTouch;
    public final int scrollMode;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ReadController readController = (ReadController) ReaderBridge.instance;
        // Returning false refuses the whole gesture, so the list cannot be scrolled by hand during
        // voice playback or before its list view exists.
        if ((readController != null && readController.isVoicePlaying()) || ShiftPageViewController.getListView(pageView) == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ShiftPageViewController.setTouchDownY(pageView, ev.getY());
                // Direction 0 means undecided until the release classifies the gesture.
                ShiftPageViewController.getListView(pageView).setTouchDirection(0);
                break;
            case MotionEvent.ACTION_UP:
                if (!ShiftPageViewController.viewsAttached) {
                    new EmptyViewAttachTask(pageView).run();
                }
                // The item type at the last visible position picks the friction: page items get
                // twenty times the system scroll friction and others four times, so flings over
                // pages stop sooner.
                int viewType = ShiftPageViewController.getAdapter(pageView).getItemViewType(ShiftPageViewController.getListView(pageView).getLastVisiblePosition());
                if (pageView.isPageViewType(viewType)) {
                    ShiftPageViewController.getListView(pageView).setFriction(ViewConfiguration.getScrollFriction() * 20);
                } else {
                    ShiftPageViewController.getListView(pageView).setFriction(ViewConfiguration.getScrollFriction() * 4);
                }
                float moveY = ev.getY();
                // A move of more than 20 px counts as a swipe: down at 300 and up at 350 gives 50
                // and direction 1 (finger moved down), while up at 250 gives direction 2.
                if (moveY - ShiftPageViewController.getTouchDownY(pageView) > 20) {
                    ShiftPageViewController.getListView(pageView).setTouchDirection(1);
                    // Earlier chapters are preloaded only when the top row is shown and the first
                    // visible chapter is not chapter 0.
                    if (ShiftPageViewController.getListView(pageView).getFirstVisiblePosition() == 0 && pageView.getFirstVisibleChapterIndex() > 0) {
                        pageView.preloadNeighbors(false);
                    }
                } else if (ShiftPageViewController.getTouchDownY(pageView) - moveY > 20) {
                    ShiftPageViewController.getListView(pageView).setTouchDirection(2);
                    if (pageView.isScrolledToBottom(ShiftPageViewController.getListView(pageView))) {
                        pageView.preloadNeighbors(true);
                        pageView.loadNextChapter();
                    }
                } else {
                    // A release within 20 px either way is a tap, and the page state is created
                    // the first time one is needed.
                    if (ShiftPageViewController.getPageState(pageView) == null) {
                        ShiftPageViewController.setPageState(pageView, new ReadState());
                    }
                    if (ShiftPageViewController.getPageState(pageView).count == 0) {
                        // With a zero count the height work is posted to the list's message queue
                        // instead of running inside this event.
                        ShiftPageViewController.getListView(pageView).post(new ViewHeightUpdater(this, moveY));
                    } else if (ShiftPageViewController.getPageState(pageView).count != 0) {
                        int touchCount = ShiftPageViewController.getPageState(pageView).count;
                        ShiftPageViewController.onScrollPosition(pageView, moveY, touchCount);
                    }
                }
                break;
        }
        // The event still reaches the base list, so normal scrolling and flinging go on.
        return super.onTouchEvent(ev);
    }

    public AdViewRunnable(ShiftPageViewController pageView, Context context, int position, boolean isTouchMode, int viewType) {
        super(context);
        this.pageView = pageView;
        this.startPosition = position;
        this.fromTouch = isTouchMode;
        this.scrollMode = viewType;
    }
}
