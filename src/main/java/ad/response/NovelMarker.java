package ad.response;

import ad.response.NovelVideoCallback;

/**
 * Declares no members beyond those of NovelVideoCallback.
 */
public interface NovelMarker extends NovelVideoCallback {
}
