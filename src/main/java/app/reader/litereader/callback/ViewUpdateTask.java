package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ViewUpdateTask implements Runnable {
    public final AdapterWrapper adapterWrapper;
    public final int position;

    public ViewUpdateTask(AdapterWrapper adapterWrapper, int position) {
        this.adapterWrapper = adapterWrapper;
        this.position = position;
    }

    @Override
    public void run() {
        // Moves the reader view to the position captured when this task was created.
        LiteReaderView.updatePosition(adapterWrapper.echoProgress.echoProgress.readerView, position);
    }
}
