/*
 * Applies a progress value, fixed when the Runnable is created, to the menu's progress bar when it
 * runs.
 */
package app.reader.menu2;

import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

public class SeekBarProgressRunnable implements Runnable {
    public final int progress;
    public final NADefaultMenuView menuView;
    public SeekBarProgressRunnable(NADefaultMenuView menuView, int progress) {
        this.menuView = menuView;
        // The value is captured now, so later changes elsewhere do not affect what run applies.
        this.progress = progress;
    }

  @Override
  public void run() {
      NADefaultMenuView.getProgressBar(menuView).setProgress(progress);
  }
}
