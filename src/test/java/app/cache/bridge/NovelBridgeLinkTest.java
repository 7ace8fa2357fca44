package app.cache.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

/** A novel link the host bridge is handed (not a web page) goes to the app's scheme router: "open" opens the novel home. */
@RunWith(RobolectricTestRunner.class)
public class NovelBridgeLinkTest {

    @Test
    public void aNovelLinkOpensTheNovelHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.hz.wzsdk.labor.LaborEntry.home(app);
        NovelBridge bridge = (NovelBridge) NovelBootstrap.novelListener;
        assertTrue(bridge.handleUrl(app, "baiduboxapp://novel/open?param=%7B%22tab%22%3A900%7D"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NovelHomeActivity.class.getName(), opened.getComponent().getClassName());
    }
}
