/*
 * Replacement for the novel API server (stand-in, not the real service): the books it serves,
 * read from the book data the project ships (assets/novel/books.json), and each user's shelf,
 * kept in a JSON file so that it outlives the server.
 */
package app.book.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NovelBookData {
    private final Map<String, JSONObject> books = new LinkedHashMap<>();
    /** user -> shelf (book json with the user's progress), newest operation last. */
    private final JSONObject shelves;
    private final File stateFile;

    public NovelBookData(InputStream booksJson, File stateFile) throws IOException, JSONException {
        JSONArray array = new JSONObject(readAll(booksJson)).getJSONArray("books");
        for (int i = 0; i < array.length(); i++) {
            JSONObject book = array.getJSONObject(i);
            books.put(book.getString("gid"), book);
        }
        this.stateFile = stateFile;
        shelves = stateFile != null && stateFile.isFile()
                ? new JSONObject(readAll(new FileInputStream(stateFile))) : new JSONObject();
    }

    public static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    public synchronized List<JSONObject> books() {
        return new ArrayList<>(books.values());
    }

    public synchronized JSONObject book(String gid) {
        return gid == null ? null : books.get(gid);
    }

    /**
     * The book as the shelf and list replies carry it: its card fields, without the chapters.
     */
    public synchronized JSONObject card(String gid) throws JSONException {
        JSONObject book = books.get(gid);
        if (book == null) {
            return null;
        }
        JSONObject card = new JSONObject();
        for (Iterator<String> it = book.keys(); it.hasNext(); ) {
            String key = it.next();
            if (!"chapters".equals(key)) {
                card.put(key, book.get(key));
            }
        }
        JSONArray chapters = book.optJSONArray("chapters");
        if (chapters != null && chapters.length() > 0) {
            JSONObject last = chapters.getJSONObject(chapters.length() - 1);
            card.put("book_new_chapter_name", last.optString("title"));
            card.put("chapter_count", chapters.length());
        }
        return card;
    }

    public synchronized JSONObject shelf(String user) throws JSONException {
        JSONObject shelf = shelves.optJSONObject(user);
        if (shelf == null) {
            shelf = new JSONObject();
            shelves.put(user, shelf);
        }
        return shelf;
    }

    /** Puts a known book on the user's shelf with its progress; an unknown gid is refused. */
    public synchronized boolean putOnShelf(String user, String gid, String chapterId, String chapterIndex, long time)
            throws JSONException {
        JSONObject card = card(gid);
        if (card == null) {
            return false;
        }
        JSONObject old = shelf(user).optJSONObject(gid);
        if (chapterId == null && old != null) {
            chapterId = old.optString("last_read_chapter_id", null);
            chapterIndex = old.optString("last_read_chapter_index", null);
        }
        card.put("last_read_chapter_id", chapterId == null ? "" : chapterId);
        card.put("last_read_chapter_index", chapterIndex == null ? "0" : chapterIndex);
        card.put("last_read_time", String.valueOf(time / 1000));
        card.put("operate_time", time / 1000);
        shelf(user).put(gid, card);
        return true;
    }

    public synchronized void removeFromShelf(String user, String gid) throws JSONException {
        shelf(user).remove(gid);
    }

    public synchronized void clearShelf(String user) throws JSONException {
        shelves.put(user, new JSONObject());
    }

    public synchronized List<JSONObject> shelfItems(String user) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        JSONObject shelf = shelf(user);
        for (Iterator<String> it = shelf.keys(); it.hasNext(); ) {
            items.add(shelf.getJSONObject(it.next()));
        }
        return items;
    }

    /** Writes the shelves to the state file; no file, nothing kept. */
    public synchronized void save() throws IOException {
        if (stateFile == null) {
            return;
        }
        File parent = stateFile.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(stateFile);
        try {
            out.write(shelves.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
    }
}
