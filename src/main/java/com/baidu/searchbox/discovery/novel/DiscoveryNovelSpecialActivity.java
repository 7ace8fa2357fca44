package com.baidu.searchbox.discovery.novel;

/**
 * A novel topic (special) page: a novel web page that the JS interface's openSubPage (pageType "3")
 * asks for with "key_request_url", "key_request_method" and "key_request_postdata", loaded and
 * bridged like the book detail page.
 */
public class DiscoveryNovelSpecialActivity extends DiscoveryNovelDetailActivity {
}
