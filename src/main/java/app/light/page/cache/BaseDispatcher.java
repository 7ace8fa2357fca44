package app.light.page.cache;

/** The plugin a light browser view dispatches its page's calls to; a browser without plugins has none. */
public class BaseDispatcher {
}
