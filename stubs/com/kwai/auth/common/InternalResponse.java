package com.kwai.auth.common;

/**
 * Stand-in for the Kuaishou sign-in SDK (no Kuaishou app or SDK here): a sign-in answer with its auth code.
 */
public class InternalResponse {

    private final String code;

    public InternalResponse(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
