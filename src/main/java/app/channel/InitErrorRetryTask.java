/*
 * Reports an initialisation failure to the callback, telling the caller to check that init was
 * called.
 */
package app.channel;

import com.obrevel.sdk.http.OnResult;

public class InitErrorRetryTask implements Runnable {
    public final OnResult callback;

    public InitErrorRetryTask(ChannelApi channelApi, OnResult callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.onFail("初始化异常 请确认是否调用init方法");
    }
}
