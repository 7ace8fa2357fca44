package com.hz.wzsdk.core.ui.activity;

/**
 * 网页 (with a title): the page of toNativeWeb, the privacy dialog and the labor pages; the same
 * page as WebViewActivity, whose title bar shows the "title" extra.
 */
public class WebViewActivityNew extends WebViewActivity {
}
