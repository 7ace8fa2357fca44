/*
 * Records each touch event's action and coordinates on the reader view. On a lift that ends a
 * short gesture while the list is idle, it either schedules a measuring task or dispatches the tap
 * with the stored read state. Any exception is swallowed, and the event is always left unconsumed.
 */
package app.reader.litereader.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.reader.book.util.ReadState;
import app.reader.tail.ReaderLog;

/**
 * Tracks touch positions on the reader view and handles a tap once the list is idle.
 */
public class ReaderTouchListener implements android.view.View.OnTouchListener {

    public final LiteReaderView readerView;

    public ReaderTouchListener(LiteReaderView readerView) {
        this.readerView = readerView;
    }

    @Override
    public boolean onTouch(View v, final MotionEvent event) {
        try {
            ReaderLog.debugWithTag("LiteReaderView", "onTouch: three things" + event.getAction());
            LiteReaderView.setTouchAction(readerView, event.getAction());
            // The down point is kept so that each later move can measure its distance from it.
            if (LiteReaderView.getTouchAction(readerView) == MotionEvent.ACTION_DOWN) {
                LiteReaderView.setDownX(readerView, event.getX());
                LiteReaderView.setDownY(readerView, event.getY());
            }
            if (LiteReaderView.getTouchAction(readerView) == MotionEvent.ACTION_MOVE) {
                LiteReaderView.saveMoveOrigin(readerView);
                // Distances are absolute, so a 30-pixel drag to the left or to the right both
                // record 30.
                LiteReaderView.setMoveDistanceX(readerView, Math.abs(event.getX() - LiteReaderView.getDownX(readerView)));
                LiteReaderView.setMoveDistanceY(readerView, Math.abs(event.getY() - LiteReaderView.getDownY(readerView)));
            }
            // A tap counts only when getMoveCount is at most 7 and the RecyclerView scroll state
            // is 0, which is SCROLL_STATE_IDLE.
            if (LiteReaderView.getTouchAction(readerView) == MotionEvent.ACTION_UP && LiteReaderView.getMoveCount(readerView) <= 7 && LiteReaderView.getRecyclerView(readerView).getScrollState() == 0) {
                // With no read state or a zero count, a fresh ReadState is stored and
                // MeasureHeightTask is posted to the RecyclerView's queue. Otherwise the stored
                // count is dispatched together with this event.
                if (LiteReaderView.getReadState(readerView) == null || LiteReaderView.getReadState(readerView).count == 0) {
                    LiteReaderView.setReadState(readerView, new ReadState());
                    LiteReaderView.getRecyclerView(readerView).post(new MeasureHeightTask(this, event));
                } else if (LiteReaderView.getReadState(readerView).count != 0){
                    LiteReaderView.dispatchTouch(readerView, LiteReaderView.getReadState(readerView).count, event);
                }
            }
            if (LiteReaderView.getTouchAction(readerView) == MotionEvent.ACTION_UP) {
                LiteReaderView.setMoveState(readerView, 0);
                // When getPrevY is under 200 and getCurrentY is over 200, ReaderStateTask is
                // posted to run 50 ms later.
                if (LiteReaderView.getPrevY(readerView) < 200 && LiteReaderView.getCurrentY(readerView) > 200) {
                    LiteReaderView.getRecyclerView(readerView).postDelayed(new ReaderStateTask(this), 50L);
                }
            }
            LiteReaderView.setLastAction(readerView, LiteReaderView.getTouchAction(readerView));
        } catch (Exception ignored) {
        }
        // The event is never consumed
        return false;
    }
}
