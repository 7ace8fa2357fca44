/*
 * Wraps a chapter adapter so its notifyDataSetChanged refresh can be handed off and run later as a
 * Runnable.
 */
package app.reader.menu2;

public class AdapterNotifyRunnable implements Runnable{

  public final ChapterListAdapter3 adapter;
  public AdapterNotifyRunnable(ChapterListAdapter3 adapter) {
      this.adapter = adapter;
  }
  @Override
  public void run() {
    adapter.notifyDataSetChanged();
  }
}
