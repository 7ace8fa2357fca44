package app.book.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NovelShelfApiServerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File state;
    private NovelApiServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        state = new File(tmp.getRoot(), "shelves.json");
        startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private void startServer() throws Exception {
        server = new NovelApiServer(new NovelBookData(
                RuntimeEnvironment.getApplication().getAssets().open("novel/books.json"), state));
        base = server.start(0) + "/searchbox?action=novel";
    }

    /** Posts as NovelBaseTask does: the type in the URL, the JSON in the form field "data". */
    private JSONObject call(String type, String data, String bduss) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "&type=" + type).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Cookie", "BDUSS=" + bduss);
        try (OutputStream os = c.getOutputStream()) {
            os.write(("data=" + URLEncoder.encode(data, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        JSONObject reply = new JSONObject(NovelBookData.readAll(c.getInputStream()));
        c.disconnect();
        return reply;
    }

    private static JSONArray items(JSONObject reply, String type) throws Exception {
        return reply.getJSONObject("novel").getJSONObject(type).getJSONArray("items");
    }

    @Test
    public void syncedShelfWithProgressSurvivesRestart() throws Exception {
        JSONObject sync = call("syncshelf",
                "{\"gids\":\"4103_4101_9999\",\"progress\":{\"4103\":[\"4103002\",\"2\"]}}", "u1");
        assertEquals(0, sync.getInt("errno"));
        assertEquals(2, items(sync, "syncshelf").length());

        server.stop();
        startServer();
        JSONArray shelf = items(call("shelfget", "{\"lastsynctime\":\"\"}", "u1"), "shelfget");
        assertEquals(2, shelf.length());
        assertEquals("4103", shelf.getJSONObject(0).getString("gid"));
        assertEquals("4103002", shelf.getJSONObject(0).getString("last_read_chapter_id"));
        assertEquals("Harvest Moon", shelf.getJSONObject(0).getString("book_new_chapter_name"));
        // another user's shelf is apart
        assertEquals(0, items(call("shelfget", "{}", "u2"), "shelfget").length());
    }

    @Test
    public void syncDropsBooksLeftOutAndDelallEmptiesTheShelf() throws Exception {
        call("syncshelf", "{\"gids\":\"4101_4102_4104\"}", "u1");
        JSONArray shelf = items(call("syncshelf", "{\"gids\":\"4102\"}", "u1"), "syncshelf");
        assertEquals(1, shelf.length());
        assertEquals("4102", shelf.getJSONObject(0).getString("gid"));
        assertEquals(0, items(call("syncshelf", "{\"delall\":1}", "u1"), "syncshelf").length());
    }

    @Test
    public void presetBooksComeOnlyForAnEmptyShelf() throws Exception {
        JSONObject block = call("shelfget", "{\"need_preset\":true}", "u3").getJSONObject("novel")
                .getJSONObject("shelfget");
        assertEquals(2, block.getJSONArray("preset").length());
        call("syncshelf", "{\"gids\":\"4105\"}", "u3");
        assertFalse(call("shelfget", "{\"need_preset\":true}", "u3").getJSONObject("novel")
                .getJSONObject("shelfget").has("preset"));
    }

    @Test
    public void recommendListsTheMostReadBooksNotOnTheShelf() throws Exception {
        call("syncshelf", "{\"gids\":\"4106\"}", "u1");
        JSONArray list = call("unionsdkrecommend", "{\"limit\":2}", "u1").getJSONObject("novel").getJSONArray("data");
        assertEquals(2, list.length());
        assertEquals("4102", list.getJSONObject(0).getString("gid"));
        assertEquals("4104", list.getJSONObject(1).getString("gid"));
        assertFalse(list.getJSONObject(0).has("chapters"));
    }

    @Test
    public void unknownTypeIsAnError() throws Exception {
        JSONObject reply = call("nosuchtype", "{}", "u1");
        assertTrue(reply.getInt("errno") != 0);
        assertFalse(reply.has("novel"));
    }
}
