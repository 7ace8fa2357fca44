/*
 * Hides the widget's error page by removing its retry and sub-region buttons, resetting its state
 * and making its root view GONE. Nothing happens when the widget has no such page.
 */
package app.reader.view.page;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.menu2.ErrorPageView;

public class PageViewResetTask implements Runnable {
   public final ZLAndroidWidget widget;

   public PageViewResetTask(ZLAndroidWidget widget) {
      this.widget = widget;
   }

   @Override
   public void run() {
      if (ZLAndroidWidget.getCloudSyncContainer(this.widget) != null) {
         ErrorPageView errorPage = ZLAndroidWidget.getCloudSyncContainer(this.widget);
         errorPage.hideRetryButton();
         errorPage.resetState();
         errorPage.hideSubRegionButton();
         errorPage.rootView.setVisibility(View.GONE);
      }

   }
}
