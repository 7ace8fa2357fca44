package reader.playback;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.reader.BookInfo;

/** The listening position that a played message saved, written back into the book. */
@RunWith(RobolectricTestRunner.class)
public class ReaderPresenterRestoreTest {

    /** The restored place goes to the book's position fields and leaves its id and voice alone. */
    @Test
    public void restoreKeepsTheBookIdAndVoice() {
        BookInfo book = new BookInfo();
        book.bookId = "4101";
        book.voiceName = "xiaoyu";
        ReaderState.getInstance().currentBook = book;
        ReaderPresenter presenter = ReaderPresenter.getInstance();
        presenter.stateSaved = true;
        presenter.savedBookId = "120";
        presenter.savedVoiceName = "c9";
        presenter.restoreState();
        assertEquals("4101", book.bookId);
        assertEquals("xiaoyu", book.voiceName);
        assertEquals("120", book.textBefore);
    }
}
