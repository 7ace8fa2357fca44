/*
 * Handles a click on a page's bottom bar. If the holder shows the next-chapter message, it runs
 * the host's "next_paragraph" action and notifies the launcher. Otherwise it switches the bar to
 * loading, restyles the empty view's icon and retry button for the current theme, and reloads the
 * page's chapter. It then posts a RefreshRunnable for five seconds later and locks the adapter.
 */
package app.reader.view.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.browser.kernel.ReaderUtils;
import app.reader.control.ReadController;
import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;
import app.reader.control.BackgroundTask;
import app.reader.control.ReadController;
import app.reader.menu.ReaderHelper;
import app.reader.model.PageData;

public class EmptyViewClickListener implements View.OnClickListener {
   public final ReadController controller;
   public final BottomBarHolder holder;
   public final PageData data;
   public final ViewGroup parent;
   public final ShiftPageAdapter adapter;

   public EmptyViewClickListener(ShiftPageAdapter adapter, BottomBarHolder holder, ViewGroup parent, ReadController controller, PageData data) {
      this.adapter = adapter;
      this.holder = holder;
      this.parent = parent;
      this.controller = controller;
      this.data = data;
   }

   @Override
   public void onClick(final View view) {
      // The constant is the receiver of equals, so a null message falls through to the reload
      // branch.
      if ("前往下章".equals(this.holder.messageText)) {
         ReadController host = ReaderHelper.getReaderHost();
         if (host != null) {
            Object[] args = new Object[0];
            // The action is looked up by name, and a missing action is skipped silently.
            BackgroundTask task = host.actions.get("next_paragraph");
            if (task != null) {
               task.runIfReady(args);
            }
         }

         ReaderManager manager = ReaderManager.getInstance(this.parent.getContext());
         ReaderViewBridge launcher = manager.readerLauncher;
         // With no launcher, the click still advances but sends no notification.
         if (launcher != null) {
            launcher.onNotify("NOTIFY_LEGAL_READER_XIAJIA_CHAPTER_NEXT_CLICK", null);
         }
      } else {
         // Each view change is mirrored into the adapter's flags, so the views and the adapter's
         // loading and empty state stay in step.
         this.holder.loadingView.setVisibility(View.VISIBLE);
         ShiftPageAdapter.setLoadingShown(adapter, true);
         this.holder.emptyView.setVisibility(View.GONE);
         ShiftPageAdapter.setEmptyShown(this.adapter, false);
         // Night mode is read once and drives all three style choices below: icon, text colour and
         // button background.
         boolean nightMode = ReaderHelper.isDefaultDarkTheme();
         int resId;
         if (nightMode) {
            resId = R.drawable.bdreader_no_wifi_night;
         } else {
            resId = R.drawable.bdreader_no_wifi_light;
         }

         ((ImageView)this.holder.emptyView.findViewById(R.id.empty_icon)).setImageResource(resId);
         if (nightMode) {
            resId = R.color.ff999999;
         } else {
            resId = R.color.ff666666;
         }

         ((TextView)this.holder.emptyView.findViewById(R.id.empty_btn_reload)).setTextColor(this.parent.getResources().getColor(resId));
         int backgroundRes;
         if (nightMode) {
            backgroundRes = R.drawable.bdreader_retry_button_background_night;
         } else {
            backgroundRes = R.drawable.bdreader_retry_button_background;
         }

         this.holder.emptyView.findViewById(R.id.empty_btn_reload).setBackgroundResource(backgroundRes);
         ReaderUtils.sendNovelStat("", "click", "reader_loading", "reader_loading_refresh", "");
         // The reload uses the chapter index of the page this listener was built for, not
         // whichever page is current.
         this.controller.loadChapter(this.data.chapterIndex);
         // The delayed runnable receives this listener and runs 5000 ms after the click, on the
         // clicked view's handler.
         view.postDelayed(new RefreshRunnable(this), 5000L);
         // The adapter is locked only after the reload and the timer are in place.
         ShiftPageAdapter.lock(this.adapter);
         ReaderHelper.sendIntervalPageEvent("click");
      }

   }
}
