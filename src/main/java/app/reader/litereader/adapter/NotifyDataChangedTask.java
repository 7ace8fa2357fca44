/*
 * Wraps a full notifyDataSetChanged on the given adapter in a Runnable so the refresh can be
 * posted and run later.
 */
package app.reader.litereader.adapter;

public class NotifyDataChangedTask implements Runnable {
    public final LiteReaderRcvAdapter adapter;

    public NotifyDataChangedTask(LiteReaderRcvAdapter liteReaderRcvAdapter) {
        this.adapter = liteReaderRcvAdapter;
    }

    @Override
    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
