package novel.core.reader.ui.setting.preference;

/**
 * A group that takes the rows inflated inside it.
 */
public interface AdDispatcher<T> {
    void onChildPreferenceAdded(T child);
}
