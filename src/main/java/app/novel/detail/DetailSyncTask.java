/*
 * When run, delivers a JavaScript callback to the detail page's web view, with the script text
 * built by NovelUtils.buildJsCallback from the stored callback name and wrapped flag. Nothing
 * happens when the activity has no web view holder.
 */
package app.novel.detail;

import android.os.Build;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.DetailRechargeCallbackCheck;

import novel.sdk.core.util.NovelUtils;

public class DetailSyncTask implements Runnable {

  public final DetailRechargeCallbackCheck owner;
  public final String callbackName;
  public final boolean wrapped;

  public DetailSyncTask(DetailRechargeCallbackCheck owner, String callbackName, boolean wrapped) {
    this.owner = owner;
    this.callbackName = callbackName;
    this.wrapped = wrapped;
  }

  @Override
  public void run() {
    if (DiscoveryNovelDetailActivity.getWebViewHolder(owner.activity) != null) {
      String url = NovelUtils.buildJsCallback(callbackName, wrapped);
      // From API 19 the script is evaluated directly and its result is discarded; older versions
      // load it as a URL instead.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        DiscoveryNovelDetailActivity.getWebViewHolder(owner.activity).getWebView()
            .evaluateJavascript(url, null);
      } else {
        DiscoveryNovelDetailActivity.getWebViewHolder(owner.activity).loadUrl(url);
      }
    }
  }
}
