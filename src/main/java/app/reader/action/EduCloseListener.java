/*
 * Click handler that dismisses a user education overlay: it hides the given view with GONE, so it
 * takes no layout space, and then clears the guides kept by the shared DanmuGuideManager.
 */
package app.reader.action;

import android.view.View;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.android.fbreader.UserEduView;

import app.reader.tail.DanmuGuideManager;

public class EduCloseListener implements View.OnClickListener {
   public final UserEduView eduView;

   public EduCloseListener(FBReader reader, UserEduView eduView) {
      this.eduView = eduView;
   }

   @Override
   public void onClick(View view) {
      this.eduView.setVisibility(View.GONE);
      DanmuGuideManager.getInstance().clearGuides();
   }
}
