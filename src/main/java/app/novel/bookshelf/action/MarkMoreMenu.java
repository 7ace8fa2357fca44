/*
 * Opens a book page for a read record loaded from the bookshelf. A record marked detail opens the
 * detail activity with a POST body built from the record. A record marked content opens the reader
 * activity at the record's title URL, after frombox=true is added to that URL's data query
 * parameter. On failure, message 4 is sent to the bookshelf tab's handler. Both activities are
 * started from the tab's context with NEW_TASK.
 */
package app.novel.bookshelf.action;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryThirdNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.core.novel.feature.task.base.Callback2;
import app.core.novel.feature.task.base.NovelUtils;
import app.browser.kernel.ReaderUtils;
import ad.response.ReadRecord;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;

public class MarkMoreMenu implements Callback2 {

    public final NovelBookShelfTab shelfTab;

    @Override
    public void onSuccess(Object item) {
        // The cast assumes the caller passes a ReadRecord. A null item ends the call.
        ReadRecord record = (ReadRecord) item;
        if (record == null) {
            return;
        }
        // chapterId selects the branch. An empty chapterId, or any value other than detail or
        // content, opens nothing.
        if (!TextUtils.isEmpty(record.chapterId) && record.chapterId.equals("detail")) {
            // The record's lastReadTime goes to buildDetailData, and its result becomes the value
            // after data= in the POST body.
            long chapter = record.lastReadTime;
            String url = NovelUtils.getBaseUrl() + "&type=detail";
            StringBuilder sb = new StringBuilder();
            sb.append("data=")
                    .append(NovelBookShelfTab.buildDetailData(shelfTab, chapter));
            String postData = sb.toString();
            Intent intent = new Intent(NovelBookShelfTab.accessGetContext(shelfTab), DiscoveryNovelDetailActivity.class);
            intent.putExtra("key_request_url", url);
            intent.putExtra("key_request_method", "post");
            intent.putExtra("key_request_postdata", postData);
            intent.putExtra("key_novel_title", "书籍详情");
            intent.putExtra("key_need_params", true);
            // CLEAR_TOP brings an existing detail activity in the task to the front by finishing
            // the activities above it. NEW_TASK lets the start succeed even when the context is
            // not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            NovelBookShelfTab.accessGetContext(shelfTab).startActivity(intent);
        } else if (!TextUtils.isEmpty(record.chapterId) && record.chapterId.equals("content")) {
            if (!TextUtils.isEmpty(record.title)) {
                String url = record.title;
                // Mark the "data" query parameter as opened from the bookshelf
                try {
                    Uri uri = Uri.parse(url);
                    // getQueryParameter already decodes once, so this decodes a second time. If
                    // the URL has no data parameter, decode throws on the null, and the URL is
                    // used unchanged.
                    String decode = URLDecoder.decode(uri.getQueryParameter("data"), "UTF-8");
                    JSONObject jsonObject = new JSONObject(decode);
                    jsonObject.put("frombox", true);
                    String modifiedData = jsonObject.toString();
                    // The swap only works if the URL holds the original text in exactly the form
                    // that URLEncoder produces. If the URL encodes it differently, for example a
                    // space as %20 rather than +, nothing matches and the URL stays as it was.
                    url = url.replace(URLEncoder.encode(decode), URLEncoder.encode(modifiedData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                url = ReaderUtils.buildLightUrl(url);
                Intent intent = new Intent(NovelBookShelfTab.accessGetContext(shelfTab),
                        DiscoveryThirdNovelDetailActivity.class);
                intent.putExtra("bdsb_light_start_url", url);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                NovelBookShelfTab.accessGetContext(shelfTab).startActivity(intent);
            }
        }
    }

    public MarkMoreMenu(NovelBookShelfTab shelfTab) {
        this.shelfTab = shelfTab;
    }

    @Override
    public void onFailure() {
        // Message.obtain binds the message to the tab's handler, so sendToTarget delivers what=4
        // to that handler.
        Message message = Message.obtain(NovelBookShelfTab.accessGetHandler(shelfTab), 4);
        message.sendToTarget();
    }
}
