package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

/**
 * Holds nothing but a reference to its owning setup task; the overlay's callback, for the view's activity.
 */
public class LoadingHolder extends ReaderActivityCallback {
    public final LoadingViewSetupTask owner;

    public LoadingHolder(LoadingViewSetupTask owner) {
        super(owner.view.getContext() instanceof LiteReaderActivity ? (LiteReaderActivity) owner.view.getContext() : null);
        this.owner = owner;
    }
}
