/*
 * View contract for upgrade checks: it gets either version info or an error text.
 */
package com.hz.wzsdk.core.view.upgrade;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.upgrade.VersionBean;

public interface UpgradeView extends BaseView {

    void showVersionInfo(VersionBean versionInfo);

    void showVersionError(String content);
}
