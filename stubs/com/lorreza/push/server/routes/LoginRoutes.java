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
 * with that code, once, answers the account of that number (the user who signed in with it
 * before, else the calling device's user, who gets the number) with its device's token. Signing
 * out (logout) makes the device a visitor of its own with a new token.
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
            // the account of the number, where a device signed in with it before; else this device's user
            ServerState.Device device = null;
            for (ServerState.Device d : state.devices()) {
                if (mobile.equals(d.user.mobile)) {
                    device = d;
                }
            }
            if (device == null) {
                device = state.deviceOf(req);
                device.user.mobile = mobile;
            }
            device.user.isNewUser = 0;
            Map<String, Object> user = StartRoutes.userJson(state, device.user);
            user.put("hzToken", device.hzToken);
            return Reply.ok(user);
        });
        // signing out: the device goes on as a visitor of its own, with a new token
        server.route("/user/api/wz/user/logout", (req, state) -> {
            ServerState.Device visitor = state.device(req.deviceId() + "#" + System.nanoTime());
            Map<String, Object> bean = new java.util.LinkedHashMap<>();
            bean.put("hzToken", visitor.hzToken);
            return Reply.ok(bean);
        });
    }
}
