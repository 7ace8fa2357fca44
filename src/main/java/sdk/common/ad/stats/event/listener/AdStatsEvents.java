package sdk.common.ad.stats.event.listener;

/**
 * The type of the novel's action-bar adapters (NovelActionBarAdapter): it asks nothing of them.
 */
public interface AdStatsEvents {
}
