package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import org.geometerplus.zlibrary.text.view.ZLTextPage;

/**
 * Forwards each reader view event to the activity with the same arguments: page shown with chapter
 * index and page, ad pages filled, operate banner inserted and chapter shown. It adds no logic of
 * its own, so all handling is decided by the activity.
 */
public class ReaderViewListener implements LiteReaderView.ReaderListener {
    public final LiteReaderActivity activity;

    public ReaderViewListener(LiteReaderActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onPageShown(int chapterIndex, ZLTextPage page) {
        activity.onPageShown(chapterIndex, page);
    }

    @Override
    public void onAdPagesFilled() {
        activity.onAdPagesFilled();
    }

    @Override
    public void onOperateBannerInserted() {
        activity.onOperateBannerInserted();
    }

    @Override
    public void onChapterShown(int chapterIndex) {
        activity.onChapterShown(chapterIndex);
    }
}
