package app.graphics.filter;

import android.graphics.ColorFilter;

import render.base.graphics.paint.color.filter.AdUrlClickListener;
import render.base.graphics.paint.color.filter.AdViewRunnable;

public final class ColorFilterWrapper implements AdViewRunnable {
	public final ColorFilter colorFilter;

	@Override
	public Object getFilter(final AdUrlClickListener listener) {
		// The listener is ignored; every call returns the same filter given at construction, which
		// may be null.
		return colorFilter;
	}

	public ColorFilterWrapper(final ColorFilter colorFilter) {
		this.colorFilter = colorFilter;
	}
}
