package app.graphics.filter;

import android.graphics.ColorFilter;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;

public final class ColorFilterWrapper implements SimpleLottieValueCallback<ColorFilter> {
	public final ColorFilter colorFilter;

	@Override
	public ColorFilter getValue(final LottieFrameInfo<ColorFilter> frameInfo) {
		// The frame info is ignored; every call returns the same filter given at construction, which
		// may be null.
		return colorFilter;
	}

	public ColorFilterWrapper(final ColorFilter colorFilter) {
		this.colorFilter = colorFilter;
	}
}
