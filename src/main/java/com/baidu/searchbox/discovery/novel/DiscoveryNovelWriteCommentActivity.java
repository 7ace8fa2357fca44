package com.baidu.searchbox.discovery.novel;

import android.app.Activity;

/**
 * The screen where a comment on a book is written.
 */
public class DiscoveryNovelWriteCommentActivity extends Activity {
}
