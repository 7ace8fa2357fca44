package com.velnevia.sdk;

public final class R {
  private R() {}

  public static final class layout {
    public static final int miniapp_earn_webview = 2131494181;

    private layout() {}
  }

  public static final class id {
    public static final int webview = 2131303352;

    private id() {}
  }
}
