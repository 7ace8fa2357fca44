/*
 * Stand-in for the host's download manager as the novel's story downloads use it (outside code):
 * a story record (the novel listener's onSaveRecord, type "text/plain-story") is fetched at once on
 * its own thread, asking for the record's byte ranges ("key_range"), and the finished reply is
 * handed to the novel's chapter writer (NovelFileUtils.saveStoryChapters).
 */
package com.baidu.searchbox.download;

import android.content.ContentValues;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.novel.reader.NovelFileUtils;

public final class StoryDownloadManager {
    private StoryDownloadManager() {
    }

    public static void insertStory(final ContentValues values, final String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    String range = values.getAsString("key_range");
                    if (range != null) {
                        connection.setRequestProperty("Range", range);
                    }
                    ByteArrayOutputStream reply = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            reply.write(buffer, 0, n);
                        }
                    }
                    NovelFileUtils.saveStoryChapters(values, reply.toByteArray(), connection.getContentType(),
                            connection.getHeaderField("Content-Range"));
                } catch (Exception e) {
                    Log.w("StoryDownloadManager", "story download failed: " + url, e);
                }
            }
        }, "StoryDownload").start();
    }
}
