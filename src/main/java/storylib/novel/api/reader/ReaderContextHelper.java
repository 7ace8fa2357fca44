package storylib.novel.api.reader;

import app.reader.callback.ReaderBridge;
import app.reader.control.ReadController;

/** The book open in the reader. */
public abstract class ReaderContextHelper {
    /** The open book's id, or "" with no reader or book. */
    public static String getCurrentBookId() {
        ReadController controller = (ReadController) ReaderBridge.instance;
        if (controller == null || controller.bookId == null) {
            return "";
        }
        return controller.bookId;
    }
}
