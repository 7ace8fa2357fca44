package app.book.server;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The purchase panel's price and chapter-range rules and the bean check of a purchase. */
@RunWith(RobolectricTestRunner.class)
public class DetailPurchaseTypesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private NovelApiServer server;

    @Before
    public void setUp() throws Exception {
        JSONArray chapters = new JSONArray();
        for (int i = 1; i <= 120; i++) {
            chapters.put(new JSONObject().put("cid", "c" + i).put("title", "Chapter " + i).put("content", "text " + i));
        }
        JSONObject book = new JSONObject().put("gid", "77").put("bookname", "Long Book")
                .put("free_chapters", 2).put("chapter_price", 10).put("chapters", chapters);
        String json = new JSONObject().put("books", new JSONArray().put(book)).toString();
        server = new NovelApiServer(new NovelBookData(
                new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)), new File(tmp.getRoot(), "s.json")));
    }

    private JSONObject call(String type, String data) throws Exception {
        JSONObject reply = new JSONObject(server.answer(type, Collections.singletonMap("data", data), "u"));
        assertEquals(0, reply.getInt("errno"));
        return reply.getJSONObject("novel").getJSONObject(type).getJSONObject("data");
    }

    private static JSONArray tiers(JSONObject panel) throws Exception {
        return new JSONObject(panel.getString("chapter_detail")).getJSONArray("detail");
    }

    @Test
    public void panelOffersFixedTiersBelowTheRestThenTheRest() throws Exception {
        JSONArray tiers = tiers(call("buy", "{\"gid\":77,\"cid\":\"c1\",\"format\":\"android_json\"}"));
        // chapters 1-2 are free: 118 unpaid chapters from c1 on
        assertEquals(4, tiers.length());
        int[] counts = {10, 50, 100, 118};
        for (int i = 0; i < counts.length; i++) {
            JSONObject t = tiers.getJSONObject(i);
            assertEquals(counts[i], t.getInt("chapter_info"));
            assertEquals(counts[i] * 10, t.getInt("need_pay_charge_beans"));
            assertEquals(0, t.getInt("affordable"));
            assertEquals(counts[i] * 10, t.getInt("short_of_beans"));
        }

        JSONArray late = tiers(call("buy", "{\"gid\":77,\"cid\":\"c101\"}"));
        assertEquals(2, late.length());
        assertEquals(10, late.getJSONObject(0).getInt("chapter_info"));
        assertEquals(20, late.getJSONObject(1).getInt("chapter_info"));
    }

    @Test
    public void purchaseNeedsBeansAndBoughtChaptersLeaveTheRange() throws Exception {
        JSONObject refused = call("buy", "{\"gid\":77,\"cid\":\"c3\",\"type\":\"chapter\",\"chapter_info\":10}");
        assertEquals("0", refused.getString("status"));
        assertEquals(100, refused.getInt("short_of_beans"));
        assertEquals(118, call("buy", "{\"gid\":77,\"cid\":\"c3\"}").getInt("remain_chapter_count"));

        DetailTypes.of(server).credit("u", 200);
        JSONObject order = call("buy", "{\"gid\":77,\"cid\":\"c3\",\"type\":\"chapter\",\"chapter_info\":10}");
        assertEquals("1", order.getString("status"));
        assertEquals(100, order.getInt("bean_balance"));
        assertEquals("c3", order.getJSONArray("bought").getString(0));
        assertEquals("c12", order.getJSONArray("bought").getString(9));
        assertEquals("1", call("buyresult", "{\"orderid\":\"" + order.getString("na_orderid") + "\"}").getString("status"));

        JSONObject panel = call("buy", "{\"gid\":77,\"cid\":\"c3\"}");
        assertEquals(108, panel.getInt("remain_chapter_count"));
        assertEquals(1, tiers(panel).getJSONObject(0).getInt("affordable"));
        assertEquals(0, tiers(panel).getJSONObject(1).getInt("affordable"));

        JSONObject all = call("buy", "{\"gid\":77,\"cid\":\"c3\",\"type\":\"all\"}");
        assertEquals("0", all.getString("status"));
        assertEquals(100, all.getInt("bean_balance"));
    }

    @Test
    public void offlineSizeCountsFreeAndBoughtChaptersOnly() throws Exception {
        JSONObject before = new JSONObject(server.answer("offline", Collections.singletonMap("data", "{\"subType\":\"size\",\"gid\":77}"), "u"))
                .getJSONObject("novel").getJSONObject("offline").getJSONArray("items").getJSONObject(0);
        long free = "text 1".length() + "text 2".length();
        assertEquals(free, before.getLong("size"));
        assertEquals("0", before.getString("free"));

        DetailTypes.of(server).credit("u", 1180);
        assertEquals("1", call("buy", "{\"gid\":77,\"cid\":\"c1\",\"type\":\"all\"}").getString("status"));
        JSONObject after = new JSONObject(server.answer("offline", Collections.singletonMap("data", "{\"subType\":\"size\",\"gid\":77}"), "u"))
                .getJSONObject("novel").getJSONObject("offline").getJSONArray("items").getJSONObject(0);
        assertEquals(after.getLong("totalsize"), after.getLong("size"));
        assertEquals("1", after.getString("free"));
    }
}
