// Part of a server replacement that runs on this machine (127.0.0.1) in place of one that can't be had; see README.
package com.lorreza.push.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * What the API server replacement remembers while it runs: the devices it gave a token, their
 * users with coins and cash (in cents), the coin ledger, the app version it offers and the
 * switches that make it refuse (a blocked login, failing device inits).
 */
public class ServerState {

    public static class User {
        public final String memberId;
        public final String devId;
        public String userName;
        public String avatar = "";
        public String mobile = "";
        public String unionId = "";
        public int wxBind;
        /** 1 once an Alipay account is bound (an auth code received). */
        public int alipayBind;
        /**
         * 1 while the user is new (no login yet); the app sends a known user (0) to the login page.
         */
        public int isNewUser = 1;
        public long gold;
        public long cashCents;
        public int banLogin;

        User(String memberId, String devId) {
            this.memberId = memberId;
            this.devId = devId;
            this.userName = "用户" + devId;
        }
    }

    public static class Device {
        public final String deviceId;
        public final String hzToken;
        public final User user;

        Device(String deviceId, String hzToken, User user) {
            this.deviceId = deviceId;
            this.hzToken = hzToken;
            this.user = user;
        }
    }

    public static class LedgerEntry {
        public final String memberId;
        public final long gold;
        public final String reason;
        public final long time;

        LedgerEntry(String memberId, long gold, String reason) {
            this.memberId = memberId;
            this.gold = gold;
            this.reason = reason;
            this.time = System.currentTimeMillis();
        }
    }

    public static class Version {
        public long versionId;
        public String versionName;
        public int isUpdate;
        public int isForce;
        public String content = "";
        public String downloadUrl = "";
    }

    private final Map<String, Device> devicesById = new LinkedHashMap<>();
    private final Map<String, Device> devicesByToken = new HashMap<>();
    private final List<LedgerEntry> ledger = new ArrayList<>();
    private int nextUser = 10001;
    /**
     * isNewUser of the users made from now on (1: new, 0: a user who has been here before).
     */
    public volatile int newUsersAreNew = 1;
    private Version version;
    private int deviceInitFailures;
    private final Map<String, Object> store = new HashMap<>();

    /**
     * The device's record, made with a new token and user on its first request.
     */
    public synchronized Device device(String deviceId) {
        String id = deviceId == null || deviceId.isEmpty() ? "unknown" : deviceId;
        Device d = devicesById.get(id);
        if (d == null) {
            int n = nextUser++;
            User user = new User("m" + n, String.valueOf(n));
            user.isNewUser = newUsersAreNew;
            d = new Device(id, UUID.randomUUID().toString().replace("-", ""), user);
            devicesById.put(id, d);
            devicesByToken.put(d.hzToken, d);
        }
        return d;
    }

    /**
     * The device a request comes from: by its token, else by its device id.
     */
    public synchronized Device deviceOf(ApiRequest request) {
        String token = request.hzToken();
        if (token != null && devicesByToken.containsKey(token)) {
            return devicesByToken.get(token);
        }
        return device(request.deviceId());
    }

    public synchronized List<Device> devices() {
        return new ArrayList<>(devicesById.values());
    }

    /**
     * Adds (or with a negative amount takes) coins; false when the balance would go below zero.
     */
    public synchronized boolean addGold(User user, long gold, String reason) {
        if (user.gold + gold < 0) {
            return false;
        }
        user.gold += gold;
        ledger.add(new LedgerEntry(user.memberId, gold, reason));
        return true;
    }

    public synchronized List<LedgerEntry> ledger(User user) {
        List<LedgerEntry> list = new ArrayList<>();
        for (LedgerEntry e : ledger) {
            if (e.memberId.equals(user.memberId)) {
                list.add(e);
            }
        }
        return list;
    }

    /**
     * Offers this version to the version check (null: the app is up to date).
     */
    public synchronized void setVersion(Version version) {
        this.version = version;
    }

    public synchronized Version version() {
        return version;
    }

    /**
     * The next n device inits fail.
     */
    public synchronized void failDeviceInits(int n) {
        deviceInitFailures = n;
    }

    /**
     * True (and counts one down) when this device init is to fail.
     */
    public synchronized boolean takeDeviceInitFailure() {
        if (deviceInitFailures > 0) {
            deviceInitFailures--;
            return true;
        }
        return false;
    }

    /**
     * Blocks (1) or allows (0) login for every device, present and future.
     */
    public synchronized void setBanLogin(int banLogin) {
        this.store.put("banLogin", banLogin);
        for (Device d : devicesById.values()) {
            d.user.banLogin = banLogin;
        }
    }

    public synchronized int banLogin(User user) {
        Object global = store.get("banLogin");
        return Math.max(user.banLogin, global instanceof Integer ? (Integer) global : 0);
    }

    /**
     * Free-form state for routes of other parts (books, tasks, ...), by key.
     */
    public synchronized Object get(String key) {
        return store.get(key);
    }

    public synchronized void put(String key, Object value) {
        store.put(key, value);
    }
}
