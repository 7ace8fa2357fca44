/*
 * Blocks touches on a view while getPiratedWebsiteReadExp() is true and the catalog directory
 * exists but is not preloaded. In that case it shows the invalid-seek toast, throttled by a
 * timestamp kept on the menu view. Otherwise the touch passes through.
 */
package app.reader.menu2;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;
import com.example.novelaarmerge.R;

import app.cache.TextModelListDirectory;
import app.imageloader.AppUtils2;
import app.reader.piracy.PiratedChapterLoader;
import app.reader.menu.ReaderHelper;

public class InvalidSeekTouchListener implements View.OnTouchListener {
  public final NADefaultMenuView menuView;
  public InvalidSeekTouchListener(NADefaultMenuView menuView) {
      this.menuView = menuView;
  }
  @Override
  public boolean onTouch(View view, MotionEvent event) {
        TextModelListDirectory directory = ReaderHelper.getCatalogGroup();
        // A null directory lets the touch through instead of blocking it.
        if(PiratedChapterLoader.getInstance().book.getPiratedWebsiteReadExp() && directory != null && !directory.preloaded) {
            long time = System.currentTimeMillis();
            // throttle the hint to once every three seconds
            if(time - NADefaultMenuView.getLastClickTime(menuView) > (3000)){
                // Example: with a last time of 10000, a touch at 12000 gives 2000, so no toast; a
                // touch at 13001 shows it.
                ReaderHelper.showToast(menuView.getResources().getString(R.string.novel_seekbar_invalid));

                // The time is saved only when the toast is shown, so the window is measured from
                // the last toast, not the last touch.
                NADefaultMenuView.setLastClickTime(menuView, time);

            }

            // Consuming the event stops the view from reacting, even when no toast is shown.
            return true;

        } else {
            return false;
        }

  }

}
