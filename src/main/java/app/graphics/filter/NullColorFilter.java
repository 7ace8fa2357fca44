package app.graphics.filter;

import render.base.graphics.paint.color.filter.AdUrlClickListener;
import render.base.graphics.paint.color.filter.AdViewRunnable;

public final class NullColorFilter implements AdViewRunnable {
	@Override
	public Object getFilter(final AdUrlClickListener listener) {
		// Always returns null and ignores the listener, so callers get no filter.
		return null;
	}
}
