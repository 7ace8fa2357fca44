/*
 * Click listener that forwards the click, with the clicked view, to whatever listener the
 * source-change menu view holds at that moment, fetched through a static accessor.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.ChangeSrcMenuView;

public class ChangeSrcClickListener3 implements View.OnClickListener {
        public void onClick(View arg1) {
            // If that listener is null, the click does nothing.
            if(ChangeSrcMenuView.getClickListener(menuView) != null) {
                ChangeSrcMenuView.getClickListener(menuView).onClick(arg1);
            }
        }

        public final ChangeSrcMenuView menuView;

        public ChangeSrcClickListener3(final ChangeSrcMenuView v){
            this.menuView = v;
        }
    }
