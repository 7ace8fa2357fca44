package com.yj.obrovia.core.manager;

/**
 * What the task SDK was installed with (app id, key, title, options) and what its login gave (user id, token).
 * {@link com.yj.obrovia.SDKManager} fills it; every request sends the token as "authorization".
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private String appId = "";
    private String appKey = "";
    private String appTitle = "";
    private boolean floatingWindow;
    private String userId = "";
    private String token = "";
    private boolean checkApp;
    private boolean hasService;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId == null ? "" : appId; }
    public String getAppKey() { return appKey; }
    public void setAppKey(String appKey) { this.appKey = appKey == null ? "" : appKey; }
    public String getAppTitle() { return appTitle; }
    public void setAppTitle(String appTitle) { this.appTitle = appTitle == null ? "" : appTitle; }
    public boolean isFloatingWindow() { return floatingWindow; }
    public void setFloatingWindow(boolean floatingWindow) { this.floatingWindow = floatingWindow; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId == null ? "" : userId; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token == null ? "" : token; }
    /** Whether the server wants the installed apps checked before a task is taken. */
    public boolean getCheckApp() { return checkApp; }
    public void setCheckApp(boolean checkApp) { this.checkApp = checkApp; }
    /** Whether the server offers customer service. */
    public boolean getHasService() { return hasService; }
    public void setHasService(boolean hasService) { this.hasService = hasService; }
}
