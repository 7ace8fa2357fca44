package app.book.sync;

import org.geometerplus.fbreader.bookmodel.NativeBookModel;

/** Parses the next round of an offline book into its model; the model is complete once mInit is set. */
public class BookParser {

    public static NativeBookModel parseBook(NativeBookModel model) {
        if (!model.mCancel) {
            model.getTextModel();
        }
        return model;
    }
}
