package danmaku.send.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.geometerplus.android.fbreader.FBReader;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListenDanmakuPageRangeTest {
    /** The page range the danmu code reads follows the page turns; a local book gets no send view. */
    @Test
    public void thePageRangeFollowsThePageTurns() throws Exception {
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        StringBuilder text = new StringBuilder("第1章 山路\n");
        for (int p = 0; p < 80; p++) {
            text.append("第").append(p).append("段 山路弯弯 行人慢慢走过小桥\n");
        }
        java.io.File txt = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "range.txt");
        java.nio.file.Files.write(txt.toPath(), text.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        app.novel.reader.FileOpener.openFile(txt.getPath(), 4);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FBReader reader = Robolectric.buildActivity(FBReader.class, opened).setup().get();
        assertEquals(0, reader.getTailLayout().getChildCount());

        JSONObject first = app.reader.menu.ReaderHelper.buildCurrentPageJson();
        reader.turnPageForward();
        JSONObject second = app.reader.menu.ReaderHelper.buildCurrentPageJson();
        assertEquals(0, first.getInt("si"));
        assertTrue(first.getInt("si") < first.getInt("ei"));
        assertTrue(first.getInt("ei") < second.getInt("si"));
        assertTrue(second.getInt("si") < second.getInt("ei"));
    }
}
