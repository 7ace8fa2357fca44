/*
 * Re-runs the adapter's chapter selection for its stored selected title, passing null, as a
 * Runnable that can run later.
 */
package app.reader.menu2;

public class ChapterLoadRunnable implements Runnable {

  public final ChapterListAdapter3 adapter;
  public ChapterLoadRunnable(ChapterListAdapter3 adapter) {
      this.adapter = adapter;
  }

  @Override
  public void run() {
      adapter.selectChapter(ChapterListAdapter3.getSelectedTitle(adapter), null);
  }
}
