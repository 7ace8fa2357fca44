package com.baidu.searchbox.discovery.novel;

import com.baidu.searchbox.lightbrowser.LightBrowserActivity;

/**
 * The detail page of a book from a third-party source: a light page at "bdsb_light_start_url"
 * (opened from the shelf's "more" menu and from the redirect of a detail request).
 */
public class DiscoveryThirdNovelDetailActivity extends LightBrowserActivity {
}
