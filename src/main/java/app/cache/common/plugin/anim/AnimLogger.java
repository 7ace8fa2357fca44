package app.cache.common.plugin.anim;

import app.cache.common.BaseDispatcher;

/**
 * The scheme module "anim". It names no actions or handlers of its own, so each call takes the
 * dispatcher's default answer (201 without an action, 302 for any action).
 */
public class AnimLogger extends BaseDispatcher {

    @Override
    public String getName() {
        return "anim";
    }
}
