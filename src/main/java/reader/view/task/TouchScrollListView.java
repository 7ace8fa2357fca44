package reader.view.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import org.geometerplus.zlibrary.ui.android.view.ShiftPageListView;

import app.reader.book.util.ReadState;
import app.reader.callback.ReaderBridge;
import app.reader.control.ReadController;
import app.reader.view.page.EmptyViewAttachTask;
import app.reader.view.page.ShiftPageViewController;

public class TouchScrollListView extends ShiftPageListView {
    public final int columnCount;
    public final boolean allowScroll;
    public final int offset;
    public final ShiftPageViewController host;
    public TouchScrollListView(ShiftPageViewController hostReader, Context context, int columnCount, boolean allowScroll, int offset) {
        super(context);
        host = hostReader;
        this.columnCount = columnCount;
        this.allowScroll = allowScroll;
        this.offset = offset;
    }
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        ReadController pageState = (ReadController) ReaderBridge.instance;
        // The condition reads as (pageState set and busy) or no list view. Returning false here
        // also skips super, so the list does not scroll.
        if (pageState != null && pageState.isVoicePlaying() || ShiftPageViewController.getListView(host) == null) return false;
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The start Y and a reset direction are recorded so that the UP event measures
                // only this gesture.
                ShiftPageViewController.setTouchStartY(host, ev.getY());
                ShiftPageViewController.getListView(host).setTouchDirection(0);
                break;
            case MotionEvent.ACTION_UP:
                // The list's views are attached only if they are not already.
                if (!ShiftPageViewController.viewsAttached) {
                    new EmptyViewAttachTask(host).run();
                }
                // Friction depends on the last visible item's type: 20x the default for a page
                // type, 4x otherwise, so a fling stops sooner on pages.
                int lastType = ShiftPageViewController.getAdapter(host).getItemViewType(ShiftPageViewController.getListView(host).getLastVisiblePosition());
                if (host.isPageViewType(lastType)) {
                    ShiftPageViewController.getListView(host).setFriction(ViewConfiguration.getScrollFriction() * 20f);
                } else {
                    ShiftPageViewController.getListView(host).setFriction(ViewConfiguration.getScrollFriction() * 4f);
                }
                float endY = ev.getY();
                // Movement under 20 units either way counts as a tap. At the top with an earlier chapter
                // shown, the previous neighbours are preloaded.
                if (endY - ShiftPageViewController.getTouchStartY(host) > 20) {                //下滑
                    ShiftPageViewController.getListView(host).setTouchDirection(1);
                    if (ShiftPageViewController.getListView(host).getFirstVisiblePosition() == 0 && host.getFirstVisibleChapterIndex() > 0) {
                        host.preloadNeighbors(false);
                    }
                } else {
                    if (ShiftPageViewController.getTouchStartY(host) - endY > 20) {    //上滑(页面向上滚动)
                        ShiftPageViewController.getListView(host).setTouchDirection(2);

                        // At the bottom the next neighbours are preloaded before the next chapter loads.
                        if (host.isScrolledToBottom(ShiftPageViewController.getListView(host))) {
                            host.preloadNeighbors(true);
                            host.loadNextChapter();
                        }
                    } else {                        //点击
                        if (ShiftPageViewController.getPageState(host) == null) {
                            // The touch state is created lazily on the first tap.
                            ShiftPageViewController.setPageState(host, new ReadState());
                        }

                        // With a zero count the tap is handled by a posted runnable given
                        // endY; otherwise the list scrolls to the stored value.
                        if (ShiftPageViewController.getPageState(host).count == 0) {
                            ShiftPageViewController.getListView(host).post(new ReaderActivityRef(this, endY));
                        } else {
                            if (ShiftPageViewController.getPageState(host).count != 0) {
                                int scrollY = ShiftPageViewController.getPageState(host).count;
                                ShiftPageViewController.onScrollPosition(host, endY, scrollY);
                            }
                        }
                    }
                }
                break;
        }
        // After this handling the event still reaches the list view, so its normal scrolling and
        // flinging stay active.
        return super.onTouchEvent(ev);
    }

}
