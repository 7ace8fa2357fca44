package app.reader.tts2;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.AdsController;
import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;

/** A chapter read aloud is spoken sentence by sentence: the splitter ends a sentence at its full stop within a paragraph. */
@RunWith(RobolectricTestRunner.class)
public class ListenSentenceSplitTest {
    private NovelApiServer server;

    @Before
    public void startServer() throws Exception {
        String books = "{\"books\":[{\"gid\":\"4901\",\"bookname\":\"夜市\",\"author\":\"莫青禾\",\"cover_url\":\"\","
                + "\"category\":\"romance\",\"gender\":\"female\",\"desc\":\"\",\"read_count\":1,\"preset\":true,"
                + "\"content_type\":\"1\",\"book_update_time\":\"1765004901\",\"free_chapters\":3,\"chapters\":["
                + "{\"cid\":\"4901001\",\"title\":\"夜市\",\"content\":\"第1章 夜市\\n\\n灯笼挂满了长街。她问：“花还卖吗？”卖花的姑娘还没有回家。\"}]}]}";
        server = new NovelApiServer(new NovelBookData(new ByteArrayInputStream(books.getBytes(StandardCharsets.UTF_8)), null));
        System.setProperty("novel.api.host", server.start(0));
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty("novel.api.host");
    }

    @Test
    public void aParagraphIsSpokenSentenceBySentence() throws Exception {
        ListenStart.startOnline("4901");
        assertEquals(Arrays.asList("夜市第1章夜市灯笼挂满了长街。", "她问：“花还卖吗？”", "卖花的姑娘还没有回家。"),
                AdsController.getInstance().texts);
    }
}
