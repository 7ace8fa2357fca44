package com.baidu.searchbox.discovery.novel;

import android.app.Activity;

/**
 * The novel comment screen (a book's comments, opened with its gid).
 */
public class DiscoveryNovelCommentActivity extends Activity {
}
