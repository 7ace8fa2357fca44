package com.baidu.searchbox.story;

import android.app.Activity;

/**
 * The reader's settings screen.
 */
public class ReaderSettingsActivity extends Activity {
}
