package novel.sdk.module.engine.bridge.host.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import novel.sdk.module.engine.bridge.content.model.chapter.ChapterExtra;
import reader.playback.ReaderState;

/** What the reader host shares with the pay and preview views. */
public final class ReaderHost {

    private ReaderHost() {
    }

    /** The reader's state and the extras of the chapters it has loaded, by chapter id. */
    public static final class Holder {
        public static ReaderState readerState = ReaderState.getInstance();
        public static final Map<String, ChapterExtra> chapterExtras = new ConcurrentHashMap<>();

        private Holder() {
        }

        /** The extra of a loaded chapter; null for an unknown chapter or no id. */
        public static ChapterExtra getChapterExtra(String chapterId) {
            return chapterId != null ? chapterExtras.get(chapterId) : null;
        }
    }
}
