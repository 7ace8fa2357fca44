package app.reader.tts2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A shelf book's listening player shows 去书架, which opens the novel home on its shelf. */
@RunWith(RobolectricTestRunner.class)
public class VoicePlayerGoToShelfTest extends VoicePlayerFlow {

    @Test
    public void goesToTheShelf() throws Exception {
        fromShelf(4101L);
        assertEquals("去书架", player.bookshelfTextView.getText().toString());

        tap(player.bookshelfLayout);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NovelHomeActivity.class.getName(), opened.getComponent().getClassName());
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class, opened).setup().visible().get();
        assertSame(home.shelfFragment, home.currentFragment);
    }
}
