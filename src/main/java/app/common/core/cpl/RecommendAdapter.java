package app.common.core.cpl;

import cpl.adapter.TaskListAdapter;

/**
 * The grid of recommended tasks on the my-task screen: the same cells as the search screen's
 * recommendations.
 */
public class RecommendAdapter extends TaskListAdapter {
}
