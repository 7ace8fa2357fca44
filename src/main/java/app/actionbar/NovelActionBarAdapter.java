/*
 * Accepts a NovelActionBar in its constructor but neither stores nor uses it.
 */
package app.actionbar;

import com.baidu.searchbox.noveladapter.appframework.NovelActionBar;

import sdk.common.ad.stats.event.listener.AdStatsEvents;

public class NovelActionBarAdapter implements AdStatsEvents {
    public NovelActionBarAdapter(NovelActionBar bar) {
    }
}
