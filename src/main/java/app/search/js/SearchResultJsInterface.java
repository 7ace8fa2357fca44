/*
 * Lets a web page open SearchWebViewActivity with a URL and a script string passed as intent
 * extras. It also lets the page read the current search keyword from StatsConfig.
 */
package app.search.js;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import app.search.guide.StatsConfig;
import app.util.LogUtils2;

import com.quadalio.searchlibrary.search.SearchWebViewActivity;

/**
 * 供网页启动搜索结果页，并提供当前搜索关键词
 */
public class SearchResultJsInterface extends BaseSearchJsInterface {
    
    public SearchResultJsInterface(Context context){
        super(context);
    }

    @JavascriptInterface
    public void startSearchResultActivity(String url, String jsString) {
        try {
            Intent resultIntent = new Intent(context, SearchWebViewActivity.class);
            // Android requires NEW_TASK when starting an activity from a non-Activity context, so
            // the launch works whatever context the bridge holds.
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            resultIntent.putExtra("url", url);
            resultIntent.putExtra("js_string", jsString);
            if (context != null) {
                context.startActivity(resultIntent);
            }
            // Runs only if startActivity returned without throwing; a RuntimeException skips this
            // reset and is logged instead.
            StatsConfig.setSessionToken("");

        } catch (RuntimeException e) {
            LogUtils2.logError("AGS.HotwordInterfaceImpl", "startSearchResultActivity: " + e.toString());
        }
    }
    
    @JavascriptInterface
    public String getKeyword() {
        return StatsConfig.getKeyword();
    }
}
