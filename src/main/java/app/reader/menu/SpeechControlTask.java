/*
 * Runnable that, when run, passes its speech control menu view and false to the static
 * SpeechControlMenuView.updateState.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.SpeechControlMenuView;

public class SpeechControlTask implements Runnable {
        public void run() {
            SpeechControlMenuView.updateState(menuView, false);
        }

        public final SpeechControlMenuView menuView;

        public SpeechControlTask(final SpeechControlMenuView v){
            this.menuView = v;
        }

    }
