/*
 * Concrete AdTarget that adds nothing: its constructor forwards all seven arguments, feature flags
 * included, unchanged to the base constructor.
 */
package app.ad.inner.widget.sub.action.handlers.feed;

import java.util.List;

import ad.response.AppCard;
import app.data.model.FeatureFlags;

public class AdDispatcher extends AdTarget {
    public AdDispatcher(boolean z, boolean z2, AppCard appCard, String str, List<String> list, List<String> list2, FeatureFlags featureFlags) {
        super(z, z2, appCard, str, list, list2, featureFlags);
    }
}
