/*
 * Empty bus marker; its constructor accepts the reader callback and a pay id but stores neither.
 */
package app.novel.reader;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import app.ad.inner.BusMarker;

public class PayCallbackStub implements BusMarker {
    public PayCallbackStub(NovelCoreReaderManagerCallbackImpl novelCoreReaderManagerCallbackImpl, long payId) {
    }
}
