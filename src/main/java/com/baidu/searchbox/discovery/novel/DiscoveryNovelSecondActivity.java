package com.baidu.searchbox.discovery.novel;

import app.ad.inner.content.web.sailor.page.BrowserPage;

/**
 * A second-level novel web page (the search page, and what the JS interface's openSubPage asks for
 * with pageType "0"): "key_request_url", "key_request_method", "key_request_postdata" and
 * "key_novel_title", loaded and bridged like the book detail page.
 */
public class DiscoveryNovelSecondActivity extends DiscoveryNovelDetailActivity {

    public static BrowserPage getPageContainer(DiscoveryNovelSecondActivity activity) {
        return activity.page;
    }

    public static BrowserPage getWebView(DiscoveryNovelSecondActivity activity) {
        return activity.page;
    }

    @Override
    public Runnable resumeCheck() {
        return new SecondRechargeCallbackCheck(this);
    }
}
