package reader.view.task;

public class InvalidateRunnable implements Runnable {
    public final VoiceConfig owner;
    public InvalidateRunnable(VoiceConfig view) {
        owner = view;
    }
    @Override
    public void run() {
        // Does nothing without a list view; the adapter is notified only when present.
        if (VoiceConfig.getListView(owner) == null) return;
        VoiceConfig.getListView(owner).postInvalidate();
        if (VoiceConfig.getAdapter(owner) != null) {
            VoiceConfig.getAdapter(owner).notifyDataSetChanged();
        }
    }
}
