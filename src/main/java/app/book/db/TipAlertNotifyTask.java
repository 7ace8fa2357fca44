/*
 * ChangeListener that, on completion, passes SqlQueryFactory.create(1) to the handler's
 * showRemoveResult; with a null handler onComplete does nothing.
 */
package app.book.db;

import app.db.cursor.ChangeListener;
import app.db.cursor.SqlQueryFactory;
import app.novel.shelfgroup.ui.GroupRemoveResultHandler;

public class TipAlertNotifyTask implements ChangeListener {
   public final GroupRemoveResultHandler activity;

   public TipAlertNotifyTask(NovelShelfGroupManager manager, GroupRemoveResultHandler handler) {
      this.activity = handler;
   }

   @Override
   public void onComplete() {
      if (this.activity != null) {
         this.activity.showRemoveResult(SqlQueryFactory.create(1));
      }

   }
}
