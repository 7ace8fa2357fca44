/*
 * Click handler for the reader's pay button that branches on the pay state. A user who is not
 * logged in is sent to the login activity. A user who has not paid is sent to the pay activity
 * with a light-start URL built from the book id, a chapter id and the stored lastCid. Any other
 * state does nothing, and the outer callback passed to the constructor is not kept.
 */
package app.novel.reader;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.baidu.searchbox.story.NovelPayActivity;
import com.baidu.searchbox.story.ReaderLoginActivity;

import app.book.db.SearchBoxDownloadDao;
import ad.response.OnlineBookInfo;
import app.config.flag.CuidProvider;
import app.reader.BookInfo;
import app.reader.PayState;
import app.reader.ReaderCardData;

public class PayButtonClickListener implements View.OnClickListener {
    public final PayState payState;
    public final Context context;
    public final ReaderCardData payInfo;
    public final BookInfo bookInfo;

    public PayButtonClickListener(NovelCoreReaderManagerCallbackImpl outer, PayState payState, Context context, ReaderCardData payInfo, BookInfo bookInfo) {
        this.payState = payState;
        this.context = context;
        this.payInfo = payInfo;
        this.bookInfo = bookInfo;
    }

    @Override
    public void onClick(View v) {
        if (this.payState == PayState.NOT_LOGIN) {
            Intent intent = new Intent(this.context, ReaderLoginActivity.class);
            intent.putExtra("LOGIN_REQUEST_CODE", 1002);
            intent.putExtra("LOGIN_SOURCE", "novel_pay");
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets the activity be started from
            // a context that is not an activity.
            intent.addFlags(268435456);
            this.context.startActivity(intent);
            return;
        }
        if (this.payState == PayState.NOT_PAY) {
            // cid comes from the card's extra JSON and falls back to the action info's bookTitle
            // when empty; with no card it stays empty.
            String cid = "";
            if (this.payInfo != null) {
                cid = NovelUtils.getJsonString(this.payInfo.extra, "cid");
                if (TextUtils.isEmpty(cid) && this.payInfo.actionInfo != null) {
                    cid = this.payInfo.actionInfo.bookTitle;
                }
            }
            // cid2 is the stored lastCid when the book id parses to a positive number, and 0
            // otherwise; a missing record or an empty lastCid also ends up as 0.
            long downloadId = NovelUtils.parseLong(this.bookInfo.bookId);
            String cid2 = "0";
            if (downloadId > 0) {
                OnlineBookInfo download = SearchBoxDownloadDao.getInstance().getOnlineItemById(downloadId);
                cid2 = download != null ? download.lastCid : "";
            }
            if (TextUtils.isEmpty(cid2)) {
                cid2 = "0";
            }
            Intent intent2 = new Intent(this.context, NovelPayActivity.class);
            // The base URL gets type=buy, and the pay data is appended as the data parameter.
            String baseUrl = app.core.novel.feature.task.base.NovelUtils.getBaseUrl() + "&type=buy";
            String data = NovelUtils.buildPayData(this.bookInfo.bookId + "", cid, "reader", "", "", cid2);
            String url = CuidProvider.getInstance().buildLightStartUrl(baseUrl, "data", data);
            intent2.putExtra("bdsb_light_start_url", url);
            intent2.putExtra("bdsb_wallet_appid", "YOUR_WALLET_APP_ID");
            intent2.putExtra("bdsb_append_param", true);
            intent2.addFlags(268435456);
            this.context.startActivity(intent2);
        }
    }
}
