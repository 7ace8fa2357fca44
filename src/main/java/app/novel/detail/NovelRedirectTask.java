/*
 * Redirects to a novel page after a task reports a ReadRecord. The record's chapterId picks the
 * route. "detail" opens the detail activity with a POST body built from the record. "content" adds
 * a frombox flag to the JSON in the record's url and opens the third-party detail activity with a
 * light url. A failure posts a network-error toast runnable instead.
 */
package app.novel.detail;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.browser.kernel.ReaderUtils;
import app.core.novel.feature.task.base.Callback2;
import app.core.novel.feature.task.base.NovelUtils;
import ad.response.ReadRecord;
import app.provider.util.StringUtils2;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryThirdNovelDetailActivity;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class NovelRedirectTask implements Callback2 {

    /** The web-site book session the scheme bridge keeps: the page's callback name, when the book
     * was opened, whether its catalog was asked for, and a chapter url waiting for the catalog. */
    public static String sourceCallback;
    public static long clickTimestamp;
    public static boolean menuRequested;
    public static String pendingContentUrl;

    /**
     * Sent as "fromaction" in the detail request body. If it is null, JSONObject.put leaves the
     * key out.
     */
    public final String fromAction;

    public NovelRedirectTask(NovelJsBridge2 bridge, String fromAction) {
        this.fromAction = fromAction;
    }

    @Override
    public void onFailure() {
        // The toast is not shown directly. Its runnable is handed to CursorCloser.whenReady.
        CursorCloser.whenReady(new NetErrorToastRunnable(this));
    }

    @Override
    public void onSuccess(Object data) {
        // The data must be a ReadRecord or the cast throws ClassCastException. Null data, or a
        // chapterId other than "detail" or "content", does nothing.
        ReadRecord readRecord = (ReadRecord) data;
        if (readRecord != null) {
            if (!TextUtils.isEmpty(readRecord.chapterId) && readRecord.chapterId.equals("detail")) {
                // In the detail route, the record's lastReadTime is carried as the book gid.
                long gid = readRecord.lastReadTime;
                String url = NovelUtils.getBaseUrl()
                        + "&type=detail";
                JSONObject data1 = new JSONObject();
                try {
                    data1.put("gid", gid);
                    data1.put("fromaction", fromAction);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Produces a form body such as data={"gid":42,"fromaction":"x"}.
                String postData = StringUtils2.newBuilder("data=").append(data1.toString()).toString();
                Intent intent = new Intent(UbcUtils.getAppContext(), DiscoveryNovelDetailActivity.class);
                intent.putExtra("key_request_url", url);
                intent.putExtra("key_request_method", "post");
                intent.putExtra("key_request_postdata", postData);
                intent.putExtra("key_novel_title", "书籍详情");
                intent.putExtra("key_need_params", true);
                // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP
                // also closes activities above an existing instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UbcUtils.getAppContext().startActivity(intent);
                Log.d(NovelJsBridge2.TAG, "NovelRedirectTask onSuccess : REDIRECT_DETAIL");
                Log.d(NovelJsBridge2.TAG, "detail gid " + gid);
                Log.d(NovelJsBridge2.TAG, StringUtils2.newBuilder("intent ").append(intent.toString()).toString());
            } else if (!TextUtils.isEmpty(readRecord.chapterId) && readRecord.chapterId.equals("content")
                    && !TextUtils.isEmpty(readRecord.title)) {
                // In the content route, the record's title field holds the url to open.
                String originUrl = readRecord.title;
                String skinId = originUrl;
                try {
                    Uri uri = Uri.parse(skinId);
                    // A missing "data" parameter makes decode throw, so the catch leaves the url
                    // unchanged.
                    String dataStr = uri.getQueryParameter("data");
                    dataStr = URLDecoder.decode(dataStr, "UTF-8");
                    JSONObject json = new JSONObject(dataStr);
                    json.put("frombox", true);
                    String fixParam = json.toString();
                    // Swaps the encoded old JSON for the encoded new one. If the url's encoding
                    // differs from URLEncoder's output, nothing matches and the url stays as it
                    // was.
                    skinId = skinId.replace(URLEncoder.encode(dataStr), URLEncoder.encode(fixParam));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The light url is built from the url whether or not the frombox edit succeeded.
                String lightUrl = ReaderUtils.buildLightUrl(skinId);
                Intent intent = new Intent(UbcUtils.getAppContext(), DiscoveryThirdNovelDetailActivity.class);
                intent.putExtra("bdsb_light_start_url", lightUrl);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UbcUtils.getAppContext().startActivity(intent);
                Log.d(NovelJsBridge2.TAG, "NovelRedirectTask onSuccess : REDIRECT_CONTENT");
                StringUtils2.logConcat("o2o URL ", lightUrl, NovelJsBridge2.TAG);
                Log.d(NovelJsBridge2.TAG, StringUtils2.newBuilder("intent ").append(intent.toString()).toString());
            }
        }
    }
}
