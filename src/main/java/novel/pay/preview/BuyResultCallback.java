package novel.pay.preview;

import ad.response.OnlineBookInfo;
import app.ad.inner.loader.request.FutureHolder;
import app.ad.inner.loader.request.ImageTask;
import app.book.db.SearchBoxDownloadDao;

/** After a purchase: the bought book goes on the shelf (nothing happens without a book). */
public class BuyResultCallback extends ImageTask {
    public final BuySuccessTask owner;
    public final OnlineBookInfo info;

    public BuyResultCallback(BuySuccessTask owner, OnlineBookInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public FutureHolder process(FutureHolder data) {
        if (info != null) {
            info.status = 2;
            SearchBoxDownloadDao.getInstance().saveBook(info, true, false);
        }
        return data;
    }
}
