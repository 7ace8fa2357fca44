package reader.setting.preference;

/**
 * Posted when a group's rows change: the adapter flattens the tree again.
 */
public class RebuildRunnable implements Runnable {
    public final PreferenceAdapter adapter;

    public RebuildRunnable(PreferenceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        PreferenceAdapter.refresh(adapter);
    }
}
