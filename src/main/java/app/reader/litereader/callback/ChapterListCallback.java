/*
 * Receives a loaded chapter list and passes it to the activity held by the owning
 * CatalogItemsStep. Unless the book info asks to skip notification, it then broadcasts the list
 * through the notifier dispatcher.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.CatalogItemsStep;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import java.util.List;

import app.reader.litereader.core.notifier.ReaderNotifier;

/**
 * Receives the loaded chapter list on behalf of CatalogItemsStep.
 */
public class ChapterListCallback implements NADefaultMenuView.OnListLoadedListener {
    public final CatalogItemsStep parentCallback;

    @Override
    public void onListLoaded(List<String> list) {
        LiteReaderActivity.updateList(
                parentCallback.activity,
                list
        );
        // The activity is updated even when notification is skipped; the book info is dereferenced
        // here without a null check.
        if (!LiteReaderActivity.getBookInfo(parentCallback.activity).skipNotify) {
            ReaderNotifier.Dispatcher.onAttach(list);
        }
    }

    public ChapterListCallback(CatalogItemsStep parentCallback) {
        this.parentCallback = parentCallback;
    }
}
