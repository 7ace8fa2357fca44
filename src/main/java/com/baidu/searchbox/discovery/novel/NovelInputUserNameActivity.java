package com.baidu.searchbox.discovery.novel;

import android.app.Activity;

/**
 * The screen asking for a user name before the first comment (opened with the book's gid and key_from).
 */
public class NovelInputUserNameActivity extends Activity {
}
