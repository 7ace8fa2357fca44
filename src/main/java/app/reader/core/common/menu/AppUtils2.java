package app.reader.core.common.menu;

import app.reader.VolumeInfo;

/**
 * Told when the ad data of a catalog volume has been updated.
 */
public interface AppUtils2 {
    void onAdUpdated(VolumeInfo info);
}
