package app.reader.tts2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A book the listening player's 加入书架 puts on the shelf shows on the novel home the user goes back to. */
@RunWith(RobolectricTestRunner.class)
public class VoicePlayerAddToShelfReturnTest extends VoicePlayerFlow {

    @Test
    public void theOpenHomeListsTheBook() throws Exception {
        Activity host = com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        com.hz.wzsdk.labor.LaborEntry.open(host, "NOVEL_INDEX");
        ActivityController<NovelHomeActivity> home = Robolectric.buildActivity(NovelHomeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible();
        assertNotNull(shelfRow(home.get(), 4101L));
        home.pause().stop();

        fromDetail("4104");
        tap(player.bookshelfLayout);
        // back to the home that was open: its shelf lists the book, and its sync sends it up
        home.restart().resume();
        assertNotNull(shelfRow(home.get(), 4104L));
        assertTrue(ListenStart.waitFor(8000, this::onServerShelf));
    }

    /** The shelf server's guest shelf holds the book (the home's sync runs a second after its reload). */
    private boolean onServerShelf() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            return server.data.shelf("guest").has("4104");
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }
}
