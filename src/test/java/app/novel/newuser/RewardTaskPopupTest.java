package app.novel.newuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.FileInputStream;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.novel.floatguide.popup.RewardDialogView;

/**
 * A reading task's reward request (the bottom tip's tap on a task bonus): the server's popup
 * opens the float guide's reward list, and its button closes the guide.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardTaskPopupTest {
    private NovelApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new NovelApiServer(new NovelBookData(new FileInputStream("src/main/assets/novel/books.json"), null));
        System.setProperty("novel.api.host", server.start(0));
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty("novel.api.host");
    }

    @Test
    public void theRewardPopupListsTheTasksRewards() throws Exception {
        final String[] asked = new String[1];
        server.register("taskrewardget", request -> {
            asked[0] = request.dataJson().optString("hook") + "/" + request.dataJson().optString("taskId");
            JSONObject popup = new JSONObject().put("title", "Rewards adopted").put("totalRewardsText", "2 rewards")
                    .put("leftBtnText", "More").put("rightBtnText", "Got it").put("moreUrl", "")
                    .put("rewards", new JSONArray().put(new JSONObject().put("text", "1 day free").put("subtext", "all books"))
                            .put(new JSONObject().put("text", "50 beans").put("subtext", "")));
            return new JSONObject().put("interact", 2).put("popup", popup.toString());
        });
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        new RewardTaskRequest("onClick", "d1").execute();

        Intent opened = null;
        long end = System.currentTimeMillis() + 5000;
        while (opened == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && "new_act_task_adopt_dlg".equals(next.getStringExtra("guide_type"))) {
                opened = next;
            }
        }
        assertNotNull(opened);
        assertEquals("onClick/d1", asked[0]);
        NovelFloatGuideActivity guide = Robolectric.buildActivity(NovelFloatGuideActivity.class, opened).setup().get();
        RewardDialogView popup = (RewardDialogView) ((android.view.ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Rewards adopted", popup.titleView.getText().toString());
        assertEquals(2, popup.adapter.getCount());
        popup.knownButton.performClick();
        assertTrue(guide.isFinishing());
    }
}
