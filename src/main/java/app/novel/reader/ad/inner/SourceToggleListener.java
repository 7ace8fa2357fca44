package app.novel.reader.ad.inner;

import app.novel.core.book.toggle.ToggleListener;
import reader.novel.core.ad.view.SourceProvider;

public class SourceToggleListener implements ToggleListener {
    public final SourceProvider currentProgress;

    public SourceToggleListener(SourceProvider provider) {
        currentProgress = provider;
    }

    @Override
    public void onToggled(boolean checked) {
        // Any toggle, on or off, redraws the provider's theme; the checked value is unused.
        currentProgress.updateTheme();
    }
}
