package app.reader.control;

/**
 * 播放状态监听器
 */
public interface PlayStateListener {
}
