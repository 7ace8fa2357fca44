package app.novel.danmu.input;

/**
 * What the emotion panel reports to the danmu input dialog it was attached to
 * (EmotionManager.onDataChanged).
 */
public interface DanmuInputCallback {
}
