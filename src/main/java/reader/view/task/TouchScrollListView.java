package reader.view.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import org.geometerplus.zlibrary.ui.android.view.ShiftPageListView;

import reader.core.gesture.touch.TouchState;
import reader.core.state.ReaderStateHolder;
import reader.page.ReaderPageState;

public class TouchScrollListView extends ShiftPageListView {
    public final int columnCount;
    public final boolean allowScroll;
    public final int offset;
    public final VoiceConfig host;
    public TouchScrollListView(VoiceConfig hostReader, Context context, int columnCount, boolean allowScroll, int offset) {
        super(context);
        host = hostReader;
        this.columnCount = columnCount;
        this.allowScroll = allowScroll;
        this.offset = offset;
    }
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        ReaderPageState pageState = (ReaderPageState) ReaderStateHolder.scaleDelta;
        // The condition reads as (pageState set and busy) or no list view. Returning false here
        // also skips super, so the list does not scroll.
        if (pageState != null && pageState.isBusy() || VoiceConfig.getListView(host) == null) return false;
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The start Y and a reset direction are recorded so that the UP event measures
                // only this gesture.
                VoiceConfig.setTouchStartY(host, ev.getY());
                VoiceConfig.getListView(host).setScrollDirection(0);
                break;
            case MotionEvent.ACTION_UP:
                // The animation is started only if it is not already running.
                if (!VoiceConfig.isAnimating(host)) {
                    VoiceConfig.startAnimation(host);
                }
                // Friction depends on the last visible item's type: 20x the default for a header
                // type, 4x otherwise, so a fling stops sooner near headers.
                int lastType = VoiceConfig.getAdapter(host).getItemViewType(VoiceConfig.getListView(host).getLastVisiblePosition());
                if (host.isHeaderType(lastType)) {
                    VoiceConfig.getListView(host).setFriction(ViewConfiguration.getScrollFriction() * 20f);
                } else {
                    VoiceConfig.getListView(host).setFriction(ViewConfiguration.getScrollFriction() * 4f);
                }
                float endY = ev.getY();
                // Movement under 20 units either way counts as a tap. At the top with idKey()
                // above 0, overscroll is switched off.
                if (endY - VoiceConfig.getTouchStartY(host) > 20) {                //下滑
                    VoiceConfig.getListView(host).setScrollDirection(1);
                    if (VoiceConfig.getListView(host).getFirstVisiblePosition() == 0 && host.idKey() > 0) {
                        host.setOverScroll(false);
                    }
                } else {
                    if (VoiceConfig.getTouchStartY(host) - endY > 20) {    //上滑(页面向上滚动)
                        VoiceConfig.getListView(host).setScrollDirection(2);

                        // Overscroll is enabled before onBottomReached so the callback sees it
                        // set.
                        if (host.isAtBottom(VoiceConfig.getListView(host))) {
                            host.setOverScroll(true);
                            host.onBottomReached();
                        }
                    } else {                        //点击
                        if (VoiceConfig.getTouchState(host) == null) {
                            // The touch state is created lazily on the first tap.
                            VoiceConfig.setTouchState(host, new TouchState());
                        }

                        // With a zero scaleDelta the tap is handled by a posted runnable given
                        // endY; otherwise the list scrolls to the stored value.
                        if (VoiceConfig.getTouchState(host).scaleDelta == 0) {
                            VoiceConfig.getListView(host).post(new ReaderActivityRef(this, endY));
                        } else {
                            if (VoiceConfig.getTouchState(host).scaleDelta != 0) {
                                int scrollY = VoiceConfig.getTouchState(host).scaleDelta;
                                VoiceConfig.scrollTo(host, endY, scrollY);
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
