package app.novel.reader;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.novel.newuser.ShareInfo;

/** Sharing a page to the browser, as the seven-day free share window does. */
@RunWith(RobolectricTestRunner.class)
public class NovelAdHelperShareTest {

    /** Share info with a link is handed on to the browser. */
    @Test
    public void shareWithALinkIsQueued() {
        ShareInfo info = new ShareInfo();
        info.title = "Seven free days";
        info.content = "Read free for seven days";
        info.linkUrl = "https://example.com/share";
        info.imageUrl = "https://example.com/icon.png";
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        assertTrue(NovelAdHelper.shareToBrowser(activity, info));
    }
}
