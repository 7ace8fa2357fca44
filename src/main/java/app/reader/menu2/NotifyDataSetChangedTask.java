/*
 * Runnable wrapper that calls notifyDataSetChanged on a chapter list adapter, so the refresh can
 * be posted to run later.
 */
package app.reader.menu2;

public class NotifyDataSetChangedTask implements Runnable {
    public final ChapterListAdapter3 adapter;

	public NotifyDataSetChangedTask(ChapterListAdapter3 adapter) {
		this.adapter = adapter;
	}

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }

}
