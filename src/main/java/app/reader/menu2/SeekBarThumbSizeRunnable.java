/*
 * Makes the menu's seek bar thumb view a square as tall as the seek bar. It reads the seek bar's
 * height when it runs and uses that value as both the width and height limits.
 */
package app.reader.menu2;

import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

public class SeekBarThumbSizeRunnable implements Runnable {
  public final NADefaultMenuView menuView;
  public SeekBarThumbSizeRunnable(NADefaultMenuView menuView) {
      this.menuView = menuView;
  }

  @Override
  public void run() {
      // The height is read at run time; before layout it is 0, which would shrink the thumb to
      // nothing.
      int height = NADefaultMenuView.getSeekBar(menuView).getHeight();
      if(NADefaultMenuView.getThumbView(menuView) != null) {
          // Example: a height of 48 sets the max and min width and the max and min height all to
          // 48, which fixes the thumb at 48 by 48.
          NADefaultMenuView.getThumbView(menuView).setMaxWidth(height);
          NADefaultMenuView.getThumbView(menuView).setMinimumWidth(height);
          NADefaultMenuView.getThumbView(menuView).setMaxHeight(height);
          NADefaultMenuView.getThumbView(menuView).setMinimumHeight(height);
          // Invalidating makes the thumb redraw at its new size.
          NADefaultMenuView.getThumbView(menuView).invalidate();
      }
  }

}
