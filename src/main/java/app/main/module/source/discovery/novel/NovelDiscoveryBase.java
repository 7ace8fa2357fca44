/*
 * Declares a subclass that adds no members and only inherits BaseDiscovery's behavior.
 */
package app.main.module.source.discovery.novel;

import app.main.module.common.base.BaseDiscovery;

public class NovelDiscoveryBase extends BaseDiscovery {
}
