package novel.reader.sdk.core.option;

/**
 * When the reader asks for sign-in while reading. Sign-in is a plain stand-in in this build, so
 * Never is the only mode; other modes would carry the auth type the reader passes on.
 */
public enum LoginMode {
    Never(0);

    public final int authType;

    LoginMode(int authType) {
        this.authType = authType;
    }
}
