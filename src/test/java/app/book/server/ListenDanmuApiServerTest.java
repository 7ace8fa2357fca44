package app.book.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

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

/** The danmu types of the novel API replacement: send a comment, then show it on its page. */
@RunWith(RobolectricTestRunner.class)
public class ListenDanmuApiServerTest {
    private static final String PAGES =
            ",\"posInfo\":{\"appPageIndex\":[{\"pn\":\"0\",\"si\":\"0\",\"ei\":\"99\"},{\"pn\":\"1\",\"si\":\"100\",\"ei\":\"199\"}]}}";
    private static final String NEED = ",\"needType\":{\"peldatix\":{\"need\":\"1\"}}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private NovelApiServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        server = new NovelApiServer(new NovelBookData(
                RuntimeEnvironment.getApplication().getAssets().open("novel/books.json"),
                new File(tmp.getRoot(), "shelves.json")));
        base = server.start(0) + "/searchbox?action=novel";
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private JSONObject call(String type, String data, String bduss) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "&type=" + type).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        if (bduss != null) {
            c.setRequestProperty("Cookie", "BDUSS=" + bduss);
        }
        try (OutputStream os = c.getOutputStream()) {
            os.write(("data=" + URLEncoder.encode(data, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        JSONObject reply = new JSONObject(NovelBookData.readAll(c.getInputStream()));
        c.disconnect();
        return reply;
    }

    private JSONObject peldaTix(String user, String need) throws Exception {
        return call("variouscommentslist", "{\"gid\":\"4101\",\"cid\":\"4101001\"" + need + PAGES, user)
                .getJSONObject("novel").getJSONObject("variouscommentslist")
                .getJSONArray("items").getJSONObject(0).optJSONObject("peldaTix");
    }

    @Test
    public void sentCommentShowsOnThePageOfItsOffset() throws Exception {
        JSONObject sent = call("danmusend",
                "{\"gid\":\"4101\",\"cid\":\"4101001\",\"si\":120,\"ei\":130,\"text\":\"好看\"}", "u1");
        assertEquals(0, sent.getInt("errno"));

        JSONObject userData = peldaTix("u1", NEED).getJSONObject("userData");
        assertFalse(userData.has("0_0_99"));
        JSONArray list = userData.getJSONObject("1_100_199").getJSONArray("dataList");
        assertEquals(1, list.length());
        assertEquals("好看", list.getJSONObject(0).getString("text"));
        assertEquals("1", list.getJSONObject(0).getString("self"));
        // another reader sees it as someone else's
        assertEquals("0", peldaTix("u2", NEED).getJSONObject("userData").getJSONObject("1_100_199")
                .getJSONArray("dataList").getJSONObject(0).getString("self"));
        // without the danmu flag the block is left out
        assertEquals(null, peldaTix("u1", ""));
    }

    @Test
    public void guestsOverlongCommentsAndUnknownBooksAreRefused() throws Exception {
        assertNotEquals(0, call("danmusend",
                "{\"gid\":\"4101\",\"cid\":\"4101001\",\"si\":1,\"ei\":2,\"text\":\"hi\"}", null).getInt("errno"));
        assertNotEquals(0, call("danmusend",
                "{\"gid\":\"4101\",\"cid\":\"4101001\",\"si\":1,\"ei\":2,\"text\":\"123456789012345678901\"}", "u1")
                .getInt("errno"));
        assertNotEquals(0, call("danmusend",
                "{\"gid\":\"9999\",\"cid\":\"1\",\"si\":1,\"ei\":2,\"text\":\"hi\"}", "u1").getInt("errno"));
        assertEquals(0, peldaTix("u1", NEED).getJSONObject("userData").length());
    }
}
