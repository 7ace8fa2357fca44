/*
 * Click listener for a loading view's cancel control that drops pending what=1 messages from the
 * view's handler and then calls the cancel callback.
 */
package app.reader.menu;

import android.view.View;

public class MenuCancelClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // With no callback set, the click does nothing and any pending messages stay queued.
            if(loadingView.cancelCallback != null) {
                loadingView.handler.removeMessages(1);
                loadingView.cancelCallback.onCancel();
            }
        }

        public final LoadingView2 loadingView;

        public MenuCancelClickListener(LoadingView2 loadingView) {
            this.loadingView = loadingView;
        }
    }
