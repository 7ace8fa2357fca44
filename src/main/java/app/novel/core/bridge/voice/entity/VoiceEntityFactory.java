package app.novel.core.bridge.voice.entity;

import java.io.Serializable;

import app.reader.BookInfo;

/**
 * The entity the voice player screen receives in its bundle: the book being played.
 */
public final class VoiceEntityFactory {
    private VoiceEntityFactory() {
    }

    public static Serializable create(BookInfo playInfo) {
        return playInfo;
    }
}
