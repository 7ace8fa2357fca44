/*
 * No-op lifecycle, payment and login callbacks; isHookEnabled reports false for every name.
 */
package app.novel.config;

public class UnionSdkHooks {
    public void onSdkInit() {
    }

    public void onPayResult(Object result) {

    }

    public void onLoginResult(Object result) {

    }

    public void init() {
    }

    public void onPause() {
    }

    public boolean isHookEnabled(String name) {
        return false;
    }
}
