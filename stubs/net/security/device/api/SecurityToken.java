/*
 * Stand-in for the device-risk SDK (SecurityToken). No risk service: the device token is a random id made at init and kept in the app's preferences.
 */
package net.security.device.api;


public class SecurityToken {
    public String token;

    public SecurityToken(String token) {
        this.token = token;
    }
}
