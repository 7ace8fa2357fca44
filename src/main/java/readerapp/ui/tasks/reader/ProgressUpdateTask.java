/*
 * Runnable that advances the reader's update-tick progress bar by one step on each tick. It works
 * through the handler and bar that FBReader exposes for the given reader.
 */
package readerapp.ui.tasks.reader;

import android.os.Message;

import org.geometerplus.android.fbreader.FBReader;

public class ProgressUpdateTask implements Runnable {
    public final FBReader reader;

    public ProgressUpdateTask(FBReader reader) {
        this.reader = reader;
    }

    // Re-posts itself every second; message 2 reports that the bar has reached its maximum.
    @Override // java.lang.Runnable
    public void run() {
        // The re-post comes before the update, and this method never removes its own callback, so
        // ticks continue after message 2 has been sent.
        FBReader.getUpdateTickHandler(this.reader).postDelayed(this, 1000L);
        FBReader.getUpdateTickBar(this.reader).setProgress(FBReader.getUpdateTickBar(this.reader).getProgress() + 1);
        FBReader.getUpdateTickBar(this.reader).invalidate();
        // For example, with max 60 and progress starting at 0, the 60th tick makes progress 60 and
        // sends the message.
        if (FBReader.getUpdateTickBar(this.reader).getProgress() == FBReader.getUpdateTickBar(this.reader).getMax()) {
            Message message = new Message();
            message.what = 2;
            FBReader.getUpdateTickHandler(this.reader).sendMessage(message);
        }
    }
}
