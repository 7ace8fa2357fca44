package com.hz.sdk.core;

/**
 * The SDK's ids under the name the invite code uses: AccountCenter.TokenManager is
 * com.hz.sdk.core.appid.TokenManager.
 */
public class AccountCenter {

    public static class TokenManager extends com.hz.sdk.core.appid.TokenManager {
    }
}
