package app.novel.reader.ad.inner;

import app.novel.reader.common.toggle.ToggleListener;

public class SourceToggleListener implements ToggleListener {
    public final SourceProvider currentProgress;

    public SourceToggleListener(SourceProvider provider) {
        currentProgress = provider;
    }

    @Override
    public void onToggle(boolean checked) {
        // Any toggle, on or off, reloads the provider; the checked value is unused.
        currentProgress.reload();
    }
}
