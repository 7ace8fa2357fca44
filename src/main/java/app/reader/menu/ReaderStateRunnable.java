package app.reader.menu;

import org.geometerplus.android.fbreader.FBReader;

public final class ReaderStateRunnable implements Runnable {
    public final FBReader fbReader;

    public ReaderStateRunnable(FBReader fbReader) {
        this.fbReader = fbReader;
    }

    @Override
    public void run() {
        // A menu shown while the scroll reader changed chapter is hidden and shown again, so it
        // shows the new chapter.
        if (this.fbReader != null && this.fbReader.isMenuShown()) {
            this.fbReader.onMenuHidden();
            this.fbReader.showMenu();
        }
    }
}
