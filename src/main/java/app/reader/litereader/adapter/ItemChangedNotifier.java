package app.reader.litereader.adapter;

public class ItemChangedNotifier implements Runnable {
    public final ReaderAdapter adapter;

    public ItemChangedNotifier(ReaderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ReaderAdapter ad = this.adapter;
        // The position is looked up when this runs, not when it is created.
        ad.notifyItemChanged(ad.items.indexOf(ad.topLoadingItem));
    }
}
