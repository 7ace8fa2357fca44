package com.baidu.searchbox.story;

import android.app.Activity;

/**
 * The reader's share menu screen (opened with the page's share_book_info).
 */
public class ReaderPluginInvokeShareMenuActivity extends Activity {
}
