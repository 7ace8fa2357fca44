/*
 * Touch listener on the page menu that acts on a finger-up only while the static pendingTouch flag
 * is set. It then cancels the pending removeRunnable, hides the page menu, reposts the delayed
 * runnable after 2000 ms and consumes the event.
 */
package app.reader.menu;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.reader.view.ChangePageMenuView;

public class PageMenuTouchListener implements View.OnTouchListener {
        public PageMenuTouchListener(ChangePageMenuView menuView, Runnable removeRunnable, Runnable delayedRunnable) {
            this.menuView = menuView;
            this.removeRunnable = removeRunnable;
            this.delayedRunnable = delayedRunnable;
        }

        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }

            // With the flag clear, the event passes through as false and nothing is posted, unlike
            // ChangePageMenuDelayTouchListener, which still posts the delayed runnable on this
            // path.
            if (!ChangePageMenuView.pendingTouch) {
                ChangePageMenuView.pendingTouch = false;
                return false;
            }

            ChangePageMenuView.getMenuRoot(this.menuView).removeCallbacks(removeRunnable);

            this.menuView.hideChangePageMenu();

            ChangePageMenuView.getMenuRoot(this.menuView).postDelayed(delayedRunnable, 2000L);
            // Resetting the flag after handling means one flagged finger-up is acted on only once.
            ChangePageMenuView.pendingTouch = false;
            return true;
        }
        public final ChangePageMenuView menuView;

        public final Runnable delayedRunnable;

        public final Runnable removeRunnable;

    }
