/*
 * A ResultCallback that turns the pay preview state off on any result, the reverse of what AdInfo2
 * does.
 */
package app.ad.inner;

import novel.pay.preview.PayPreviewManager2;
import ad.fetch.ResultCallback;

public class BookDetailParams implements ResultCallback {
    @Override
    public void onResult(Object obj) {
        String resultOrNull = (String) obj;
        PayPreviewManager2.getInstance().updatePreviewState(false);
    }

    public BookDetailParams(AdDispatcher adDispatcher) {
    }
}
