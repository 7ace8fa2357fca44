package com.lorreza.push.server;

/**
 * Answers one request.
 */
public interface Route {
    Reply handle(ApiRequest request, ServerState state) throws Exception;
}
