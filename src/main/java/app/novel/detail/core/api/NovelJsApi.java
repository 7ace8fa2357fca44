package app.novel.detail.core.api;

/**
 * The novel web pages' JavaScript interface (window.Bdbox_android_novel): NovelJsInterface
 * answers it, NovelJsBridge forwards it to the one that NovelRuntime.jsInterfaceFactory makes.
 */
public interface NovelJsApi {
    void callNativeShare(String jsonString);

    void closeBuyChapterPage(String paramString);

    void deleteAccessRecord(String paramString);

    boolean follow(String paramString);

    String getFollowStatusList(String param);

    String getLastReadBookStatus(String param);

    String getRecentAccessRecords(String param);

    boolean invokeTiebaPlugin(String jsonString);

    void novelSubIAP(String paramString);

    void onUserReceiveNewCoupon(String param);

    boolean openCatalog(String paramString);

    void ubcTimeReport(String paramString);

    void pageVisibility(String v);

    void pullToRefresh(String json);

    void pullToRefreshFinished(String success);

    boolean openReader(String param);

    String readInfo(String param);

    boolean openSubPage(String param);

    void purchaseNovel(String s);

    String readPurchaseStatus(String s);

    void readPurchasedNovel(String s);

    void setNativeTabSwipe(String s);

    boolean updatePurchaseStatus(String paramString);

    void showShelfPositionGuide();

    void novelPageLoadComplete(String paramString);

    boolean shelfContainsOLNovel();

    void showBottomButton(String content);

    void refreshBottomButton(String content);

    void toastWithTypes(String param);

    void updateEnterDetailPageTime(String param);

    void showNewUserBonus(String paramString);

    boolean isNightMode();

    void openBeanRechargePage(String s);

    void closeBeanRechargePage(String s);

    void closeCurrentAndInvoke(String s);

    void closeWindow();

    void onTabSwitch(String json);
}
