package com.baidu.searchbox.discovery.novel;

/**
 * The novel search result page: a novel web page that the JS interface's openSubPage (pageType "2")
 * asks for with "key_request_url", "key_request_method" and "key_request_postdata", loaded and
 * bridged like the book detail page.
 */
public class DiscoveryNovelSearchResultActivity extends DiscoveryNovelDetailActivity {
}
