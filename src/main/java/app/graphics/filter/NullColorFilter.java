package app.graphics.filter;

import android.graphics.ColorFilter;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;

public final class NullColorFilter implements SimpleLottieValueCallback<ColorFilter> {
	@Override
	public ColorFilter getValue(final LottieFrameInfo<ColorFilter> frameInfo) {
		// Always returns null and ignores the frame info, so callers get no filter.
		return null;
	}
}
