/*
 * Supplies the source value for an image holder from the static catalog result shared in
 * DataServiceCallbackImpl, returning that catalog's cpSrc. The stored reader callback is not read
 * by this code.
 */
package app.novel.reader;

import com.baidu.searchbox.story.DataServiceCallbackImpl;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import lib.ad.inner.image.holder.AppIdSource;

public class CoverUrlProvider extends AppIdSource {
    public final NovelCoreReaderManagerCallbackImpl readerCallback;

    public CoverUrlProvider(NovelCoreReaderManagerCallbackImpl novelCoreReaderManagerCallbackImpl) {

        this.readerCallback = novelCoreReaderManagerCallbackImpl;
    }

    @Override
    public String getSource() {
        // Returns null when the open book has no catalog.
        if (DataServiceCallbackImpl.catalogResult != null) {
            return DataServiceCallbackImpl.catalogResult.getCpSrc();
        }
        return null;
    }

}
