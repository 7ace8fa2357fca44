/*
 * Deletes offline books through NovelFileUtils when run; the activity argument is neither stored
 * nor used.
 */
package app.novel.detail;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import app.novel.reader.NovelFileUtils;

public class OfflineBooksDeleteTask implements Runnable {

  public OfflineBooksDeleteTask(NovelHomeActivity activity) {
  }

  @Override
  public void run() {
    NovelFileUtils.deleteOfflineBooks();
  }
}
