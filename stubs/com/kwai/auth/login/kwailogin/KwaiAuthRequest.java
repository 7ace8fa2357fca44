package com.kwai.auth.login.kwailogin;

/**
 * Stand-in for the Kuaishou sign-in SDK (no Kuaishou app or SDK here): a sign-in request.
 */
public class KwaiAuthRequest {

    private final String state;
    private final String authMode;
    private final int loginType;
    private final String[] platforms;

    private KwaiAuthRequest(Builder builder) {
        this.state = builder.state;
        this.authMode = builder.authMode;
        this.loginType = builder.loginType;
        this.platforms = builder.platforms;
    }

    public String getState() {
        return state;
    }

    public String[] getPlatforms() {
        return platforms;
    }

    public static class Builder {
        private String state;
        private String authMode;
        private int loginType;
        private String[] platforms;

        public Builder setState(String state) {
            this.state = state;
            return this;
        }

        public Builder setAuthMode(String authMode) {
            this.authMode = authMode;
            return this;
        }

        public Builder setLoginType(int loginType) {
            this.loginType = loginType;
            return this;
        }

        public Builder setPlatformArray(String[] platforms) {
            this.platforms = platforms;
            return this;
        }

        public KwaiAuthRequest build() {
            return new KwaiAuthRequest(this);
        }
    }
}
