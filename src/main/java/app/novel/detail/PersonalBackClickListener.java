/*
 * Handles the back button of the personal page: the embedded web page goes back one step when it
 * can, and the activity closes otherwise.
 */
package app.novel.detail;

import android.view.View;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelPersonalActivity;

public class PersonalBackClickListener implements View.OnClickListener {

    public final DiscoveryNovelPersonalActivity activity;

    public PersonalBackClickListener(DiscoveryNovelPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no web controller there is no history to consult, so the activity finishes.
        if (DiscoveryNovelPersonalActivity.getWebController(activity) != null) {
            BdSailorWebView webview = DiscoveryNovelPersonalActivity.getWebController(activity).getWebViewHolder().webView;
            // Go back inside the web page when possible, otherwise close the activity
            if ((webview == null || !webview.isDestroyed()) && DiscoveryNovelPersonalActivity.getWebController(activity).getWebViewHolder().hasPreviousPage()) {
                // Return keeps the activity open after an in-page back step.
                DiscoveryNovelPersonalActivity.getWebController(activity).goBack();
                return;
            }
        }
        activity.finish();
    }
}
