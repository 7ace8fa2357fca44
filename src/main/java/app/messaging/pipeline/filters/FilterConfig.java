package app.messaging.pipeline.filters;

import app.messaging.pipeline.filters.rules.FilterHolder;

/**
 * The slot counts of the three main pools and the serial line a scheduler starts with.
 */
public class FilterConfig {

    public static final int PRIMARY = 2;
    public static final int SECONDARY = 2;
    public static final int TERTIARY = 1;

    public static final FilterHolder DEFAULT_HOLDER = new FilterHolder();
}
