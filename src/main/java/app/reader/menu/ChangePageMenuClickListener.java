/*
 * Click listener that tells its page menu view to switch page mode on any click and ignores which
 * view was clicked.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.ChangePageMenuView;

public class ChangePageMenuClickListener implements View.OnClickListener {

        public ChangePageMenuClickListener(final ChangePageMenuView v){
            this.menuView = v;
        }

        public void onClick(View v) {
            menuView.switchPageMode();
        }

        public final ChangePageMenuView menuView;

    }
