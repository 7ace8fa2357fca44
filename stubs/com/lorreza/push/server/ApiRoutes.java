package com.lorreza.push.server;

/**
 * A set of routes of the API server replacement. Each part puts its own class implementing this
 * in the package com.lorreza.push.server.routes (with a public no-argument constructor, and the
 * file listed as a root in the part's pom block); ApiServer finds and registers them all when it
 * starts.
 */
public interface ApiRoutes {
    void register(ApiServer server);
}
