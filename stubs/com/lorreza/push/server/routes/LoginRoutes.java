// Part of a server replacement that runs on this machine (127.0.0.1) in place of one that can't be had; see README.
package com.lorreza.push.server.routes;

import com.lorreza.push.server.ApiRoutes;
import com.lorreza.push.server.ApiServer;
import com.lorreza.push.server.Reply;
import com.lorreza.push.server.ServerState;

import java.util.Map;
import java.util.Random;

/**
 * Part of the API server replacement: the SMS sign-in of the login dialogs (LoginPresenter). A code
 * asked for a mobile number (sendcode) is kept in the state under "login.sms.&lt;mobile&gt;" and, as
 * no SMS can be sent from here, printed on the server's error stream; the sign-in (sms-register)
 * with that code, once, gives the calling device's user that mobile number (no longer a new user)
 * and answers the user with the device's token.
 */
public class LoginRoutes implements ApiRoutes {

    private final Random random = new Random();

    @Override
    public void register(ApiServer server) {
        server.route("/user/api/wz/user/sendcode", (req, state) -> {
            String mobile = req.param("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return Reply.error("5001", "请输入正确的手机号");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            state.put("login.sms." + mobile, code);
            System.err.println("[ApiServer] SMS code for " + mobile + ": " + code);
            return Reply.ok(new java.util.LinkedHashMap<>());
        });
        server.route("/user/api/wz/user/sms-register", (req, state) -> {
            String mobile = req.param("mobile");
            String code = req.param("code");
            synchronized (state) {
                Object sent = state.get("login.sms." + mobile);
                if (sent == null || !sent.equals(code)) {
                    return Reply.error("5002", "验证码错误");
                }
                state.put("login.sms." + mobile, null);
            }
            ServerState.Device device = state.deviceOf(req);
            device.user.mobile = mobile;
            device.user.isNewUser = 0;
            Map<String, Object> user = StartRoutes.userJson(state, device.user);
            user.put("hzToken", device.hzToken);
            return Reply.ok(user);
        });
    }
}
