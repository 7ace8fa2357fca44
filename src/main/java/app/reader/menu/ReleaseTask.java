/*
 * Runnable that calls ReaderHelper.showPageDanmu with null each time it runs.
 */
package app.reader.menu;

public final class ReleaseTask implements Runnable {
        public void run() {
            ReaderHelper.showPageDanmu(null);
        }
    }
