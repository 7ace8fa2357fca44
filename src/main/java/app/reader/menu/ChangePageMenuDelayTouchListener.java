/*
 * Touch listener on the page menu that reacts only to finger-up events. It chooses its path by the
 * static ChangePageMenuView.pendingTouch flag, which it shares with PageMenuTouchListener. Both
 * paths post the delayed runnable on the menu root after 2000 ms. When the flag is set, the
 * listener first removes the pending removeRunnable, shows the menu and consumes the event.
 */
package app.reader.menu;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.reader.view.ChangePageMenuView;

public class ChangePageMenuDelayTouchListener implements View.OnTouchListener {
        public ChangePageMenuDelayTouchListener(ChangePageMenuView menuView, Runnable removeRunnable, Runnable delayedRunnable) {
            this.menuView = menuView;
            this.removeRunnable = removeRunnable;
            this.delayedRunnable = delayedRunnable;
        }

        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }

            // When the flag is clear, only the delayed post happens and the event is passed on by
            // returning false.
            if (!ChangePageMenuView.pendingTouch) {
                ChangePageMenuView.pendingTouch = false;
                ChangePageMenuView.getMenuRoot(this.menuView).postDelayed(delayedRunnable, 2000L);
                return false;
            }
            ChangePageMenuView.getMenuRoot(this.menuView).removeCallbacks(removeRunnable);

            this.menuView.showChangePageMenu();
            ChangePageMenuView.getMenuRoot(this.menuView).postDelayed(delayedRunnable, 2000L);

            // Clearing the flag after handling sends the next finger-up down the unflagged path
            // until the flag is set again.
            ChangePageMenuView.pendingTouch = false;
            return true;
        }

        public final Runnable removeRunnable;

        public final Runnable delayedRunnable;

        public final ChangePageMenuView menuView;

    }
