package app.reader.menu;

import org.geometerplus.android.fbreader.FBReader;

public final class ReaderStateRunnable implements Runnable {
    public final FBReader fbReader;

    public ReaderStateRunnable(FBReader fbReader) {
        this.fbReader = fbReader;
    }

    @Override
    public void run() {
        // Both calls run, in this order, only when the reader exists and its check returns true.
        if (this.fbReader != null && this.fbReader.YiVotǦYiVotතǦ()) {
            this.fbReader.x4bddƣx4bddƜƣ();
            this.fbReader.MOfgƊMOfg٣Ɗ();
        }
    }
}
