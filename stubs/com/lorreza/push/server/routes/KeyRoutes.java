// Part of a server replacement that runs on this machine (127.0.0.1) in place of one that can't be had; see README.
package com.lorreza.push.server.routes;

import com.lorreza.push.server.ApiRoutes;
import com.lorreza.push.server.ApiServer;
import com.lorreza.push.server.Reply;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The key exchange that WZSDK's init starts (ApiConfig.refreshPublicKey): the server's public key,
 * then the session key ("setyKy") and iv ("setyVi") sealed with the private key, which the app
 * opens with the public key and uses for its requests from then on (skType 2).
 */
public class KeyRoutes implements ApiRoutes {

    @Override
    public void register(ApiServer server) {
        server.route("/app/api/wz/secret/public-key", (req, state) -> Reply.okText(ApiServer.publicKey()));
        server.route("/app/api/wz/secret/request-urls", (req, state) -> {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("setyKy", ApiServer.sealedSessionKey(0));
            map.put("setyVi", ApiServer.sealedSessionKey(1));
            return Reply.ok(map);
        });
    }
}
