// Part of a server replacement that runs on this machine (127.0.0.1) in place of one that can't be had; see README.
package com.lorreza.push.server.routes;

import com.lorreza.push.server.ApiRoutes;
import com.lorreza.push.server.ApiServer;

/**
 * The mini-app earn page (MiniAppFragment, OPEN_APPLET_EARN) at the address of the setting
 * velnevia.base.url: it shows the user the route code set up, read through the page's bridge
 * ("android", WebAppInterface), and copies the user's id.
 */
public class MiniAppRoutes implements ApiRoutes {
    public void register(ApiServer server) {
        server.page("/miniapp", "<html><head><meta charset=\"utf-8\"><title>小程序赚</title></head><body>"
                + "<h3>小程序赚</h3><p>用户编号：<span id=\"user\"></span></p><p>版本：<span id=\"version\"></span></p>"
                + "<button onclick=\"android.copyWebText(document.getElementById('user').innerText)\">复制用户编号</button>"
                + "<script>var c = JSON.parse(android.getWzConfig());"
                + "document.getElementById('user').innerText = c.wzUserId;"
                + "document.getElementById('version').innerText = android.getVersion();</script></body></html>");
    }
}
