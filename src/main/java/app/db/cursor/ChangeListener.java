package app.db.cursor;

/**
 * 数据库内容变化时的通知回调
 */
public interface ChangeListener {

    /**
     * Callback for database changes
     */
    void onComplete();
}
