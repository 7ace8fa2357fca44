package app.ad.inner.widget.sub.action.callback.binding;

import app.data.model.FeatureFlags;
import ad.response.AppCard;

/**
 * Adds no behaviour; every argument passes unchanged to AdTarget.
 */
public class AdTargetImpl extends AdTarget {

  public AdTargetImpl(boolean flag, AppCard card, String endsWith, FeatureFlags flags) {
    super(flag, card, endsWith, flags);
  }
}
