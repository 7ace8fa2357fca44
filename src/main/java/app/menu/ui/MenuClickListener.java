/*
 * Click listener whose constructor takes a BaseMenuView without storing it, and whose onClick does
 * nothing.
 */
package app.menu.ui;

import android.view.View;

import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;

public class MenuClickListener implements View.OnClickListener {

  public MenuClickListener(BaseMenuView mCustomBrView){

  }

 @Override
 public void onClick(View v) {

 }
}
