package com.baidu.searchbox.story;

import android.app.Activity;

/**
 * The screen that starts the reader on a book.
 */
public class ReaderStartActivity extends Activity {
}
