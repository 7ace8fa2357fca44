package com.baidu.searchbox.discovery.novel;

import android.app.Activity;

/**
 * The novel personal page screen.
 */
public class DiscoveryNovelPersonalActivity extends Activity {
}
