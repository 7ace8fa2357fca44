package app.search.js;

public interface SearchJsListener {
    // 页面请求重新加载
    void onReload();

    // 交给页面执行的 js 调用
    void onJsResult(String description);

    // 页面请求关闭
    void onFinish2();

    // 页面通过 getJSString 取得的 js 字符串
    String getJsString();
}
